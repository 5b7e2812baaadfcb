/*
 * Kotlin one-argument function object that configures a Firestore settings builder.
 * GrowthCoreFactory passes its shared instance to firestoreSettings, which builds the settings
 * applied to the Firestore client.
 */
package com.syterel.childgrowthtracker.modelImpl;

import com.google.firebase.firestore.FirebaseFirestoreSettings;

import app.growth.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FirestoreSettingsConfigurer extends Lambda implements Function1 {

    /**
     * One shared instance is enough because the object holds no state.
     */
    public static final FirestoreSettingsConfigurer INSTANCE = new FirestoreSettingsConfigurer();

    public FirestoreSettingsConfigurer() {
        // Arity 1 tells the Kotlin runtime this lambda takes one argument, matching Function1.
        super(1);
    }

    // Enables the offline cache with a 10 MB size limit
    @Override
    public final Object invoke(Object obj) {
        FirebaseFirestoreSettings.Builder builder = (FirebaseFirestoreSettings.Builder) obj;
        AppUtils.checkParameterNotNull(builder, "$this$firestoreSettings");
        builder.setPersistenceEnabled(true);
        builder.setCacheSizeBytes(10000000L);
        return Unit.INSTANCE;
    }
}
