// Stand-in for the Google consent SDK's ConsentInfoUpdateListener (not served by Maven Central).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
