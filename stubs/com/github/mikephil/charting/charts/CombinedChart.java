// Stand-in for MPAndroidChart (not served by Maven Central): lines and scatter points in one chart,
// drawn in the order set with setDrawOrder.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            drawOrder = order;
        }
    }

    @Override
    public LineData getLineData() {
        return data != null ? data.getLineData() : null;
    }

    @Override
    protected List<ChartData<?>> dataInDrawOrder() {
        List<ChartData<?>> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        // Only LINE and SCATTER add data in this stub, so BAR, BUBBLE and CANDLE in the order are
        // skipped, while MPAndroidChart's CombinedChart draws those types too.
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.LINE && data.getLineData() != null) {
                list.add(data.getLineData());
            } else if (order == DrawOrder.SCATTER && data.getScatterData() != null) {
                list.add(data.getScatterData());
            }
        }
        return list;
    }

    @Override
    protected int dataIndexOf(ChartData<?> chartData) {
        return data.getAllData().indexOf(chartData);
    }
}
