/**
 * One column mask per strategy chart row: bit 9 is the dealer's 2, bit 1 is T and bit 0 is A.
 * clearMasks() sets the part of basic strategy that no rule changes, and drawMenu adds the rest.
 */
final class MenuFlags {
   /**
    * clearMasks leaves every surrender mask at 0.
    */
   public int surrenderHard14;
   public int surrenderHard15;
   public int surrenderHard16;
   public int surrenderHard17;
   public int surrenderPair8;
   public int splitPair2;
   public int splitPair3;
   public int splitPair4;
   public int splitPair6;
   public int splitPair7;
   public int splitPair8;
   public int splitPair9;
   public int splitPairA;
   public int doubleAce2;
   public int doubleAce3;
   public int doubleAce4;
   public int doubleAce5;
   public int doubleAce6;
   public int doubleAce7;
   public int doubleAce8;
   public int doubleHard8;
   public int doubleHard9;
   public int doubleHard10;
   public int doubleHard11;
   public int hitAce2;
   public int hitAce3;
   public int hitAce4;
   public int hitAce5;
   public int hitAce6;
   public int hitAce7;
   public int hitAceAce;
   public int hitHard2;
   public int hitHard3;
   public int hitHard4;
   public int hitHard5;
   public int hitHard6;
   public int hitHard7;
   public int hitHard8;
   public int hitHard9;
   public int hitHard10;
   public int hitHard11;
   public int hitHard12;
   public int hitHard13;
   public int hitHard14;
   public int hitHard15;
   public int hitHard16;

   /**
    * Assigns every field, so nothing set before the call survives it.
    */
   public final void clearMasks() {
      this.surrenderHard14 = 0;
      this.surrenderHard15 = 0;
      this.surrenderHard16 = 0;
      this.surrenderHard17 = 0;
      this.surrenderPair8 = 0;
      // 0xF0 sets bits 7 to 4, the dealer's 4 to 7: bit k stands for dealer card 11 - k while k is
      // 2 or more.
      this.splitPair2 = 0xF0;
      this.splitPair3 = 0xF0;
      this.splitPair4 = 0;
      this.splitPair6 = 0x1E0;
      this.splitPair7 = 0x3F0;
      this.splitPair8 = 0x3FC;
      // 0x3EC leaves bits 4, 1 and 0 clear, so the dealer's 7, T and A are not marked.
      this.splitPair9 = 0x3EC;
      this.splitPairA = 0x3FE;
      // Every soft double mask starts at 0.
      this.doubleAce2 = 0;
      this.doubleAce3 = 0;
      this.doubleAce4 = 0;
      this.doubleAce5 = 0;
      this.doubleAce6 = 0;
      this.doubleAce7 = 0;
      this.doubleAce8 = 0;
      this.doubleHard8 = 0;
      this.doubleHard9 = 0;
      // 0x3FC covers bits 9 to 2, the dealer's 2 to 9, leaving T and A out.
      this.doubleHard10 = 0x3FC;
      this.doubleHard11 = 0x3FC;
      // 0x3FF sets all ten bits, one cell for every dealer card.
      this.hitAce2 = 0x3FF;
      this.hitAce3 = 0x3FF;
      this.hitAce4 = 0x3FF;
      this.hitAce5 = 0x3FF;
      this.hitAce6 = 0x3FF;
      // 0x6 is bits 2 and 1, the dealer's 9 and T.
      this.hitAce7 = 0x6;
      this.hitAceAce = 0x3FF;
      this.hitHard2 = 0x3FF;
      this.hitHard3 = 0x3FF;
      this.hitHard4 = 0x3FF;
      this.hitHard5 = 0x3FF;
      this.hitHard6 = 0x3FF;
      this.hitHard7 = 0x3FF;
      this.hitHard8 = 0x3FF;
      this.hitHard9 = 0x3FF;
      this.hitHard10 = 0x3FF;
      this.hitHard11 = 0x3FF;
      // 0x31F is bits 9, 8 and 4 to 0: cells on the dealer's 2, 3 and 7 to A.
      this.hitHard12 = 0x31F;
      // 0x1F is bits 4 to 0, the dealer's 7 to A.
      this.hitHard13 = 0x1F;
      this.hitHard14 = 0x1F;
      this.hitHard15 = 0x1F;
      this.hitHard16 = 0x1F;
   }

   public final void reset() {
      this.clearMasks();
   }
}
