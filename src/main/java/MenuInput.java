/**
 * An input overlay that fire or back closes. Nothing in this program opens one.
 */
class MenuInput {
   public byte active;

   public final void close() {
      this.active = 0;
   }

   public final void reset() {
      this.active = 0;
   }

   public final void handleKey(int key) {
      // Codes 1800 and 1700 close the overlay, and every other key is ignored.
      if(key == 1800 || key == 1700) {
         this.close();
      }
   }
}
