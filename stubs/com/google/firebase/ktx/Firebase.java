// Stand-in for the Firebase ktx entry object (com.google.firebase.ktx.Firebase, not served by
// Maven Central): the receiver of the ktx extensions such as AuthKt.getAuth(Firebase.INSTANCE).
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {}
}
