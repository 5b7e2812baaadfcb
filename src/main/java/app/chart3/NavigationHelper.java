package app.chart3;

import com.google.android.material.navigation.NavigationView;
import com.syterel.childgrowthtracker.R;

/** Marks the charts item of a screen's navigation drawer as the current one. */
public final class NavigationHelper {
    public final void attach(NavigationView navigationView) {
        navigationView.setCheckedItem(R.id.nav_charts);
    }
}
