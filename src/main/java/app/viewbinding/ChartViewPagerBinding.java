/*
 * Gives typed access to the chart screen's views. inflate builds the layout with no parent and
 * hands it to bind. bind finds the five required children in a fixed order and throws on the first
 * one absent. It then casts the root to DrawerLayout and builds the nested tutorial binding from
 * the last view found.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ChartTutorialBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.views.CustomTabLayout;

/** Binding of the chart_view_pager layout (the ChartViewPager screen). */
public final class ChartViewPagerBinding {
    public final DrawerLayout root;
    public final MaterialToolbar toolbar;
    public final CustomTabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final NavigationView navView;
    public final ChartTutorialBinding tutorial;

    private ChartViewPagerBinding(DrawerLayout root, MaterialToolbar toolbar, CustomTabLayout tabLayout, ViewPager2 viewPager, NavigationView navView, ChartTutorialBinding tutorial) {
        this.root = root;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.navView = navView;
        this.tutorial = tutorial;
    }

    public DrawerLayout getRoot() {
        return root;
    }

    public static ChartViewPagerBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached; the caller places getRoot() itself.
        return bind(inflater.inflate(R.layout.chart_view_pager, null, false));
    }

    public static ChartViewPagerBinding bind(View rootView) {
        // This order fixes the indexes in the casts below (toolbar 0, tabs 1, pager 2, nav view 3,
        // tutorial 4), so ids and casts must change together.
        int[] ids = {R.id.chart_toolbar, R.id.chart_tabs, R.id.chart_pager, R.id.chart_nav_view, R.id.chart_tutorial};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message gives the full resource name, so the absent view can be found in the
                // layout.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ChartViewPagerBinding((DrawerLayout) rootView, (MaterialToolbar) views[0], (CustomTabLayout) views[1], (ViewPager2) views[2],
                (NavigationView) views[3], ChartTutorialBinding.bind(views[4]));
    }
}
