package app.prefs;

/**
 * Opens preference files by name, plain or encrypted. Implemented by PreferencesProvider.
 */
public interface PreferenceProvider {
    PreferenceStore getPreferences(String name, boolean encrypted);
}
