// Stand-in for MPAndroidChart (not served by Maven Central): points drawn as shapes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

/**
 * Keeps the shape, its size and its hole settings in plain fields for the chart to read back.
 */
public class ScatterDataSet extends DataSet<Entry> {
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.SQUARE;
    private float shapeSizeDp = 15f;
    private int holeColor = 0x112233;
    private float holeRadiusDp;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    public void setScatterShapeSize(float sizeDp) {
        shapeSizeDp = sizeDp;
    }

    public float getScatterShapeSize() {
        return shapeSizeDp;
    }

    public void setScatterShapeHoleColor(int color) {
        holeColor = color;
    }

    public int getScatterShapeHoleColor() {
        return holeColor;
    }

    public void setScatterShapeHoleRadius(float radiusDp) {
        holeRadiusDp = radiusDp;
    }

    public float getScatterShapeHoleRadius() {
        return holeRadiusDp;
    }
}
