// Stand-in for Cloud Firestore (not served by Maven Central): a small working database kept in
// memory in this process. Documents are maps of fields under slash-separated paths; writes apply at
// once (no pending writes, no cache) and complete their Task; snapshot listeners hear about every
// change on the main thread, with the document changes since their previous snapshot.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.standin.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        String path = join(collectionPath, "");
        if (path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Not a collection path: " + collectionPath);
        }
        return new CollectionReference(this, path);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        // The settings are stored at any time and change nothing; Firestore throws
        // IllegalStateException when settings are set after the instance has started being used.
        this.settings = settings;
    }

    /** Runs the function once, holding the database, and commits its writes if it returns. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        // The function runs once, on the caller's thread, before this method returns; Firestore
        // runs it off the main thread, may run it again when documents it read change before
        // commit, and completes the Task later.
        synchronized (this) {
            Transaction transaction = new Transaction(this);
            try {
                TResult result = function.apply(transaction);
                commit(transaction.writes);
                return Tasks.forResult(result);
            } catch (Write.NotFound e) {
                return Tasks.forException(new FirebaseFirestoreException(e.getMessage(), FirebaseFirestoreException.Code.NOT_FOUND));
            } catch (FirebaseFirestoreException | RuntimeException e) {
                return Tasks.forException(e);
            }
        }
    }

    static String join(String parent, String child) {
        String path = (parent + "/" + child).replaceAll("^/+|/+$", "");
        for (String segment : path.split("/", -1)) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Empty segment in path " + path);
            }
        }
        return path;
    }

    synchronized DocumentSnapshot snapshot(DocumentReference document) {
        Map<String, Object> data = documents.get(document.path);
        return new DocumentSnapshot(document, data == null ? null : Values.copyMap(data));
    }

    Task<DocumentSnapshot> getTask(DocumentReference document) {
        return Tasks.forResult(snapshot(document));
    }

    Task<Void> write(Write write) {
        try {
            commit(Collections.singletonList(write));
            return Tasks.forResult(null);
        } catch (Write.NotFound e) {
            return Tasks.forException(new FirebaseFirestoreException(e.getMessage(), FirebaseFirestoreException.Code.NOT_FOUND));
        }
    }

    /** Applies all the writes or, when one fails, none of them; then updates the listeners. */
    private synchronized void commit(List<Write> writes) throws Write.NotFound {
        Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
        for (Write write : writes) {
            String path = write.document.path;
            Map<String, Object> old = staged.containsKey(path) ? staged.get(path) : documents.get(path);
            staged.put(path, write.apply(old));
        }
        for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
            if (e.getValue() == null) {
                documents.remove(e.getKey());
            } else {
                documents.put(e.getKey(), e.getValue());
            }
        }
        for (Registration registration : registrations) {
            registration.refresh();
        }
    }

    /**
     * Stand-in helper, not in the real API: the backend's clean-up when an account is deleted (the
     * FirebaseAuth stand-in calls it): removes the account's user document and the children it
     * owns, with everything under them, and updates the listeners.
     */
    public synchronized void deleteAccountData(String uid) {
        List<String> roots = new ArrayList<>();
        roots.add("users/" + uid);
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String[] parts = e.getKey().split("/");
            if (parts.length == 2 && parts[0].equals("children") && uid.equals(e.getValue().get("owner"))) {
                roots.add(e.getKey());
            }
        }
        for (String root : roots) {
            documents.remove(root);
            documents.subMap(root + "/", root + "/\uffff").clear();
        }
        for (Registration registration : registrations) {
            registration.refresh();
        }
    }

    synchronized ListenerRegistration listen(Query query, DocumentReference document, EventListener<?> listener) {
        Registration registration = new Registration(query, document, listener);
        registrations.add(registration);
        registration.refresh();
        return registration;
    }

    /** The documents directly in the query's collection that match it, by id. */
    private TreeMap<String, Map<String, Object>> run(Query query) {
        TreeMap<String, Map<String, Object>> result = new TreeMap<>();
        String prefix = query.collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.tailMap(prefix).entrySet()) {
            if (!e.getKey().startsWith(prefix)) {
                break;
            }
            String id = e.getKey().substring(prefix.length());
            if (!id.contains("/") && query.matches(e.getValue())) {
                result.put(id, Values.copyMap(e.getValue()));
            }
        }
        return result;
    }

    private final class Registration implements ListenerRegistration {
        private final Query query;
        private final DocumentReference document;
        private final EventListener<?> listener;
        private volatile boolean active = true;
        private boolean first = true;
        private Map<String, Object> seenDocument;
        private TreeMap<String, Map<String, Object>> seenQuery = new TreeMap<>();

        Registration(Query query, DocumentReference document, EventListener<?> listener) {
            this.query = query;
            this.document = document;
            this.listener = listener;
        }

        /** Called holding the database: sends a snapshot when this listener's view changed. */
        void refresh() {
            if (document != null) {
                Map<String, Object> now = documents.get(document.path);
                if (!first && Objects.equals(now, seenDocument)) {
                    return;
                }
                first = false;
                seenDocument = now == null ? null : Values.copyMap(now);
                deliver(new DocumentSnapshot(document, seenDocument));
                return;
            }
            TreeMap<String, Map<String, Object>> now = run(query);
            List<DocumentChange> changes = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : seenQuery.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED, snapshotOf(e.getKey(), e.getValue())));
                }
            }
            List<DocumentSnapshot> docs = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : now.entrySet()) {
                DocumentSnapshot snapshot = snapshotOf(e.getKey(), e.getValue());
                docs.add(snapshot);
                Map<String, Object> before = seenQuery.get(e.getKey());
                if (before == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, snapshot));
                } else if (!before.equals(e.getValue())) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, snapshot));
                }
            }
            if (!first && changes.isEmpty()) {
                return;
            }
            first = false;
            seenQuery = now;
            deliver(new QuerySnapshot(docs, changes));
        }

        private DocumentSnapshot snapshotOf(String id, Map<String, Object> data) {
            return new DocumentSnapshot(new DocumentReference(FirebaseFirestore.this, query.collectionPath + "/" + id), data);
        }

        @SuppressWarnings("unchecked")
        private void deliver(Object snapshot) {
            StandIn.post(() -> {
                if (active) {
                    ((EventListener<Object>) listener).onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            registrations.remove(this);
        }
    }
}
