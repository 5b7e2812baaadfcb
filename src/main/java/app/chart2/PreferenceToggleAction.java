/*
 * Lets a dialog or callback set a SwitchPreference's checked state through a Kotlin no-argument
 * function.
 */
package app.chart2;

import androidx.preference.SwitchPreference;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

/**
 * Mode 0 passes false to the preference's setChecked. Any other mode passes true.
 */
public final class PreferenceToggleAction extends Lambda implements Function0 {
    public final int mode;
    public final SwitchPreference preference;

    public PreferenceToggleAction(SwitchPreference switchPreference, int n10) {
        super(0);
        this.mode = n10;
        this.preference = switchPreference;
    }

    @Override
    public final Object invoke() {
        int n10 = this.mode;
        // Unit is returned on both paths; each call sets the preference at once, and calling again
        // repeats the same value.
        Unit unit = Unit.INSTANCE;
        switch (n10) {
            default: {
                boolean bl2 = true;
                this.preference.setChecked(bl2);
                return unit;
            }
            case 0: 
        }
        this.preference.setChecked(false);
        return unit;
    }
}
