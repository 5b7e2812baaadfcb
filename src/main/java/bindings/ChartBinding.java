/*
 * Holds the sixteen views of one chart page in final fields set once by the constructor. It has no
 * inflate or bind, so whoever builds it must find each view and pass it in the constructor's
 * order. Nothing here checks for null.
 */
package bindings;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.syterel.childgrowthtracker.ui.views.VerticalTextView;

/**
 * Binding of the chart_fragment layout (one chart page); ChartFragment looks its views up itself.
 */
public final class ChartBinding {
    /**
     * rootView and noticeContainer are both ConstraintLayouts; getRoot returns rootView.
     */
    public final ConstraintLayout rootView;
    public final CombinedChart chart;
    public final TextView chartNotice;
    public final ProgressBar chartProgress;
    public final TextView childName;
    public final ImageButton dismissNotice;
    public final TextView errorMessage;
    public final ImageButton noticeAction;
    public final ConstraintLayout noticeContainer;
    public final ImageView noticeIcon;
    public final ScatterChart phantomChart;
    public final TextView seekLeft;
    public final TextView seekRight;
    public final TextView xLabel;
    public final VerticalTextView yLabel;
    public final SeekBar zoomControl;

    /**
     * Several parameters share a type (six TextViews, two ImageButtons, two ConstraintLayouts), so
     * two swapped arguments still compile; keep the order of the fields.
     */
    public ChartBinding(ConstraintLayout rootView, CombinedChart chart, TextView chartNotice, ProgressBar chartProgress, TextView childName, ImageButton dismissNotice, TextView errorMessage, ImageButton noticeAction, ConstraintLayout noticeContainer, ImageView noticeIcon, ScatterChart phantomChart, TextView seekLeft, TextView seekRight, TextView xLabel, VerticalTextView yLabel, SeekBar zoomControl) {
        this.rootView = rootView;
        this.chart = chart;
        this.chartNotice = chartNotice;
        this.chartProgress = chartProgress;
        this.childName = childName;
        this.dismissNotice = dismissNotice;
        this.errorMessage = errorMessage;
        this.noticeAction = noticeAction;
        this.noticeContainer = noticeContainer;
        this.noticeIcon = noticeIcon;
        this.phantomChart = phantomChart;
        this.seekLeft = seekLeft;
        this.seekRight = seekRight;
        this.xLabel = xLabel;
        this.yLabel = yLabel;
        this.zoomControl = zoomControl;
    }

    /**
     * Returns the same object as rootView, under the getRoot name that binding callers use.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
