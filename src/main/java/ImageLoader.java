import java.awt.image.BufferedImage;
import java.io.IOException;
import javax.imageio.ImageIO;

final class ImageLoader {
   /**
    * Loads a classpath image such as "/chart_on.png". A missing image throws.
    */
   public static BufferedImage load(String name) throws IOException {
      // ImageIO returns null when no reader knows the data's format.
      return ImageIO.read(ImageLoader.class.getResourceAsStream(name));
   }
}
