/*
 * Locale and number helpers that share no state. One method checks for a US setup using both
 * locale and time zone. One parses decimal text leniently, falling back to the default locale's
 * number format. One scores an hour against a time window on a 24-hour clock.
 */
package app.auth;

import app.growth.AppUtils;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

public final class NumberUtils {
    /**
     * Any of the three locale tests can set the flag, but the time-zone test afterwards can only
     * clear it.
     */
    public static boolean isUsLocale() {
        Locale locale = Locale.getDefault();
        Locale locale2 = Locale.US;
        boolean isUs = AppUtils.objectEquals(locale, locale2);
        if (!isUs) {
            isUs = AppUtils.objectEquals(Locale.getDefault().getCountry(), "US");
        }
        if (!isUs) {
            String locale3 = Locale.getDefault().toString();
            String normalized = StringsKt.replace(locale3, "-", "_", false);
            String usName = locale2.toString();

            isUs = AppUtils.objectEquals(normalized, StringsKt.replace(usName, "-", "_", false));
        }
        if (isUs) {
            TimeZone timeZone = TimeZone.getDefault();
            double offset = timeZone.getRawOffset();
            // raw offset in hours must lie roughly between UTC-10 and UTC-5
            double hours = offset / 3600000.0d;
            // The bounds sit just outside -10 and -5, so offsets of exactly those hours pass. The
            // raw offset ignores daylight saving. For example, -18000000 ms gives -5.0 and passes,
            // while 0 fails.
            if (hours < -10.010000228881836d || hours > -4.989999771118164d) {
                isUs = false;
            }
        }
        return isUs;
    }

    /**
     * Returns 0.0 for empty, blank or unparseable text, so callers cannot tell a typed zero from
     * bad input. The comma swap reads 3,5 as 3.5. 1,234.5 becomes 1.234.5 and fails, and the
     * locale parser then accepts 1234.5 only if it consumes the whole string.
     */
    public static double parseLenientDouble(String valueStr) {
        String trimmed = StringsKt.trim(valueStr).toString();
        if (trimmed.length() > 0) {
            try {
                return Double.parseDouble(StringsKt.replace(trimmed, ",", ".", false));
            } catch (NumberFormatException e) {
                try {
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                    ParsePosition parsePosition = new ParsePosition(0);
                    Number number = numberFormat.parse(trimmed, parsePosition);
                    if (number != null && parsePosition.getIndex() >= trimmed.length()) {
                        return number.doubleValue();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return 0.0d;
    }

    /**
     * Scores 50 when hour lies within a quarter of the window width of its midpoint, and otherwise
     * 12 minus the excess distance, which goes negative far from the window. Spans narrower than
     * one hour count as one hour wide. For start 8 and end 12 the threshold is 1, so hour 10.5
     * scores 50 and hour 14 scores 12 - 3 = 9.
     */
    public static float circularProximity(float hour, float start, float end) {
        float center = (start + end) * 0.5f;
        float halfWidth = Math.abs(end - start) * 0.5f;
        if (!(0.5f < halfWidth)) {
            halfWidth = 0.5f;
        }
        // distance from the center, wrapped around a 24-hour clock
        float delta = hour - center;
        // The wrap keeps delta within -12..12, so with center 23 and hour 0 the delta is 1 rather
        // than -23.
        if (delta > 12.0f) {
            delta -= 24.0f;
        } else if (delta < -12.0f) {
            delta += 24.0f;
        }
        float margin = (halfWidth * 0.5f) - Math.abs(delta);
        return margin >= 0.0f ? 50.0f : margin + 12.0f;
    }
}
