// Stand-in for MPAndroidChart (not served by Maven Central): a line, optionally dashed and filled.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Holds the line's style in plain fields; unlike MPAndroidChart, the fill formatter starts null
 * instead of a default one.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidthDp = 1f;
    private boolean drawCircles = true;
    private boolean drawFilled;
    private int fillAlpha = 85;
    private int fillColor = 0xFF8CEAFF;
    private IFillFormatter fillFormatter;
    private float[] dash;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** In dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        lineWidthDp = Math.max(0.2f, Math.min(10f, width));
    }

    public float getLineWidth() {
        // Gives dp, whereas MPAndroidChart converts the width to pixels when it is set and returns
        // pixels.
        return lineWidthDp;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    /** Line and space lengths in dp; the phase is ignored. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[] {lineLength, spaceLength};
    }

    public float[] getDashIntervals() {
        return dash;
    }
}
