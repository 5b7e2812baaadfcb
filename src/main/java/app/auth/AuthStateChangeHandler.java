/*
 * Reacts to Firebase sign-in changes by updating the user held by a FirebaseDatabaseHelper and
 * telling an OnAuthStateChanged listener what happened. Each call stores a user on the helper and
 * fires onAuthStarted. It then takes one of two paths. For a logged-in user it starts a reload of
 * an unverified account and fires onSignedIn. Otherwise it tears down the helper's user and
 * measurement listeners and fires onSignedOut.
 */
package app.auth;

import app.growth.AppUtils;
import app.growth.NoOpCallback;

import com.syterel.childgrowthtracker.GrowthTrackerApplication;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnAuthStateChanged;
import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.ListenerRegistration;

public final class AuthStateChangeHandler implements FirebaseAuth.AuthStateListener {
    public final FirebaseDatabaseHelper helper;
    public final OnAuthStateChanged listener;

    public AuthStateChangeHandler(FirebaseDatabaseHelper firebaseDatabaseHelper, OnAuthStateChanged onAuthStateChanged) {
        this.helper = firebaseDatabaseHelper;
        this.listener = onAuthStateChanged;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseDatabaseHelper firebaseDatabaseHelper = this.helper;
        AppUtils.checkParameterNotNull(firebaseDatabaseHelper, "this$0");
        OnAuthStateChanged onAuthStateChanged = this.listener;
        AppUtils.checkParameterNotNull(onAuthStateChanged, "$listener");
        AppUtils.checkParameterNotNull(firebaseAuth, "firebaseAuth");
        FirebaseUser firebaseUser = null;
        if (!GrowthTrackerApplication.isInitialized) {
            firebaseUser = firebaseAuth.getCurrentUser();
        }
        firebaseDatabaseHelper.user = firebaseUser;
        // onAuthStarted fires before either sign-in or sign-out handling, so it sees the new user
        // field but not yet the reset state.
        onAuthStateChanged.onAuthStarted();
        // isLoggedIn is asked after the user field is written, so it judges the user just stored.
        if (firebaseDatabaseHelper.isLoggedIn()) {
            if (firebaseDatabaseHelper.isEmailUnVerified()) {
                // The reload is not awaited: onSignedIn fires right after the reload is started.
                firebaseDatabaseHelper.reloadUser(NoOpCallback.INSTANCE2);
            }
            onAuthStateChanged.onSignedIn();
            return;
        }
        // On sign-out the user listener is removed and cleared before the measurement listeners, so
        // the old user's registration does not outlive the sign-out.
        ListenerRegistration listenerRegistration = firebaseDatabaseHelper.userListener;
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        firebaseDatabaseHelper.userListener = null;
        firebaseDatabaseHelper.removeMeasurementListeners();
        onAuthStateChanged.onSignedOut();
    }
}
