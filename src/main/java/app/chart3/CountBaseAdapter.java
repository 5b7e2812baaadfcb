package app.chart3;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import growth.chart.GrowthStandard;

/** Pages of a chart or table pager: count pages for the measurement types of growthStandard. */
public abstract class CountBaseAdapter extends FragmentStateAdapter {
    public int count;
    public GrowthStandard growthStandard = GrowthStandard.WHO;

    public CountBaseAdapter(FragmentActivity activity) {
        super(activity);
    }
}
