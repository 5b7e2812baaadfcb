/*
 * Creates banner ad handlers and holds the consent helpers that work on BannerAdHandler's static
 * fields. createAdHandler initializes MobileAds at most once per process under a lock, then builds
 * a BannerAdHandler and adds it to the purchase manager's listeners. showConsentDialog marks a
 * dialog as showing and falls back to non-personalized ads if the dialog cannot be shown.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.auth.CrashReporter;
import purchases.BillingComponents;
import app.growth.AppUtils;
import app.growth.ServiceLocator;

import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;
import com.syterel.childgrowthtracker.billing.PurchaseManager;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import kotlin.jvm.functions.Function1;

public final class AdConsentHelper {

    /** Converts a {@link ConsentStatus} to the integer stored in the preferences. */
    public static int consentStatusToInt(ConsentStatus status) {
        AppUtils.checkParameterNotNull(status, "");
        // The mapping is PERSONALIZED to 1, NON_PERSONALIZED to 2 and UNKNOWN to 0; any other
        // constant throws, so a new ConsentStatus value needs its own case here.
        switch (status) {
            case PERSONALIZED:     return 1;
            case NON_PERSONALIZED: return 2;
            case UNKNOWN:          return 0;
            default: throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /** Stores the current consent status. */
    public static void setConsentStatus(ConsentStatus status) {
        AppUtils.checkParameterNotNull(status, "<set-?>");
        BannerAdHandler.consentStatus = status;
    }

    /** Shows the consent dialog with the given callback. */
    public static void showConsentDialog(FragmentManager fragmentManager, Function1 afterUpdate) {
        AppUtils.checkParameterNotNull(afterUpdate, "afterUpdate");
        // The flag is set before the dialog is built, so it is already on if show() throws; the
        // catch branch turns it back off.
        BannerAdHandler.dialogShowing = true;
        try {
            ConsentDialogFragment.Companion.getClass();
            ConsentDialogFragment dialog = new ConsentDialogFragment();
            // Because the dialog is not cancelable, back presses and outside taps do not dismiss
            // it; afterUpdate is handed to the dialog as its consent callback.
            dialog.setCancelable(false);
            dialog.onConsent = afterUpdate;
            dialog.show(fragmentManager, "tag");
        } catch (Exception e) {
            // Any failure to show the dialog leaves consent as NON_PERSONALIZED, which makes
            // loadAd send the non-personalized request extras.
            setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            BannerAdHandler.dialogShowing = false;
            CrashReporter prefs = (CrashReporter) ServiceLocator.getPrefs();
            prefs.recordException2(e);
        }
    }

    /** Initializes MobileAds once, then creates a [BannerAdHandler] and registers it as a purchase listener. */
    public final BannerAdHandler createAdHandler(final Activity a, int chartType) {
        AppUtils.checkParameterNotNull(a, "");
        Context applicationContext = a.getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext, "a.applicationContext");
        // Locking this helper instance stops two concurrent calls from both passing the
        // mobileAdsInitialized check.
        synchronized (AdConsentHelper.this) {
            BannerAdHandler.initStarted = false;
            if (!BannerAdHandler.mobileAdsInitialized) {
                boolean isKillSwitchOn = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs").getBoolean("", false);
                // The field is set to true even when the stored flag read above suppresses
                // initialization, so initialization is not tried again later in the process.
                BannerAdHandler.mobileAdsInitialized = true;
                if (!isKillSwitchOn) {
                    try {
                        MobileAds.initialize(applicationContext.getApplicationContext(), new AdsInitListener());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        GrowthCoreFactory factory = GrowthCoreFactory.INSTANCE;
        Context applicationContext2 = a.getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext2, "a.applicationContext");
        BillingComponents billingComponents = factory.getInstance(applicationContext2).getBilling();
        AdView adView = new AdView(a);
        // chartType selects the container: 0 is the chart, 1 the table and 2 the child list, and
        // any other value is used directly as a view id.
        BannerAdHandler handler = new BannerAdHandler(a, chartType, adView);
        PurchaseManager prefs = (PurchaseManager) billingComponents;
        // Registering the handler lets its BillingListener callbacks, such as onSettingsChanged,
        // reach it.
        prefs.getPurchaseListeners().add(handler);
        return handler;
    }
}
