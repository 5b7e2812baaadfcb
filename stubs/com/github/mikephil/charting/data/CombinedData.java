// Stand-in for MPAndroidChart (not served by Maven Central): line and scatter data drawn in one chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData lineData;
    private ScatterData scatterData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }

    /** The data objects present, lines first: the order a Highlight's data index counts in. */
    public List<ChartData<?>> getAllData() {
        // Only line and scatter data exist in this stub; MPAndroidChart's list also holds bar,
        // candle and bubble data, with bar data between line and scatter, so its indices shift
        // when bar data is set.
        List<ChartData<?>> all = new ArrayList<>();
        if (lineData != null) {
            all.add(lineData);
        }
        if (scatterData != null) {
            all.add(scatterData);
        }
        return all;
    }

    @Override
    public int getEntryCount() {
        int count = 0;
        for (ChartData<?> data : getAllData()) {
            count += data.getEntryCount();
        }
        return count;
    }

    @Override
    public float[] getBounds() {
        float[] b = null;
        for (ChartData<?> data : getAllData()) {
            float[] d = data.getBounds();
            if (d == null) {
                continue;
            }
            if (b == null) {
                b = d.clone();
            } else {
                b[0] = Math.min(b[0], d[0]);
                b[1] = Math.max(b[1], d[1]);
                b[2] = Math.min(b[2], d[2]);
                b[3] = Math.max(b[3], d[3]);
            }
        }
        return b;
    }
}
