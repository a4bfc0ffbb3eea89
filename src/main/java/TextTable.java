/*
 * Loads texts.properties from the classpath root, read as UTF-8, once at construction. Lookups
 * then join a group and an index into a "group.index" key, and appendText adds the result to a
 * caller's buffer.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The program's texts, keyed "group.index", from texts.properties.
 */
final class TextTable {
   private Properties table = new Properties();

   TextTable() throws IOException {
      this.table.load(new InputStreamReader(TextTable.class.getResourceAsStream("/texts.properties"), StandardCharsets.UTF_8));
   }

   public final String getText(int group, int index) {
      // A missing key yields an empty string instead of null, so appendText adds nothing for an
      // absent entry.
      return this.table.getProperty(group + "." + index, "");
   }

   public final void appendText(StringBuffer sb, int group, int index) {
      sb.append(this.getText(group, index));
   }
}
