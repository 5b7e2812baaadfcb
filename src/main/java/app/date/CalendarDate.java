/*
 * Represents a calendar date packed into one int, with field accessors, ISO text, and conversions
 * to a day count and to epoch milliseconds. dayNumber counts days in the Gregorian calendar with
 * 0001-01-01 as day 0. plusDays and DateFactory.fromDayNumber build on that count, while ordering,
 * equality and hashing use the packed int directly.
 */
package app.date;

import kotlin.text.StringsKt;

import app.growth.ServiceLocator;
import app.growth.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

import app.auth.DateUtils;

// packed holds the year from bit 9 up, the month in bits 5-8 and the day in bits 0-4
public final class CalendarDate implements Comparable {
    public static final DateFactory Companion = new DateFactory();
    /**
     * Fixed point, 2019-01-01, from which DateFactory.todayDayNumber counts days.
     */
    public static final CalendarDate REFERENCE = DateFactory.fromYmd(2019, 1, 1);
    public final int packed;

    public CalendarDate(int packed) {
        this.packed = packed;
    }

    public final int dayNumber() {
        // Days in all earlier years: 365 each, plus one per year divisible by 4, minus centuries,
        // plus multiples of 400. For 2019, previousYear 2018 gives 2018*365 + 504 - 20 + 5 =
        // 737059.
        int previousYear = (this.packed >> 9) - 1;
        DateConstants.Companion.getClass();
        int leapDaysBefore = previousYear / 4 - previousYear / 100;
        int daysBeforeYear = previousYear / 400 + leapDaysBefore + previousYear * 365;
        Month month = MonthTable.monthForNumber(this.month());
        int year = this.packed >> 9;
        boolean isLeap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
        int daysBeforeMonth;
        if (isLeap) {
            daysBeforeMonth = Month.cumulativeLeap[month.monthNumber - 1];
        } else {
            daysBeforeMonth = Month.cumulative[month.monthNumber - 1];
        }

        // The day is 1-based, so 1 is subtracted; 2019-01-01 yields 1 + (0 + 737059) - 1 = 737059.
        return this.day() + (daysBeforeMonth + daysBeforeYear) - 1;
    }

    @Override
    public final int compareTo(Object other) {
        CalendarDate otherDate = (CalendarDate) other;
        AppUtils.checkParameterNotNull(otherDate, "other");
        // Comparing packed values orders dates chronologically because the year sits in the
        // highest bits, then the month, then the day.
        return AppUtils.compareInts(this.packed, otherDate.packed);
    }

    public final long toMillis() {
        // 62135596800000 ms is 719162 days, the day number of 1970-01-01, so this is UTC midnight
        // of the date in epoch milliseconds.
        long millis = (long) 86400000 * this.dayNumber() - 62135596800000L;
        ServiceLocator.getAuth();
        // Subtracting the raw zone offset, and the DST savings when local midnight of the date
        // falls in daylight time, gives local midnight. In a UTC+1 zone without DST, 1970-01-02
        // gives 86400000 - 3600000 = 82800000.
        millis -= (long) TimeZone.getDefault().getRawOffset();
        ServiceLocator.getAuth();
        int dstSavings = TimeZone.getDefault().getDSTSavings();
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH; fields 11 to 14
        // set the time to local midnight for the daylight check.
        calendar.set(1, this.packed >> 9);
        calendar.set(2, this.month() - 1);
        calendar.set(5, this.day());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        TimeZone timeZone = TimeZone.getDefault();
        if (!timeZone.inDaylightTime(calendar.getTime())) {
            dstSavings = 0;
        }

        return millis - (long) dstSavings;
    }

    public final String toIsoString() {
        // Month and day are zero-padded to two digits and the year is not, so year 2019, month 1,
        // day 5 prints as "2019-01-05".
        return (packed >> 9) + "-" + StringsKt.padStart(String.valueOf(month()), 2, '0') + "-" + StringsKt.padStart(String.valueOf(day()), 2, '0');
    }

    public final CalendarDate plusDays(int days) {
        DateFactory factory = Companion;
        // Going through the day count carries across month and year ends and accepts negative
        // offsets; 2019-01-31 plus 1 gives 2019-02-01.
        int targetDayNumber = dayNumber() + days;
        factory.getClass();
        return DateFactory.fromDayNumber(targetDayNumber);
    }

    public final int day() {
        return packed >>> 0 & 0x1f;
    }

    public final int month() {
        return packed >>> 5 & 0xf;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof CalendarDate && ((CalendarDate) other).packed == this.packed;
    }

    public final String format(int sizeFormat, DateFormatStyle localizationSelection) {
        AppUtils.checkParameterNotNull(sizeFormat, "sizeFormat");
        AppUtils.checkParameterNotNull(localizationSelection, "localizationSelection");
        ServiceLocator.getAuth();
        return DateUtils.formatDateForSize(this, sizeFormat, localizationSelection);
    }

    @Override
    public final int hashCode() {
        // Equal dates share one packed value, so the hash agrees with equals.
        return this.packed;
    }

    @Override
    public final String toString() {
        return toIsoString();
    }
}
