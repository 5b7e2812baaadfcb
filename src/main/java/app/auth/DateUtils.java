package app.auth;

import app.collections.CollectionUtils;
import app.logging.Logger2;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.date.DateFormatStyle;
import app.growth.ServiceLocator;
import app.text.StringUtils;
import app.util.Checks;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Date parsing and display helpers around CalendarDate. Every formatter is built inside the call,
 * so no DateFormat instance is shared between threads.
 */
public final class DateUtils {
    /**
     * Returns the first formatter's result whose year is above 100, or null for an empty string or
     * when nothing matches. A null argument throws on the length check. DateFormat.parse accepts a
     * date at the start of the text, so trailing text after it is ignored.
     */
    public static CalendarDate parseDate(String date) {
        if (date.length() == 0) {
            return null;
        }
        // List order sets priority: year-first patterns, then the device's own styles, then fixed
        // US-locale month-first patterns. Reordering changes which reading wins for ambiguous
        // input such as "01/02/2020".
        ArrayList formatters = new ArrayList();
        String[] separators = {"-", "/", " ", "_", "\\"};
        // The five separators give yyyy-MM-dd, yyyy/MM/dd, yyyy MM dd, yyyy_MM_dd and yyyy\MM\dd.
        for (int i = 0; i < 5; i++) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringUtils.replace("yyyy-MM-dd", "-", separators[i]), Locale.US);
            // Non-lenient, so "2020-13-40" is rejected instead of rolling over into a later date.
            simpleDateFormat.setLenient(false);
            formatters.add(simpleDateFormat);
        }
        // Styles 3, 2, 1 and 0 are SHORT, MEDIUM, LONG and FULL in the default locale.
        ArrayList<Integer> types = new ArrayList();
        types.add(3);
        types.add(2);
        types.add(1);
        types.add(0);
        types.add(2);
        for (Integer style : types) {
            DateFormat dateInstance = DateFormat.getDateInstance(style);
            dateInstance.setLenient(false);

            formatters.add(dateInstance);
        }
        ArrayList<String> alterFormats = new ArrayList();
        alterFormats.add("MM/dd/yy");
        alterFormats.add("MM/dd/yyyy");
        alterFormats.add("MM-dd-yy");
        alterFormats.add("MM-dd-yyyy");
        alterFormats.add("MMM dd yyyy");
        alterFormats.add("MMM d yyyy");
        alterFormats.add("MMM dd yy");
        alterFormats.add("MMM d yy");
        alterFormats.add("MMMMM d yyyy");
        alterFormats.add("MMMMM dd yyyy");
        alterFormats.add("MMM dd, yyyy");
        alterFormats.add("MMM d, yyyy");
        alterFormats.add("MMM dd, yy");
        alterFormats.add("MMM d, yy");
        alterFormats.add("MMMMM d, yyyy");
        alterFormats.add("MMMMM dd, yyyy");
        // Locale.US makes month names like "Jan" or "January" parse whatever the device language
        // is.
        for (String pattern : alterFormats) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);

                formatters.add(format);

        }
        for (DateFormat dateFormat : (List<DateFormat>) CollectionUtils.toList(formatters)) {
            try {
                dateFormat.parse(date);
                // After a successful parse the formatter's calendar holds the parsed fields, so
                // the date is read from it.
                Calendar calendar = dateFormat.getCalendar();
                int year = calendar.get(Calendar.YEAR);
                // Years of 100 or below are rejected. For example "20-01-05" under yyyy-MM-dd
                // gives year 20, so the loop moves on to later formats.
                if (year > 100) {
                    // Calendar months are zero-based, hence the +1 for a 1-to-12 month.
                    return DateFactory.fromYmd(year, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Formats in the default locale. If SimpleDateFormat rejects the pattern, the failure is
     * reported with the details text and the ISO string is returned, so a string always comes
     * back.
     */
    public static String formatDate(String pattern, CalendarDate date, String details) {
        String result;
        // getInstance carries the current time of day and default zone; only year, month and day
        // are overwritten.
        Calendar instance = Calendar.getInstance();
        // the year is stored above the low 9 bits of the packed value
        instance.set(date.packed >> 9, date.month() - 1, date.day());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            result = simpleDateFormat.format(instance.getTime());
        } catch (Exception e) {
            ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
            Logger2 logger = ServiceLocator.getPrefs();
            StringBuilder sb = new StringBuilder();
            sb.append("C Date Format failed with '");
            sb.append(pattern);
            sb.append("' in '");
            Locale locale = Locale.getDefault();

            sb.append(locale);
            sb.append("' with ");
            sb.append(details);
            String message = sb.toString();
            ((CrashReporter) logger).logMessage2(message);
            result = date.toIsoString();
        }
        return result;
    }

    /**
     * sizeFormat is one-based: 1 short, 2 medium, 3 medium without year. 0 throws a
     * NullPointerException and anything above 3 throws. localizationSelection ordinal 0 is system
     * format, 1 European, 2 American, 3 ISO.
     */
    public static String formatDateForSize(CalendarDate date, int sizeFormat, DateFormatStyle localizationSelection) {
        Checks.checkNotNull(sizeFormat, "sizeFormat");
        Calendar instance = Calendar.getInstance();
        instance.set(date.packed >> 9, date.month() - 1, date.day());
        // The description only feeds failure log messages and never changes the output.
        StringBuilder description = androidx.activity.result.d_2.c("date: ", date.toIsoString(), " size: ");
        description.append(Checks.sizeFormatName(sizeFormat));
        description.append(" localization: ");
        description.append(localizationSelection);
        String details = description.toString();
        switch (localizationSelection.ordinal()) {
            case 0: {
                // system default formats
                if (sizeFormat == 0) {
                    throw null;
                }
                int sizeIndex = sizeFormat - 1;
                if (sizeIndex == 0) {
                    try {
                        DateFormat dateInstance = DateFormat.getDateInstance(3);
                        return dateInstance.format(instance.getTime());
                    } catch (Exception e) {
                        ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
                        ((CrashReporter) ServiceLocator.getPrefs()).logMessage2(new StringBuilder("DS Date Format with ").append(details).toString());
                        return date.toIsoString();
                    }
                } else if (sizeIndex == 1) {
                    try {
                        DateFormat dateInstance2 = DateFormat.getDateInstance(2);
                        return dateInstance2.format(instance.getTime());
                    } catch (Exception e) {
                        ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
                        ((CrashReporter) ServiceLocator.getPrefs()).logMessage2(new StringBuilder("DM Date Format with ").append(details).toString());
                        return date.toIsoString();
                    }
                } else if (sizeIndex == 2) {
                    // The year can be removed only when the platform returns a SimpleDateFormat
                    // with an editable pattern. Otherwise this falls through to the plain medium
                    // format, year included.
                    DateFormat dateInstance3 = DateFormat.getDateInstance(2);
                    if (dateInstance3 instanceof SimpleDateFormat) {
                            String orgPattern = ((SimpleDateFormat) dateInstance3).toPattern();
                            // removes the year field together with the separators around it
                            Pattern yearPattern = Pattern.compile("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*");
                            // "MMM d, y" becomes "MMM d" and "dd.MM.yyyy" becomes "dd.MM". Quoted
                            // literal words next to the year, as in "d MMM 'de' y", go with it.
                            String noYearPattern = yearPattern.matcher(orgPattern).replaceAll("");
                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(noYearPattern, Locale.getDefault());
                                return simpleDateFormat.format(instance.getTime());
                            } catch (Exception e) {
                                ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
                                Logger2 logger = ServiceLocator.getPrefs();
                                Locale locale = Locale.getDefault();
                                StringBuilder builder = Checks.concatBuilder("DNY1 Date Format failed with '", noYearPattern, "' from '", orgPattern, "' in '");
                                builder.append(locale);
                                builder.append("' with ");
                                builder.append(details);
                                ((CrashReporter) logger).logMessage2(builder.toString());
                                return date.toIsoString();
                            }
                    }
                    try {
                        DateFormat dateInstance4 = DateFormat.getDateInstance(2);
                        return dateInstance4.format(instance.getTime());
                    } catch (Exception e) {
                        ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
                        ((CrashReporter) ServiceLocator.getPrefs()).logMessage2(androidx.activity.result.d_2.b("DNY2 Date Format failed with ", details));
                        return date.toIsoString();
                    }
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            case 1: {
                // European order
                if (sizeFormat == 0) {
                    throw null;
                }
                String europeanPattern;
                // These patterns go through formatDate, so month names follow the default locale.
                // 5 March 2024 at size 2 gives "5 Mar 2024" in English.
                switch (sizeFormat - 1) {
                    case 0:
                        europeanPattern = "dd/MM/yy";
                        break;
                    case 1:
                        europeanPattern = "d MMM yyyy";
                        break;
                    case 2:
                        europeanPattern = "d MMM";
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return formatDate(europeanPattern, date, details);
            }
            case 2: {
                // American order
                if (sizeFormat == 0) {
                    throw null;
                }
                String americanPattern;
                // Size 1 pads the month but not the day: 5 March 2024 gives "03/5/24".
                switch (sizeFormat - 1) {
                    case 0:
                        americanPattern = "MM/d/yy";
                        break;
                    case 1:
                        americanPattern = "MMM d, yyyy";
                        break;
                    case 2:
                        americanPattern = "MMM d";
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return formatDate(americanPattern, date, details);
            }
            case 3:
                // ISO 8601
                try {
                    // Locale.US keeps the digits ASCII whatever the device language, so the output
                    // is always yyyy-MM-dd.
                    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    return isoFormat.format(instance.getTime());
                } catch (Exception e) {
                    ((CrashReporter) ServiceLocator.getPrefs()).recordException2(e);
                    Logger2 logger = ServiceLocator.getPrefs();
                    String message = "ISO Date Format failed with 'yyyy-MM-dd' in '" + Locale.US + "' with " + details;
                    ((CrashReporter) logger).logMessage2(message);
                    return date.toIsoString();
                }
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
