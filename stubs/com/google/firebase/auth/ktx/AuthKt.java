// Stand-in for the Firebase Auth ktx extensions (com.google.firebase.auth.ktx, not served by Maven
// Central); the app calls them from Java as AuthKt.getAuth(Firebase.INSTANCE).
package com.google.firebase.auth.ktx;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.ktx.Firebase;

public final class AuthKt {
    private AuthKt() {}

    public static FirebaseAuth getAuth(Firebase firebase) {
        return FirebaseAuth.getInstance();
    }
}
