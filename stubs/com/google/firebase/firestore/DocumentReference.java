// Stand-in for Firestore's DocumentReference (not served by Maven Central): one document of the
// in-memory stand-in. Writes are applied at once and the returned Task is already complete.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
        if (path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Not a document path: " + path);
        }
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(FirebaseFirestore.join(path, collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return firestore.getTask(this);
    }

    public Task<Void> set(Object data) {
        return firestore.write(Write.set(this, data, false));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(Write.set(this, data, true));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.write(Write.update(this, data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.write(Write.update(this, Values.pairs(field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return firestore.write(Write.delete(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<DocumentSnapshot> listener) {
        // metadataChanges is ignored; with INCLUDE, Firestore also sends events when only the
        // snapshot metadata changes, which never happens here.
        return firestore.listen(null, this, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
