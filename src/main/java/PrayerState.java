/**
 * Holds nothing in this program; reset() is called with every round reset.
 */
final class PrayerState {
   /**
    * Does nothing, yet the round reset still calls it with the other states.
    */
   public final void reset() {
   }
}
