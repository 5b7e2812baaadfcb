/*
 * Shows the label for a tapped chart value: the fragment's `warningBuilder` turns the highlight
 * into text, and the text appears in a popup at the tapped pixel, or as a toast when no
 * `LayoutInflater` is obtainable. State is shared with `ChartFragment` through its `popupWindow`
 * field, which holds at most one popup because any older one is dismissed before a new one is
 * made. `PopupTouchListener` kind 0 is attached to each popup and dismisses it and clears that
 * field on touch. Clearing the selection does nothing.
 */
package app.chart2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.BannerAdHandler;
import app.growth.AppUtils;
import chart.ChartData2;
import com.syterel.childgrowthtracker.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import androidx.core.widget.PopupWindowCompat;
import bindings.ChartBinding;
import kotlin.math.MathKt;

public final class ChartValueListener implements OnChartValueSelectedListener {
    public final ChartFragment owner;

    public ChartValueListener(ChartFragment chartFragment) {
        this.owner = chartFragment;
    }

    @Override
    public final void onNothingSelected() {
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        AppUtils.checkParameterNotNull(entry, "e");
        AppUtils.checkParameterNotNull(highlight, "h");
        // Raw highlight values are read up front. Note that `getPointLabel` below takes the data
        // index before the data-set index.
        float f        = highlight.getX();
        float f2       = highlight.getY();
        int n          = highlight.getDataSetIndex();
        int n2         = highlight.getDataIndex();
        ChartFragment chartFragment = this.owner;
        ChartData2 warningBuilder = chartFragment.warningBuilder;
        // With no label builder the method returns before touching any popup, so an open popup
        // stays open.
        if (warningBuilder == null) {
            return;
        }
        String text    = warningBuilder.getPointLabel(f, f2, n2, n);
        // An empty label shows nothing and also leaves any current popup in place.
        if (text.length() > 0) {
            PopupWindow oldPopup = chartFragment.popupWindow;
            if (oldPopup != null) {
                oldPopup.dismiss();
            }
            View anchor    = null;
            // The field is cleared before the activity and view checks, so an early return below
            // leaves no reference to the dismissed popup.
            chartFragment.popupWindow = null;
            Context context = chartFragment.getActivity();
            if (context == null) {
                return;
            }
            View fragmentView = chartFragment.getView();
            if (fragmentView == null) {
                return;
            }
            Object systemService = context.getSystemService("layout_inflater");
            LayoutInflater inflater = systemService instanceof LayoutInflater ? (LayoutInflater)systemService : null;
            if (inflater == null) {
                // no inflater available: highlight the value and show the text as a toast
                ChartBinding binding = chartFragment.binding;
                if (binding != null) {
                    Chart chartView = binding.chart;
                    if (chartView != null) {
                        chartView.highlightValue(highlight);
                    }
                }
                Toast toast    = Toast.makeText(context, text, 0);
                BannerAdHandler.Companion.getClass();
                // The toast sits at the bottom (gravity 80) and is raised by 0.169 of the
                // fragment's screen height, e.g. a `screenHeight` of 2000 gives an offset of 338
                // px.
                toast.setGravity(80, 0, MathKt.roundToInt(chartFragment.screenHeight * 0.169f));
                toast.show();
                return;
            }
            View popupView = inflater.inflate(R.layout.popup_layout, (ViewGroup)fragmentView.findViewById(R.id.popup_root));
            // Both sizes are `WRAP_CONTENT` (-2), so the popup is sized to its text.
            PopupWindow popupWindow = new PopupWindow(popupView, -2, -2);
            // The popup is stored before it is shown so that the next tap or a touch on it can
            // dismiss it.
            chartFragment.popupWindow = popupWindow;
            TextView popupText = (TextView)popupView.findViewById(R.id.popup_text);
            popupText.setTextSize(chartFragment.textSize);
            popupText.setText(text);
            // `setOverlapAnchor` is only called on API 21 and above.
            if (Build.VERSION.SDK_INT >= 21) {
                PopupWindowCompat.setOverlapAnchor(popupWindow, true);
            }
            // The highlight pixels are relative to the chart view. Adding the chart's global
            // visible rect turns them into window coordinates, e.g. a rect top of 200 with `yPx`
            // 300.6 gives y = 200 + 301 = 501.
            int n3         = MathKt.roundToInt(highlight.getXPx());
            int n4         = MathKt.roundToInt(highlight.getYPx());
            Rect rect      = new Rect();
            ChartBinding binding = chartFragment.binding;
            if (binding != null) {
                View chartView = binding.chart;
                if (chartView != null) {
                    chartView.getGlobalVisibleRect(rect);
                }
            }
            popupWindow.setOutsideTouchable(true);
            binding        = chartFragment.binding;
            if (binding != null) {
                View chartView = binding.chart;
                if (chartView != null) {
                    anchor = chartView.getRootView();
                }
            }
            // Gravity 8388659 is top|start, so the offsets are measured from the window's top-left
            // corner. The root view only supplies the window to attach to.
            popupWindow.showAtLocation(anchor, 8388659, rect.left + n3, rect.top + n4);
            popupView.setOnTouchListener(new PopupTouchListener(chartFragment, 0));
        }
    }
}
