package chart;

import java.util.ArrayList;

/** One drawn curve (or, with offset, a filled band from offset up to its points). */
public final class ChartSeries {
   public final String name;
   public final ArrayList<Point> points = new ArrayList<>();
   public Color color = new Color(0, 0, 0, 255);
   public Color labelColor;
   public float width = 1.0F;
   public float offset;
   public int alpha = 255;
   public boolean highlighted;
   public boolean dashed;

   public ChartSeries(String name) {
      this.name = name;
   }
}
