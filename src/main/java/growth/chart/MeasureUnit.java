/*
 * Lists weight and length units, each with a symbol, an id, a system number (0 for the weights, 1
 * for the lengths, 99 for NONE) and a factor giving how many of the unit make one kilogram or one
 * centimetre. conversionFactor turns two factors into a ratio, and getLabel fetches localized text
 * by ordinal, with NONE getting an empty string.
 */
package growth.chart;

import app.growth.AppUtils;
import app.growth.ServiceLocator;

public enum MeasureUnit {
    LB("LB", 0, 2.20462, 0),
    OZ("OZ", 6, 35.27392, 0),
    KG("KG", 1, 1.0, 0),
    G("G", 5, 1000.0, 0),
    IN("IN", 2, 0.39370078740157477, 1),
    FT("FT", 7, 0.03280839895013123, 1),
    CM("CM", 3, 1.0, 1),
    NONE("NONE", 4, 1.0, 99);
    
    public static final UnitResolver Companion;
    public final double factor;
    public final String symbol;
    public final int system;
    public final int id;
    
    /**
     * Returns u.factor / this.factor, the multiplier from this unit to u: KG to LB gives 2.20462 /
     * 1.0, and CM to IN gives 0.3937; the same unit, a different system, or NONE gives 1.0.
     */
    public final double conversionFactor(final MeasureUnit measureUnit) {
        AppUtils.checkParameterNotNull(measureUnit, "u");
        double n;
        if (this != measureUnit && measureUnit.system == this.system) {
            n = measureUnit.factor / this.factor;
        }
        else {
            n = 1.0;
        }
        return n;
    }
    
    public final String getLabel() {
        switch (this.ordinal()) {
            case 0: {
                return ServiceLocator.getStore().getTypeLabel(4);
            }
            case 1: {
                return ServiceLocator.getStore().getTypeLabel(5);
            }
            case 2: {
                return ServiceLocator.getStore().getTypeLabel(6);
            }
            case 3: {
                return ServiceLocator.getStore().getTypeLabel(7);
            }
            case 4: {
                return ServiceLocator.getStore().getTypeLabel(2);
            }
            case 5: {
                return ServiceLocator.getStore().getTypeLabel(1);
            }
            case 6: {
                return ServiceLocator.getStore().getTypeLabel(3);
            }
            case 7: {
                return "";
            }
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }
    
    static {
        Companion = new UnitResolver();
    }
    
    private MeasureUnit(final String symbol, final int id, final double factor, final int system) {
        this.symbol = symbol;
        this.id = id;
        this.factor = factor;
        this.system = system;
    }
}
