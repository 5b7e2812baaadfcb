/*
 * Exposes a shared DateFactory instance through a static Companion field.
 */
package app.date;

public abstract class DateConstants {
    public static final DateFactory Companion = new DateFactory();
}
