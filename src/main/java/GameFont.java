import java.awt.Font;
import java.awt.Graphics;

/**
 * The font and the colours that the next text is drawn in.
 */
final class GameFont {
   public Font face = new Font("SansSerif", Font.PLAIN, 12);
   public int height;
   public int fill;
   public int outline;
   public int shadow;

   GameFont(Graphics graphics) {
      // Measured once for face, so a later change of face leaves height as it was.
      this.height = graphics.getFontMetrics(this.face).getHeight();
   }

   public final void setColors(int fill, int outline, int shadow) {
      this.fill = fill;
      this.outline = outline;
      this.shadow = shadow;
   }
}
