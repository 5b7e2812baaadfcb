package chart;

import java.util.ArrayList;

/** One series of a child's points: colour, shape (1 circle, 2 square), size, and a hollow fill with its outline. */
public final class PointSeries {
    public final String name;
    public final ArrayList<Point> points = new ArrayList<>();
    public Color color = new Color(0, 0, 0, 255);
    public Color fillColor = new Color(0, 0, 0, 0);
    public float outlineWidth;
    public int shape = 1;
    public float size;
    public float alpha;

    public PointSeries(String name) {
        this.name = name;
    }
}
