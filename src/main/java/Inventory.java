/**
 * A seat's shoe. balance is the running count of the cards taken out of it.
 */
final class Inventory {
   /**
    * Holds at most 52 codes, so an add past 52 throws.
    */
   public short[] codes = new short[52];
   public int size;
   public int balance;
   public int trueCount;

   public final void add(int code) {
      this.codes[this.size] = (short)code;
      ++this.size;
   }

   /**
    * Code 0 marks a removed card; the kept cards stay in order.
    */
   public final void compact() {
      int kept = 0;
      for(int index = 0; index < this.size; ++index) {
         if(this.codes[index] != 0) {
            this.codes[kept] = this.codes[index];
            ++kept;
         }
      }

      this.size = kept;
   }

   /**
    * The true count is the running count per 52 cards left, 0 when the shoe is empty.
    */
   public final void refresh() {
      // Integer division: balance 3 with 26 cards left gives 3 * 52 / 26 = 6.
      this.trueCount = this.size == 0 ? 0 : this.balance * 52 / this.size;
   }
}
