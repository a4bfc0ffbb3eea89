/**
 * Keeps 46 SkillSlot entries, each with a score and a caption. attach stores the canvas, zeroes
 * each score and clears each caption and slot, then refreshEntries clears the slots again and sets
 * caption i from text group 0 at index i + 25. updateValues fills scores 0 to 40 from xpForIndex
 * in gameMode 3 and 0, and leaves entries 41 to 44 untouched. In gameMode 3 entry 45 takes the
 * state's pendingScore, which is then zeroed, so a second call writes 0 there. gameMode 0 puts
 * 5000 in entry 45, and any other mode changes nothing. attach must come before refreshEntries and
 * updateValues, because both read client.
 */
final class SkillTable {
   private GameCanvas client;
   public SkillSlot[] entries = new SkillSlot[46];

   SkillTable() {
      for(int index = 0; index < 46; ++index) {
         this.entries[index] = new SkillSlot();
      }

   }

   public final void attach(GameCanvas canvas) {
      this.client = canvas;

      for(int index = 0; index < 46; ++index) {
         SkillSlot slot = this.entries[index];
         slot.score.value = 0;
         slot.caption.clear();
         slot.clear();
      }

      this.refreshEntries();
   }

   /**
    * Step table: 0 for index 0, 9000 for 1 to 10, 90000 for 11 to 20, 900000 for 21 to 30, 9000000
    * for 31 to 40, 0 for 41 to 44 and 5000 for 45. Any other index, negatives included, also gives
    * 0.
    */
   public static int xpForIndex(int index) {
      int xp = 0;
      switch(index) {
      case 0:
         xp = 0;
         break;
      case 1:
         xp = 9000;
         break;
      case 2:
         xp = 9000;
         break;
      case 3:
         xp = 9000;
         break;
      case 4:
         xp = 9000;
         break;
      case 5:
         xp = 9000;
         break;
      case 6:
         xp = 9000;
         break;
      case 7:
         xp = 9000;
         break;
      case 8:
         xp = 9000;
         break;
      case 9:
         xp = 9000;
         break;
      case 10:
         xp = 9000;
         break;
      case 11:
         xp = 90000;
         break;
      case 12:
         xp = 90000;
         break;
      case 13:
         xp = 90000;
         break;
      case 14:
         xp = 90000;
         break;
      case 15:
         xp = 90000;
         break;
      case 16:
         xp = 90000;
         break;
      case 17:
         xp = 90000;
         break;
      case 18:
         xp = 90000;
         break;
      case 19:
         xp = 90000;
         break;
      case 20:
         xp = 90000;
         break;
      case 21:
         xp = 900000;
         break;
      case 22:
         xp = 900000;
         break;
      case 23:
         xp = 900000;
         break;
      case 24:
         xp = 900000;
         break;
      case 25:
         xp = 900000;
         break;
      case 26:
         xp = 900000;
         break;
      case 27:
         xp = 900000;
         break;
      case 28:
         xp = 900000;
         break;
      case 29:
         xp = 900000;
         break;
      case 30:
         xp = 900000;
         break;
      case 31:
         xp = 9000000;
         break;
      case 32:
         xp = 9000000;
         break;
      case 33:
         xp = 9000000;
         break;
      case 34:
         xp = 9000000;
         break;
      case 35:
         xp = 9000000;
         break;
      case 36:
         xp = 9000000;
         break;
      case 37:
         xp = 9000000;
         break;
      case 38:
         xp = 9000000;
         break;
      case 39:
         xp = 9000000;
         break;
      case 40:
         xp = 9000000;
         break;
      case 41:
         xp = 0;
         break;
      case 42:
         xp = 0;
         break;
      case 43:
         xp = 0;
         break;
      case 44:
         xp = 0;
         break;
      case 45:
         xp = 5000;
      }

      return xp;
   }

   public final void refreshEntries() {
      int index;
      for(index = 0; index < 46; ++index) {
         this.entries[index].clear();
      }

      for(index = 0; index < 46; ++index) {
         this.entries[index].caption.setText(this.client.texts.getText(0, index + 25));
      }

   }

   public final void updateValues() {
      byte gameMode;
      if((gameMode = this.client.controller.state.gameMode) == 3) {
         for(int index = 0; index <= 40; ++index) {
            this.entries[index].score.value = xpForIndex(index);
         }

         this.entries[45].score.value = this.client.controller.state.pendingScore;
         this.client.controller.state.pendingScore = 0;
      } else if(gameMode == 0) {
         for(int index = 0; index <= 40; ++index) {
            this.entries[index].score.value = xpForIndex(index);
         }

         this.entries[45].score.value = 5000;
      }

   }
}
