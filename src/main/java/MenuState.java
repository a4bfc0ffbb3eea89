/**
 * The table rules that the strategy chart follows. doubleRule 0 allows doubling on any two cards,
 * 1 on 9 to 11 and 2 on 10 and 11.
 */
final class MenuState {
   /**
    * Defaults are 6 decks, hitSoft17 off, doubleAfterSplit on, noHoleCard off and doubleRule 0.
    */
   public int decks = 6;
   public int hitSoft17 = 0;
   public int doubleAfterSplit = 1;
   public int noHoleCard = 0;
   public int doubleRule = 0;

   /**
    * Every round start calls this, and the rules stay as they were set.
    */
   public final void reset() {
   }
}
