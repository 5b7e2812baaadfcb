package app.dialog;

/**
 * Companion of StorageModeDialog; it has no members.
 */
public final class StorageModeCompanion {
}
