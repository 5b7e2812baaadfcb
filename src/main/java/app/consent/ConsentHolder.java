package app.consent;

import app.ads.ConsentInfoHolder;

/** Holds the consent information that the start's consent check reads back (ConsentUpdateListener). */
public final class ConsentHolder {
    public final ConsentInfoHolder consentInfo;

    public ConsentHolder(ConsentInfoHolder consentInfo) {
        this.consentInfo = consentInfo;
    }
}
