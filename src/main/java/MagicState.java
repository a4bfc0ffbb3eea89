/**
 * Holds nothing in this program; reset() is called with every round reset.
 */
final class MagicState {
   /**
    * The body is empty, so a round reset changes nothing here.
    */
   public final void reset() {
   }
}
