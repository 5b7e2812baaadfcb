/*
 * Adapts a two-argument Kotlin function, here a MultiLambda2, into a java.util.Comparator for
 * sorting chart lists.
 */
package growth.chart;

import app.dialog.MultiLambda2;
import kotlin.jvm.functions.Function2;
import app.growth.AppUtils;

import java.util.Comparator;

public final class ComparatorWrapper implements Comparator {
    public final int kind;
    public final Function2 comparator;

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Function2 comparator = this.comparator;
        switch (kind) {
            case 0:
                AppUtils.checkParameterNotNull(comparator, "$tmp0");
                // The function's Number result is narrowed to int, giving negative, zero or
                // positive ordering. A non-Number result fails the cast. Both switch branches
                // behave identically, so kind never changes the outcome.
                return ((Number) comparator.invoke(first, second)).intValue();
            default:
                AppUtils.checkParameterNotNull(comparator, "$tmp0");
                return ((Number) comparator.invoke(first, second)).intValue();
        }
    }

    /**
     * The MultiLambda2 is kept as a Function2 and is called for every comparison.
     */
    public ComparatorWrapper(MultiLambda2 comparator, int kind) {
        this.kind = kind;
        this.comparator = comparator;
    }
}
