// Stand-in for the Cloud Functions ktx extensions (com.google.firebase.functions.ktx, not served by
// Maven Central); the app calls FunctionsKt.getFunctions(Firebase.INSTANCE) from Java.
package com.google.firebase.functions.ktx;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.ktx.Firebase;

public final class FunctionsKt {
    private FunctionsKt() {}

    public static FirebaseFunctions getFunctions(Firebase firebase) {
        return FirebaseFunctions.getInstance();
    }
}
