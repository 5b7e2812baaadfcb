package chart;

/**
 * A point on a chart: x is the age (or height), y the value.
 */
public final class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
