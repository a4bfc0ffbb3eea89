/**
 * A hand. While any of its timers runs, it cannot be picked.
 */
final class Actor {
   /**
    * Only slots[0] is read by the table as this hand's cards.
    */
   public Item[] slots = new Item[]{new Item()};
   public int actionTimer;
   public int hurtTimer;
   public int recoverTimer;
}
