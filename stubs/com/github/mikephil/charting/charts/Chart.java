// Stand-in for MPAndroidChart (not served by Maven Central): the base of the chart views: data,
// x axis, legend, description, listeners and the current highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Empty body: this stub lays out no child views, while MPAndroidChart's Chart lays each child over
 * the whole view.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T data;
    protected final XAxis xAxis = new XAxis();
    protected final Legend legend = new Legend();
    protected Description description = new Description();
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true;
    protected float extraTopDp;
    protected float extraRightDp;
    protected float extraBottomDp;
    protected float extraLeftDp;
    protected Highlight[] highlighted;
    protected OnChartGestureListener gestureListener;
    protected OnChartValueSelectedListener selectionListener;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Removes the data; the chart then shows its no-data text. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Recomputes what depends on the data and redraws. */
    public void notifyDataSetChanged() {
        // Only invalidates in this stub; in MPAndroidChart the chart subclasses also recompute
        // axis ranges and offsets from the data here.
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setExtraTopOffset(float dp) {
        extraTopDp = dp;
    }

    public void setExtraRightOffset(float dp) {
        extraRightDp = dp;
    }

    public void setExtraBottomOffset(float dp) {
        extraBottomDp = dp;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeftDp = dp;
    }

    /** Null or empty clears the highlight; no listener is told. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[] {high});
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
