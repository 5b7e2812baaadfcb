/*
 * Stores preference values directly in SharedPreferences under their own names, through the same
 * PreferenceStore methods as EncryptedPreferences. A read that meets a value of another type
 * catches the ClassCastException. It logs the name and records the exception through the logger
 * from ServiceLocator.getPrefs(), then falls back to a default. Writes are batched: applyEdit
 * opens one shared editor on demand and runs a deferred write. The editor stays open until a write
 * with commit true or an explicit commit().
 */
package app.auth;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.dialog.DeferredAction;
import app.growth.AppUtils;
import app.growth.ServiceLocator;

import app.logging.Logger2;
import app.prefs.PreferenceStore;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import java.util.Set;

public final class PlainPreferences implements PreferenceStore {

    public final SharedPreferences prefs;
    /**
     * Shared pending batch; null when nothing is waiting to be applied.
     */
    public SharedPreferences.Editor editor;

    public PlainPreferences(@NonNull final SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Also returns default_ when the value stored under name is not a boolean, such as the string
     * "true".
     */
    @Override
    public boolean getBoolean(final String name, final boolean default_) {
        boolean v;
        try {
            v = prefs.getBoolean(name, default_);
        } catch (final ClassCastException e) {
            final Logger2 logger = ServiceLocator.getPrefs();
            final String message = "Class cast getting Boolean '" + name + "'";
            logger.logMessage(message);
            final Logger2 logger2 = ServiceLocator.getPrefs();
            logger2.recordException2(e);
            v = default_;
        }
        return v;
    }

    /**
     * Returns 0 both for a missing entry and for one of another type, the same as for a stored 0.
     */
    @Override
    public long getLong(final String name) {
        AppUtils.checkParameterNotNull(name, "name");
        long v = 0;
        try {
            v = prefs.getLong(name, 0);
        } catch (final ClassCastException e) {
            final Logger2 logger = ServiceLocator.getPrefs();
            final String message = "Class cast getting Long '" + name + "'";
            logger.logMessage(message);
            final Logger2 logger2 = ServiceLocator.getPrefs();
            logger2.recordException2(e);
        }
        return v;
    }

    /**
     * A long or a string stored under name takes the cast-failure path and yields default_.
     */
    @Override
    public int getInt(final int default_, final String name) {
        AppUtils.checkParameterNotNull(name, "name");
        int v = default_;
        try {
            v = prefs.getInt(name, v);
        } catch (final ClassCastException e) {
            final Logger2 logger = ServiceLocator.getPrefs();
            final String message = "Class cast getting Int '" + name + "'";
            logger.logMessage(message);
            final Logger2 logger2 = ServiceLocator.getPrefs();
            logger2.recordException2(e);
        }
        return v;
    }

    /**
     * Callers must not modify the set that SharedPreferences returns; a null result or a type
     * mismatch leaves the empty set.
     */
    @Override
    public Set<String> getStringSet(final String name) {
        Set<String> v = SetsKt.emptySet();
        AppUtils.checkParameterNotNull(name, "name");
        try {
            Set<String> stringSet = prefs.getStringSet(name, v);
            if (stringSet != null) {
                v = stringSet;
            }
        } catch (final ClassCastException e) {
            final Logger2 logger = ServiceLocator.getPrefs();
            final String message = "Class cast getting StringSet '" + name + "'";
            logger.logMessage(message);
            final Logger2 logger2 = ServiceLocator.getPrefs();
            logger2.recordException2(e);
        }
        return v;
    }

    /**
     * default_ is checked non-null and a null result keeps it, so this never returns null.
     */
    @Override
    public String getString(final String name, final String default_) {
        AppUtils.checkParameterNotNull(name, "name");
        AppUtils.checkParameterNotNull(default_, "default");
        String v = default_;

        try {
            String string = prefs.getString(name, v);
            if (string != null) {
                v = string;
            }
        } catch (final ClassCastException e) {
            final Logger2 logger = ServiceLocator.getPrefs();
            final String message = "Class cast getting String '" + name + "'";
            logger.logMessage(message);
            final Logger2 logger2 = ServiceLocator.getPrefs();
            logger2.recordException2(e);
        }
        return v;
    }

    /**
     * The trailing argument here is 1; EncryptedPreferences passes 0 to the same action classes.
     */
    @Override
    public void putLong(final long value, final boolean commit, final String name) {
        AppUtils.checkParameterNotNull(name, "name");
        applyEdit(commit, new DeferredLongPrefWrite(this, name, value, 1));
    }

    @Override
    public void putString(final String name, final String value, final boolean commit) {
        AppUtils.checkParameterNotNull(name, "name");
        AppUtils.checkParameterNotNull(value, "value");
        // Action codes 5 and 6 here match 3 and 4 in EncryptedPreferences.
        applyEdit(commit,  new DeferredAction(this, 5 /*PutString*/, name, value));
    }

    @Override
    public void putBoolean(final String name, final boolean value, final boolean commit) {
        applyEdit(commit, new DeferredPrefWrite(this, name, value, 1));
    }

    @Override
    public void putStringSet(final String name, final Set<String> value, final boolean commit) {
        AppUtils.checkParameterNotNull(value, "value");
        applyEdit(commit, new DeferredAction(this, 6 /*PutStringSet*/, name, value));
    }

    @Override
    public void putInt(final String name, final int value, final boolean commit) {
        AppUtils.checkParameterNotNull(name, "name");
        applyEdit(commit, new DeferredIntPrefWrite(this, name, value, 1));
    }

    @Override
    public void remove(final String name, final boolean commit) {
        AppUtils.checkParameterNotNull(name, "name");
        applyEdit(commit, new ActionRunner(1, this, name));
    }

    /**
     * apply() writes asynchronously; clearing editor makes the next write start a new batch.
     */
    @Override
    public void commit() {
        if (editor != null) {
            editor.apply();
        }
        editor = null;
    }

    /**
     * Looks up the raw name, whereas EncryptedPreferences looks up n0(name).
     */
    @Override
    public boolean contains(final String name) {
        AppUtils.checkParameterNotNull(name, "name");

        return prefs.contains(name);
    }

    /**
     * The editor is created before the action runs; with commit false the edit stays pending in
     * editor.
     */
    public void applyEdit(final boolean commit, final Function0<Unit> action) {
        if (editor == null) {
            editor = prefs.edit();
        }
        action.invoke();
        if (commit) {
            commit();
        }
    }
}
