/**
 * One score row of the SkillTable: a score and its caption.
 */
final class SkillSlot {
   public Counter score = new Counter();
   public StatBar caption = new StatBar();

   /**
    * Empties both score and caption so the slot can be refilled.
    */
   public final void clear() {
      this.score.value = 0;
      this.caption.clear();
   }
}
