/*
 * Orders ChartPoint objects for sorting. Every ordering first puts the higher sortScore first, and
 * the direction never flips that step. Only ties go to a second key picked by sortKey: birth date,
 * name, weight percentile or mean. With direction 1 or -1, the direction multiplies that second
 * comparison to reverse it.
 */
package growth.chart;

import app.date.CalendarDate;

import app.growth.AppUtils;

import java.util.Comparator;

// ─── Sort Comparator ─────────────────────────────────────────────────────────

public final class ChartEntryComparator implements Comparator {
    /**
     * 0 means birth date, 1 means name, 2 means percentileValue, and any other value means meanZ.
     */
    public final int sortKey;
    public final int direction;

    @Override
    public final int compare(Object o1, Object o2) {
        int result;
        switch (this.sortKey) {
            case 0: {
                ChartPoint lhs = (ChartPoint) o1;
                ChartPoint rhs = (ChartPoint) o2;
                result = Float.compare(rhs.sortScore, lhs.sortScore);
                if (result != 0)
                    return result;
                CalendarDate lhsBirth = lhs.child.birthDate;
                CalendarDate rhsBirth = rhs.child.birthDate;
                // A missing birth date sorts last for any nonzero direction, because the sign is
                // multiplied by direction twice: with only rhs null and direction -1, result is 1,
                // then returns -1.
                if (lhsBirth == null || rhsBirth == null) {
                    if (lhsBirth != null)
                        result = -1 * this.direction;
                    else if (rhsBirth != null)
                        result = this.direction;
                    else
                        result = 0;
                    return result * this.direction;
                } else {
                    // The arguments go rhs first, so with direction 1 the order is the reverse of
                    // compareInts on the packed dates.
                    return this.direction * AppUtils.compareInts(rhsBirth.packed, lhsBirth.packed);
                }
            }
            case 1: {
                ChartPoint lhs = (ChartPoint) o1;
                ChartPoint rhs = (ChartPoint) o2;
                result = Float.compare(rhs.sortScore, lhs.sortScore);
                if (result != 0)
                    return result;
                return this.direction * lhs.child.name.compareToIgnoreCase(rhs.child.name);
            }
            case 2: {
                ChartPoint lhs = (ChartPoint) o1;
                ChartPoint rhs = (ChartPoint) o2;
                result = Float.compare(rhs.sortScore, lhs.sortScore);
                if (result != 0)
                    return result;
                double lhsPct = lhs.percentileValue;
                // Values above 101 are the 150 that ChartPoint stores when there is no chart
                // result. Flipping their sign with the direction keeps them last either way: 150
                // against 40 at direction -1 gives compare(-150, 40) = -1, and -1 times -1 = 1.
                if (lhsPct > (double) 101.0f)
                    lhsPct *= (double) this.direction;
                double rhsPct = rhs.percentileValue;
                if (rhsPct > (double) 101.0f)
                    rhsPct *= (double) this.direction;
                return this.direction * Double.compare(lhsPct, rhsPct);
            }
            default: {
                ChartPoint lhs = (ChartPoint) o1;
                ChartPoint rhs = (ChartPoint) o2;
                result = Float.compare(rhs.sortScore, lhs.sortScore);
                if (result != 0)
                    return result;
                double lhsZ = lhs.meanZ;
                if (lhsZ > (double) 101.0f)
                    lhsZ *= (double) this.direction;
                double rhsZ = rhs.meanZ;
                if (rhsZ > (double) 101.0f)
                    rhsZ *= (double) this.direction;
                return this.direction * Double.compare(lhsZ, rhsZ);
            }
        }
    }

    /**
     * Note the argument order: direction comes first and the sort key second.
     */
    public ChartEntryComparator(int direction, int order) {
        this.sortKey = order;
        this.direction = direction;
    }
}
