/*
 * Reads the system setting firebase.test.lab and stores in GrowthTrackerApplication.isInitialized
 * whether it equals the string "true".
 */
package app.ads;

import android.content.Context;
import android.provider.Settings;

import com.syterel.childgrowthtracker.GrowthTrackerApplication;

import app.growth.AppUtils;

public final class TestLabChecker {
    public static void updateTestLabFlag(Context context) {
        String flag = Settings.System.getString(
                context.getContentResolver(), "firebase.test.lab");
        GrowthTrackerApplication.isInitialized = AppUtils.objectEquals("true", flag);
    }
}
