import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * The cell images of the strategy chart: a cell that is on, one that is off, and the mark drawn
 * on an on cell.
 */
final class ChartTheme {
   public BufferedImage cellOn;
   public BufferedImage cellOff;
   public BufferedImage cellMark;

   /**
    * All three images load up front, and a missing one makes construction throw.
    */
   ChartTheme() throws IOException {
      this.cellOn = ImageLoader.load("/chart_on.png");
      this.cellOff = ImageLoader.load("/chart_off.png");
      this.cellMark = ImageLoader.load("/chart_mark.png");
   }
}
