/*
 * Handles two kinds of activity results for ChartViewPager, chosen by kind. Kind 0 takes a map of
 * permission results: if all are granted it logs the resume state and tells the pager's PDF
 * presenter, and otherwise it shows a denial toast. Any other kind passes a sign-in activity
 * result's code and data to SignInHelper with a pager callback.
 */
package app.chart2;

import android.widget.Toast;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChartViewPager;

import app.auth.CrashReporter;
import app.chart3.ChartPdfPresenter;
import app.chart3.SignInHelper;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.logging.Logger2;

import java.util.Iterator;
import java.util.Map;

public final class ChartPermissionCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final ChartViewPager pager;

    public ChartPermissionCallback(ChartViewPager viewPager, int kind) {
        this.kind = kind; // 0: permission request result, otherwise an activity result
        this.pager = viewPager;
    }

    @Override
    public final void onActivityResult(Object arg) {
        ChartViewPager chartViewPager;
        if (this.kind == 0) {

            // The map has one entry per requested permission with a Boolean grant flag.
            Map perms = (Map) arg;

            ChartViewPagerCompanion companion = ChartViewPager.Companion;
            chartViewPager = this.pager;
            AppUtils.checkParameterNotNull(chartViewPager, "this$0");
            AppUtils.checkNotNullWithSuffix(perms, "perms");
            boolean z = true;
            // granted only when every requested permission was granted
            boolean isGranted = true;
            // An empty map skips the loop and counts as granted.
            if (!perms.isEmpty()) {
                Iterator iterator = perms.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (!((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue()) {
                        isGranted = false;
                        break;
                    }
                }
            }

            if (isGranted) {
                // z stays true only when the lifecycle state is RESUMED; any earlier state
                // compares below it and sets z to false.
                if (chartViewPager.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) < 0) {
                    z = false;
                }

                Logger2 prefs = ServiceLocator.getPrefs();
                ((CrashReporter) prefs).logMessage("Chart got write permission, resumed = " + z);

                // pagerImpl must already be set on the pager, or the uninitialized error is raised
                // instead of the presenter being told.
                ChartPdfPresenter pagerImpl = chartViewPager.pagerImpl;
                if (pagerImpl != null) {
                    pagerImpl.onPermissionGranted();
                } else {
                    AppUtils.throwUninitialized("pagerImpl");
                }
            } else {
                // The toast uses the pager activity as its context.
                Toast.makeText(chartViewPager, chartViewPager.getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
            }
        }
        else {
            androidx.activity.result.ActivityResult res = (androidx.activity.result.ActivityResult) arg;

            ChartViewPagerCompanion companion = ChartViewPager.Companion;
            chartViewPager = this.pager;
            AppUtils.checkParameterNotNull(chartViewPager, "this$0");

            int i = res.getResultCode();
            // The callback passed to SignInHelper is built with mode 1 and the same pager.
            ChartPagerCallback chartPagerCallback = new ChartPagerCallback(chartViewPager, 1);
            SignInHelper.handleSignInResult(chartViewPager, i, res.getData(), chartPagerCallback);
        }
    }
}
