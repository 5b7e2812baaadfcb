package app.ads;

/**
 * Companion of ConsentDialogFragment; it has no members.
 */
public final class ConsentDialogCompanion {
}
