/*
 * Shared touch handler whose `kind` fixes the type of `owner`: 0 is a `ChartFragment` popup, 1 is
 * a `ChartViewPager`, and any other value is a `ViewMeasurements`. For the last two, touches are
 * consumed while `tutorialStep` is below 3. After that, each touch calls `performClick` and is
 * passed on. For the popup, a finger lift clicks the view, and every event dismisses the popup and
 * clears the fragment's `popupWindow` field.
 */
package app.chart2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.growth.AppUtils;
import com.syterel.childgrowthtracker.ui.ChartViewPager;
import com.syterel.childgrowthtracker.ui.ViewMeasurements;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public PopupTouchListener(Object object, int n) {
        this.kind = n;
        this.owner = object;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int n = this.kind;
        boolean bl = false;
        Object object = this.owner;
        if (n != 0) {
            if (n != 1) {
                ViewMeasurements measurements = (ViewMeasurements) object;
                AppUtils.checkParameterNotNull(measurements, "this$0");
                // touches are swallowed until the state reaches 3
                if (measurements.tutorialStep < 3) {
                    bl = true;
                } else {
                    try {
                        // A `NullPointerException` thrown from the click is swallowed, and the
                        // touch is still reported as unconsumed.
                        view.performClick();
                    }
                    catch (NullPointerException nullPointerException) {
                    }
                }
                return bl;
            } else {
                ChartViewPager pager = (ChartViewPager) object;
                AppUtils.checkParameterNotNull(pager, "this$0");
                if (pager.tutorialStep < 3) {
                    bl = true;
                } else {
                    try {
                        view.performClick();
                    }
                    catch (NullPointerException nullPointerException) {
                    }
                }
                return bl;
            }
        } else {
            ChartFragment chartFragment = (ChartFragment) object;
            AppUtils.checkParameterNotNull(chartFragment, "this$0");
            // Action 1 is `ACTION_UP`, so the click fires once per gesture. Dismissal below runs
            // for any action, so a plain `ACTION_DOWN` already closes the popup.
            if (motionEvent.getAction() == 1) {
                try {
                    view.performClick();
                }
                catch (NullPointerException nullPointerException) {
                }
            }
            PopupWindow popupWindow = chartFragment.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            chartFragment.popupWindow = null;
            // Returns false, so the touch is never consumed on this path.
            return bl;
        }
    }
}
