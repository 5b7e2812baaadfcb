/*
 * A one-argument Kotlin function that a ChartViewPager uses as a Boolean callback; invoke unboxes
 * the value and returns Unit. Kind 0 records that the review was asked for, both on the pager and
 * in its preference store, but only when the value is true. Any other kind opens ChildList
 * whatever the value.
 */
package app.chart2;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.syterel.childgrowthtracker.ui.ChartViewPager;
import com.syterel.childgrowthtracker.ui.ChildList;

import kotlin.jvm.functions.Function1;

public final class ChartPagerCallback extends Lambda implements Function1 {
    public final int kind;
    public final ChartViewPager pager;

    @Override
    public final Object invoke(Object obj) {
        // A null or non-Boolean argument throws here, from the cast or the unboxing, before any
        // state changes.
        handleReviewResult(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    public ChartPagerCallback(ChartViewPager chartViewPager, int kind) {
        super(1);
        this.kind = kind;
        this.pager = chartViewPager;
    }

    public final void handleReviewResult(boolean value) {
        ChartViewPager chartViewPager = this.pager;
        switch (this.kind) {
            case 0:
                // When the value is false, both the field and the stored preference stay as they
                // were.
                if (value) {
                    chartViewPager.reviewAsked = true;
                    chartViewPager.preferenceStore.putBoolean("com.growthtracker.ASKED_FOR_REVIEW", true, true);
                }
                return;
            default:
                chartViewPager.startActivity(new Intent(chartViewPager, ChildList.class));
                return;
        }
    }
}
