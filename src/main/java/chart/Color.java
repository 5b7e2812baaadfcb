/*
 * Holds an RGBA colour as four ints and turns it into a packed Android ARGB int with toArgb;
 * colours are built from hex text through the shared Companion parser.
 */
package chart;

/** An RGBA colour, each component 0-255. */
public final class Color {
   public static final Parser Companion = new Parser();
   public final int red;
   public final int green;
   public final int blue;
   public final int alpha;

   public Color(int red, int green, int blue, int alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
   }

   public static int toArgb(Color c) {
      return android.graphics.Color.argb(c.alpha, c.red, c.green, c.blue);
   }

   public static final class Parser {
      /** "#RRGGBB" or "#AARRGGBB". */
      public Color fromHex(String hex) {
         long v = Long.parseLong(hex.substring(1), 16);
         // Eight hex digits can exceed the int range, so parsing goes through a long. Text longer
         // than seven characters carries alpha in bits 24-31; for example "#80FF0000" gives alpha
         // 128, while a six-digit string is opaque (255).
         int a = hex.length() > 7 ? (int) (v >> 24 & 255) : 255;
         return new Color((int) (v >> 16 & 255), (int) (v >> 8 & 255), (int) (v & 255), a);
      }
   }
}
