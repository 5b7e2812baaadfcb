// Stand-in for Firebase Auth's UserInfo (not served by Maven Central): one identity of a user.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    String getEmail();

    boolean isEmailVerified();
}
