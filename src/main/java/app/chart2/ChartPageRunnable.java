/*
 * Runnable that, when run, scrolls a ChartViewPager to a stored page index. Both switch branches
 * perform the same scroll, so action only chooses which branch runs.
 */
package app.chart2;

import com.syterel.childgrowthtracker.ui.ChartViewPager;

import app.growth.AppUtils;

public final class ChartPageRunnable implements Runnable {
    public final int action;
    public final ChartViewPager pager;
    public final int index;

    @Override
    public final void run() {
        int i = this.action;
        int i2 = this.index;
        ChartViewPager chartViewPager = this.pager;
        switch (i) {
            case 0:
                ChartViewPagerCompanion chartViewPagerCompanion = ChartViewPager.Companion;
                AppUtils.checkParameterNotNull(chartViewPager, "this$0");
                chartViewPager.scrollToPage(i2);
                break;
            default:
                AppUtils.checkParameterNotNull(chartViewPager, "this$0");
                ChartViewPagerCompanion chartViewPagerCompanion2 = ChartViewPager.Companion;
                chartViewPager.scrollToPage(i2);
                break;
        }
    }

    /**
     * Arguments arrive as (pager, index, action), so the third parameter fills action and the
     * second fills index; e.g. new ChartPageRunnable(p, 3, 0) scrolls p to page 3.
     */
    public ChartPageRunnable(ChartViewPager chartViewPager, int i, int i2) {
        this.action = i2;
        this.pager = chartViewPager;
        this.index = i;
    }
}
