// Stand-in for the Crashlytics ktx extensions (com.google.firebase.crashlytics.ktx, not served by
// Maven Central); the app calls FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE) from Java.
package com.google.firebase.crashlytics.ktx;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.ktx.Firebase;

public final class FirebaseCrashlyticsKt {
    private FirebaseCrashlyticsKt() {}

    public static FirebaseCrashlytics getCrashlytics(Firebase firebase) {
        return FirebaseCrashlytics.getInstance();
    }
}
