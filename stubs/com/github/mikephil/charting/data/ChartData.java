// Stand-in for MPAndroidChart (not served by Maven Central): the data sets of one chart type.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets = new ArrayList<>();
    private boolean highlightEnabled = true;

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        for (T set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /**
     * Reads the flag last set here, so a set disabled directly is not seen, unlike MPAndroidChart,
     * which reports true only when every data set has highlighting enabled.
     */
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** {xMin, xMax, yMin, yMax} over all entries, or null when there are none. */
    public float[] getBounds() {
        float[] b = null;
        for (T set : dataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            if (b == null) {
                b = new float[] {set.xMin(), set.xMax(), set.yMin(), set.yMax()};
            } else {
                b[0] = Math.min(b[0], set.xMin());
                b[1] = Math.max(b[1], set.xMax());
                b[2] = Math.min(b[2], set.yMin());
                b[3] = Math.max(b[3], set.yMax());
            }
        }
        return b;
    }
}
