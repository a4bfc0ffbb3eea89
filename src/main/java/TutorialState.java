/**
 * The tip of the game mode: shown while active, hidden by fire (done).
 */
final class TutorialState {
   public byte active;
   public byte done;

   /**
    * Shows the tip again and clears done, so fire must hide it anew.
    */
   public final void refresh() {
      this.active = 1;
      this.done = 0;
   }

   public final void reset() {
      this.active = 0;
      this.done = 0;
   }
}
