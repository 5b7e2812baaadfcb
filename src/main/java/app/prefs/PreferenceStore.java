package app.prefs;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A named preference file. Writes with commit false wait in one editor until commit() or a later
 * write with commit true. Implemented by PlainPreferences and EncryptedPreferences.
 */
public interface PreferenceStore {
    boolean getBoolean(String name, boolean default_);

    long getLong(String name);

    int getInt(int default_, String name);

    Set<String> getStringSet(String name);

    String getString(String name, String default_);

    void putLong(long value, boolean commit, String name);

    void putString(String name, String value, boolean commit);

    void putBoolean(String name, boolean value, boolean commit);

    void putStringSet(String name, Set<String> value, boolean commit);

    void putInt(String name, int value, boolean commit);

    void remove(String name, boolean commit);

    void commit();

    boolean contains(String name);

    void applyEdit(boolean commit, Function0<Unit> action);
}
