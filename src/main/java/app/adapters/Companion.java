package app.adapters;

/**
 * Companion of ChildListAdapter; it has no members.
 */
public final class Companion {
}
