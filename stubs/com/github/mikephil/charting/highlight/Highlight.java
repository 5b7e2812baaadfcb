// Stand-in for MPAndroidChart (not served by Maven Central): the selected entry: its values, its position in pixels and where it is in the data.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final float xPx;
    private final float yPx;
    private final int dataSetIndex;
    private final int dataIndex;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int dataIndex) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
        this.dataIndex = dataIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getXPx() {
        return xPx;
    }

    public float getYPx() {
        return yPx;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** For a combined chart, which data (lines 0, then scatter) the entry is in; otherwise -1. */
    public int getDataIndex() {
        return dataIndex;
    }
}
