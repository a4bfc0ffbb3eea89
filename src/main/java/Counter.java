/**
 * A single int value, used as a score.
 */
final class Counter {
   /**
    * A plain mutable field that starts at 0.
    */
   public int value;
}
