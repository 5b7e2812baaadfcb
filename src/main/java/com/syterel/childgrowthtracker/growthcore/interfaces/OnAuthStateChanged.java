package com.syterel.childgrowthtracker.growthcore.interfaces;

/**
 * Listener for sign-in, sign-out and authentication error events. onAuthStarted comes first on
 * every change of the signed-in user.
 */
public interface OnAuthStateChanged {
    void onAuthStarted();
    void onSignedIn();
    void onSignedOut();
    void onAuthError();
}
