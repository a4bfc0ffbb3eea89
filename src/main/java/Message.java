/**
 * A message shown at the table. One that is not kept is dropped 3 s after it is first shown.
 */
final class Message {
   public String text;
   public int id;
   public boolean keep;
   public long shownAt;

   Message(GameCanvas canvas, String text, int id, boolean keep, long shownAt) {
      this.text = text;
      this.id = id;
      this.keep = keep;
      this.shownAt = shownAt;
   }

   /**
    * Stamps the first showing and tells whether the message is due to be dropped.
    */
   public final boolean expired(long now) {
      // A shownAt of 0 means not yet shown, so the 3 s count from the first check.
      if(this.shownAt == 0L) {
         this.shownAt = now;
      }

      // A kept message never expires.
      return !this.keep && now - this.shownAt >= 3000L;
   }
}
