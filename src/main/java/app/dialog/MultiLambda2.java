/*
 * Provides shared two-argument functions, chosen by the arity field. Values 0 to 3 ignore their
 * arguments and return Unit, and serve as default callbacks for dialogs. Values 4 and 5 are
 * comparators for growth standards and child records.
 */
package app.dialog;

import growth.chart.ChildRecord;
import growth.chart.GrowthStandard;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MultiLambda2 extends Lambda implements Function2 {
    public static final MultiLambda2 NO_OP_STRINGS = new MultiLambda2(0);
    public static final MultiLambda2 NO_OP_INTS = new MultiLambda2(1);
    public static final MultiLambda2 NO_OP_STRING_LIST = new MultiLambda2(2);
    public static final MultiLambda2 NO_OP_STRING_FUNCTION = new MultiLambda2(3);
    public static final MultiLambda2 BY_PERCENTILE_FACTOR_DESC = new MultiLambda2(4);
    public static final MultiLambda2 BY_NAME_IGNORE_CASE = new MultiLambda2(5);
    public final int arity;

    @Override
    public final Object invoke(Object par1, Object par2) {
        Unit unit = Unit.INSTANCE;
        switch (this.arity) {
            case 0:
                return unit;
            case 1:
                return unit;
            case 2:
                return unit;
            case 3:
                return unit;
            case 4:
                // Compares the second argument against the first, so the order is descending. For
                // example, factors 1.0 as par1 and 2.0 as par2 give Float.compare(2.0, 1.0) = 1,
                // which puts 2.0 first.
                return Float.compare(((GrowthStandard) par2).percentileFactor(), ((GrowthStandard) par1).percentileFactor());
            case 5:
            // Any value outside 0 to 4 also lands here and sorts by name in ascending order,
            // ignoring case.
            default:
                return ((ChildRecord) par1).name.compareToIgnoreCase(((ChildRecord) par2).name);
        }
    }

    public MultiLambda2(int arity) {
        super(2);
        this.arity = arity;
    }
}
