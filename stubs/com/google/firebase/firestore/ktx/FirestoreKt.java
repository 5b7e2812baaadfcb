// Stand-in for the Firestore ktx extensions (com.google.firebase.firestore.ktx, not served by Maven
// Central); the app calls them from Java: FirestoreKt.getFirestore(Firebase.INSTANCE) and
// FirestoreKt.firestoreSettings(block).
package com.google.firebase.firestore.ktx;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.ktx.Firebase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FirestoreKt {
    private FirestoreKt() {}

    public static FirebaseFirestore getFirestore(Firebase firebase) {
        return FirebaseFirestore.getInstance();
    }

    public static FirebaseFirestoreSettings firestoreSettings(Function1<? super FirebaseFirestoreSettings.Builder, Unit> init) {
        FirebaseFirestoreSettings.Builder builder = new FirebaseFirestoreSettings.Builder();
        init.invoke(builder);
        return builder.build();
    }
}
