/*
 * Holds the Consent SDK's ConsentInformation for a context, obtained once at construction;
 * ConsentUpdateListener reads the EEA location and sets the consent status through it.
 */
package app.ads;

import android.content.Context;

import app.growth.AppUtils;

import com.google.ads.consent.ConsentInformation;

/**
 * Wraps the Consent SDK's consent information.
 */
public final class ConsentInfoHolder {

    public final ConsentInformation consentInformation;

    public ConsentInfoHolder(Context c) {
        AppUtils.checkParameterNotNull(c, "");
        ConsentInformation inst = ConsentInformation.getInstance(c);
        AppUtils.checkNotNullWithSuffix(inst, "getInstance(c)");
        this.consentInformation = inst;
    }
}
