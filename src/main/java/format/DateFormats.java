package format;

import app.date.CalendarDate;
import app.date.DateFactory;
import app.growth.ServiceLocator;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Age texts. compactness 1 writes the units out ("1 year 3 months"), any other value uses the
 * short units ("1y 3m").
 */
public final class DateFormats {

    /**
     * The age at `to` of someone born on `from`: years and months from one year on, months and
     * days from one month on, else days.
     */
    public static String formatAge(CalendarDate from, CalendarDate to, int compactness) {
        int months = ((to.packed >> 9) - (from.packed >> 9)) * 12 + to.month() - from.month();
        if (to.day() < from.day()) {
            months--;
        }
        if (months < 0) {
            months = 0;
        }
        int years = months / 12;
        int monthsLeft = months % 12;
        // The day `months` months after birth (the month's last day where it is shorter).
        GregorianCalendar anchor = new GregorianCalendar(from.packed >> 9, from.month() - 1, from.day());
        anchor.add(Calendar.MONTH, months);
        int days = to.dayNumber() - DateFactory.fromYmd(anchor.get(Calendar.YEAR), anchor.get(Calendar.MONTH) + 1,
                anchor.get(Calendar.DAY_OF_MONTH)).dayNumber();
        if (days < 0) {
            days = 0;
        }
        if (years > 0) {
            return part(years, 49, 50, 51, compactness) + " " + part(monthsLeft, 46, 47, 48, compactness);
        }
        if (months > 0) {
            return part(months, 46, 47, 48, compactness) + " " + part(days, 40, 41, 42, compactness);
        }
        return part(days, 40, 41, 42, compactness);
    }

    /** A gestational age given in weeks, as weeks and days. */
    public static String formatAge(float weeks, int compactness) {
        int days = Math.round(weeks * 7.0F);
        return part(days / 7, 43, 44, 45, compactness) + " " + part(days % 7, 40, 41, 42, compactness);
    }

    // One number with its unit: the singular, plural or short label of LocalizedStrings.
    private static String part(int n, int one, int many, int abbrev, int compactness) {
        if (compactness != 1) {
            return n + ServiceLocator.getStore().getTypeLabel(abbrev);
        }
        return n + " " + ServiceLocator.getStore().getTypeLabel(n == 1 ? one : many);
    }
}
