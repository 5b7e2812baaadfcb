package app.dialog;

/**
 * Companion of GestationalAgeDialog; it has no members.
 */
public final class GestationalAgeCompanion {
}
