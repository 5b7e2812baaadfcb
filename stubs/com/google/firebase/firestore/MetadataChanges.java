// Stand-in for Firestore's MetadataChanges (not served by Maven Central). The in-memory stand-in
// has no cache or pending-write states, so both values give the same events.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
