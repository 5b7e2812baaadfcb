package app.growth;

import androidx.appcompat.app.e1_2;
import app.auth.DateUtils;
import app.auth.FileStore;
import app.auth.LocalizedStrings;
import app.auth.NumberUtils;
import app.auth.UserSession;
import app.logging.Logger2;
import app.prefs.PreferenceProvider;

/**
 * Static holders for app-wide services. Each getter casts whatever its holder's D() returns, so a
 * value of another type throws ClassCastException at the call site.
 */
public abstract class ServiceLocator {
    public static final e1_2 authHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 configHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 storeHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 dataHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 remoteHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 loggerHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 settingsHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 analyticsHolder = new e1_2((androidx.activity.d_2) null);
    public static final e1_2 prefsHolder = new e1_2((androidx.activity.d_2) null);



    /**
     * Return types follow the holder used, not the getter name: getAuth returns DateUtils,
     * getSettings FileStore, getAnalytics UserSession.
     */
    public static final DateUtils getAuth() {
        return (DateUtils)authHolder.D();
    }

    public static final FileStore getSettings() {
        return (FileStore)settingsHolder.D();
    }

    public static final UserSession getAnalytics() {
        return (UserSession)analyticsHolder.D();
    }

    public static final NumberUtils getRemote() {
        return (NumberUtils)remoteHolder.D();
    }

    public static final Logger2 getPrefs() {
        return (Logger2)prefsHolder.D();
    }

    public static final PreferenceProvider getConfig() {
        return (PreferenceProvider)configHolder.D();
    }

    public static final LocalizedStrings getStore() {
        return (LocalizedStrings)storeHolder.D();
    }

}
