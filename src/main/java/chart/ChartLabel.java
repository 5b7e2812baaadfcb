package chart;

/**
 * One legend entry of a chart: its text, colour, form (1 circle, 2 square, 3 line), form size and
 * line width.
 */
public final class ChartLabel {
    public final String label;
    public final Color color;
    public final int formType;
    public final float formSize;
    public final float lineWidth;

    public ChartLabel(String label, Color color, int formType, float formSize, float lineWidth) {
        this.label = label;
        this.color = color;
        this.formType = formType;
        this.formSize = formSize;
        this.lineWidth = lineWidth;
    }
}
