package app.chart2;

/** Companion of ManageSharing; its callers only read it. */
public final class ManageSharingCompanion {
}
