package chart;

/** The x range and y scale of a chart with its projection. */
public final class ChartBounds {
    public float lower;
    public float upper;
    public float scaleMin;
    public float scaleMax;
}
