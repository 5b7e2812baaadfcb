/*
 * Builds cumulative month-length tables and maps month numbers to Month values.
 */
package app.date;

public final class MonthTable {
    public static final int[] cumulativeDays(MonthTable monthTable, boolean leap) {
        // Entry i holds the days before month i+1, so entry 0 is 0 and entry 12 is the year's
        // length, 365 or 366.
        int[] result = new int[13];

        int total = 0;
        for (int monthIndex = 0; monthIndex < 13; monthIndex++) {
            int monthDays;
            if (monthIndex == 0) {
                monthDays = 0;
            } else {
                Month month = Month.ALL[monthIndex - 1];
                monthDays = leap ? month.leapDays : month.days;
            }
            total += monthDays;
            result[monthIndex] = total;
        }

        return result;
    }

    public static Month monthForNumber(int monthNumber) {
        // Numbers above 12 wrap around, so 13 gives January.
        return Month.ALL[(monthNumber - 1) % 12];
    }
}
