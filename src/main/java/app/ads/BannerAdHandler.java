/*
 * Places an adaptive AdMob banner into one of the activity's containers and drives its load,
 * pause, resume and destroy calls. Ads are suppressed in test mode and for five app loads after an
 * ad error. The constructor reads the load counter and the last error load from preferences, picks
 * the container and ad unit id, sizes the banner to the window width and attaches it. A lifecycle
 * call that throws goes to reportError, which writes a crash record to Firestore and stores the
 * current load count as the new last error.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.Toast;

import core.BillingListener;
import app.prefs.PreferenceStore;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.util.Charsets;
import app.util.StringUtils;

import com.syterel.childgrowthtracker.GrowthTrackerApplication;
import com.syterel.childgrowthtracker.R;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Manages an AdMob banner's lifecycle and reports ad errors to Firestore.
 */
public final class BannerAdHandler implements BillingListener {

    public static ConsentInfoHolder holder = null;

    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Holds the load count at which the last ad error happened; it is -1000 when none is stored,
     * so appLoads - lastAdError is at least 5 for any non-negative load count and ads are allowed.
     */
    public int lastAdError;
    public final int appLoads;
    /**
     * True only while the banner is resumed; pauseAd and a refused resumeAd clear it, and
     * onSettingsChanged checks it.
     */
    public boolean running;
    public final FirestoreHolder firestoreHolder;
    public final PreferenceStore preferences;

    /**
     * Copied from GrowthTrackerApplication.isInitialized at construction; when true, the container
     * is hidden and no load, pause or resume calls are made.
     */
    public final boolean testMode;
    public static boolean mobileAdsInitialized;
    public static boolean initStarted;
    public static final AdConsentHelper Companion;
    /**
     * Starts as UNKNOWN; only PERSONALIZED produces a plain ad request, and every other value adds
     * the AdMob network extras.
     */
    public static ConsentStatus consentStatus;
    public static boolean dialogShowing;
    /**
     * Stays -1 until consent info arrives; ConsentUpdateListener sets it to 1 for an EEA or
     * unknown location and 0 otherwise, and its failure handling sets 1.
     */
    public static int locationInEeaOrUnknown;

    static {
        Companion = new AdConsentHelper();
        consentStatus = ConsentStatus.UNKNOWN;
        locationInEeaOrUnknown = -1;
    }

    public BannerAdHandler(Activity a, int containerId, AdView adView) {
        AppUtils.checkParameterNotNull(a, "");
        String randomUUID = UUID.randomUUID().toString();
        AppUtils.checkNotNullWithSuffix(randomUUID, "randomUUID().toString()");
        PreferenceStore prefsA = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        this.preferences = prefsA;
        this.appLoads =  prefsA.getInt(0, "com.growthtracker.APP_LOADS");
        this.lastAdError =  preferences.getInt(-1000, "com.syterel.childgrowthtracker.LAST_AD_ERROR");
        this.testMode = GrowthTrackerApplication.isInitialized;
        Context applicationContext = a.getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext, "a.applicationContext");
        this.firestoreHolder = new FirestoreHolder(applicationContext);
        String adUnitId2;
        // The ad unit id is XOR-decoded per container
        if (containerId != 0) {
            if (containerId == 1) {
                adContainer = a.findViewById(R.id.table_ad_container);
                byte[] encodedUnitA = Base64.getDecoder().decode("");
                byte[] keyBytes2 = StringUtils.encodeToBytes("");
                byte[] tempArray2 = new byte[encodedUnitA.length];
                for (int i4 = 0; i4 < encodedUnitA.length; i4++) {
                    // The key repeats: byte i is XORed with key byte i % key length.
                    int index = i4 % keyBytes2.length;
                    tempArray2[i4] = (byte) (encodedUnitA[i4] ^ keyBytes2[index]);
                }
                adUnitId2 = new String(tempArray2, Charsets.DEFAULT);
            } else if (containerId == 2) {
                adContainer = a.findViewById(R.id.child_list_ad_container);
                byte[] encodedUnitA2 = Base64.getDecoder().decode("");
                byte[] keyBytes3 = StringUtils.encodeToBytes("");
                byte[] tempArray3 = new byte[encodedUnitA2.length];
                for (int i6 = 0; i6 < encodedUnitA2.length; i6++) {
                    int index2 = i6 % keyBytes3.length;
                    tempArray3[i6] = (byte) (encodedUnitA2[i6] ^ keyBytes3[index2]);
                }
                adUnitId2 = new String(tempArray3, Charsets.DEFAULT);
            } else {
                this.adContainer = a.findViewById(containerId);
                adUnitId2 = "";
            }
        } else {
            adContainer = a.findViewById(R.id.chart_ad_container);
            byte[] encodedUnitA3 = Base64.getDecoder().decode("");
            byte[] keyBytes4 = StringUtils.encodeToBytes("");
            byte[] tempArray4 = new byte[encodedUnitA3.length];
            for (int i8 = 0; i8 < encodedUnitA3.length; i8++) {
                int index3 = i8 % keyBytes4.length;
                tempArray4[i8] = (byte) (encodedUnitA3[i8] ^ keyBytes4[index3]);
            }
            adUnitId2 = new String(tempArray4, Charsets.DEFAULT);
        }
        this.adView = adView;
        adView.setAdUnitId(adUnitId2);
        // Converts the window width from pixels to dp; for example, 480 dpi gives a density of
        // 3.0, so a 1080-pixel-wide window asks for a 360 dp adaptive banner.
        float density = (float) a.getResources().getConfiguration().densityDpi / 160.0f;
        int width;
        // API 30 and up reads the current window bounds; older versions fall back to the default
        // display metrics.
        if (Build.VERSION.SDK_INT >= 30) {
            width = a.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        }
        AdSize aVar = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(a, (int) (width / density));
                AppUtils.checkNotNullWithSuffix(aVar, "getCurrentOrientationAnc\u2026annerAdSize(a, adWidthDp)");
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.setAdSize(aVar);
        }
        FrameLayout frameLayout = this.adContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        FrameLayout frameLayout2 = this.adContainer;
        if (frameLayout2 != null) {
            frameLayout2.addView(this.adView);
        }
        if (testMode) {
            FrameLayout frameLayout3 = this.adContainer;
            if (frameLayout3 != null) {
                // 4 is View.INVISIBLE, so the banner keeps its space but is not shown, and a long
                // toast announces test mode.
                frameLayout3.setVisibility(4);
                Toast.makeText(a, "OPERATING IN FIREBASE TEST MODE", 1).show();
            }
        }
    }

    public final void loadAd() {
        // When this stored flag is true, the container is hidden with 8 (View.GONE), which frees
        // its layout space, and no request is sent.
        if (preferences.getBoolean("", false)) {
            if (adContainer != null) adContainer.setVisibility(8);
            return;
        }
        // No ads in test mode or within five app loads of the last ad error
        if (!testMode && appLoads - lastAdError >= 5) {
            // For example, an error at load 9 blocks loads 9 to 13 (differences 0 to 4) and allows
            // load 14, where the difference reaches 5.
            AdRequest.Builder builder;
            if (consentStatus == ConsentStatus.PERSONALIZED) {
                builder = new AdRequest.Builder();
            } else {
                Bundle extras = new Bundle();
                extras.putString("", "1");
                builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            AdRequest request = builder.build();
            try {
                if (adView != null) adView.loadAd(request);
            } catch (Throwable th) {
                reportError("AdHandler.loadAd", th);
            }
        }
    }

    public final void pauseAd() {
        // running is cleared even when the pause call itself is skipped.
        running = false;
        if (appLoads - lastAdError >= 5 && !testMode) {
            try {
                if (adView != null) adView.pause();
            } catch (Throwable th) {
                reportError("AdHandler.pause", th);
            }
        }
    }

    public final void resumeAd() {
        // Unlike pauseAd, this also requires the stored flag to be false; otherwise the container
        // is hidden and running is set to false.
        if (appLoads - lastAdError >= 5 && !testMode && !preferences.getBoolean("", false)) {
            try {
                if (adView != null) adView.resume();
                running = true;
            } catch (Throwable th) {
                reportError("AdHandler.resume", th);
            }
        } else {
            if (adContainer != null) adContainer.setVisibility(8);
            running = false;
        }
    }

    public final void destroyAd() {
        try {
            if (adView != null) adView.destroy();
        } catch (Throwable th) {
            reportError("AdHandler.destroy", th);
        }
        // Dropping both references makes later load, pause and resume calls skip the AdView, since
        // each one checks for null.
        adView = null;
        adContainer = null;
    }

    public final void reportError(String location, Throwable th) {
        // Recording the current load count restarts the five-load suppression; appLoads never
        // changes within a handler, so the difference drops to 0 and later load, pause and resume
        // calls on this handler leave the AdView alone.
        lastAdError = appLoads;

        Map<String, Object> fields = new HashMap<>();
        fields.put("location", location);
        String msg = th.getMessage();
        fields.put("message", msg != null ? msg : "");

        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();
        AppUtils.checkNotNullWithSuffix(stackTrace, "sw.toString()");
        fields.put("stack", stackTrace);
        fields.put("app_version", "");
        fields.put("android_version", Build.VERSION.SDK_INT);
        Date date = Calendar.getInstance().getTime();
        String strU = new SimpleDateFormat("", Locale.US).format(date);
        AppUtils.checkNotNullWithSuffix(strU, "date");
        fields.put("date", strU);
        fields.put("loads", lastAdError);

        fields.put("uid", ServiceLocator.getAnalytics().uid);

        // XOR-decode the code value
        String code;
        byte[] enc = Base64.getDecoder().decode("");
        byte[] key = StringUtils.encodeToBytes("");
        byte[] buf = new byte[enc.length];
        for (int i = 0; i < enc.length; i++) buf[i] = (byte) (enc[i] ^ key[i % key.length]);
        code = new String(buf, Charsets.DEFAULT);

        fields.put("code", code);
        firestoreHolder.getClass();
        FirebaseFirestore fs = firestoreHolder.firestore;
        // firestore is null when FirestoreHolder could not initialize Firebase; the record is then
        // dropped, but lastAdError is still persisted below.
        if (fs != null) {
            CollectionReference col = fs.collection("crashes");
            if (col != null) {
                col.add(fields);
            }
        }
        // Persisting the error load makes the suppression outlast restarts, because the next
        // construction reads it back as lastAdError.
        preferences.putInt("com.syterel.childgrowthtracker.LAST_AD_ERROR", lastAdError, true);
    }

    @Override
    public final void onInvalidPurchases(final Set items) {
    }

    @Override
    public final void onSettingsChanged() {
        // When the stored flag has become true on a running banner, resumeAd takes its else
        // branch, which hides the container and clears running.
        if (preferences.getBoolean("", false) && running) {
            resumeAd();
        }
    }

    /** The products' prices do not concern the banner. */
    @Override
    public final void onSkusLoaded(HashMap<String, String> skuMap) {
    }
}
