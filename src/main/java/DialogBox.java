/**
 * A yes (choice 0) or no (choice 1) question; the table uses it to ask about leaving.
 */
final class DialogBox {
   public byte active;
   public byte done;
   public byte choice;

   /**
    * Unlike reset, this hides the question but keeps done and choice.
    */
   public final void close() {
      this.active = 0;
   }

   public final void reset() {
      this.active = 0;
      this.done = 0;
      this.choice = 0;
   }
}
