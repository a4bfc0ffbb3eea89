/**
 * Holds a single int index, zero until something sets it, and has no behaviour of its own.
 */
final class TabState {
   public int index;
}
