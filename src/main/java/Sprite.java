/**
 * Holds a single mutable width, set by the constructor; gs60bjc2 creates one with width 12.
 */
final class Sprite {
   public int width;

   Sprite(int width) {
      this.width = width;
   }
}
