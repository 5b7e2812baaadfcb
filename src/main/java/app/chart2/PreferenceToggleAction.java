package app.chart2;

import androidx.preference.SwitchPreference;

import app.core.Unit;
import app.lambda.ArityLambda;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 passes false to the preference's F. Any other mode passes true.
 */
public final class PreferenceToggleAction extends ArityLambda implements Function0 {
    public final int mode;
    public final SwitchPreference preference;

    public PreferenceToggleAction(SwitchPreference switchPreference, int n10) {
        super(0);
        this.mode = n10;
        this.preference = switchPreference;
    }

    @Override
    public final Object invoke() {
        // Always returns Unit, whatever the mode.
        int n10 = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (n10) {
            default: {
                boolean bl2 = true;
                this.preference.F(bl2);
                return unit;
            }
            case 0: 
        }
        this.preference.F(false);
        return unit;
    }
}
