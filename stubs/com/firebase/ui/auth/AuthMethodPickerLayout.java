// Stand-in for FirebaseUI Auth's AuthMethodPickerLayout (not served by Maven Central): the app's own
// layout for the sign-in method picker and the ids of its buttons and terms text, which the
// stand-in sign-in screen (KickoffActivity) shows.
package com.firebase.ui.auth;

public class AuthMethodPickerLayout {
    final int layout;
    final int googleButtonId;
    final int emailButtonId;
    final int tosPpId;

    AuthMethodPickerLayout(Builder builder) {
        layout = builder.layout;
        googleButtonId = builder.googleButtonId;
        emailButtonId = builder.emailButtonId;
        tosPpId = builder.tosPpId;
    }

    public static class Builder {
        private final int layout;
        private int googleButtonId;
        private int emailButtonId;
        private int tosPpId;

        public Builder(int layout) {
            this.layout = layout;
        }

        public Builder setGoogleButtonId(int id) {
            googleButtonId = id;
            return this;
        }

        public Builder setEmailButtonId(int id) {
            emailButtonId = id;
            return this;
        }

        public Builder setTosAndPrivacyPolicyId(int id) {
            tosPpId = id;
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout(this);
        }
    }
}
