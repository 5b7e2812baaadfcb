/*
 * Builds the single ChildRecordManager that ties the local database, Firebase clients, remote
 * config, photo cache and billing together. getInstance uses double-checked locking on a volatile
 * field, so create runs once through it even when threads race. create first runs
 * initDependencies, which fills the ServiceLocator slots and stores a random seed. It then builds
 * each Firebase client in its own try block, so a failure is logged through the crash reporter and
 * leaves that client null instead of aborting. The initialized flag makes later calls skip the
 * dependency setup.
 */
package com.syterel.childgrowthtracker.modelImpl;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.auth.DateUtils;
import app.auth.CrashReporter;
import app.auth.FileStore;
import app.auth.GrowthDatabase;
import app.auth.NumberUtils;
import app.auth.PreferencesProvider;
import app.auth.RemoteConfigLoader;
import app.auth.RemoteConfigSettingsBlock;
import app.auth.SecureRandomSource;
import app.auth.ChildrenDbHelper;
import app.auth.LocalizedStrings;
import app.auth.UserSession;
import app.auth.WidgetUpdater;
import app.billing.DispatchLambda;
import app.billing.OrderStatusFetcher;
import app.billing.PurchaseVerifier;
import app.chart3.PhotoStorage;
import app.growth.AppUtils;
import app.growth.PhotoCacheManager;
import app.growth.ServiceLocator;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.billing.BillingClientLifecycle;
import com.syterel.childgrowthtracker.billing.PurchaseManager;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.ktx.AuthKt;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.ktx.FunctionsKt;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.ktx.StorageKt;

import java.security.SecureRandom;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.prefs.PreferenceStore;

public final class GrowthCoreFactory {

    /**
     * Set only at the end of initDependencies; both create and initDependencies check it to skip
     * repeat setup.
     */
    public static boolean initialized;
    public static final GrowthCoreFactory INSTANCE = new GrowthCoreFactory();
    /**
     * Volatile so that a thread reading outside the lock sees a fully built manager; isReady only
     * tests it for null.
     */
    public static volatile ChildRecordManager instance;

    public final ChildRecordManager getInstance(Context context) {
        AppUtils.checkParameterNotNull(context, "context");
        ChildRecordManager manager = instance;
        if (manager == null) {
            synchronized(this) {
                // The field is read again inside the lock because another thread may have finished
                // create while this one waited.
                manager = instance;
                if (manager == null) {
                    manager = instance = create(context);
                }
            }
        }
        return manager;
    }

    public static ChildRecordManager create(Context context) {
        if (initialized == false) {
            // This must run before anything below, because every catch block reaches the crash
            // reporter through ServiceLocator.getPrefs, which initDependencies fills. Once
            // initialized is true, FirebaseApp.initializeApp is skipped as well.
            initDependencies(context);
            FirebaseApp.initializeApp(context);
        }

        ChildrenDbHelper dbHelper = new ChildrenDbHelper(context);
        // The same database object is stored on the helper and later handed to the manager; its
        // work runs on the IO dispatcher.
        GrowthDatabase appDatabase = dbHelper.database = new GrowthDatabase(dbHelper, AppUtils.createMainScope(), Dispatchers.getIO());
        FirebaseAuth auth = null;
        FirebaseFirestore firestore = null;
        StorageReference storage = null;
        FirebaseFunctions functions = null;
        AuthUI auth_ui = null;

        try {
            auth = AuthKt.getAuth(Firebase.INSTANCE);
            firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
        } catch (Exception e) {
            ((CrashReporter) ServiceLocator.getPrefs()).logMessage("Firebase auth failure");
            ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
            // After a failure, the code logs it, initializes FirebaseApp once more and retries; a
            // second failure leaves both auth and firestore null.
            try {
                FirebaseApp.initializeApp(context);
                auth = AuthKt.getAuth(Firebase.INSTANCE);
                firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
            }   catch(Exception e2) {
                ((CrashReporter) ServiceLocator.getPrefs()).logMessage("Firebase auth failure 2");
                ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e2);
                auth = null;
                firestore = null;
            }
        }

        // Settings are applied only when a Firestore client was obtained.
        if (firestore != null) {
            firestore.setFirestoreSettings(FirestoreKt.firestoreSettings(FirestoreSettingsConfigurer.INSTANCE));
        }
        try {
            storage = StorageKt.getStorage(Firebase.INSTANCE).getReference();
        } catch(Exception e) {
            ((CrashReporter) ServiceLocator.getPrefs()).logMessage("Firebase storage init failure");
            ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
        }
        try {
            auth_ui = AuthUI.getInstance();
        } catch (Exception e) {
            ((CrashReporter) ServiceLocator.getPrefs()).logMessage("Firebase AuthUI init failure");
            ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
        }

        try {
            functions = FunctionsKt.getFunctions(Firebase.INSTANCE);
        } catch (Exception e) {
            ((CrashReporter) ServiceLocator.getPrefs()).logMessage("Firebase functions init failure");
            ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
        }

        // The helper receives whatever clients were obtained, and any of them may be null.
        FirebaseDatabaseHelper helper = new FirebaseDatabaseHelper(context, auth, firestore, auth_ui, storage, functions);

        FirebaseRemoteConfigSettings configSettings = null;
        FirebaseRemoteConfig remoteConfig;
        // Unlike the clients above, a remote config failure is not logged; remoteConfig becomes
        // null and configSettings may stay null, and the loader gets both.
        try {
            remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            configSettings = RemoteConfigKt.remoteConfigSettings(RemoteConfigSettingsBlock.instance);
        } catch (Exception e) {
            remoteConfig = null;
        }
        RemoteConfigLoader remote = new RemoteConfigLoader(remoteConfig, configSettings);

        PhotoStorage storage2 = new PhotoStorage(context);

        PhotoCacheManager cacheManager = new PhotoCacheManager(Dispatchers.getIO(), AppUtils.createMainScope(), helper, storage2);

        context.getString(R.string.pirates_code);
        FirebaseFunctions billingFunctions = null;
        // If getInstance throws, PurchaseVerifier receives null.
        try {
            billingFunctions = FirebaseFunctions.getInstance();
        } catch (Exception e) {
            // Billing works without Cloud Functions
        }
        CoroutineDispatcher dispatcher;
        // The assignment inside the argument keeps the Default dispatcher so the billing
        // lifecycle's scope runs on the same dispatcher.
        PurchaseVerifier fetcher = new PurchaseVerifier(billingFunctions, dispatcher = Dispatchers.getDefault());
        DispatchLambda callback = new DispatchLambda(context, 0);
        BillingClientLifecycle lifecycle = new BillingClientLifecycle(fetcher, AppUtils.createScope(dispatcher), callback);
        // Register billing with the app-wide lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycle);
        FirebaseFunctions verifierFunctions = null;
        try {
            verifierFunctions = FirebaseFunctions.getInstance();
        } catch (Exception e) {
            // Verification works without Cloud Functions
        }
        // This uses a separate getInstance call, so the verifier also gets null on failure.
        OrderStatusFetcher verifier = new OrderStatusFetcher(verifierFunctions);
        PurchaseManager purchaser = new PurchaseManager(lifecycle, verifier, AppUtils.createMainScope());

        // Each collaborator gets its own main scope from createMainScope.
        return new ChildRecordManager(appDatabase, helper, remote, purchaser, cacheManager, AppUtils.createMainScope());
    }

    /**
     * Fills the ServiceLocator slots and the persisted seed; create depends on this having run.
     */
    public static void initDependencies(Context context) {
        AppUtils.checkParameterNotNull(context, "context");
        if (initialized == true) {
            System.out.println("TEST: Factory skipping re-init");
            return;
        }

        // These slots are filled first because getSharedPrefs below reads the config slot.
        ServiceLocator.config.set(new PreferencesProvider(context));
        ServiceLocator.store.set(new LocalizedStrings(context));
        ServiceLocator.data.set(new WidgetUpdater(context));
        ServiceLocator.auth.set(new DateUtils());
        ServiceLocator.remote.set(new NumberUtils());
        ServiceLocator.settings.set(new FileStore(context));
        ServiceLocator.prefs.set(new CrashReporter());

        PreferenceStore sharedPrefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");

        String pref_android_id = AppUtils.getUniqueId(sharedPrefs);
        long seed;
        // A new seed is drawn on every call, but only the first run stores it; later runs replace
        // it with the stored value, so Child ids mix in the same seed across launches.
        seed = new SecureRandom().nextLong();
        if (sharedPrefs.contains("PREF_UNIQUE_ID_LONG")) {
            seed = sharedPrefs.getLong("PREF_UNIQUE_ID_LONG");
        } else {
            sharedPrefs.putLong(seed, true, "PREF_UNIQUE_ID_LONG");
        }

        String secureAndroidId;
        try {
            // If Settings.Secure throws, the id read from preferences is used in its place.
            secureAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch(Exception e) {
            secureAndroidId = pref_android_id;
        }

        // Child's no-argument constructor reads this random source from the logger slot.
        ServiceLocator.logger.set(new SecureRandomSource(seed));
        ServiceLocator.analytics.set(new UserSession(pref_android_id, secureAndroidId));
        // Set last, so an exception earlier leaves the flag false and the next call repeats the
        // whole setup.
        initialized = true;
    }

    public static boolean isReady() {

        return instance != null;
    }
}
