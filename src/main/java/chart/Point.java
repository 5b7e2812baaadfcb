package chart;

/** A point of a chart, in display units. */
public final class Point {
   public final float x;
   public final float y;

   public Point(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
