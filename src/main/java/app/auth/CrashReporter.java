/*
 * Sends exceptions and log messages to Firebase Crashlytics; logMessage rejects a null description
 * first, while recordException2 passes its argument on unchecked.
 */
package app.auth;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import app.growth.AppUtils;
import app.logging.Logger2;

/**
 * Crashlytics-backed {@link Logger2}.
 */
public final class CrashReporter implements Logger2 {
    @Override // app.logging.Logger2
    public final void recordException2(Exception exc) {
        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(exc);
    }

    @Override // app.logging.Logger2
    public final void logMessage(String desc) {
        AppUtils.checkParameterNotNull(desc, "desc");
        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log(desc);
    }
}
