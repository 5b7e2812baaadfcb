/*
 * Maps a date-format code stored in settings back to a DateFormatStyle.
 */
package app.date;

import app.growth.AppUtils;

import app.prefs.PreferenceStore;

public final class DateFormatResolver {
    public static DateFormatStyle fromSettings(PreferenceStore settings) {
        AppUtils.checkParameterNotNull(settings, "settings");
        int storedCode = settings.getInt(DateFormatStyle.DEFAULT.code, "com.growthtracker.DEFAULT_DATE_FORMAT");
        DateFormatStyle selected = null;
        DateFormatStyle[] values = DateFormatStyle.values();
        int length = values.length;

        // Scans every style in declaration order; the first one whose code matches wins.
        for (int i = 0; i < length; ++i) {
            DateFormatStyle candidate = values[i];
            if (candidate.code == storedCode) {
                selected = candidate;
                break;
            }
        }

        // A stored code that matches no style falls back to DEFAULT.
        if (selected == null) {
            selected = DateFormatStyle.DEFAULT;
        }

        return selected;
    }
}
