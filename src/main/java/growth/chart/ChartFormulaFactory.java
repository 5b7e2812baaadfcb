/*
 * Picks the ChartFormula for a chart key by switching on the measurement's ordinal (0 to 4) and
 * then on the gender code, with gender 1 taking the Male variant and any other code the Female
 * one. The method is stateless and builds a new ChartFormula on each call.
 */
package growth.chart;

import java.util.HashMap;

import curves.ChartFormula;
import curves.Formula0Female;
import curves.Formula0Male;
import curves.Formula1Female;
import curves.Formula1Male;
import curves.Formula2Female;
import curves.Formula2Male;
import curves.Formula3Female;
import curves.Formula3Male;
import curves.Formula4Female;
import curves.Formula4Male;

public abstract class ChartFormulaFactory {
    public static final HashMap cache = new HashMap<>();

    public static ChartFormula createFormula(ChartKey key) {
        int gender = key.gender;
        // Ordinals outside 0..4 fall to the default branch and throw.
        switch (key.measurement.ordinal()) {
            case 0:
                if (gender == 1) {
                    // The cast of null only chooses which ChartFormula constructor overload runs;
                    // no formula instance is passed in.
                    return new ChartFormula((Formula0Male) null);
                }
                return new ChartFormula((Formula0Female) null);
            case 1:
                if (gender == 1) {
                    return new ChartFormula((Formula1Male) null);
                }
                return new ChartFormula((Formula1Female) null);
            case 2:
                if (gender == 1) {
                    return new ChartFormula((Formula2Male) null);
                }
                return new ChartFormula((Formula2Female) null);
            case 3:
                if (gender == 1) {
                    return new ChartFormula((Formula3Male) null);
                }
                return new ChartFormula((Formula3Female) null);
            case 4:
                if (gender == 1) {
                    return new ChartFormula((Formula4Male) null);
                }
                return new ChartFormula((Formula4Female) null);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
