// Stand-in for Firestore's SnapshotMetadata (not served by Maven Central). The in-memory stand-in
// is its own server: writes are applied at once, so snapshots never have pending writes and never
// come from a cache.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    static final SnapshotMetadata SYNCED = new SnapshotMetadata();

    private SnapshotMetadata() {}

    public boolean hasPendingWrites() {
        return false;
    }

    public boolean isFromCache() {
        return false;
    }
}
