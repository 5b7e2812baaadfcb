package app.chart3;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * The bitmap ChartBitmapRenderer draws one chart into: the chart with a margin strip to its left
 * and below it for the axis labels.
 */
public final class ChartBitmapCallback extends Lambda implements Function0 {
    public final ChartBitmapRenderer renderer;

    public ChartBitmapCallback(ChartBitmapRenderer renderer) {
        super(0);
        this.renderer = renderer;
    }

    @Override
    public final Object invoke() {
        ChartBitmapRenderer data = this.renderer;
        return Bitmap.createBitmap(data.toPx(data.getChartWidth() + data.getMargin()), data.getTotalHeightPx(), Bitmap.Config.ARGB_8888);
    }
}
