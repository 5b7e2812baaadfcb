/*
 * Receives the ad SDK's callback when initialization completes and only checks that the status
 * argument is non-null; nothing else is done with it.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.growth.AppUtils;

public final class AdsInitListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus it) {
        AppUtils.checkParameterNotNull(it, "it");
    }
}
