/*
 * Collects a user's feedback message together with device, locale, install and upgrade details
 * into a string map and passes it to the repository's database for sending. The constructor gets
 * the record repository from GrowthCoreFactory and a preference store, and submitFeedback reads
 * both. The outcome reaches the calling screen through two FeedbackResultCallback instances: one
 * that signals success and one that shows an error dialog.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;
import app.ads.Edition;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import com.syterel.childgrowthtracker.GrowthTrackerApplication;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;
import com.syterel.childgrowthtracker.ui.Feedback;
import app.prefs.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import kotlin.text.StringsKt;

public final class FeedbackViewModel extends AndroidViewModel {
    /**
     * Supplies the pro-user state, its own preferences and the database used to send the feedback.
     */
    public final ChildRecordManager repository;
    /**
     * Default preference store, read for the signature set, the install day and the app load
     * count.
     */
    public final PreferenceStore prefs;

    public FeedbackViewModel(Application application) {
        super(application);
        AppUtils.checkParameterNotNull(application, "app");
        GrowthCoreFactory growthCoreFactory = GrowthCoreFactory.INSTANCE;
        Context applicationContext = application.getApplicationContext();
        AppUtils.checkNotNullWithSuffix(applicationContext, "app.applicationContext");
        this.repository = growthCoreFactory.getInstance(applicationContext);
        this.prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
    }

    public final void submitFeedback(String email, String str, FeedbackScreen callback) {
        AppUtils.checkParameterNotNull(email, "email");
        AppUtils.checkParameterNotNull(str, "message");
        AppUtils.checkParameterNotNull(callback, "callback");
        // While GrowthTrackerApplication.isInitialized is true, the screen is told the feedback
        // was sent, and nothing is built or sent.
        if (GrowthTrackerApplication.isInitialized) {
            ((Feedback) callback).onFeedbackSent();
            return;
        }
        HashMap hashMap = new HashMap();
        if (email.length() == 0) {
            email = "anonymous";
        }
        hashMap.put("email", email);
        // Newlines become "<br />" breaks, so "hi\nthere" is sent as "hi<br />there".
        hashMap.put("message", StringsKt.replace(str, "\n", "<br />", false));
        PreferenceStore preferenceStore = this.prefs;
        Set<String> stringSet = preferenceStore.getStringSet("asncgulygvbalgae");
        // The signature joins the stored set with spaces in iteration order and trims the trailing
        // space, so {a, b} gives "a b"; an empty set gives "n/a".
        if (stringSet.isEmpty()) {
            hashMap.put("signature", "n/a");
        } else {
            StringBuilder sb = new StringBuilder();
            for (String str2 : stringSet) {
                sb.append(str2);
                sb.append(" ");
            }
            String sb2 = sb.toString();
            AppUtils.checkNotNullWithSuffix(sb2, "b.toString()");
            hashMap.put("signature", StringsKt.trim((CharSequence) sb2).toString());
        }
        // The timestamp uses US digits at GMT, so its zone part always reads +0000.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format = simpleDateFormat.format(Calendar.getInstance().getTime());
        AppUtils.checkNotNullWithSuffix(format, "sdf.format(Calendar.getInstance().time)");
        hashMap.put("date", format);
        // getDisplayCountry returns an empty string for a locale without a country, which is sent
        // as "n/a"; an empty language stays empty.
        String displayCountry = Locale.getDefault().getDisplayCountry();
        AppUtils.checkNotNullWithSuffix(displayCountry, "country");
        if (displayCountry.length() == 0) {
            displayCountry = "n/a";
        }
        hashMap.put("country", displayCountry);
        String displayLanguage = Locale.getDefault().getDisplayLanguage();
        AppUtils.checkNotNullWithSuffix(displayLanguage, "language");
        if (displayLanguage.length() == 0) {
            displayLanguage = "";
        }
        hashMap.put("language", displayLanguage);
        hashMap.put("device", ServiceLocator.getAnalytics().uid);
        CalendarDate.Companion.getClass();
        // Days installed is today's day number minus the stored install day: a stored 100 with
        // today at 130 gives "30".
        int installDate = preferenceStore.getInt(DateFactory.todayDayNumber(), "com.growthtracker.INSTALL_DATE_INT");
        hashMap.put("daysInstalled", String.valueOf(DateFactory.todayDayNumber() - installDate));
        hashMap.put("appLoads", String.valueOf(preferenceStore.getInt(0, "com.growthtracker.APP_LOADS")));
        String str3 = Edition.EDITION + "-2023.06.b (383)";
        String str4 = " (premium+)";
        // The tier suffix is checked in order: the first stored flag gives " (premium+)", then a
        // pro user gives " (premium)", then a second flag, falling back to the analytics login
        // state, gives " (ad-free)"; otherwise it is " (no upgrades)".
        if (!this.repository.getPrefs().getBoolean("c9nv9hd92vn8", false)) {
            str4 = this.repository.isProUser() ? " (premium)" : this.repository.getPrefs().getBoolean("qv54tbtyb54w", ServiceLocator.getAnalytics().loggedIn) ? " (ad-free)" : " (no upgrades)";
        }
        hashMap.put("version", str3 + str4);
        hashMap.put("android", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        // Id 0 reports success to the screen and id 1 shows the error dialog; both are handed to
        // sendFeedback along with the map.
        FeedbackResultCallback feedbackResultCallback = new FeedbackResultCallback(callback, 0);
        FeedbackResultCallback feedbackResultCallback2 = new FeedbackResultCallback(callback, 1);
        this.repository.database.sendFeedback(hashMap, feedbackResultCallback, feedbackResultCallback2);
    }
}
