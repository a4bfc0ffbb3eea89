/*
 * Groups the chart theme, which is created once when the Theme is constructed.
 */
import java.io.IOException;

final class Theme {
   public ChartTheme chart;

   Theme() throws IOException {
      this.chart = new ChartTheme();
   }
}
