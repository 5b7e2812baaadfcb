package app.chart3;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Page layout of the PDF report while it is built. scale is fixed at 3.5, while densityScale and
 * margin start at 1.
 */
public final class ChartStyle {
    public float densityScale = 1f;
    public final ArrayList<ChartRow> chartRows = new ArrayList<>();
    public int pageCount;
    public boolean isLaidOut;
    public final float scale = 3.5f;
    public final ArrayList<Integer> firstPageRows = new ArrayList<>();
    public final ArrayList<Integer> rowsPerColumn = new ArrayList<>();
    public float margin = 1f;
    public final ArrayList<Integer> typePageCounts = new ArrayList<>();
    public final Paint textPaint = new Paint();
    public float maxChartHeightNormalized;
}
