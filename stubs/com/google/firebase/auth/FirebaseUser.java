// Stand-in for Firebase Auth's FirebaseUser (not served by Maven Central): an account kept on this
// machine by the FirebaseAuth stand-in. No mail is sent: an address typed on this machine counts
// as verified, and an e-mail change takes effect at once.
package com.google.firebase.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser extends AbstractSafeParcelable implements UserInfo {
    final String uid;
    String email;
    String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public boolean isEmailVerified() {
        return true;
    }

    /** The account's identities: the Firebase one and the e-mail ("password") one. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> list = new ArrayList<>();
        list.add(this);
        list.add(new Identity("password"));
        return list;
    }

    /** Reads the account again from the store on this machine. */
    public Task<Void> reload() {
        return FirebaseAuth.getInstance().reload(this);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return FirebaseAuth.getInstance().update(this, null, request.getDisplayName());
    }

    /** Changes the address at once: there is no mail service to confirm it with. */
    public Task<Void> verifyBeforeUpdateEmail(String newEmail) {
        return FirebaseAuth.getInstance().update(this, newEmail, null);
    }

    /** Nothing to send: accounts on this machine are already verified. */
    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }

    /** Removes the account from this machine and signs it out. */
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().delete(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(email);
        dest.writeString(displayName);
    }

    private final class Identity implements UserInfo {
        private final String providerId;

        Identity(String providerId) {
            this.providerId = providerId;
        }

        @Override
        public String getUid() {
            return email;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public boolean isEmailVerified() {
            return true;
        }
    }
}
