// Stand-in for Firebase Auth (not served by Maven Central): accounts live on this machine, in
// memory and in the app's SharedPreferences "firebase_auth_standin", so they survive a restart.
// An account is an e-mail address with a display name; there are no passwords and no mail.
//
// Stand-in helpers, not in the real API:
//  - signInWithEmail(email, displayName): how the app's own sign-in screen signs an account in
//    (creating it on first use); returns true when the account is new.
//  - findUidsByEmail(email) and findEmailByUid(uid): used by the Cloud Functions stand-in.
// Deleting an account also removes its cloud data (FirebaseFirestore.deleteAccountData), as the
// backend does.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.standin.StandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final String PREFS = "firebase_auth_standin";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;
    private boolean loaded;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        load();
        return currentUser;
    }

    /** The listener is told once now (on the main thread) and again on every sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        StandIn.post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        synchronized (this) {
            load();
            if (currentUser == null) {
                return;
            }
            currentUser = null;
            save();
        }
        notifyListeners();
    }

    /** There is no password to reset: succeeds when an account has this address, and sends nothing. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (findUidsByEmail(email).isEmpty()) {
            return Tasks.forException(new FirebaseException("There is no account for " + email + " on this device."));
        }
        return Tasks.forResult(null);
    }

    /**
     * Stand-in helper for the app's sign-in screen: signs in the account with this e-mail address,
     * creating it (with this display name) when there is none. Returns true when it was created.
     */
    public boolean signInWithEmail(String email, String displayName) {
        String address = email.trim();
        if (address.isEmpty()) {
            throw new IllegalArgumentException("email is empty");
        }
        boolean created;
        synchronized (this) {
            load();
            FirebaseUser user = byEmail(address);
            created = user == null;
            if (created) {
                user = new FirebaseUser(newUid(), address, displayName);
                accounts.put(user.uid, user);
            }
            currentUser = user;
            save();
        }
        notifyListeners();
        return created;
    }

    /** Stand-in helper: the uids of the accounts with this e-mail address (case ignored). */
    public synchronized List<String> findUidsByEmail(String email) {
        load();
        List<String> uids = new ArrayList<>();
        for (FirebaseUser user : accounts.values()) {
            if (user.email != null && email != null && user.email.equalsIgnoreCase(email.trim())) {
                uids.add(user.uid);
            }
        }
        return uids;
    }

    /** Stand-in helper: the e-mail address of the account with this uid, or null. */
    public synchronized String findEmailByUid(String uid) {
        load();
        FirebaseUser user = accounts.get(uid);
        return user != null ? user.email : null;
    }

    synchronized Task<Void> reload(FirebaseUser user) {
        load();
        if (!accounts.containsKey(user.uid)) {
            return Tasks.forException(new FirebaseException("The account was deleted."));
        }
        return Tasks.forResult(null);
    }

    synchronized Task<Void> update(FirebaseUser user, String email, String displayName) {
        load();
        FirebaseUser stored = accounts.get(user.uid);
        if (stored == null) {
            return Tasks.forException(new FirebaseException("The account was deleted."));
        }
        if (email != null) {
            FirebaseUser other = byEmail(email);
            if (other != null && other != stored) {
                return Tasks.forException(new FirebaseException("The address " + email + " is used by another account."));
            }
            stored.email = email.trim();
            user.email = stored.email;
        }
        if (displayName != null) {
            stored.displayName = displayName;
            user.displayName = displayName;
        }
        save();
        return Tasks.forResult(null);
    }

    Task<Void> delete(FirebaseUser user) {
        boolean signedOut;
        synchronized (this) {
            load();
            if (accounts.remove(user.uid) == null) {
                return Tasks.forException(new FirebaseException("The account was deleted."));
            }
            signedOut = currentUser != null && currentUser.uid.equals(user.uid);
            if (signedOut) {
                currentUser = null;
            }
            save();
        }
        if (signedOut) {
            notifyListeners();
        }
        // The backend removes the account's cloud data once the sign-out has been told.
        StandIn.post(() -> FirebaseFirestore.getInstance().deleteAccountData(user.uid));
        return Tasks.forResult(null);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            StandIn.post(() -> {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(this);
                }
            });
        }
    }

    private FirebaseUser byEmail(String email) {
        for (FirebaseUser user : accounts.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private SharedPreferences prefs() {
        Context context = StandIn.context();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    /** Reads the accounts once a context can be found; until then they live in memory only. */
    private void load() {
        if (loaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        loaded = true;
        try {
            JSONArray array = new JSONArray(prefs.getString("accounts", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String uid = o.getString("uid");
                if (!accounts.containsKey(uid)) {
                    accounts.put(uid, new FirebaseUser(uid, o.optString("email", null), o.optString("name", null)));
                }
            }
        } catch (JSONException e) {
            android.util.Log.w("FirebaseAuth", "Stand-in account store unreadable, starting empty", e);
        }
        if (currentUser == null) {
            currentUser = accounts.get(prefs.getString("current", ""));
        }
    }

    private void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (FirebaseUser user : accounts.values()) {
                JSONObject o = new JSONObject();
                o.put("uid", user.uid);
                o.put("email", user.email);
                o.put("name", user.displayName);
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit()
                .putString("accounts", array.toString())
                .putString("current", currentUser != null ? currentUser.uid : "")
                .apply();
    }
}
