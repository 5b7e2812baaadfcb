package com.syterel.childgrowthtracker.growthcore.interfaces;

/**
 * Listener for sign-in, sign-out and authentication error events.
 */
public interface OnAuthStateChanged {
    void onSignedIn();
    void onSignedOut();
    void onAuthError();
}
