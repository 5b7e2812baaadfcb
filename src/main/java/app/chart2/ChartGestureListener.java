/*
 * Closes and forgets the chart's popup whenever the user double-taps, flings, scales or drags the
 * chart, by dismissing the PopupWindow held in the fragment's popupWindow field and then setting
 * that field to null. Every callback null-checks its event arguments first; gesture start and end,
 * long press and single tap do nothing beyond that. The listener keeps no state of its own and
 * shares only that field with ChartFragment.
 */
package app.chart2;

import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import app.growth.AppUtils;

public final class ChartGestureListener implements OnChartGestureListener
{
    /**
     * Fragment whose popupWindow field is read on every callback, so a popup opened after this
     * listener was built is still found and closed.
     */
    public final ChartFragment state;
    
    public ChartGestureListener(final ChartFragment state) {
        this.state = state;
    }
    
    @Override
    public final void onChartDoubleTapped(final MotionEvent me) {
        AppUtils.checkParameterNotNull(me, "me");
        final ChartFragment state = this.state;
        final PopupWindow popupWindow = state.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Nulling the field after the dismiss means a later gesture finds null and skips the
        // dismiss; the field is also set to null when no popup was open.
        state.popupWindow = null;
    }
    
    @Override
    public final void onChartFling(final MotionEvent me1, final MotionEvent me2, final float velocityX, final float velocityY) {
        AppUtils.checkParameterNotNull(me1, "me1");
        AppUtils.checkParameterNotNull(me2, "me2");
        final ChartFragment state = this.state;
        final PopupWindow popupWindow = state.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        state.popupWindow = null;
    }
    
    @Override
    public final void onChartGestureEnd(final MotionEvent me, final ChartTouchListener.ChartGesture lastPerformedGesture) {
        AppUtils.checkParameterNotNull(me, "me");
        AppUtils.checkParameterNotNull(lastPerformedGesture, "lastPerformedGesture");
    }
    
    @Override
    public final void onChartGestureStart(final MotionEvent me, final ChartTouchListener.ChartGesture lastPerformedGesture) {
        AppUtils.checkParameterNotNull(me, "me");
        AppUtils.checkParameterNotNull(lastPerformedGesture, "lastPerformedGesture");
    }
    
    @Override
    public final void onChartLongPressed(final MotionEvent me) {
        AppUtils.checkParameterNotNull(me, "me");
    }
    
    @Override
    public final void onChartScale(final MotionEvent me, final float scaleX, final float scaleY) {
        AppUtils.checkParameterNotNull(me, "me");
        final ChartFragment state = this.state;
        final PopupWindow popupWindow = state.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        state.popupWindow = null;
    }
    
    @Override
    public final void onChartSingleTapped(final MotionEvent me) {
        // A single tap leaves any open popup in place; only the four movement callbacks close it.
        AppUtils.checkParameterNotNull(me, "me");
    }
    
    @Override
    public final void onChartTranslate(final MotionEvent me, final float dX, final float dY) {
        AppUtils.checkParameterNotNull(me, "me");
        final ChartFragment state = this.state;
        final PopupWindow popupWindow = state.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        state.popupWindow = null;
    }
}
