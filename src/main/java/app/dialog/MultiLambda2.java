package app.dialog;

import app.coroutines.CombinedContext;
import app.coroutines.CoroutineContextNode;
import app.coroutines.CoroutineElement;
import app.coroutines.ElementWithDefault;
import app.coroutines.EmptyCoroutineContext;
import app.functions.SuspendLambda;
import app.lambdas.ArityLambda;
import app.runtime.Unit;
import growth.chart.ChildRecord;
import growth.chart.GrowthStandard;

/**
 * One class serves many two-argument callbacks; the constructor's int picks the behaviour of each
 * shared instance.
 */
public final class MultiLambda2 extends ArityLambda implements SuspendLambda {
    public static final MultiLambda2 NO_OP_STRINGS = new MultiLambda2(0);
    public static final MultiLambda2 NO_OP_INTS = new MultiLambda2(1);
    public static final MultiLambda2 NO_OP_STRING_LIST = new MultiLambda2(2);
    public static final MultiLambda2 NO_OP_STRING_FUNCTION = new MultiLambda2(3);
    public static final MultiLambda2 BY_PERCENTILE_FACTOR_DESC = new MultiLambda2(4);
    public static final MultiLambda2 BY_NAME_IGNORE_CASE = new MultiLambda2(5);
    public static final MultiLambda2 CONTEXT_TO_STRING = new MultiLambda2(6);
    public static final MultiLambda2 CONTEXT_COMBINE = new MultiLambda2(7);
    public static final MultiLambda2 CONTEXT_PLUS = new MultiLambda2(8);
    public static final MultiLambda2 KEEP_BOOLEAN = new MultiLambda2(9);
    public static final MultiLambda2 KEEP_ACCUMULATOR = new MultiLambda2(10);
    public static final MultiLambda2 FOLD_TO_NULL = new MultiLambda2(11);
    public static final MultiLambda2 KEEP_STATE = new MultiLambda2(12);
    /**
     * This selects a behaviour, not a parameter count; the superclass always receives 2.
     */
    public final int arity;

    /**
     * Only selector 7 runs the custom merge; every other selector falls through to
     * acc.plus(element).
     */
    public final CoroutineContextNode combineContext(CoroutineElement element, CoroutineContextNode acc) {
        CoroutineContextNode result = element;
        switch (this.arity) {
            case 7: {
                // Dropping element's key first means a previous entry with that key is replaced
                // rather than duplicated.
                CoroutineContextNode rest = acc.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.instance;
                // If nothing else remains, the result is element on its own.
                if (rest != empty) {
                    androidx.lifecycle.r0_2 key = androidx.lifecycle.r0_2.p_3;
                    ElementWithDefault keyedElement = (ElementWithDefault) rest.get(key);
                    if (keyedElement == null) {
                        result = new CombinedContext(element, rest);
                    } else {
                        // If rest holds an entry under p_3, that entry is placed outermost, ahead
                        // of element and the remaining entries.
                        CoroutineContextNode left = rest.minusKey(key);
                        result = left == empty ? new CombinedContext(keyedElement, element)
                                : new CombinedContext(keyedElement, new CombinedContext(element, left));
                    }
                }
                return result;
            }
            default:
                return acc.plus(element);
        }
    }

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
                // par2 is compared with par1, so the order is descending by percentileFactor.
                return Float.compare(((GrowthStandard) par2).percentileFactor(), ((GrowthStandard) par1).percentileFactor());
            case 5:
                // Names are sorted ascending, ignoring case.
                return ((ChildRecord) par1).name.compareToIgnoreCase(((ChildRecord) par2).name);
            case 6: {
                String acc = (String) par1;
                CoroutineElement element = (CoroutineElement) par2;
                // Builds a comma-separated list: "" plus A gives "A", and "A" plus B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 7:
                return this.combineContext((CoroutineElement) par2, (CoroutineContextNode) par1);
            case 8:
                return this.combineContext((CoroutineElement) par2, (CoroutineContextNode) par1);
            case 9:
                return (Boolean) par1;
            case 10:
                return par1;
            case 11:
                androidx.activity.d_2.x(par1);
                return null;
            default:
                return (kotlinx.coroutines.internal.v_2) par1;
        }
    }

    public MultiLambda2(int arity) {
        super(2);
        this.arity = arity;
    }
}
