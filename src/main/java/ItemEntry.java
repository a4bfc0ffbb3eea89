/**
 * One row of an ItemListMenu, or its title.
 */
final class ItemEntry {
   public String text;
   public String subText = "";
   /**
    * In ClientUi's main menu rows this is a screen id (2, 3, 76 or 4); rule and score rows carry
    * 0.
    */
   public int action;
   public int data;
   /**
    * ClientUi.onSelect acts only on group 1 (start mode data) and group 3 (step rule data).
    */
   public int group;
   public int flags;
   public boolean enabled = true;
   public int leftAction;
   public int rightAction;
   public int softKeyIcon;
   public int screenId;
   /**
    * drawScrollingText counts its 40 ms steps from this time and writes the result to
    * scrollOffset.
    */
   public long scrollStart;
   public int scrollOffset;
   public int activeShade = 16777215;
   public int activeColor = 16753245;
   public int idleShade = 16777215;
   public int idleColor = 0;

   ItemEntry(ItemEntry parent, String text, int action, int data, int group, int flags) {
      this.text = text;
      this.action = action;
      this.data = data;
      this.group = group;
      this.flags = flags;
   }
}
