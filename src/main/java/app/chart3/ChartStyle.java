package app.chart3;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * These are mutable drawing settings used while rendering. strokeWidth is fixed at 3.5, while
 * alpha and barWidth start at 1.
 */
public final class ChartStyle {
    public float alpha = 1f;
    public final ArrayList entries = new ArrayList();
    public int labelCount;
    public boolean visible;
    public final float strokeWidth = 3.5f;
    public final ArrayList lines = new ArrayList();
    public final ArrayList points = new ArrayList();
    public float barWidth = 1f;
    public final ArrayList markers = new ArrayList();
    public final Paint paint = new Paint();
    public float scaleFactor;
}
