/*
 * Each drawer selection first looks up the activity through a weak reference, so a handler that
 * outlives its activity does nothing and returns false. Otherwise it sets the menu hint flag in
 * default_prefs, starts the screen for the chosen item, and closes the drawer layout. The chart
 * and table items read two prefs to choose between a pager and EditChart, help also records the
 * review as asked, and sign-in branches on whether a Firebase user is signed in.
 */
package app.chart3;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;
import com.syterel.childgrowthtracker.ui.AccountSettings;
import com.syterel.childgrowthtracker.ui.ChartViewPager;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.syterel.childgrowthtracker.ui.EditChart;
import com.syterel.childgrowthtracker.ui.Help;
import com.syterel.childgrowthtracker.ui.ManagePurchases;
import com.syterel.childgrowthtracker.ui.Settings;
import com.syterel.childgrowthtracker.ui.TableViewPager;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;

import java.lang.ref.WeakReference;

// Routes navigation drawer selections to their screens and closes the drawer.
public final class NavigationItemHandler implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Passed with the activity to SignInHelper.checkCloudLimit when no Firebase user is signed in.
     */
    public final ActivityResultLauncher signInLauncher;
    /**
     * Held weakly so this listener does not keep a destroyed activity in memory; once it is
     * cleared, selections are ignored.
     */
    public final WeakReference activityRef;
    /**
     * Fetched once at construction and read by the chart, table and help cases.
     */
    public final PreferenceStore prefs;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        AppUtils.checkParameterNotNull(menuItem, "item");
        AppCompatActivity activity = (AppCompatActivity) this.activityRef.get();
        if (activity == null) {
            // Returning false leaves the item unselected in the NavigationView and skips closing
            // the drawer.
            return false;
        }
        // Written before the switch, so every handled selection, including an unknown id, sets
        // CLICK_MENU_HINT to 1.
        AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs").putInt("com.growthtracker.CLICK_MENU_HINT", 1, true);
        switch (menuItem.getItemId()) {
            // Purchases and settings open screens that later issues bring; each case joins with its
            // issue.
            case R.id.nav_charts: {
                boolean enableFastCharting = this.prefs.getBoolean("com.growthtracker.ENABLE_FAST_CHARTING", false);
                int chartViews = this.prefs.getInt(0, "com.growthtracker.CHART_VIEWS");
                // The pager opens only when fast charting is on and CHART_VIEWS is nonzero; with
                // the defaults false and 0, EditChart opens with PREFS 667954 and ORIGIN NAV.
                if (enableFastCharting && chartViews != 0) {
                    activity.startActivity(new Intent(activity, ChartViewPager.class));
                } else {
                    activity.startActivity(new Intent(activity, EditChart.class).putExtra("com.growthtracker.PREFS", 667954).putExtra("com.growthtracker.ORIGIN", "com.growthtracker.NAV"));
                }
                break;
            }
            case R.id.nav_help: {
                // Opening help also marks the review as asked, in both default_prefs and the
                // core's database.
                this.prefs.putBoolean("com.growthtracker.ASKED_FOR_REVIEW", true, true);
                GrowthCoreFactory growthCoreFactory = GrowthCoreFactory.INSTANCE;
                Context applicationContext = activity.getApplicationContext();
                AppUtils.checkNotNullWithSuffix(applicationContext, "a.applicationContext");
                growthCoreFactory.getInstance(applicationContext).database.setAskedForReview();
                activity.startActivity(new Intent(activity, Help.class));
                break;
            }
            case R.id.nav_home:
                activity.startActivity(new Intent(activity, ChildList.class));
                break;
            case R.id.nav_purchases:
                activity.startActivity(new Intent(activity, ManagePurchases.class));
                break;
            case R.id.nav_settings:
                activity.startActivity(new Intent(activity, Settings.class));
                break;
            case R.id.nav_signin_signout: {
                ActivityResultLauncher signInLauncher = this.signInLauncher;
                AppUtils.checkParameterNotNull(signInLauncher, "launcher");
                FirebaseAuth instance = FirebaseAuth.getInstance();
                AppUtils.checkNotNullWithSuffix(instance, "getInstance()");
                FirebaseUser currentUser = instance.getCurrentUser();
                // A finishing activity starts no new screen, but the break still reaches the
                // drawer close below.
                if (activity.isFinishing()) {
                    break;
                } else {
                    // A signed-in user goes to AccountSettings; with no current user the activity
                    // and launcher go to SignInHelper.checkCloudLimit.
                    if (currentUser != null) {
                        activity.startActivity(new Intent(activity, AccountSettings.class));
                        break;
                    } else {
                        SignInHelper.checkCloudLimit(activity, signInLauncher);
                        break;
                    }
                }
            }
            case R.id.nav_tables: {
                boolean enableFastCharting = this.prefs.getBoolean("com.growthtracker.ENABLE_FAST_CHARTING", false);
                int tableViews = this.prefs.getInt(0, "com.growthtracker.TABLE_VIEWS");
                // Same rule as the chart case with TABLE_VIEWS; otherwise EditChart opens with
                // PREFS 418754 and ORIGIN NAV.
                if (enableFastCharting && tableViews != 0) {
                    activity.startActivity(new Intent(activity, TableViewPager.class));
                } else {
                    activity.startActivity(new Intent(activity, EditChart.class).putExtra("com.growthtracker.PREFS", 418754).putExtra("com.growthtracker.ORIGIN", "com.growthtracker.NAV"));
                }
                break;
            }
            // Unknown ids start nothing but still close the drawer and return true.
            default:
                break;
        }
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawers();
        // True marks the item as handled and shows it as selected.
        return true;
    }

    /**
     * The prefs store kept here serves the chart, table and help cases, while the menu hint write
     * fetches default_prefs again on each selection.
     */
    public NavigationItemHandler(AppCompatActivity chartOrchestratorActivity, ActivityResultLauncher launcher) {
        AppUtils.checkParameterNotNull(chartOrchestratorActivity, "a");
        AppUtils.checkParameterNotNull(launcher, "launcher");
        this.signInLauncher = launcher;
        this.activityRef = new WeakReference(chartOrchestratorActivity);
        this.prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
    }
}
