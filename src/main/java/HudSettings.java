/**
 * Zero-initialised, so deal practice starts on the dealer's card.
 */
final class HudSettings {
   /** Where deal practice puts a card: 0 the dealer's card, 1 the active hand. */
   public short targetMode;
}
