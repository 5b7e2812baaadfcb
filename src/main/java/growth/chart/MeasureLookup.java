/*
 * Maps a stored integer code back to a BodyMetric.
 */
package growth.chart;

public final class MeasureLookup {

    public static BodyMetric fromValue(int value) {
        BodyMetric[] metrics = BodyMetric.values();
        BodyMetric metric = null;
        int i = 0;

        while (true) {
            if (i < metrics.length) {
                BodyMetric met = metrics[i];
                boolean matched = false;
                if (met.code == value)
                    matched = true;
                if (matched) {
                    metric = met;
                    break;
                }
                i++;
                continue;
            } else {
                break;
            }
        }

        // Returns the first metric whose code matches. An unknown code falls back to WEIGHT
        // instead of null.
        return (metric) != null ? metric : BodyMetric.WEIGHT;
    }
}
