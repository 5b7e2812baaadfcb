package app.chart3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.chart2.SummaryTableFragment;
import app.chart2.TableFragment;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import growth.chart.ChartSettings2;
import growth.chart.GrowthStandard;

/**
 * Pages of the pager screens: one per measurement of the saved growth standard (count). An adapter
 * that reports one page more puts the summary table first.
 */
public abstract class CountBaseAdapter extends FragmentStateAdapter {
    public GrowthStandard growthStandard;
    public int count;

    public CountBaseAdapter(AppCompatActivity activity) {
        super(activity);
        this.growthStandard = new ChartSettings2(AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")).chartType;
        this.count = growthStandard.getTypes().size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Table pages: the summary comes first and page n shows measurement n - 1 (CountAdapter
        // makes the chart pages).
        if (position == 0) {
            return new SummaryTableFragment();
        }
        Fragment fragment = new TableFragment();
        Bundle args = new Bundle();
        args.putInt("com.growthtracker.CHART_MEASUREMENT", position - 1);
        fragment.setArguments(args);
        return fragment;
    }
}
