/*
 * Reacts to tap-target prompt state changes. On state 3 or 6 it applies a white multiply filter to
 * the held drawable and then runs the stored action; every other state is ignored.
 */
package app.chart3;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import app.growth.AppUtils;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public final class ColorFilterPromptListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
    public final Drawable drawable;
    public final Runnable action;

    public ColorFilterPromptListener(Drawable drawable, Runnable runnable) {
        // Only the action is null-checked, so a null drawable fails only when a matching state
        // arrives.
        AppUtils.checkParameterNotNull(runnable, "action");
        this.drawable = drawable;
        this.action = runnable;
    }

    @Override
    public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int i) {
        AppUtils.checkParameterNotNull(prompt, "prompt");
        if (i == 3 || i == 6) {
            // Multiplying by -1 (opaque white) leaves each pixel's colour as it is, so the new
            // filter replaces any earlier tint with a neutral one.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(-1, PorterDuff.Mode.MULTIPLY);

            this.drawable.setColorFilter(colorFilter);
            this.action.run();
        }
    }
}
