/*
 * Records the last export in the "default_prefs" store: today's day number and the measurement
 * count passed in, both written as ints and then committed together.
 */
package app.settings;

import app.prefs.PreferenceStore;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.growth.ServiceLocator;
import app.growth.AppUtils;

public final class ExportPrefs
{
    public static void recordExport(int i) {
        PreferenceStore preferenceStore = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        CalendarDate.Companion.getClass();
        // Stored as an int day number rather than a timestamp.
        int today = DateFactory.todayDayNumber();
        preferenceStore.putInt("com.growthtracker.LAST_EXPORT_DATE", today, false);
        preferenceStore.putInt("com.growthtracker.LAST_EXPORT_NUM_MEAS", i, false);
        preferenceStore.commit();
    }
}
