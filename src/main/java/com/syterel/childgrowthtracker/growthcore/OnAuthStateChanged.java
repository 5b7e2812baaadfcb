/*
 * Callback interface with notifications for user changes, sign-in and sign-out.
 */
package com.syterel.childgrowthtracker.growthcore;

public interface OnAuthStateChanged {
    void onUserChanged();

    void onSignedIn();

    void onSignedOut();
}
