/*
 * Wraps Firebase Auth, Firestore, Storage and callable Functions behind the AuthRepository
 * interface, so callers work with child records, measurement groups, user settings, photos and
 * feedback without touching Firebase directly. The Firebase handles come in through the
 * constructor and may be null; methods check the handle they use and then skip the work, report
 * failure or return a default. Results of network calls come back asynchronously, through small
 * listener objects that pass the Task outcome to the caller's Kotlin function. load() clears the
 * shared listener state and then waits for two pending loads, counted down by onLoadCompleted(),
 * before it tells the observer. Per-child measurement listeners and keyed auth-state listeners are
 * kept in maps so they can be detached later, and Companion.toFirestoreMap turns app maps into
 * Firestore writes.
 */
package com.syterel.childgrowthtracker.modelImpl;

import android.content.Context;
import android.net.Uri;

import app.auth.AuthStateChangeHandler;
import app.auth.AuthStateListenerAdapter;
import app.auth.AuthTaskListener;
import app.auth.CallbackDispatcher;
import app.auth.ChildChangeListener;
import app.auth.DispatchingFailureListener;
import app.auth.DownloadCompleteCallback;
import app.auth.FirestoreEventAdapter;
import app.auth.InvokeOnFailureListener;
import app.auth.MessageCompleteListener;
import app.auth.SuccessCallbackAdapter;
import app.auth.TaskCallbackAdapter;
import app.auth.TaskCompleteListener;
import app.auth.TaskResultCallback;
import app.auth.UploadCompleteListener;
import app.auth.UriStringCallback;
import app.billing.DispatchLambda;
import app.database.AuthRepository;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.dialog.CallbackFunction1;
import app.growth.AppUtils;
import app.growth.ChangeType;
import app.growth.PhotoCacheManager.OnGetCloudMetaData;
import app.growth.ServiceLocator;

import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.growthcore.interfaces.FirebaseObserver;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnAuthStateChanged;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnLoginStateChanged;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.storage.StorageReference;

import growth.chart.ChildRecord;
import growth.chart.DeletedValue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class FirebaseDatabaseHelper implements AuthRepository {

    /**
     * Public path and field names; each document in CHILDREN_COLLECTION has a MEAS_COLLECTION
     * subcollection that holds its measurement group documents.
     */
    public static final String CHILDREN_COLLECTION = "children";
    public static final String EMAIL = "email";
    public static final String MEAS_COLLECTION = "measurements";
    public static final String USERS = "users";
    /**
     * Holder for toFirestoreMap; the private constructor means only this class can create it.
     */
    public static final Companion COMPANION = new Companion();

    /**
     * Used only to give AuthUI its context and to read the package name for tamper reports.
     */
    public final Context context;
    /**
     * Each Firebase handle may be null; isSupported() checks most of them, and methods that need
     * one test it before use.
     */
    public final FirebaseAuth auth;
    public final FirebaseFirestore firestore;
    public final AuthUI authUi;
    public final StorageReference storageRef;
    public final FirebaseFunctions functions;

    /**
     * Number of loads still outstanding after load(); onLoadCompleted() decrements it and acts
     * when it reaches zero.
     */
    public final AtomicInteger pendingLoads;

    /**
     * Snapshot listener registrations on each child's measurements, keyed by child id, so a child
     * is registered once and its listener can be detached later.
     */
    public final HashMap<String, ListenerRegistration> measurementListeners;
    /**
     * Auth-state listeners keyed by a caller-chosen key, with "default" used by
     * addAuthStateListener; insertion order is kept.
     */
    public final LinkedHashMap<String, FirebaseAuth.AuthStateListener> authListeners;

    /**
     * Registration of the children query listener that load() sets up; it is removed and replaced
     * on each reload.
     */
    public ListenerRegistration userListener;
    /**
     * The signed-in user as this helper sees it; when it is null, isLoggedIn() is false and the
     * profile getters return empty strings.
     */
    public FirebaseUser user;
    /**
     * Set once the pending-load countdown reaches zero, so later onLoadCompleted calls do nothing
     * until load() clears it.
     */
    public boolean loadFinished;
    /**
     * Gets onDestroy() when loading finishes or cannot start; it may be null, so both call sites
     * check it first.
     */
    public FirebaseObserver observer;

    // Registers a snapshot listener on the child's measurements, at most once per child.
    public final void startMeasurementListener(final String cid) {
        // A child already in the map keeps its current registration; without this check a second
        // call would add a duplicate listener and overwrite the handle to the first.
        if (measurementListeners.containsKey(cid)) {
            return;
        }
        final FirebaseFirestore firestore = this.firestore;
        if (firestore != null) {
            // Path children/{cid}/measurements, the same subcollection where updateMeasurement and
            // deleteMeasurement write group documents.
            final Query myMeasurements = firestore.collection(CHILDREN_COLLECTION).document(cid).collection(MEAS_COLLECTION);
            final ListenerRegistration registration = myMeasurements.addSnapshotListener(new ChildChangeListener(this, cid));
            AppUtils.checkNotNullWithSuffix(registration, "myMeasurements.addSnapsh\u2026irebaseUpdate()\n        }");
            // Stored so that removeMeasurementListener(cid) or removeMeasurementListeners() can
            // detach it later.
            measurementListeners.put(cid, registration);
        }
    }

    /**
     * Worked count: load() sets pendingLoads to 2; the first call leaves 1, and the second reaches
     * 0, notifies the observer and sets loadFinished; any later call is ignored. Called before
     * load() has set the counter, it goes negative and never reaches zero.
     */
    public final void onLoadCompleted() {
        if (!loadFinished) {
            if (pendingLoads.decrementAndGet() == 0) {
                final FirebaseObserver firebaseObserver = getObserver();
                if (firebaseObserver != null) {
                    firebaseObserver.onDestroy();
                }
                loadFinished = true;
            }
        }
    }

    /**
     * Detaches every per-child snapshot listener, then empties the map so startMeasurementListener
     * registers fresh ones.
     */
    public final void removeMeasurementListeners() {
        for (final String key : measurementListeners.keySet()) {
            final ListenerRegistration listenerRegistration = measurementListeners.get(key);
            if (listenerRegistration != null) {
                listenerRegistration.remove();
            }
        }
        // Clearing after the loop, and not inside it, avoids changing the map while its key set is
        // being iterated.
        measurementListeners.clear();
    }

    @Override
    public void load() {
        final FirebaseUser currentUser = this.user;
        final FirebaseFirestore firestore = this.firestore;
        // With no database or no user there is nothing to load, so the observer is told at once
        // that loading is over, and the counter and flag are left as they were.
        if (firestore == null || currentUser == null) {
            final FirebaseObserver firebaseObserver = getObserver();
            if (firebaseObserver != null) {
                firebaseObserver.onDestroy();
            }
            return;
        }
        // Old per-child and children-query listeners are dropped first, so repeated load() calls
        // do not stack duplicate listeners.
        this.removeMeasurementListeners();
        final ListenerRegistration userListener = this.userListener;
        if (userListener != null) {
            userListener.remove();
        }
        this.userListener = null;
        // Reset before the counter is set, so onLoadCompleted acts again for this round.
        loadFinished = false;
        // the user document and the children query must both finish
        this.pendingLoads.set(2);
        firestore.collection("users").document(currentUser.getUid()).get().addOnCompleteListener(new TaskCompleteListener(this, 0));
        // Selects child documents whose read array contains this user's uid;
        // updateChildSharingInFirebase and deleteChild both rewrite that array.
        final Query whereArrayContains = firestore.collection("children").whereArrayContains("read", currentUser.getUid());
        AppUtils.checkNotNullWithSuffix(whereArrayContains, "firestoreDB.collection(C\u2026dDatabase.READ, user.uid)");
        // MetadataChanges.INCLUDE makes the listener fire for metadata-only changes as well as
        // data changes, for example when a local write is confirmed by the server.
        this.userListener = whereArrayContains.addSnapshotListener(MetadataChanges.INCLUDE, new FirestoreEventAdapter(this, 0));
    }

    @Override
    public void addChildToFirebase(final String id, final Map<String, ?> newMap, final Function0 postAddAction) {
        AppUtils.checkParameterNotNull(id, "id");
        AppUtils.checkParameterNotNull(newMap, "newMap");
        AppUtils.checkParameterNotNull(postAddAction, "postAddAction");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        // set() without merge replaces the whole document with newMap. Only success is handled:
        // CallbackDispatcher gets this helper, the id and postAddAction. On failure, or with no
        // database, postAddAction is not run.
        firestore.collection(CHILDREN_COLLECTION).document(id).set(newMap).addOnSuccessListener(new SuccessCallbackAdapter(new CallbackDispatcher(this, 0, id, postAddAction), 3));
    }

    @Override
    public void addLoginStateListener(final OnLoginStateChanged listener, final String key) {
        AppUtils.checkParameterNotNull(listener, "listener");
        AppUtils.checkParameterNotNull(key, "key");
        final FirebaseAuth auth = this.auth;
        if (auth == null) {
            // With no auth service the caller is told at once that it is signed out, and nothing
            // is registered.
            listener.onLoginStateChanged(false);
            return;
        }
        final AuthStateListenerAdapter authStateListenerAdapter = new AuthStateListenerAdapter(listener, 0);
        auth.addAuthStateListener((FirebaseAuth.AuthStateListener)authStateListenerAdapter);
        // Stored under key so removeAuthStateListener(key) can find it and detach it.
        authListeners.put(key, (FirebaseAuth.AuthStateListener)authStateListenerAdapter);
    }

    @Override
    public void addAuthStateListener(final OnAuthStateChanged listener) {
        AppUtils.checkParameterNotNull(listener, "listener");
        final FirebaseAuth auth = this.auth;
        if (auth == null) {
            // A missing auth service is reported as an error here, not as a signed-out state.
            listener.onAuthError();
            return;
        }
        final AuthStateChangeHandler authStateChangeHandler = new AuthStateChangeHandler(this, listener);
        auth.addAuthStateListener((FirebaseAuth.AuthStateListener)authStateChangeHandler);
        // Uses the fixed key "default", so removeAuthStateListener("default") detaches this
        // listener.
        authListeners.put("default", (FirebaseAuth.AuthStateListener)authStateChangeHandler);
    }

    @Override
    public void deleteAccount(final Function1 callback) {
        AppUtils.checkParameterNotNull(callback, "callback");
        final AuthUI authUi = this.authUi;
        if (authUi != null) {
            // The callback is reached only through the completion listener, so with no AuthUI or
            // no task it is never called.
            final Task<Void> delete = authUi.delete(this.context);
            if (delete != null) {
                delete.addOnCompleteListener(new TaskResultCallback(callback, 5));
            }
        }
    }

    @Override
    public void deleteChild(final Child child, final boolean hardDelete) {
        AppUtils.checkParameterNotNull(child, "child");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        final ChildRecord info = child.info;
        // The measurement listener is dropped before either delete path, so no more snapshots
        // arrive for this child.
        this.removeMeasurementListener(info.id);
        if (hardDelete) {
            // A hard delete removes only the child document; deleting a Firestore document does
            // not delete its measurements subcollection.
            firestore.collection("children").document(info.id).delete();
            return;
        }
        // A soft delete keeps the document: it stamps del with today's day number, rewrites read
        // to one entry and write to an empty list, and the merge leaves every other field
        // untouched.
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        CalendarDate.Companion.getClass();
        hashMap.put("del", DateFactory.todayDayNumber());
        hashMap.put("read", AppUtils.singletonListOf(info.photoPath));
        hashMap.put("write", CollectionsKt.emptyList());
        firestore.collection("children").document(info.id).set(hashMap, SetOptions.merge());
    }

    @Override
    public void deleteDocumentField(final String child_id, final String docId, final String fieldId) {
        AppUtils.checkParameterNotNull(child_id, "child_id");
        AppUtils.checkParameterNotNull(docId, "docId");
        AppUtils.checkParameterNotNull(fieldId, "fieldId");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        // FieldValue.delete() under fieldId removes just that field from measurement document
        // docId; update() fails if that document does not exist.
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        final FieldValue delete = FieldValue.delete();
        AppUtils.checkNotNullWithSuffix(delete, "delete()");
        hashMap.put(fieldId, delete);
        firestore.collection("children").document(child_id).collection("measurements").document(docId).update(hashMap);
    }

    @Override
    public void deleteImage(final String path, final Function0 onSuccess) {
        AppUtils.checkParameterNotNull(path, "path");
        AppUtils.checkParameterNotNull(onSuccess, "onSuccess");
        final StorageReference storageRef = this.storageRef;
        if (storageRef != null) {
            final StorageReference child = storageRef.child(path);
            AppUtils.checkNotNullWithSuffix(child, "storageRef.child(path)");
            // onSuccess runs through DispatchLambda only when the delete succeeds; a failure or a
            // missing storage reference leaves it uncalled.
            child.delete().addOnSuccessListener(new SuccessCallbackAdapter(new DispatchLambda(onSuccess, 3), 4));
        }
    }

    @Override
    public void deleteMeasurement(final String childId, final int rec_num, final String measId) {
        AppUtils.checkParameterNotNull(childId, "childId");
        AppUtils.checkParameterNotNull(measId, "measId");
        FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        // measurements are grouped 50 per document
        final String docId = "MG" + (rec_num / 50);

        // Worked example: rec_num 123 gives 123 / 50 = 2 by integer division, so docId is "MG2";
        // rec_num 0 to 49 all go to "MG0".
        final HashMap<String, Object> hashMap = new HashMap<>();
        CalendarDate.Companion.getClass();
        // The measurement is not removed; measId is overwritten with today's day number. update()
        // fails if the group document does not exist.
        hashMap.put(measId, DateFactory.todayDayNumber());
        firestore.collection(CHILDREN_COLLECTION).document(childId).collection(MEAS_COLLECTION).document(docId).update(hashMap);
    }

    @Override
    public void doNewUserCheck() {
        final FirebaseUser user = this.user;
        if (user != null) {
            final FirebaseFirestore firestore = this.firestore;
            if (firestore != null) {
                // The email goes into the map only when it is non-empty, so a user without one
                // yields an empty map; TaskCallbackAdapter gets this map and the user together
                // with the fetched users document.
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                CharSequence email = user.getEmail();
                if (email == null) {
                    email = "";
                }
                if (email.length() > 0) {
                    hashMap.put("email", (String)email);
                }
                firestore.collection("users").document(user.getUid()).get().addOnCompleteListener(new TaskCallbackAdapter(this, hashMap, user, 0));
            }
        }
    }

    @Override
    public void downloadPhoto(final String cloudPath, final String filename, final Function0 onSuccess) {
        AppUtils.checkParameterNotNull(cloudPath, "cloudPath");
        AppUtils.checkParameterNotNull(filename, "filename");
        AppUtils.checkParameterNotNull(onSuccess, "onSuccess");
        final StorageReference storageRef = this.storageRef;
        if (storageRef != null) {
            // The local target is the settings files directory plus filename; the cloud path and
            // the local name are independent of each other.
            final File file = new File(ServiceLocator.getSettings().getFilesDirPath() + "/" + filename);
            final StorageReference child = storageRef.child(cloudPath);
            AppUtils.checkNotNullWithSuffix(child, "storageRef.child(cloudPath)");
            // onSuccess is reached only on a successful download; failures and missing storage
            // never call it.
            child.getFile(file).addOnSuccessListener(new SuccessCallbackAdapter(new DownloadCompleteCallback(onSuccess), 2));
        }
    }

    @Override
    public void findUidsForEmail(final String email, final Function1 onComplete) {
        AppUtils.checkParameterNotNull(email, "email");
        AppUtils.checkParameterNotNull(onComplete, "onComplete");
        final FirebaseFunctions functions = this.functions;
        if (functions == null) {
            return;
        }
        // Calls the callable function "getUser" with the email as its data, and TaskResultCallback
        // passes the outcome on to onComplete; with no Functions client, onComplete is never
        // called.
        functions.getHttpsCallable("getUser").call(email).addOnCompleteListener(new TaskResultCallback(onComplete, 0));
    }

    @Override
    public void getAskedForReview(final Function1 action) {
        AppUtils.checkParameterNotNull(action, "action");
        final FirebaseUser user = this.user;
        if (user != null) {
            final FirebaseFirestore firestore = this.firestore;
            if (firestore != null) {
                // The users document fetch is passed to action through TaskResultCallback; with no
                // user or no database, action gets false at once.
                firestore.collection("users").document(user.getUid()).get().addOnCompleteListener(new TaskResultCallback(action, 1));
                return;
            }
        }
        action.invoke(false);
    }

    @Override
    public void getCloudMetaData(final String id, final String path, final OnGetCloudMetaData listener) {
        AppUtils.checkParameterNotNull(id, "id");
        AppUtils.checkParameterNotNull(path, "path");
        AppUtils.checkParameterNotNull(listener, "listener");
        final StorageReference storageRef = this.storageRef;
        if (storageRef == null) {
            // Missing storage is reported the same way as missing metadata, so callers have one
            // path for both.
            listener.onMetaDataMissing();
            return;
        }
        final StorageReference child = storageRef.child(path);
        AppUtils.checkNotNullWithSuffix(child, "storageRef.child(path)");
        // On success, CallbackFunction1 gets the listener and id; on failure,
        // DispatchingFailureListener gets the same listener.
        child.getMetadata().addOnSuccessListener(new SuccessCallbackAdapter(new CallbackFunction1(1, listener, id), 0)).addOnFailureListener(new DispatchingFailureListener(listener, 0));
    }

    @Override
    public String getCurrentUserId() {
        // Never returns null; with no user the result is an empty string.
        final FirebaseUser user = this.user;
        String uid;
        if (user != null) {
            uid = user.getUid();
        }
        else {
            uid = null;
        }
        String result;
        if (uid == null) {
            result = "";
        }
        else {
            result = uid;
        }
        return result;
    }

    @Override
    public void getEmails(final Set<String> uids, final Function1 callback) {
        AppUtils.checkParameterNotNull(uids, "uids");
        AppUtils.checkParameterNotNull(callback, "callback");
        final FirebaseFunctions functions = this.functions;
        if (functions == null) {
            return;
        }
        // The set is copied to a list, which the callable sends as an array in the set's iteration
        // order; with no Functions client, callback is never called.
        functions.getHttpsCallable("getEmails").call(CollectionsKt.toList(uids)).addOnCompleteListener(new TaskResultCallback(callback, 3));
    }

    public FirebaseObserver getObserver() {
        return this.observer;
    }

    @Override
    public void getPhotoUrl(final String cloudPath, final Function1 onGotUrl) {
        AppUtils.checkParameterNotNull(cloudPath, "cloudPath");
        AppUtils.checkParameterNotNull(onGotUrl, "onGotUrl");
        final StorageReference storageRef = this.storageRef;
        if (storageRef != null) {
            final StorageReference child = storageRef.child(cloudPath);
            AppUtils.checkNotNullWithSuffix(child, "storageRef.child(cloudPath)");
            // The download Uri goes to UriStringCallback, which is built around onGotUrl; on
            // failure or with no storage, onGotUrl is never reached.
            child.getDownloadUrl().addOnSuccessListener(new SuccessCallbackAdapter(new UriStringCallback(onGotUrl, 0), 1));
        }
    }

    @Override
    public String getUserEmail() {
        // Returns an empty string both when signed out and when the account has no email.
        final FirebaseUser user = this.user;
        String email;
        if (user != null) {
            email = user.getEmail();
        }
        else {
            email = null;
        }
        String result;
        if (email == null) {
            result = "";
        }
        else {
            result = email;
        }
        return result;
    }

    @Override
    public String getUserName() {
        // Returns an empty string both when signed out and when the account has no display name.
        final FirebaseUser user = this.user;
        String displayName;
        if (user != null) {
            displayName = user.getDisplayName();
        }
        else {
            displayName = null;
        }
        String result;
        if (displayName == null) {
            result = "";
        }
        else {
            result = displayName;
        }
        return result;
    }

    @Override
    public boolean isEmailUnVerified() {
        boolean verified;
        final UserInfo user = this.user;
        if (user != null) {
            verified = user.isEmailVerified();
        }
        else {
            verified = false;
        }
        // XOR with true negates, so the result is true for an unverified email and also when no
        // user is signed in.
        return verified ^ true;
    }

    @Override
    public boolean isLoggedIn() {
        boolean loggedIn = false;
        if (this.user != null) {
            loggedIn = true;
        }
        return loggedIn;
    }

    @Override
    public boolean isManagedAuthProvider() {
        final FirebaseUser user = this.user;
        List<? extends UserInfo> providerData;
        Iterable providers;
        if (user != null && (providerData = user.getProviderData()) != null) {
            // Provider ids are lowercased with Locale.ROOT so the match does not depend on the
            // device language; the list is sized to providerData.
            final ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(providerData, 10));
            for (final UserInfo info : providerData) {
                final String providerId = info.getProviderId();
                AppUtils.checkNotNullWithSuffix(providerId, "it.providerId");
                final String lower = providerId.toLowerCase(Locale.ROOT);
                AppUtils.checkNotNullWithSuffix(lower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                ids.add(lower);
            }
            providers = ids;
        } else {
            providers = CollectionsKt.emptyList();
        }
        final List managed = AppUtils.listOf(new String[] { "google", "apple" });
        // true when any provider id matches one of the managed provider names
        for (final Object provider : providers) {
            for (final Object name : managed) {
                // A case-sensitive substring match on ids that are already lowercase: "google.com"
                // contains "google" and returns true, while "password" matches neither name. No
                // user gives an empty list and false.
                if (StringsKt.contains((String) provider, (String) name, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isSupported() {
        // storageRef is not part of this check; the photo methods test it themselves.
        return this.firestore != null && this.auth != null && this.authUi != null && this.functions != null;
    }

    @Override
    public void recordFeedbackResponse(String doc, String field) {
        AppUtils.checkParameterNotNull(doc, "doc");
        AppUtils.checkParameterNotNull(field, "field");
        FirebaseFirestore firestore = this.firestore;
        if (firestore != null) {
            final HashMap hashMap = new HashMap();
            // increment(1) with merge creates the document or field when absent, so the first
            // response sets the field to 1 and each later one adds 1.
            FieldValue increment = FieldValue.increment(1L);
            AppUtils.checkNotNullWithSuffix(increment, "increment(1)");
            hashMap.put(field, increment);
            firestore.collection("feedback").document(doc).set(hashMap, SetOptions.merge());
        }
    }

    @Override
    public void reloadUser(Function3 onComplete) {
        AppUtils.checkParameterNotNull(onComplete, "onComplete");
        FirebaseUser firebaseUser = this.user;
        // With no user, onComplete is never called; AuthTaskListener gets the same user object
        // that was reloaded, together with onComplete.
        if (firebaseUser == null) {
            return;
        }
        firebaseUser.reload().addOnCompleteListener(new AuthTaskListener(0, firebaseUser, onComplete));
    }

    @Override
    public void removeAuthStateListener(final String key) {
        AppUtils.checkParameterNotNull(key, "key");
        final LinkedHashMap<String, FirebaseAuth.AuthStateListener> authListeners = this.authListeners;
        // Unknown keys do nothing; the map entry is removed even when auth is null, so the key can
        // be reused.
        final FirebaseAuth.AuthStateListener authStateListener = authListeners.get(key);
        if (authStateListener != null) {
            final FirebaseAuth auth = this.auth;
            if (auth != null) {
                auth.removeAuthStateListener(authStateListener);
            }
            final FirebaseAuth.AuthStateListener remove = authListeners.remove(key);
        }
    }

    @Override
    public void removeInvalidPurchase(final String orderId) {
        AppUtils.checkParameterNotNull(orderId, "orderId");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore != null) {
            final FirebaseUser user = this.user;
            if (user != null) {
                // arrayRemove deletes every occurrence of orderId from the orders array; update()
                // fails if the users document does not exist.
                firestore.collection("users").document(user.getUid()).update("orders", FieldValue.arrayRemove(orderId));
            }
        }
    }

    @Override
    public void removeMeasurementListener(final String cid) {
        AppUtils.checkParameterNotNull(cid, "id");
        // Unknown ids are ignored; after removal, startMeasurementListener(cid) registers a new
        // listener.
        if (measurementListeners.containsKey(cid)) {
            final ListenerRegistration listenerRegistration = measurementListeners.get(cid);
            if (listenerRegistration != null) {
                listenerRegistration.remove();
            }
            measurementListeners.remove(cid);
        }
    }

    @Override
    public void reportTampering(final Map<String, ? extends Object> data) {
        AppUtils.checkParameterNotNull(data, "data");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore != null) {
            // Works on a copy so the caller's map is not changed; when signed in, the uid, name
            // and email are added under their own keys.
            final Map map = MapsKt.toMutableMap(data);
            if (isLoggedIn()) {
                map.put("UID", getCurrentUserId());
                map.put("USER NAME", getUserName());
                map.put("USER EMAIL", getUserEmail());
            }
            // The reported user comes from the caller's USER entry, not from the sign-in fields
            // added above; a missing or empty value means nothing is written, and a non-String
            // value fails this cast.
            final String reportedUser = (String) map.get("USER");
            final String timestamp = String.valueOf(System.currentTimeMillis());
            if (reportedUser != null && reportedUser.length() > 0) {
                // The document id joins the package name, a fixed separator and the reported user,
                // so every report for that user and package lands in one document.
                final String docId = this.context.getPackageName() + "-383-" + reportedUser;
                final HashMap<String, Object> report = new HashMap<>();
                report.put("code", "YOUR_REPORT_CODE");
                // Each report is stored as a field named after its millisecond timestamp and
                // merged in, so earlier reports in the document are kept.
                report.put(timestamp, map);
                firestore.collection("pirates").document(docId).set(report, SetOptions.merge());
            }
        }
    }

    @Override
    public void resetPassword(final Function1 showMessage, final Function0 onError) {
        AppUtils.checkParameterNotNull(showMessage, "showMessage");
        AppUtils.checkParameterNotNull(onError, "onError");
        final FirebaseUser user = this.user;
        // onError runs synchronously when there is no user, an empty email or no auth service;
        // otherwise the reset mail goes to the user's own address.
        if (user != null && user.getEmail() != null) {
            final CharSequence email = user.getEmail();
            boolean hasEmail;
            if (email != null && email.length() > 0 == true) {
                hasEmail = true;
            }
            else {
                hasEmail = false;
            }
            if (hasEmail) {
                final FirebaseAuth auth = this.auth;
                if (auth != null) {
                    final String email2 = user.getEmail();
                    if (email2 != null) {
                        // MessageCompleteListener gets showMessage and the address used; failures
                        // also reach onError through InvokeOnFailureListener.
                        auth.sendPasswordResetEmail(email2).addOnCompleteListener(new MessageCompleteListener(showMessage, email2, 0)).addOnFailureListener(new InvokeOnFailureListener(onError, 0));
                        return;
                    }
                }
            }
        }
        onError.invoke();
    }

    @Override
    public void sendFeedback(final Map<String, String> data, final Function0 onSuccess, final Function0 onFailure) {
        AppUtils.checkParameterNotNull(data, "data");
        AppUtils.checkParameterNotNull(onSuccess, "onSuccess");
        AppUtils.checkParameterNotNull(onFailure, "onFailure");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore != null) {
            // A copy of data gets uid, userName and userEmail added; when signed out, all three
            // are "n/a".
            final Map<String, String> map = MapsKt.toMutableMap(data);
            String s = "n/a";
            if (isLoggedIn()) {
                map.put("uid", getCurrentUserId());
                map.put("userName", getUserName());
                s = getUserEmail();
            }
            else {
                map.put("uid", "n/a");
                map.put("userName", "n/a");
            }
            map.put("userEmail", s);
            // add() creates a document with a generated id; onSuccess runs as soon as the write is
            // issued, and onFailure runs only when there is no database.
            firestore.collection("instabug").add(map);
            onSuccess.invoke();
        }
        else {
            onFailure.invoke();
        }
    }

    @Override
    public void setAskedForReview() {
        final FirebaseUser user = this.user;
        if (user != null) {
            final FirebaseFirestore firestore = this.firestore;
            if (firestore != null) {
                // getAskedForReview reads the same users document; update() fails if that document
                // does not exist.
                firestore.collection("users").document(user.getUid()).update("rvw", true);
            }
        }
    }

    @Override
    public void setObserver(final FirebaseObserver observer) {
        this.observer = observer;
    }

    @Override
    public void signOut(final Function0 onSignedOut) {
        AppUtils.checkParameterNotNull(onSignedOut, "onSignedOut");
        final AuthUI authUi = this.authUi;
        if (authUi != null) {
            // The sign-out task's completion is handed to TaskCompleteListener along with
            // onSignedOut; with no AuthUI or no task, onSignedOut is never called.
            final Task<Void> signOut = authUi.signOut(this.context);
            if (signOut != null) {
                signOut.addOnCompleteListener(new TaskCompleteListener(onSignedOut, 1));
            }
        }
    }

    @Override
    public void updateChild(final Child child) {
        AppUtils.checkParameterNotNull(child, "child");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        // child.toMap() passes through toFirestoreMap so DeletedValue markers delete their fields,
        // and the merge keeps fields that are absent from the map.
        firestore.collection(CHILDREN_COLLECTION).document(child.info.id).set(Companion.toFirestoreMap(child.toMap()), SetOptions.merge());
    }

    @Override
    public void updateChildSharingInFirebase(final Child child) {
        AppUtils.checkParameterNotNull(child, "c");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        // The sets are copied to lists: read gets pendingIds and write gets linkedIds. They are
        // two separate update() calls, each a write of its own.
        final List<String> list = CollectionsKt.toList(child.pendingIds);
        final List<String> list2 = CollectionsKt.toList(child.linkedIds);
        final DocumentReference document = firestore.collection("children").document(child.info.id);
        AppUtils.checkNotNullWithSuffix(document, "firestoreDB.collection(C\u2026OLLECTION).document(c.id)");
        document.update("read", (Object)list);
        document.update("write", (Object)list2);
    }

    @Override
    public void updateDefaultAccess(final Set<String> share_read_only, final Set<String> share_full) {
        AppUtils.checkParameterNotNull(share_read_only, "share_read_only");
        AppUtils.checkParameterNotNull(share_full, "share_full");
        final FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        final FirebaseUser user = this.user;
        if (user != null) {
            final String uid = user.getUid();
            if (uid != null) {
                final DocumentReference document = firestore.collection("users").document(uid);
                AppUtils.checkNotNullWithSuffix(document, "firestoreDB.collection(USERS).document(uid)");
                // read gets share_read_only and write gets share_full as lists; each update() is a
                // separate write to the users document and fails if that document does not exist.
                final List<String> list = CollectionsKt.toList(share_read_only);
                final List<String> list2 = CollectionsKt.toList(share_full);
                document.update("read", (Object)list);
                document.update("write", (Object)list2);
            }
        }
    }

    @Override
    public void updateEmail(final String email, final Function1 onComplete) {
        AppUtils.checkParameterNotNull(email, "email");
        AppUtils.checkParameterNotNull(onComplete, "onComplete");
        final FirebaseUser user = this.user;
        if (user != null) {
            // When the address is unchanged, success is reported with no request. A new address
            // goes through verifyBeforeUpdateEmail, which mails the new address and changes the
            // email only after it is verified.
            if (AppUtils.objectEquals(email, user.getEmail())) {
                onComplete.invoke(true);
                return;
            }
            user.verifyBeforeUpdateEmail(email).addOnCompleteListener(new TaskResultCallback(onComplete, 4));
        }
        else {
            // With no user, onComplete gets false.
            onComplete.invoke(false);
        }
    }

    @Override
    public void updateMeasurement(final String id, final int rec_num, final Map<String, ?> map) {
        AppUtils.checkParameterNotNull(id, "id");
        AppUtils.checkParameterNotNull(map, "map");
        FirebaseFirestore firestore = this.firestore;
        if (firestore == null) {
            return;
        }
        Companion companion = COMPANION;
        // Worked example: rec_num 99 gives 99 / 50 = 1, so the values are merged into document
        // "MG1".
        final String docId = "MG" + (rec_num / 50);
        companion.getClass();
        final Map<String, Object> firestoreMap = Companion.toFirestoreMap(MapsKt.toMutableMap(map));
        // set() with merge creates the group document if needed, unlike the update() in
        // deleteMeasurement; DeletedValue entries become field deletes.
        firestore.collection(CHILDREN_COLLECTION).document(id).collection(MEAS_COLLECTION).document(docId).set((Object)firestoreMap, SetOptions.merge());
    }

    @Override
    public void updateName(final String displayName, final Function1 onComplete) {
        AppUtils.checkParameterNotNull(displayName, "name");
        AppUtils.checkParameterNotNull(onComplete, "onComplete");
        final UserProfileChangeRequest.Builder setDisplayName = new UserProfileChangeRequest.Builder().setDisplayName(displayName);
        final UserProfileChangeRequest build = setDisplayName.build();
        AppUtils.checkNotNullWithSuffix(build, "builder.build()");
        final FirebaseUser user = this.user;
        if (user != null) {
            // An unchanged name reports success without a request, and with no user onComplete
            // gets false; the built request is used only when the name differs.
            if (AppUtils.objectEquals(displayName, user.getDisplayName())) {
                onComplete.invoke(true);
                return;
            }
            user.updateProfile(build).addOnCompleteListener(new TaskResultCallback(onComplete, 2));
        }
        else {
            onComplete.invoke(false);
        }
    }

    @Override
    public void verifyEmail(final Function1 showMessage, final Function0 onError) {
        AppUtils.checkParameterNotNull(showMessage, "showMessage");
        AppUtils.checkParameterNotNull(onError, "onError");
        final FirebaseUser user = this.user;
        // Same preconditions as resetPassword, but the mail is sent through the user object; auth
        // is only checked here, not used.
        if (user != null && user.getEmail() != null) {
            final CharSequence email = user.getEmail();
            boolean hasEmail;
            if (email != null && email.length() > 0 == true) {
                hasEmail = true;
            }
            else {
                hasEmail = false;
            }
            if (hasEmail) {
                if (this.auth != null) {
                    String email2;
                    if ((email2 = user.getEmail()) == null) {
                        email2 = "";
                    }
                    // email2 goes to MessageCompleteListener along with showMessage; failures
                    // reach onError through InvokeOnFailureListener.
                    user.sendEmailVerification().addOnCompleteListener(new MessageCompleteListener(showMessage, email2, 1)).addOnFailureListener(new InvokeOnFailureListener(onError, 1));
                    return;
                }
            }
        }
        onError.invoke();
    }

    @Override
    public void writePhoto(final String id, final String cloudPath, final String filename, final OnGetCloudMetaData listener, final Function1 onGotUrl) {
        AppUtils.checkParameterNotNull(id, "id");
        AppUtils.checkParameterNotNull(cloudPath, "cloudPath");
        AppUtils.checkParameterNotNull(filename, "filename");
        AppUtils.checkParameterNotNull(listener, "listener");
        AppUtils.checkParameterNotNull(onGotUrl, "onGotUrl");
        final StorageReference storageRef = this.storageRef;
        if (storageRef == null) {
            // Missing storage is reported as missing metadata, and onGotUrl is not called.
            listener.onMetaDataMissing();
            return;
        }
        final File file = new File(ServiceLocator.getSettings().getFilesDirPath() + "/" + filename);
        final StorageReference child = storageRef.child(cloudPath);
        AppUtils.checkNotNullWithSuffix(child, "storageRef.child(cloudPath)");
        // Uploads the local file to cloudPath; UploadCompleteListener gets the listener, id,
        // target reference and onGotUrl to handle the result.
        child.putFile(Uri.fromFile(file)).addOnCompleteListener(new UploadCompleteListener(listener, id, child, onGotUrl, 0));
    }

    public FirebaseDatabaseHelper(final Context context, final FirebaseAuth auth, final FirebaseFirestore firestore, final AuthUI authUi, final StorageReference storageRef, final FirebaseFunctions functions) {
        super();
        // Only context is checked for null; every Firebase handle may be null. The counter starts
        // at zero and both maps start empty.
        AppUtils.checkParameterNotNull(context, "context");
        this.context = context;
        this.auth = auth;
        this.firestore = firestore;
        this.authUi = authUi;
        this.storageRef = storageRef;
        this.functions = functions;
        this.pendingLoads = new AtomicInteger();
        this.measurementListeners = new HashMap<>();
        this.authListeners = new LinkedHashMap<>();
    }

    /**
     * Maps Firestore's change type one-to-one onto ChangeType; any other value throws
     * NoWhenBranchMatchedException.
     */
    public static ChangeType toChangeType(final DocumentChange.Type obj) {

        final ChangeType sc;
        switch (obj) {
            case ADDED: {
                sc = ChangeType.ADDED;
                break;
            }
            case MODIFIED: {
                sc = ChangeType.MODIFIED;
                break;
            }
            case REMOVED: {
                sc = ChangeType.REMOVED;
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        return sc;
    }

    public static final class Companion {

        // Replaces deletion markers with FieldValue.delete() and converts nested maps recursively.
        public static LinkedHashMap<String, Object> toFirestoreMap(final Map<?, ?> map) {
            // LinkedHashMap keeps the input's iteration order; keys are cast to String, so a
            // non-String key throws ClassCastException.
            final LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
            // Worked example: {"w": DeletedValue, "m": {"h": DeletedValue, "x": 3}} becomes {"w":
            // delete(), "m": {"h": delete(), "x": 3}}; other values pass through unchanged.
            for (final Map.Entry<?, ?> entry : map.entrySet()) {
                final String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof DeletedValue) {
                    value = FieldValue.delete();
                    AppUtils.checkNotNullWithSuffix(value, "delete()");
                } else if (value instanceof Map) {
                    final Map<?, ?> nestedMap = (Map<?, ?>) value;
                    value = toFirestoreMap(nestedMap);
                }
                linkedHashMap.put(key, value);
            }
            return linkedHashMap;
        }

        private Companion() {
            super();
        }
    }
}
