// Stand-in for the Google consent SDK's ConsentStatus (not served by Maven Central).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
