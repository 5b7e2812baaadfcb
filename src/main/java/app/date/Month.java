/*
 * Defines the twelve months with their numbers and day counts, and precomputes cumulative day
 * tables for common and leap years.
 */
package app.date;

public enum Month {
    January(1, 31),
    February(2, 28, 29),
    March(3, 31),
    April(4, 30),
    May(5, 31),
    June(6, 30),
    July(7, 31),
    August(8, 31),
    September(9, 30),
    October(10, 31),
    November(11, 30),
    December(12, 31);

    public static final MonthTable Companion = new MonthTable();

    public static final Month[] ALL = values();

    /**
     * ALL must be declared before these tables, because cumulativeDays reads Month.ALL during
     * class initialization.
     */
    public static final int[] cumulativeLeap = MonthTable.cumulativeDays(Companion, true);
    public static final int[] cumulative = MonthTable.cumulativeDays(Companion, false);
    public final int monthNumber;
    public final int days;
    public final int leapDays;

    Month(int monthNumber, int days) {
        // Every month except February has the same length in leap years.
        this(monthNumber, days, days);
    }

    Month(int monthNumber, int days, int leapDays) {
        this.monthNumber = monthNumber;
        this.days = days;
        this.leapDays = leapDays;
    }
}
