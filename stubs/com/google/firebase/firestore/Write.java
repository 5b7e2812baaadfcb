// Part of the Firestore stand-in (not a Firestore class): one write of a document, as set, merge,
// update or delete, turned into the document's new fields when it is committed.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

final class Write {
    private enum Kind { SET, MERGE, UPDATE, DELETE }

    final DocumentReference document;
    private final Kind kind;
    private final Map<?, ?> data;

    private Write(DocumentReference document, Kind kind, Map<?, ?> data) {
        this.document = document;
        this.kind = kind;
        this.data = data;
    }

    static Write set(DocumentReference document, Object data, boolean merge) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("The Firestore stand-in stores maps only, not " + data);
        }
        // bad values are refused now, as the real set() does
        Values.merge(new LinkedHashMap<>(), (Map<?, ?>) data, merge);
        return new Write(document, merge ? Kind.MERGE : Kind.SET, (Map<?, ?>) data);
    }

    static Write update(DocumentReference document, Map<String, Object> fields) {
        Write write = new Write(document, Kind.UPDATE, fields);
        Values.update(new LinkedHashMap<>(), fields);
        return write;
    }

    static Write delete(DocumentReference document) {
        return new Write(document, Kind.DELETE, null);
    }

    /** The document's fields after this write, or null when it is deleted. */
    @SuppressWarnings("unchecked")
    Map<String, Object> apply(Map<String, Object> old) throws NotFound {
        switch (kind) {
            case SET:
                return Values.merge(new LinkedHashMap<>(), data, false);
            case MERGE:
                return Values.merge(old == null ? new LinkedHashMap<>() : Values.copyMap(old), data, true);
            case UPDATE:
                if (old == null) {
                    throw new NotFound(document.path);
                }
                return Values.update(Values.copyMap(old), (Map<String, Object>) data);
            default:
                return null;
        }
    }

    static final class NotFound extends Exception {
        NotFound(String path) {
            super("No document to update: " + path);
        }
    }
}
