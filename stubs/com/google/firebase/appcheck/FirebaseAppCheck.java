// Stand-in for Firebase App Check (not served by Maven Central): there is no backend to attest to,
// so installing a provider factory is only logged.
package com.google.firebase.appcheck;

import android.util.Log;

public abstract class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck() {};

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        Log.i("FirebaseAppCheck", "Stand-in: App Check provider " + factory.getClass().getSimpleName() + " installed; no tokens are made");
    }
}
