/*
 * Routes Firestore query snapshots to the observer of FirebaseDatabaseHelper. For kind 0, each
 * snapshot reports whether it came from the server and turns each document change into a child
 * update. It then calls startMeasurementListener for each child returned, raises pendingLoads by
 * that count, and signals onLoggedIn and onLoadCompleted. Snapshots that carry the app's own
 * pending writes report state but apply no changes. Any other kind ignores every event.
 */
package app.auth;

import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.growthcore.interfaces.FirebaseObserver;
import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Triple;

import app.growth.AppUtils;
import app.growth.ChangeType;

/**
 * Firestore snapshot listener shared by two callbacks. Kind 0 handles the children query of
 * FirebaseDatabaseHelper.
 */
public final class FirestoreEventAdapter implements EventListener {
    public final int kind;
    public final Object target;

    public FirestoreEventAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        Child childToHandleChange;
        switch (this.kind) {
            case 0:
                FirebaseDatabaseHelper helper = (FirebaseDatabaseHelper) this.target;
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                AppUtils.checkParameterNotNull(helper, "this$0");
                // Errors and null snapshots report an unsynced state and finish the load with no change
                // callback.
                if (firebaseFirestoreException != null || querySnapshot == null) {
                    FirebaseObserver errorObserver = helper.getObserver();
                    if (errorObserver != null) {
                        errorObserver.onLoginStateChanged(false);
                        errorObserver.onLoggedIn();
                    }
                    helper.onLoadCompleted();
                    return;
                }
                if (firebaseFirestoreException == null && querySnapshot != null) {
                    // hasPendingWrites is true when the snapshot includes local writes not yet
                    // confirmed by the server; such snapshots skip both the change loop and the
                    // completion callbacks.
                    boolean isLocalChange = querySnapshot.getMetadata().hasPendingWrites();
                    FirebaseObserver observer = helper.getObserver();
                    if (observer != null) {
                        // Passes true only for snapshots read from the server and false for
                        // snapshots served from the local cache.
                        observer.onLoginStateChanged(!querySnapshot.getMetadata().isFromCache());
                    }
                    if (!isLocalChange) {
                        ArrayList<Child> changedChild = new ArrayList<>();
                        for (DocumentChange dc : querySnapshot.getDocumentChanges()) {
                            FirebaseObserver observer2 = helper.getObserver();
                            if (observer2 != null) {
                                String currentUserId = helper.getCurrentUserId();
                                DocumentChange.Type type = dc.getType();
                                AppUtils.checkNotNullWithSuffix(type, "dc.type");
                                ChangeType toChangeType = FirebaseDatabaseHelper.toChangeType(type);
                                Map<String, Object> data = dc.getDocument().getData();
                                AppUtils.checkNotNullWithSuffix(data, "dc.document.data");
                                String id = dc.getDocument().getId();
                                AppUtils.checkNotNullWithSuffix(id, "dc.document.id");
                                // applyChildUpdate receives the change type, the document's fields
                                // and its id, plus the signed-in user's id; a non-null result is
                                // later passed to startMeasurementListener, and null starts
                                // nothing.
                                childToHandleChange = observer2.applyChildUpdate(new Triple<>(toChangeType, data, id), currentUserId);
                            } else {
                                // With no observer no child is collected, so no listener starts
                                // and pendingLoads is unchanged.
                                childToHandleChange = null;
                            }
                            if (childToHandleChange != null) {
                                changedChild.add(childToHandleChange);
                            }
                        }
                        // Listeners start only after the whole loop, keyed by child.info.id; a
                        // child returned twice in one snapshot is passed twice and counted twice.
                        for (Child child : changedChild) {
                            helper.startMeasurementListener(child.info.id);
                        }
                        int i = changedChild.size();
                        // For example, three returned children add 3. When none are returned it
                        // stays the same, yet onLoggedIn and onLoadCompleted still run.
                        helper.pendingLoads.addAndGet(i);
                        FirebaseObserver observer3 = helper.getObserver();
                        if (observer3 != null) {
                            // onLoggedIn comes before onLoadCompleted here, and the count is
                            // raised before either, so it already includes the newly started
                            // listeners.
                            observer3.onLoggedIn();
                        }
                        helper.onLoadCompleted();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
