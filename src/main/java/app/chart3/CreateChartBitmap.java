package app.chart3;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;

public final class CreateChartBitmap extends Lambda implements Function0 {
    public final float densityX;
    public final float densityY;
    public final ChartBitmapRenderer chartData;
    public final int extraWidth;
    public final Ref.IntRef padding;


    public CreateChartBitmap(ChartBitmapRenderer chartBitmapRenderer, int extraWidth, Ref.IntRef padding, float densityX, float densityY) {
        super(0);
        this.chartData = chartBitmapRenderer;
        this.extraWidth = extraWidth;
        this.padding = padding;
        this.densityX = densityX;
        this.densityY = densityY;
    }

    @Override
    public final Object invoke() {
        ChartBitmapRenderer data = this.chartData;
        // Width is chart plus margin through toPx, plus extraWidth. Height adds padding.element,
        // read at call time, and rounded densityX and 2*densityY. For example, 2.6 and 2.6 add 3
        // and 5.
        return Bitmap.createBitmap(data.toPx(data.getChartWidth() + data.getMargin()) + this.extraWidth, data.getTotalHeightPx() + this.padding.element + MathKt.roundToInt(this.densityX) + MathKt.roundToInt(2 * this.densityY), Bitmap.Config.ARGB_8888);
    }
}
