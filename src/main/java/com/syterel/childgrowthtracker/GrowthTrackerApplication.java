/*
 * Runs process-wide startup. It initializes core dependencies, installs an uncaught-exception hook
 * that flags crashes, and sets up Firebase with the Play Integrity App Check provider. While the
 * default preferences lack the APP_LOADS key, it copies values from a fixed set of older
 * SharedPreferences files into the default preferences and then launches OldPrefsCleaner on that
 * same file list. Afterwards it seeds display defaults from the screen width, records the app
 * load, obtains the core instance and applies theme and language.
 */
package com.syterel.childgrowthtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import app.ads.OldPrefsCleaner;
import app.ads.TestLabChecker;

import com.syterel.childgrowthtracker.growthcore.WidgetData;
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

import app.growth.AppUtils;
import app.growth.PhotoDatabaseCompanion;
import app.growth.ServiceLocator;

import kotlinx.coroutines.Dispatchers;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Application;

import androidx.preference.PreferenceManager;

import app.prefs.PreferenceStore;

public final class GrowthTrackerApplication extends Application {
    /**
     * Shared checker whose test-lab flag is refreshed from the application context on every
     * onCreate.
     */
    public static final TestLabChecker testLabChecker = new TestLabChecker();
    public static boolean isInitialized;
    /**
     * Lets the crash hook be installed once per process, so a repeated onCreate never wraps the
     * handler around itself.
     */
    public static final AtomicBoolean crashHandlerInstalled = new AtomicBoolean();

    @Override
    public final void onCreate() {
        super.onCreate();
        GrowthCoreFactory growthCoreFactory = GrowthCoreFactory.INSTANCE;
        Context applicationContext = getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext, "applicationContext");
        GrowthCoreFactory.initDependencies(applicationContext);
        AtomicBoolean atomicBoolean = crashHandlerInstalled;
        if (atomicBoolean.compareAndSet(false, true)) {
            // The previous default handler is captured so crashes still reach it after the crash
            // flag is written.
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, th) -> handleUncaughtException(defaultUncaughtExceptionHandler, thread, th));
        }
        TestLabChecker testLabChecker2 = testLabChecker;
        Context applicationContext2 = getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext2, "applicationContext");
        testLabChecker2.updateTestLabFlag(applicationContext2);
        FirebaseApp.initializeApp(getApplicationContext());
        // App Check setup failures are logged and recorded instead of aborting startup; the app
        // then simply runs without the Play Integrity provider.
        try {
            FirebaseAppCheck firebaseAppCheckInstance = FirebaseAppCheck.getInstance();
            AppUtils.checkNotNullWithSuffix(firebaseAppCheckInstance, "getInstance()");
            PlayIntegrityAppCheckProviderFactory playIntegrityAppCheckProviderFactoryGetInstance = PlayIntegrityAppCheckProviderFactory.getInstance();
            AppUtils.checkNotNullWithSuffix(playIntegrityAppCheckProviderFactoryGetInstance, "{\n                    Pl\u2026tance()\n                }");
            firebaseAppCheckInstance.installAppCheckProviderFactory(playIntegrityAppCheckProviderFactoryGetInstance);
        } catch (Exception e) {
            ServiceLocator.getPrefs().logMessage("Firebase AppCheck setup error");
            ServiceLocator.getPrefs().recordException2(e);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // All copied values go through this one editor, applied once after every source file has
        // been read; on duplicate keys the last put wins.
        if (!preferences.contains("com.growthtracker.APP_LOADS")) {
            SharedPreferences.Editor editorEdit = preferences.edit();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("FILE_PREFS", 0);
            Map<String, ?> all = sharedPreferences.getAll();
            AppUtils.checkNotNullWithSuffix(all, "fp.all");
            Set<? extends Map.Entry<String, ?>> setEntrySet = all.entrySet();
            Iterator<? extends Map.Entry<String, ?>> it = setEntrySet.iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                AppUtils.checkNotNullWithSuffix(str, "k");
                // Only keys that parse as a UUID are migrated
                boolean isUuidKey = false;
                try {
                    UUID.fromString(str);
                    isUuidKey = true;
                } catch (IllegalArgumentException e) {
                }
                // A UUID key must also hold a Long to be moved under toPhotoKey; a UUID key with
                // another value type stays in FILE_PREFS and is picked up by the generic copy
                // below under its raw key.
                if (isUuidKey && (value instanceof Long)) {
                    editorEdit.putLong(PhotoDatabaseCompanion.toPhotoKey(str), ((Number) value).longValue());
                    // apply updates the in-memory preferences at once, so a moved key is already
                    // gone when FILE_PREFS is read again in the generic pass.
                    sharedPreferences.edit().remove(str).apply();
                }
            }
            SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("com.growthtracker.WIDGET_PREFS", 0);
            Map<String, ?> all2 = sharedPreferences2.getAll();
            AppUtils.checkNotNullWithSuffix(all2, "wp.all");
            Set<? extends Map.Entry<String, ?>> setEntrySet2 = all2.entrySet();
            Iterator<? extends Map.Entry<String, ?>> it2 = setEntrySet2.iterator();
            while (it2.hasNext()) {
                Map.Entry entry2 = (Map.Entry) it2.next();
                String str2 = (String) entry2.getKey();
                Object value2 = entry2.getValue();
                AppUtils.checkNotNullWithSuffix(str2, "k");
                boolean isUuidKey2 = false;
                try {
                    UUID.fromString(str2);
                    isUuidKey2 = true;
                } catch (IllegalArgumentException e) {
                }
                // WIDGET_PREFS entries move under WidgetData.Companion.prefsKey only when the key
                // is a UUID and the value a String; other entries fall through to the generic
                // copy.
                if (isUuidKey2 && (value2 instanceof String)) {
                    WidgetData.COMPANION.getClass();
                    editorEdit.putString(WidgetData.Companion.prefsKey(str2), (String) value2);
                    sharedPreferences2.edit().remove(str2).apply();
                }
            }
            // Every file in this list is copied wholesale under unchanged keys, in list order, so
            // a key present in several files ends up with the value from the last of them.
            List listListOf = AppUtils.listOf(new String[]{"com.growthtracker.APP_PREFS", "com.growthtracker.USAGE_PREFS", "com.growthtracker.ONBOARDING_PREFS", "b46tgbert3bw65", "com.growthtracker.EDIT_MEASUREMENT_PREFS", "com.growthtracker.WIDGET_PREFS", "com.growthtracker.CHART_PREFS", "tJ2YKxp4Qn69hWvv", "FILE_PREFS", "PREF_UNIQUE_ID", "com.growthtracker.TEMP_PREFS"});
            Iterator it3 = listListOf.iterator();
            while (it3.hasNext()) {
                Map<String, ?> all3 = getApplicationContext().getSharedPreferences((String) it3.next(), 0).getAll();
                AppUtils.checkNotNullWithSuffix(all3, "oldPrefs.all");
                Set<? extends Map.Entry<String, ?>> setEntrySet3 = all3.entrySet();
                Iterator<? extends Map.Entry<String, ?>> it4 = setEntrySet3.iterator();
                while (it4.hasNext()) {
                    Map.Entry entry3 = (Map.Entry) it4.next();
                    String str3 = (String) entry3.getKey();
                    Object value3 = entry3.getValue();
                    // The branches cover the value types SharedPreferences can store: Boolean,
                    // Integer, String, Long, Float and string sets.
                    if (value3 instanceof Boolean) {
                        editorEdit.putBoolean(str3, ((Boolean) value3).booleanValue());
                    } else if (value3 instanceof Integer) {
                        editorEdit.putInt(str3, ((Number) value3).intValue());
                    } else if (value3 instanceof String) {
                        editorEdit.putString(str3, (String) value3);
                    } else if (value3 instanceof Long) {
                        editorEdit.putLong(str3, ((Number) value3).longValue());
                    } else if (value3 instanceof Float) {
                        editorEdit.putFloat(str3, ((Number) value3).floatValue());
                    } else {
                        // Null values are not handled and throw here, which aborts
                        // startup.
                        if (!(value3 instanceof Set)) {
                            StringBuilder sb = new StringBuilder("invalid pref type ");
                            sb.append(str3);
                            sb.append("='");
                            sb.append(value3);
                            sb.append("' (");
                            sb.append(value3 != null ? value3.getClass().getName() : null);
                            sb.append(")");
                            throw new IllegalArgumentException(sb.toString());
                        }
                        // Non-String members of a set are dropped, and the LinkedHashSet keeps the
                        // source set's iteration order.
                        Set set = (Set) value3;
                        LinkedHashSet linkedHashSet = new LinkedHashSet();
                        for (Object obj : set) {
                            String str4 = obj instanceof String ? (String) obj : null;
                            if (str4 != null) {
                                linkedHashSet.add(str4);
                            }
                        }
                        editorEdit.putStringSet(str3, linkedHashSet);
                    }
                }
            }
            editorEdit.apply();
            // The copies are applied before OldPrefsCleaner is launched on the default dispatcher
            // with the same file list.
            AppUtils.launchJob(AppUtils.createMainScope(), Dispatchers.getDefault(), new OldPrefsCleaner(listListOf, this, null), 2);
        }
        SharedPreferences.Editor editorEdit2 = preferences.edit();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The stored mode is the ordinal of the unboxed enum value (value - 1).
        // Width in dp; for example, 1080 px at density 3.0 gives 360 dp, which yields mode 2 and
        // smart_unit_format false. At exactly 380 dp the result is mode 1 and smart_unit_format
        // false.
        float f = displayMetrics.widthPixels / displayMetrics.density;
        // Each default is written only when its key is absent, so a value already stored is never
        // replaced.
        if (!preferences.contains("com.growthtracker.AGE_ABBREVIATION_MODE")) {
            editorEdit2.putInt("com.growthtracker.AGE_ABBREVIATION_MODE", (f < 380.0f ? 2 : 1) - 1);
        }
        if (!preferences.contains("smart_unit_format")) {
            editorEdit2.putBoolean("smart_unit_format", f > 380.0f);
        }
        editorEdit2.apply();
        // isReady is sampled before getInstance runs, so the check reflects state left over from
        // before this onCreate; the message is logged only when recordAppLoad also returned true.
        boolean zInitDefaultPrefs = AppUtils.recordAppLoad(Build.VERSION.SDK_INT);
        boolean zIsReady = GrowthCoreFactory.isReady();
        Context applicationContext3 = getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext3, "applicationContext");
        growthCoreFactory.getInstance(applicationContext3);
        if (zInitDefaultPrefs && zIsReady) {
            ServiceLocator.getPrefs().logMessage("Database singleton remained set after app update");
        }
        AppUtils.checkContext(this);
        AppUtils.applyThemeMode();
        AppUtils.applyLanguage();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }

    /**
     * Sets APP_CRASHED in default_prefs, then passes the crash on to the previous handler if one
     * existed. The flag is written first because the previous handler may end the process; with no
     * previous handler, the crash is only recorded as the flag.
     */
    public static void handleUncaughtException(Thread.UncaughtExceptionHandler defaultHandler, Thread thread, Throwable ex) {
        PreferenceStore sharedPrefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        String key = "com.growthtracker.APP_CRASHED";
        sharedPrefs.putBoolean(key, true, true);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
