/*
 * Records that a first-run hint is done by writing 1 under its preference key once the prompt
 * reaches state 6. index chooses the key: 0 for ADD_CHILD_HINT, 1 for CHANGE_CHARTS_HINT, and any
 * other value for CLICK_CHILD_HINT. Every other state does nothing.
 */
package app.chart3;

import app.growth.AppUtils;
import app.prefs.PreferenceStore;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public final class PromptListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
    public final PreferenceStore prefs;
    public final int index;

    public PromptListener(PreferenceStore preferenceStore, int i) {
        this.index = i;
        this.prefs = preferenceStore;
    }

    @Override
    public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int i) {
        int i2 = this.index;
        PreferenceStore preferenceStore = this.prefs;
        switch (i2) {
            case 0:
                // Both null checks run on every state change, before the state is examined.
                AppUtils.checkParameterNotNull(preferenceStore, "$p");
                AppUtils.checkParameterNotNull(prompt, "<anonymous parameter 0>");
                if (i == 6) {
                    // HintRunnable shows a hint only while its key reads 0, so this write keeps
                    // the hint from appearing again.
                    preferenceStore.putInt("com.growthtracker.ADD_CHILD_HINT", 1, true);
                    return;
                }
                return;
            case 1:
                AppUtils.checkParameterNotNull(preferenceStore, "$p");
                AppUtils.checkParameterNotNull(prompt, "<anonymous parameter 0>");
                if (i == 6) {
                    preferenceStore.putInt("com.growthtracker.CHANGE_CHARTS_HINT", 1, true);
                    return;
                }
                return;
            default:
                AppUtils.checkParameterNotNull(preferenceStore, "$p");
                AppUtils.checkParameterNotNull(prompt, "<anonymous parameter 0>");
                if (i == 6) {
                    preferenceStore.putInt("com.growthtracker.CLICK_CHILD_HINT", 1, true);
                    return;
                }
                return;
        }
    }
}
