/*
 * Handles taps on the two consent buttons of the consent dialog, and mode picks the outcome: 0
 * records personalized ads and 1 records non-personalized ads. In both cases the dialog is
 * dismissed and the shared dialogShowing flag is cleared. The status goes to the consent SDK, is
 * saved as an int preference, and the dialog's onConsent callback receives true or false. The
 * fields are typed Object, so each use casts them and a wrong type fails with ClassCastException.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import app.growth.AppUtils;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.prefs.PreferenceStore;

public final class ConsentClickListener implements View.OnClickListener {
    
    /**
     * Selects the branch in onClick; any value other than 0 or 1 makes a tap do nothing.
     */
    public final int mode;

	public final Object owner;
    
    public final Object activity;

    public final Object prefs;

    @Override
    public final void onClick(View it) {
    	final int mode = this.mode;

    	final Object prefs = this.prefs;
    	final Object activity = this.activity;
    	final Object owner = this.owner;

        switch(mode) {

            case 0: {
		    	
		        final ConsentDialogCompanion companion = ConsentDialogFragment.Companion;
		        AppUtils.checkParameterNotNull((ConsentDialogFragment)owner, "this$0");
		        AppUtils.checkParameterNotNull((Activity)activity, "$a");
		        AppUtils.checkParameterNotNull((PreferenceStore)prefs, "$prefs");

		        ((ConsentDialogFragment)owner).dismiss();
		        BannerAdHandler.dialogShowing = false;
		        
		        final AdConsentHelper helper = BannerAdHandler.Companion;
		        helper.getClass(); 
		        
		        AdConsentHelper.setConsentStatus(ConsentStatus.PERSONALIZED);
		        // Reads the shared BannerAdHandler.consentStatus only after the helper call, so
		        // the SDK and the preference both receive the value the field holds at that point.
		        ConsentInformation.getInstance((Activity)activity).setConsentStatus(BannerAdHandler.consentStatus);
		        
		        ((PreferenceStore)prefs).putInt("com.growthtracker.GDPR_AD_CONSENT", 
		        	AdConsentHelper.consentStatusToInt(BannerAdHandler.consentStatus), true);
		        
		        ((ConsentDialogFragment)owner).onConsent.invoke(Boolean.TRUE);
		        break;
            }

		    case 1: {
		    	
		        final ConsentDialogCompanion cmp = ConsentDialogFragment.Companion;
		        
		        AppUtils.checkParameterNotNull((ConsentDialogFragment)owner, "this$0");
		        AppUtils.checkParameterNotNull((Activity)activity, "$a");
		        AppUtils.checkParameterNotNull((PreferenceStore)prefs, "$prefs");

		        ((ConsentDialogFragment)owner).dismiss();
		        BannerAdHandler.dialogShowing = false;
		        
		        final AdConsentHelper helper = BannerAdHandler.Companion;
		        helper.getClass(); 
		        
		        AdConsentHelper.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
		        
		        ConsentInformation.getInstance((Activity)activity).setConsentStatus(BannerAdHandler.consentStatus);
		        
		        ((PreferenceStore)prefs).putInt("com.growthtracker.GDPR_AD_CONSENT", 
		        	AdConsentHelper.consentStatusToInt(BannerAdHandler.consentStatus), true);
		        
		        ((ConsentDialogFragment)owner).onConsent.invoke(Boolean.FALSE);
		        break;
		    }

		}	
    }

    /**
     * The argument order differs from the field order: fragment, mode, activity, then prefs;
     * ConsentDialogFragment passes the same PreferenceStore to both of its consent buttons.
     */
    public ConsentClickListener(Object consentDialogFragment, int mode, Object activity, Object prefs) {
        this.owner = consentDialogFragment;
        this.mode = mode;
        this.activity = activity;
        this.prefs = prefs;
    }
}
