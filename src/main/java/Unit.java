/**
 * A seat: its shoe, three hands, the dealer's card and the lesson's history points.
 */
final class Unit {
   public byte active;
   public Inventory inventory = new Inventory();
   public Actor[] actors = new Actor[]{new Actor(), new Actor(), new Actor()};
   public Item reserveItem = new Item();
   /**
    * Sixteen slots; only the first historyCount are used, e.g. 0, 20, 40.
    */
   public int[] history = new int[16];
   public int historyCount;
   public int cursor;
   public int cursorTarget;
   public int busyTicks;
}
