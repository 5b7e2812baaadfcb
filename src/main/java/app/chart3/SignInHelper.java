/*
 * Drives cloud sign-in: checkCloudLimit decides whether sign-in may start, startSignIn launches
 * the sign-in screen, and handleSignInResult processes the result intent that comes back.
 * checkCloudLimit shows a trial dialog in demo mode or an error dialog when the database is
 * unsupported. It shows a limit dialog when active children or per-child measurements exceed the
 * plan's cloud limits. It calls startSignIn only when none of these apply. Failed sign-ins are
 * logged through the crash reporter and shown to the user as a toast.
 */
package app.chart3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.auth.CrashReporter;
import app.chart2.BaseAppActivity;
import app.dialog.CloudErrorDialog;
import app.dialog.CloudErrorDialogs;
import app.dialog.TrialLimitDialog;
import app.dialog.TrialLimitDialogFactory;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.logging.Logger2;
import app.prefs.PreferenceStore;

import com.syterel.childgrowthtracker.GrowthTrackerApplication;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;
import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;

import java.text.MessageFormat;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class SignInHelper {
    /**
     * i is the activity result code. -1 (Activity.RESULT_OK) passes isNewUser to function1. A null
     * response does nothing at all. Any other code logs the error code and message, either of
     * which may print as null, and shows a short toast (0 is Toast.LENGTH_SHORT).
     */
    public static void handleSignInResult(BaseAppActivity baseAppActivity, int i, Intent intent, Function1 function1) {
        IdpResponse idpResponseFromResultIntent = IdpResponse.fromResultIntent(intent);
        if (idpResponseFromResultIntent != null) {
            if (i == -1) {
                function1.invoke(Boolean.valueOf(idpResponseFromResultIntent.isNewUser()));
                return;
            }
            Logger2 logger2Prefs = ServiceLocator.getPrefs();
            FirebaseUiException error = idpResponseFromResultIntent.getError();
            Integer numValueOf = error != null ? Integer.valueOf(error.getErrorCode()) : null;
            Throwable error2 = idpResponseFromResultIntent.getError();
            String message = error2 != null ? error2.getMessage() : null;
            StringBuilder sb = new StringBuilder("Sign in error ");
            sb.append(numValueOf);
            sb.append(", msg='");
            sb.append(message);
            sb.append('\'');
            ((CrashReporter) logger2Prefs).logMessage(sb.toString());
            Toast.makeText(baseAppActivity, baseAppActivity.getString(R.string.sign_in_error), 0).show();
        }
    }

    public static void checkCloudLimit(AppCompatActivity appCompatActivity, ActivityResultLauncher<Intent> activityResultLauncher) {
        AppUtils.checkParameterNotNull(appCompatActivity, "a");
        AppUtils.checkParameterNotNull(activityResultLauncher, "launcher");
        GrowthCoreFactory growthCoreFactory = GrowthCoreFactory.INSTANCE;
        Context applicationContext = appCompatActivity.getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext, "a.applicationContext");
        ChildRecordManager companion = growthCoreFactory.getInstance(applicationContext);
        String strFormat = "";
        // Demo mode returns before any limit check. The dialog cannot be dismissed with back, and
        // a show that fails with IllegalStateException or ClassCastException is dropped silently.
        if (companion.isDemoMode()) {
            TrialLimitDialogFactory trialLimitDialogFactory = TrialLimitDialog.Companion;
            Bundle bundle = new Bundle();
            trialLimitDialogFactory.getClass();
            DialogFragment dialogFragmentNewInstance = TrialLimitDialogFactory.newInstance(bundle, "");
            dialogFragmentNewInstance.setCancelable(false);
            FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
            AppUtils.checkNotNullWithSuffix(supportFragmentManager, "a.supportFragmentManager");
            try {
                dialogFragmentNewInstance.show(supportFragmentManager, "TrialLimitDialog");
                return;
            } catch (IllegalStateException | ClassCastException unused) {
                return;
            }
        }
        // The base message is filled with the plan name (the pro or free string), the child limit
        // and the measurement limit. It is built before the support check but shown only when a
        // limit is exceeded.
        String string = appCompatActivity.getString(R.string.cloud_limit);
        Object[] objArr = new Object[3];
        objArr[0] = appCompatActivity.getString(companion.isProUser() ? R.string.pro : R.string.free);
        objArr[1] = companion.getCloudChildLimit();
        objArr[2] = companion.getCloudMeasurementLimit();
        String strFormat2 = MessageFormat.format(string, objArr);
        // An unsupported database stops here with an error dialog, so no sign-in starts.
        if (!companion.database.isSupported()) {
            String string2 = appCompatActivity.getString(R.string.firebase_error);
            AppUtils.checkNotNullWithSuffix(string2, "a.getString(R.string.firebase_error)");
            String string3 = appCompatActivity.getString(R.string.error);
            AppUtils.checkNotNullWithSuffix(string3, "a.getString(R.string.error)");
            String string4 = appCompatActivity.getString(R.string.ok);
            AppUtils.checkNotNullWithSuffix(string4, "a.getString(R.string.ok)");
            androidx.lifecycle.AppUtils.showMessageDialog(appCompatActivity, string3, string2, string4, () -> Unit.INSTANCE, 1, false);
            return;
        }
        int iCountActiveChildren = companion.countActiveChildren();
        // Only one limit is reported: when active children exceed the child limit, the measurement
        // check is skipped. Example: with a limit of 2, 3 active children and the free plan, the
        // text is the base message, a blank line, then cloud_limit_children filled with 3. A pro
        // user sees the base message only.
        if (iCountActiveChildren > companion.getCloudChildLimit()) {
            AppUtils.checkNotNullWithSuffix(strFormat2, "baseMsg");
            if (companion.isProUser()) {
                strFormat = strFormat2;
            } else {
                String strFormat3 = MessageFormat.format(appCompatActivity.getString(R.string.cloud_limit_children), Integer.valueOf(iCountActiveChildren));
                StringBuilder sb = new StringBuilder();
                sb.append(strFormat2);
                sb.append("\n\n");
                sb.append(strFormat3);
                strFormat = sb.toString();
            }
        } else {
            // The measurement check uses the largest count held by any one owned child, not the
            // total. With children holding 5 and 12 measurements and a limit of 10, 12 exceeds it.
            // No owned children gives 0.
            int iMax = 0;
            for (Child child : companion.getOwnedChildren()) {
                iMax = Math.max(iMax, child.measurements.size());
            }
            if (iMax > companion.getCloudMeasurementLimit()) {
                AppUtils.checkNotNullWithSuffix(strFormat2, "baseMsg");
                if (companion.isProUser()) {
                    strFormat = strFormat2;
                } else {
                    String strFormat4 = MessageFormat.format(appCompatActivity.getString(R.string.cloud_limit_meas), Integer.valueOf(iMax));
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(strFormat2);
                    sb2.append("\n\n");
                    sb2.append(strFormat4);
                    strFormat = sb2.toString();
                }
            }
        }
        // An empty message means no limit was exceeded, which is the only way this method reaches
        // startSignIn.
        if (!(strFormat.length() > 0)) {
            startSignIn(appCompatActivity, activityResultLauncher);
            return;
        }
        CloudErrorDialogs cloudErrorDialogs = CloudErrorDialog.Companion;
        boolean zIsProUser = companion.isProUser();
        Bundle bundle2 = new Bundle();
        cloudErrorDialogs.getClass();
        DialogFragment dialogFragmentNewInstance2 = CloudErrorDialogs.newInstance(zIsProUser, strFormat, bundle2);
        dialogFragmentNewInstance2.setCancelable(false);
        FragmentManager supportFragmentManager2 = appCompatActivity.getSupportFragmentManager();
        AppUtils.checkNotNullWithSuffix(supportFragmentManager2, "a.supportFragmentManager");
        try {
            dialogFragmentNewInstance2.show(supportFragmentManager2, "CloudIntroDialog");
        } catch (IllegalStateException | ClassCastException unused2) {
        }
    }

    public static void startSignIn(Activity activity, ActivityResultLauncher<Intent> activityResultLauncher) {
        AppUtils.checkParameterNotNull(activity, "a");
        AppUtils.checkParameterNotNull(activityResultLauncher, "launcher");
        // The login flags are written and committed before the isInitialized check, so they change
        // even when no sign-in is launched.
        PreferenceStore sharedPrefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        sharedPrefs.putBoolean("com.growthtracker.FIRST_LOGIN", false, false);
        sharedPrefs.putInt("com.growthtracker.LOGIN_HINT", 1, false);
        sharedPrefs.commit();
        if (GrowthTrackerApplication.isInitialized) {
            return;
        }
        // Email and Google are the offered providers, shown in the custom sign_in layout whose
        // button ids are bound below. The result comes back through the launcher's callback.
        List listOf = AppUtils.listOf((Object[]) new AuthUI.IdpConfig[]{new AuthUI.IdpConfig.EmailBuilder().build(), new AuthUI.IdpConfig.GoogleBuilder().build()});
        AuthMethodPickerLayout authMethodPickerLayoutBuild = new AuthMethodPickerLayout.Builder(R.layout.sign_in).setGoogleButtonId(R.id.google_signin).setEmailButtonId(R.id.email_signin).setTosAndPrivacyPolicyId(R.id.custom_tos_pp).build();
        activityResultLauncher.launch(AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(listOf).setTosAndPrivacyPolicyUrls(activity.getString(R.string.terms_of_service_page), activity.getString(R.string.privacy_policy_page)).setLogo(R.drawable.ic_cloud).setTheme(R.style.AppThemeFirebaseAuth).setAuthMethodPickerLayout(authMethodPickerLayoutBuild).build());
    }
}
