/*
 * Lists the supported date formats, each with an integer code that settings store and
 * DateFormatResolver matches.
 */
package app.date;

import app.growth.ServiceLocator;

import app.auth.DateUtils;

public enum DateFormatStyle {
    DEFAULT(0),
    EU(1),
    US(2),
    ISO(3);

    public static final DateFormatResolver Companion = new DateFormatResolver();
    public final int code;

    DateFormatStyle(int code) {
        this.code = code;
    }

    public final String format() {
        ServiceLocator.getAuth();
        // Formats today's local date in this style with size 2.
        return DateUtils.formatDateForSize(DateFactory.today(), 2, this);
    }
}
