// Stand-in for MPAndroidChart (not served by Maven Central): a line data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();
}
