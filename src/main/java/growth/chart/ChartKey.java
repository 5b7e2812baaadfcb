/*
 * Value key made of growth standard, gender code and measurement, with the gender validated on
 * construction. Equality compares the two enums by identity and the gender by value. The hash adds
 * the ordinals and gender code at different decimal scales, so chartType 2, code 1 and measurement
 * 3 give 200 + 10000 + 3000000 = 3010200.
 */
package growth.chart;

import enums.GenderCodes;
import util.Checks;

public final class ChartKey {
    public final GrowthStandard chartType;
    public final int gender;
    public final BodyMetric measurement;

    public ChartKey(GrowthStandard chartType, int gender, BodyMetric measurement) {
        Checks.requireValidCode(gender, "gender");
        this.chartType = chartType;
        this.gender = gender;
        this.measurement = measurement;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof ChartKey) && this.chartType == ((ChartKey) obj).chartType && this.gender == ((ChartKey) obj).gender && this.measurement == ((ChartKey) obj).measurement;
    }

    @Override
    public final int hashCode() {
        int code = this.chartType.ordinal() * 100;
        return code + (GenderCodes.code(this.gender) * 10000) + (this.measurement.ordinal() * 1000000);
    }
}
