/*
 * Enumerates three kinds of change: an addition, a removal and a modification.
 */
package app.growth;

public enum ChangeType {
    ADDED,
    REMOVED,
    MODIFIED
}
