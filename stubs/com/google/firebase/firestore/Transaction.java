// Stand-in for Firestore's Transaction (not served by Maven Central): reads see the committed
// documents, and the writes are applied together when the function returns (none if it throws).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * A read after a write is allowed here; Firestore fails the transaction when a read comes
     * after any of its writes.
     */
    public DocumentSnapshot get(DocumentReference document) throws FirebaseFirestoreException {
        return firestore.snapshot(document);
    }

    public Transaction set(DocumentReference document, Object data) {
        writes.add(Write.set(document, data, false));
        return this;
    }

    public Transaction set(DocumentReference document, Object data, SetOptions options) {
        writes.add(Write.set(document, data, true));
        return this;
    }

    public Transaction update(DocumentReference document, Map<String, Object> data) {
        writes.add(Write.update(document, data));
        return this;
    }

    public Transaction update(DocumentReference document, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(Write.update(document, Values.pairs(field, value, moreFieldsAndValues)));
        return this;
    }

    public Transaction delete(DocumentReference document) {
        writes.add(Write.delete(document));
        return this;
    }
}
