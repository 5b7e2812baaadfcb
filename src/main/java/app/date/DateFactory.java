/*
 * Creates CalendarDate values from year-month-day triples, day counts, epoch milliseconds, text
 * and the device's current date. fromYmd is the common exit: most other builders end in it, and it
 * normalizes days and months that overflow their ranges. fromDayNumber inverts
 * CalendarDate.dayNumber using the Gregorian 400-, 100-, 4- and 1-year cycles. The cumulative
 * month tables in Month serve both directions.
 */
package app.date;

import kotlin.text.StringsKt;

import app.growth.AppUtils;
import app.growth.ServiceLocator;

import app.auth.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class DateFactory {
    /**
     * Expects month and day from 1 upward; each pass carries at most one month's worth of excess
     * days. For (2019, 1, 60), the 59 days past the start of January's 31 give February 29, which
     * February rejects, so a second pass yields 2019-03-01.
     */
    public static CalendarDate fromYmd(int year, int month, int day) {
        while (true) {
            Month currentMonth = MonthTable.monthForNumber(month);
            boolean isLeap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
            int daysInMonth = isLeap ? currentMonth.leapDays : currentMonth.days;
            int dayIndex = day - 1;
            // carry overflowing days into the month, then overflowing months into the year
            int totalMonths = dayIndex / daysInMonth + month - 1;
            int normalizedDay = dayIndex % daysInMonth;
            if (normalizedDay < 0) {
                normalizedDay += daysInMonth;
            }
            day = normalizedDay + 1;
            int totalYears = totalMonths / 12 + year;
            int normalizedMonth = totalMonths % 12;
            if (normalizedMonth < 0) {
                normalizedMonth += 12;
            }
            month = normalizedMonth + 1;
            Month nextMonth = MonthTable.monthForNumber(month);
            int nextMonthDays = isLeap ? nextMonth.leapDays : nextMonth.days;
            int checkedDay = (day - 1) % nextMonthDays;
            if (checkedDay < 0) {
                checkedDay += nextMonthDays;
            }

            // Returns once the day fits the month it landed in; otherwise the loop repeats from
            // the new year, month and day.
            if (checkedDay + 1 == day) {
                return new CalendarDate(totalYears << 9 | month << 5 | day << 0);
            }
            year = totalYears;
        }
    }

    public static CalendarDate fromMillis(long utcMillis) {
        ServiceLocator.getAuth();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(utcMillis));
        // Whole-hour raw offset of the default zone, set against the local hour the calendar reads
        // at the given instant.
        long offsetHours = (long) TimeZone.getDefault().getRawOffset() / 3600000L;
        long hourShift = offsetHours - (long) calendar.get(11);
        // hourShift is the offset minus the local hour, wrapped into the range -12 to 12.
        if (hourShift < -12L) {
            hourShift += (long) 24;
        } else if (hourShift > 12L) {
            hourShift -= (long) 24;
        }

        // The net change is 2 hours minus the local hour, plus or minus 24 from the wrap, so the
        // calendar lands on 02:00 local time. At UTC-5, UTC midnight reads as 19:00 the day
        // before; hourShift -24 wraps to 0, and adding 7 hours gives 02:00 on the UTC date.
        calendar.add(11, (int) (hourShift - offsetHours + (long) 2));
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        return fromYmd(year, month, day);
    }

    public static CalendarDate fromDayNumber(int dayNumber) {
        // 146097 days make 400 Gregorian years, 36524 a century and 1461 four years; capping
        // centuries and years at 3 keeps a cycle's final leap day inside that cycle. Day 737059
        // gives 5 cycles, remainder 6574, 0 centuries, 4 four-year blocks and 2 years, so the year
        // is 2019.
        int cycles400 = dayNumber / 146097;
        int remainder = dayNumber - 146097 * cycles400;
        int centuries = Math.min(remainder / 36524, 3);
        remainder -= 36524 * centuries;
        int cycles4 = remainder / 1461;
        int years = Math.min((remainder - cycles4 * 1461) / 365, 3);
        int year = cycles400 * 400 + (centuries * 100 + (cycles4 * 4 + (years + 1)));
        boolean isLeap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);

        int previousYear = year - 1;
        // 1-based day within the year, found by subtracting the same days-before-year sum that
        // dayNumber uses.
        int dayOfYear = dayNumber - (previousYear / 400 + (previousYear / 4 - previousYear / 100) + previousYear * 365) + 1;
        int[] cumulativeDays;
        if (isLeap) {
            cumulativeDays = Month.cumulativeLeap;
        } else {
            cumulativeDays = Month.cumulative;
        }

        int dayIndex = dayOfYear - 1;
        // no month has 32 days, so the month is this estimate or the one after it
        int estimate = dayIndex / 32;
        Month month = null;
        // For dayIndex 59 in a common year, estimate 1 fails because 59 is not below 59, and the
        // next month matches: March, day 60 - 59 = 1.
        if (estimate >= 0 && estimate < 12
                && dayIndex < cumulativeDays[estimate + 1] && cumulativeDays[estimate] <= dayIndex) {
            month = MonthTable.monthForNumber(estimate + 1);
        } else if (estimate >= 0 && estimate < 11
                && dayIndex < cumulativeDays[estimate + 2] && cumulativeDays[estimate + 1] <= dayIndex) {
            month = MonthTable.monthForNumber(estimate + 2);
        }

        if (month == null) {
            // Reached only when dayIndex lies in neither candidate month.
            throw new IllegalArgumentException("Bad date");
        }

        int monthNumber = month.monthNumber;
        return fromYmd(year, monthNumber, dayOfYear - cumulativeDays[monthNumber - 1]);
    }

    public static CalendarDate parseIso(String isoStr) {
        AppUtils.checkParameterNotNull(isoStr, "isoStr");
        // The text must have exactly three dash-separated parts; a leading minus sign adds a part,
        // so such text returns null.
        List parts = StringsKt.split(isoStr, new String[]{"-"}, false, 0);
        if (parts.size() != 3) {
            return null;
        } else {
            try {
                int year = Integer.parseInt((String) parts.get(0));
                // Years below 100 are rejected.
                if (year < 100) {
                    return null;
                }

                int month = Integer.parseInt((String) parts.get(1));
                int day = Integer.parseInt((String) parts.get(2));
                if (month >= 1 && month <= 12 && day >= 1) {
                    Month.Companion.getClass();
                    Month monthInfo = MonthTable.monthForNumber(month);
                    boolean isLeap;
                    if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                        isLeap = true;
                    } else {
                        isLeap = false;
                    }

                    // The day must fit the month in that year, so "2019-02-29" returns null while
                    // "2020-02-29" is accepted; unpadded parts such as "2019-2-5" parse too.
                    if (day <= (isLeap ? monthInfo.leapDays : monthInfo.days)) {
                        return fromYmd(year, month, day);
                    }
                }
            } catch (NumberFormatException e) {
                // ignored
            }

            // Non-numeric parts reach this point through the caught NumberFormatException.
            return null;
        }
    }

    public static int todayDayNumber() {
        ServiceLocator.getAuth();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        CalendarDate.Companion.getClass();
        // Signed day count from 2019-01-01 to the local current date; on 2019-01-11 it is 10.
        return compareDates(fromYmd(year, month, day), CalendarDate.REFERENCE);
    }

    public static CalendarDate today() {
        ServiceLocator.getAuth();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        CalendarDate.Companion.getClass();
        return fromYmd(year, month, day);
    }

    public static CalendarDate parse(String dateStr) {
        CalendarDate result = parseIso(dateStr);
        if (result == null) {
            ServiceLocator.getAuth();
            // Text that is not a valid ISO date is handed to DateUtils.parseDate.
            result = DateUtils.parseDate(dateStr);
        }

        return result;
    }

    public static int compareDates(CalendarDate d1, CalendarDate d2) {
        AppUtils.checkParameterNotNull(d1, "d1");
        AppUtils.checkParameterNotNull(d2, "d2");
        // Returns a difference in days, not only a sign: positive when d1 is later.
        return d1.dayNumber() - d2.dayNumber();
    }
}
