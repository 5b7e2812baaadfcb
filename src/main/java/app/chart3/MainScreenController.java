/*
 * Wires up the main screen in its constructor: a ViewPager2 with its tabs, a drawer toggle on the
 * toolbar, navigation menu handling, and a sign-in menu item tied to Firebase authentication. The
 * auth listener is registered on the shared FirebaseAuth instance and removed when the activity
 * reaches ON_DESTROY, so its registration lasts only as long as the activity. The ImportListener
 * callbacks are empty, so progress and selection events are ignored here.
 */
package app.chart3;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.views.CustomTabLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;

import app.auth.AuthStateListenerAdapter;
import app.chart2.CountAdapter;
import app.compat.CallbackDispatcher;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.importer.ImportListener;
import app.prefs.PreferenceStore;
import growth.chart.ChartSettings2;

public final class MainScreenController implements ImportListener {
    public final AppCompatActivity activity;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;
    public final NavigationView navigationView;
    public final CountAdapter pagerAdapter;
    public final PreferenceStore prefs;

    public MainScreenController(AppCompatActivity activity, ViewPager2 viewPager,
                                CustomTabLayout tabLayout, NavigationView navigationView,
                                DrawerLayout drawerLayout,
                                ActivityResultLauncher signInLauncher,
                                MaterialToolbar toolbar,
                                CountAdapter adapter) {
        // Only the activity and signInLauncher are null-checked; the views passed in are used
        // directly.
        AppUtils.checkParameterNotNull(activity, "context");
        AppUtils.checkParameterNotNull(signInLauncher, "signInLauncher");
        this.activity = activity;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.navigationView = navigationView;
        this.pagerAdapter = adapter;
        // Preferences come from the "default_prefs" store and are also handed to ChartSettings2 at
        // the end.
        this.prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");

        viewPager.setAdapter(adapter);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // The toggle is registered as a drawer listener first, so it follows later changes.
        // syncState then aligns the toolbar icon with the drawer's current state.
        drawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(new NavigationItemHandler(activity, signInLauncher));

        FirebaseAuth auth = FirebaseAuth.getInstance();
        AppUtils.checkNotNullWithSuffix(auth, "getInstance()");

        MenuItem signItem = navigationView.getMenu().findItem(R.id.nav_signin_signout);
        // The item starts hidden and reaches the auth listener only through a weak reference.
        signItem.setVisible(false);
        final FirebaseAuth.AuthStateListener authListener =
                new AuthStateListenerAdapter(new WeakReference<>(signItem), 1);
        auth.addAuthStateListener(authListener);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // The listener's registration with the shared FirebaseAuth instance ends on
                // ON_DESTROY. The observer then removes itself because it is needed only once.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    auth.removeAuthStateListener(authListener);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });

        navigationView.getMenu().findItem(R.id.nav_purchases).setVisible(true);

        // The mediator asks CallbackDispatcher for each tab's label. attach must come after
        // setAdapter because it reads the adapter's item count.
        new TabLayoutMediator(tabLayout, viewPager,
                new CallbackDispatcher(this, 8)).attach();

        // The new ChartSettings2 is not stored in any field.
        new ChartSettings2(this.prefs);
    }

    /**
     * The import notifications are accepted and ignored on this screen.
     */
    @Override
    public final void showProgress() {}

    @Override
    public final void hideProgress() {}

    @Override
    public final void clearSelection() {}
}
