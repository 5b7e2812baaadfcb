/*
 * Process-wide registry of service singletons held in atomic references. Typed getters return the
 * current value, so a holder that was never set yields null.
 */
package app.growth;

import app.auth.DateUtils;
import app.auth.FileStore;
import app.auth.LocalizedStrings;
import app.auth.NumberUtils;
import app.auth.UserSession;
import app.logging.Logger2;
import app.prefs.PreferenceProvider;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Static holders for app-wide services. Each getter casts whatever its holder's get() returns, so a
 * value of another type throws ClassCastException at the call site.
 */
public abstract class ServiceLocator {
    public static final AtomicReference auth = new AtomicReference();
    public static final AtomicReference config = new AtomicReference();
    public static final AtomicReference store = new AtomicReference();
    public static final AtomicReference data = new AtomicReference();
    public static final AtomicReference remote = new AtomicReference();
    public static final AtomicReference logger = new AtomicReference();
    public static final AtomicReference settings = new AtomicReference();
    public static final AtomicReference analytics = new AtomicReference();
    public static final AtomicReference prefs = new AtomicReference();



    public static final DateUtils getAuth() {
        return (DateUtils)auth.get();
    }

    /**
     * Supplies the FileStore used across this package for photo file lookups, deletions and
     * last-modified keys.
     */
    public static final FileStore getSettings() {
        return (FileStore)settings.get();
    }

    /**
     * Its loggedIn flag is the default when PhotoCacheManager chooses the photo download size.
     */
    public static final UserSession getAnalytics() {
        return (UserSession)analytics.get();
    }

    public static final NumberUtils getRemote() {
        return (NumberUtils)remote.get();
    }

    public static final Logger2 getPrefs() {
        return (Logger2)prefs.get();
    }

    /**
     * PhotoCacheManager passes this to AppUtils.getSharedPrefs when it opens default_prefs.
     */
    public static final PreferenceProvider getConfig() {
        return (PreferenceProvider)config.get();
    }

    public static final LocalizedStrings getStore() {
        return (LocalizedStrings)store.get();
    }

}
