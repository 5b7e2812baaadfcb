// Stand-in for the Google consent SDK's ConsentInformation (not served by Maven Central): there is
// no consent server to ask, so the request location is taken as outside the EEA, there are no ad
// providers, and the status is what the app last set (UNKNOWN at first), kept on this machine
// (SharedPreferences "consent_standin") as the SDK keeps it. An update request answers at once.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

public class ConsentInformation {
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences("consent_standin", Context.MODE_PRIVATE);
    }

    /** The status lives in the store, so every instance sees the same. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Tells the listener the stored status; there is no server that could fail. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(getConsentStatus());
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public List<AdProvider> getAdProviders() {
        return Collections.emptyList();
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        store.edit().putString("status", consentStatus.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(store.getString("status", ConsentStatus.UNKNOWN.name()));
    }
}
