/**
 * A hand's cards or the dealer's card. A code's low 4 bits are its kind: 1 is an ace, 2 to 9
 * count their value and 10 to 13 count 10.
 */
final class Item {
   /**
    * At most 16 cards, so a push past that throws.
    */
   public int[] codes = new int[16];
   public int count;

   public final void push(int code) {
      this.codes[this.count] = code;
      ++this.count;
   }

   public final int pop() {
      --this.count;
      return this.codes[this.count];
   }

   /**
    * Aces count 1, and one ace counts 11 when the sum stays at 21 or less.
    */
   public final int total() {
      int sum = 0;
      boolean ace = false;
      for(int index = 0; index < this.count; ++index) {
         int kind = this.codes[index] & 15;
         if(kind == 1) {
            ace = true;
         }

         // Kind 10 and kinds 11 to 13 all count 10.
         sum += kind > 10 ? 10 : kind;
      }

      // Two aces at 11 would pass 21, so at most one is raised: A, A, 9 gives 11 + 10 = 21.
      if(ace && sum + 10 <= 21) {
         sum += 10;
      }

      return sum;
   }
}
