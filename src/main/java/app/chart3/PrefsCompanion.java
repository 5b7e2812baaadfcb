package app.chart3;

/**
 * Companion of PrefsConfig; it has no members.
 */
public final class PrefsCompanion {
}
