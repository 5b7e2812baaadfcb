/*
 * Receives the Consent SDK's status update, copies the status and the EEA location into
 * BannerAdHandler's static fields and persists both, turning analytics on only outside the EEA. An
 * UNKNOWN status is then resolved: an EEA or unknown location opens the consent dialog, and any
 * other location is set to PERSONALIZED in both the static field and the SDK. If the update fails
 * while the status is still UNKNOWN, ads fall back to non-personalized and the location is treated
 * as EEA.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.consent.ConsentHolder;
import app.prefs.PreferenceStore;
import app.growth.AppUtils;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

import kotlin.Unit;

/**
 * Handles consent status updates from the Google Consent SDK.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final ConsentHolder consentHolder;
    public final PreferenceStore preferences;
    public final AppCompatActivity activity;

    public ConsentUpdateListener(
            ConsentHolder consentHolder,
            PreferenceStore preferences,
            AppCompatActivity activity) {
        this.consentHolder = consentHolder;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        AppUtils.checkParameterNotNull(consentStatus, "consentStatus");
        BannerAdHandler.consentStatus = consentStatus;
        // The location is stored as 1 for an EEA or unknown location and 0 otherwise, replacing
        // the initial -1.
        BannerAdHandler.locationInEeaOrUnknown =
                ((ConsentInfoHolder) consentHolder.consentInfo).consentInformation.isRequestLocationInEeaOrUnknown() ? 1 : 0;

        preferences.putInt("com.growthtracker.GDPR_AD_CONSENT",
                AdConsentHelper.consentStatusToInt(BannerAdHandler.consentStatus),
                false);
        preferences.putInt("",
                BannerAdHandler.locationInEeaOrUnknown,
                false);
        // Analytics is enabled only when the location is known to be outside the EEA (value 0).
        preferences.putBoolean("com.growthtracker.ENABLE_ANALYTICS",
                BannerAdHandler.locationInEeaOrUnknown == 0, false);
        preferences.commit();

        if (BannerAdHandler.consentStatus == ConsentStatus.UNKNOWN) {
            if (BannerAdHandler.locationInEeaOrUnknown == 1) {
                // User is in the EEA or the location is unknown — present the consent dialog
                FragmentManager fragmentManager =
                        activity.getSupportFragmentManager();
                AppUtils.checkNotNullWithSuffix(fragmentManager, "context.supportFragmentManager");
                // The callback ignores the dialog's result and returns Unit.
                AdConsentHelper.showConsentDialog(fragmentManager, result -> Unit.INSTANCE);
            } else {
                // Outside EEA — default to personalized
                AdConsentHelper.setConsentStatus(ConsentStatus.PERSONALIZED);
                ((ConsentInfoHolder) consentHolder.consentInfo).consentInformation.setConsentStatus(
                        BannerAdHandler.consentStatus);
                // Overwrites the value stored above, which was 0 for UNKNOWN, with 1 for
                // PERSONALIZED.
                preferences.putInt("com.growthtracker.GDPR_AD_CONSENT",
                        AdConsentHelper.consentStatusToInt(
                                BannerAdHandler.consentStatus),
                        true);
            }
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        AppUtils.checkParameterNotNull(errorDescription, "errorDescription");
        // A status already known from earlier is kept when the update fails.
        if (BannerAdHandler.consentStatus == ConsentStatus.UNKNOWN) {
            AdConsentHelper.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            BannerAdHandler.locationInEeaOrUnknown = 1;
        }
    }
}
