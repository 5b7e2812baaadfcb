// Stand-in for Firestore's Query (not served by Maven Central): the documents of one collection of
// the in-memory stand-in that pass every filter, in document id order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> arrayContains;

    Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> arrayContains) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.arrayContains = arrayContains;
    }

    /** Documents whose array field holds value. */
    public Query whereArrayContains(String field, Object value) {
        List<Object[]> filters = new ArrayList<>(arrayContains);
        filters.add(new Object[] {field, Values.normalize(value)});
        return new Query(firestore, collectionPath, filters);
    }

    boolean matches(Map<String, Object> data) {
        for (Object[] filter : arrayContains) {
            Object array = Values.get(data, (String) filter[0]);
            if (!(array instanceof List) || !((List<?>) array).contains(filter[1])) {
                return false;
            }
        }
        return true;
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, null, listener);
    }
}
