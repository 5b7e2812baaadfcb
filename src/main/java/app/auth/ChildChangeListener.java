package app.auth;

import com.syterel.childgrowthtracker.growthcore.interfaces.FirebaseObserver;
import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Map;

import kotlin.Triple;

import app.growth.AppUtils;
import app.growth.ChangeType;

/**
 * Passes the document changes of one child's query to the observer of the database helper.
 */
public final class ChildChangeListener implements EventListener {

    public final FirebaseDatabaseHelper helper;

    public final String childId;

    /**
     * The measurement changes this listener receives are all reported to the observer under this
     * child id.
     */
    public ChildChangeListener(FirebaseDatabaseHelper firebaseDatabaseHelper, String str) {
        this.helper = firebaseDatabaseHelper;
        this.childId = str;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        FirebaseDatabaseHelper helper = this.helper;
        AppUtils.checkParameterNotNull(helper, "this$0");
        String cid = this.childId;
        AppUtils.checkParameterNotNull(cid, "$cid");
        // Errors and null snapshots bring no changes, but the load is counted as done and onLoggedIn
        // runs for them.
        if (firebaseFirestoreException != null || querySnapshot == null) {
            helper.onLoadCompleted();
            FirebaseObserver errorObserver = helper.getObserver();
            if (errorObserver != null) {
                errorObserver.onLoggedIn();
            }
            return;
        }
        // Unlike the children listener, snapshots with pending local writes are forwarded here
        // too.
        for (DocumentChange dc : querySnapshot.getDocumentChanges()) {
            FirebaseObserver observer = helper.getObserver();
            if (observer != null) {
                DocumentChange.Type type = dc.getType();
                AppUtils.checkNotNullWithSuffix(type, "dc.type");
                ChangeType chgType = FirebaseDatabaseHelper.toChangeType(type);
                Map<String, Object> data = dc.getDocument().getData();
                AppUtils.checkNotNullWithSuffix(data, "dc.document.data");
                String id = dc.getDocument().getId();
                AppUtils.checkNotNullWithSuffix(id, "dc.document.id");
                observer.applyMeasurementChanges(new Triple<>(chgType, data, id), cid);
            }
        }
        // onLoadCompleted runs before onLoggedIn, the reverse of the children listener's
        // order. It runs on every snapshot, including ones with no changes.
        helper.onLoadCompleted();
        FirebaseObserver observer2 = helper.getObserver();
        if (observer2 != null) {
            observer2.onLoggedIn();
        }
    }
}
