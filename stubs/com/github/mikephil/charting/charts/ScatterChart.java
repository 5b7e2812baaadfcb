// Stand-in for MPAndroidChart (not served by Maven Central): a chart of scatter points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.ScatterData;

import java.util.ArrayList;
import java.util.List;

public class ScatterChart extends BarLineChartBase<ScatterData> {
    public enum ScatterShape {
        SQUARE, CIRCLE, TRIANGLE, CROSS, X, CHEVRON_UP, CHEVRON_DOWN
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<ChartData<?>> dataInDrawOrder() {
        List<ChartData<?>> list = new ArrayList<>();
        if (data != null) {
            list.add(data);
        }
        return list;
    }

    @Override
    protected int dataIndexOf(ChartData<?> chartData) {
        return -1;
    }
}
