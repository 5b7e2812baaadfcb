/*
 * Implements PreferenceProvider by mapping a store name to an Android SharedPreferences file and
 * wrapping that file as a PreferenceStore. Names in the fixed list share the default preferences
 * file, and any other name gets its own private file. The encrypted flag chooses between the two
 * wrapper types.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;
import app.prefs.PreferenceProvider;
import app.prefs.PreferenceStore;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import java.util.List;

public final class PreferencesProvider implements PreferenceProvider {
    public final Context context;

    public PreferencesProvider(Context c) {
        this.context = c;
    }

    @Override
    public PreferenceStore getPreferences(String name, boolean encrypted) {
        SharedPreferences sharedPreferences;
        // Every name in this list is served from the one default preferences store. Keys written
        // under any of them share one namespace and must not collide.
        List<String> list = AppUtils.listOf("default_prefs", "com.growthtracker.APP_PREFS", "com.growthtracker.USAGE_PREFS", "com.growthtracker.ONBOARDING_PREFS", "b46tgbert3bw65", "com.growthtracker.EDIT_MEASUREMENT_PREFS", "com.growthtracker.WIDGET_PREFS",
                "com.growthtracker.CHART_PREFS", "tJ2YKxp4Qn69hWvv", "FILE_PREFS", "PREF_UNIQUE_ID", "com.growthtracker.TEMP_PREFS");

        Context context = this.context;
        if (list.contains(name)) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            // Mode 0 is Context.MODE_PRIVATE, and the file is named exactly as requested.
            sharedPreferences = context.getSharedPreferences(name, 0);
        }
        if (encrypted) {
            String packageName = context.getPackageName();
            UserSession session = ServiceLocator.getAnalytics();
            return new EncryptedPreferences(session.uid, packageName, sharedPreferences);
        }
        return new PlainPreferences(sharedPreferences);
    }
}
