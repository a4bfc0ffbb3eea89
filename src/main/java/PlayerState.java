/**
 * The round: game mode, stage, seed and the three seats.
 */
final class PlayerState {
   public byte gameMode;
   public byte stageIndex;
   public byte variant;
   public int seed;
   public int pendingScore;
   public Unit[] units = new Unit[]{new Unit(), new Unit(), new Unit()};

   /**
    * Everything but the seed is zeroed.
    */
   public final void reset() {
      // The seed is kept, so the next shuffle continues the same sequence.
      this.gameMode = 0;
      this.stageIndex = 0;
      this.variant = 0;
      this.pendingScore = 0;

      for(int index = 0; index < 3; ++index) {
         // Fresh seats drop their active flags, unlike begin.
         this.units[index] = new Unit();
      }
   }

   /**
    * Starts a round. Each seat keeps active and gets empty hands and one shuffled 52-card deck,
    * code = suit << 4 | kind.
    */
   public final void begin(int stage, int mode) {
      for(int index = 0; index < 3; ++index) {
         byte active = this.units[index].active;
         // active is carried over into the fresh seat.
         Unit unit = this.units[index] = new Unit();
         unit.active = active;
         Inventory inventory = unit.inventory;

         // Codes 0 to 63 with kinds 1 to 13 give 13 cards in each of 4 suits; code 17 is suit 1,
         // kind 1.
         for(int code = 0; code < 64; ++code) {
            if((code & 15) >= 1 && (code & 15) <= 13) {
               inventory.add(code);
            }
         }

         // Fisher-Yates with the linear congruential generator GameController uses.
         for(int last = 51; last > 0; --last) {
            // Overflow wraps, and the mask keeps the seed in 0 to 2^31 - 1, so the shift below
            // never sees a sign bit. Seats draw in turn from one seed.
            this.seed = this.seed * 1664525 + 1013904223 & 2147483647;
            // Picks an index in 0 to last.
            int other = (this.seed >> 8) % (last + 1);
            short code = inventory.codes[last];
            inventory.codes[last] = inventory.codes[other];
            inventory.codes[other] = code;
         }

         inventory.refresh();
         unit.historyCount = 1;
         unit.cursorTarget = -1;
      }
   }

   public final int activeUnitIndex() {
      for(int index = 0; index < 3; ++index) {
         if(this.units[index].active != 0) {
            return index;
         }
      }

      // Returns -1 when no seat is active.
      return -1;
   }

   public final void selectUnit(int index) {
      // Other seats keep their flags.
      this.units[index].active = 1;
   }
}
