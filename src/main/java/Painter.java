import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws chart labels in the font's colours with a shadow.
 */
final class Painter {
   private GameCanvas canvas;

   Painter(GameCanvas canvas) {
      this.canvas = canvas;
   }

   /**
    * The shadow goes at (x + dx, y + dy), then the text at (x, y), both clipped at right.
    */
   public final void drawText(int x, int y, int right, int dx, int dy, String text) {
      Graphics2D graphics = this.canvas.graphics;
      // y is the top, so the baseline adds the ascent of the current font.
      int base = y + graphics.getFontMetrics().getAscent();
      // The clip spans the full 400-pixel height, so only the right edge cuts text.
      graphics.setClip(0, 0, right, 400);
      graphics.setColor(new Color(this.canvas.font.shadow));
      graphics.drawString(text, x + dx, base + dy);
      graphics.setColor(new Color(this.canvas.font.fill));
      graphics.drawString(text, x, base);
      graphics.setClip(null);
   }
}
