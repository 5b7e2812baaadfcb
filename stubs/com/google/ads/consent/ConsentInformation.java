// Stand-in for the Google consent SDK's ConsentInformation (not served by Maven Central): there is
// no consent server to ask, so the request location is taken as outside the EEA, there are no ad
// providers, and the status is what the app last set (UNKNOWN at first), kept in memory.
package com.google.ads.consent;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {}

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public List<AdProvider> getAdProviders() {
        return Collections.emptyList();
    }

    public synchronized void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public synchronized ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
