// Stand-in for MPAndroidChart (not served by Maven Central): where a filled line's fill ends.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {
    /** The y value the area under (or over) the line is filled to. */
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
