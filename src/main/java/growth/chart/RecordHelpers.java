/*
 * Supports GrowthRecord storage: it turns a stored "v" entry back into a list of doubles and makes
 * random record ids.
 */
package growth.chart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.auth.SecureRandomSource;

public final class RecordHelpers {

    public static ArrayList<Double> toDoubleList(Map<?, ?> _obj) {
        Object vals = _obj.get("v");
        ArrayList<Double> dblList = null;

        // A missing or non-list "v" gives null rather than an empty list.
        if (vals instanceof List<?>) {
            List<?> mlist = (List<?>) vals;
            AppUtils.checkParameterNotNull(mlist, "vals");
            dblList = new ArrayList<>();
            for (Object element : mlist) {
                // Long, Integer and Float elements are widened to double. Any other non-Double
                // element throws IllegalArgumentException.
                if (!(element instanceof Double)) {
                    double _value;
                    if (element instanceof Long) {
                        _value = ((Number) element).longValue();
                    } else if (element instanceof Integer) {
                        _value = ((Number) element).intValue();
                    } else if (element instanceof Float) {
                        _value = ((Number) element).floatValue();
                    } else {
                        throw new IllegalArgumentException("Unknown data type encountered converting " +
                                "to List<Double>: " + element);
                    }

                    element = _value;
                }

                dblList.add((Double) element);
            }
        }

        return dblList;
    }

    public static String generateId() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the value is never negative.
        long _bval = Math.abs(((SecureRandomSource) ServiceLocator.logger.get()).random.nextLong()
                & Long.MAX_VALUE);
        StringBuilder sb = new StringBuilder(1);

        // base-62 digits, most significant first
        do {
            // Each step prepends the remainder modulo 62 as a digit, so digits end up most
            // significant first.
            sb.insert(0, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt((int) (_bval % 62)));
            _bval = _bval / 62;
        } while (_bval > 0);

        while (sb.length() < 10) sb.insert(0, "0");
        String _str = sb.toString();
        AppUtils.checkNotNullWithSuffix(_str, "sb.toString()");

        // The result is left-padded to 10 digits with "0". A value of 62^10 or more has 11 digits,
        // and then only the leading 10 are kept.
        return _str.substring(0, 10);
    }
}
