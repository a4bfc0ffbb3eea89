/**
 * A reusable text buffer.
 */
final class StatBar {
   /**
    * One buffer serves for the object's whole life; clear empties it in place instead of replacing
    * it.
    */
   private StringBuffer buffer = new StringBuffer();

   public final void clear() {
      this.buffer.setLength(0);
   }

   public final void append(char c) {
      this.buffer.append(c);
   }

   public final void append(String s) {
      this.buffer.append(s);
   }

   public final String text() {
      return this.buffer.toString();
   }

   /**
    * Clearing first means text() afterwards returns exactly s, with nothing left over from earlier
    * appends.
    */
   public final void setText(String s) {
      this.clear();
      this.buffer.append(s);
   }

   public final void reset() {
      this.clear();
   }
}
