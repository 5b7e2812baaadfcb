/*
 * Shareable state for wrapped drawables: it keeps the wrapped drawable's ConstantState plus a tint
 * list and tint mode. newDrawable builds a WrappedDrawableApi21 on API 21 and above or a
 * WrappedDrawable otherwise, and passes this state to either one.
 */
package app.drawable.compat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class WrappedDrawableState extends Drawable.ConstantState {

    public int configChanges;

    public Drawable.ConstantState constantState;

    public ColorStateList tint = null;

	public PorterDuff.Mode tintMode = WrappedDrawable.DEFAULT_TINT_MODE;

    @Override
    public final Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public final Drawable newDrawable(final Resources res) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new WrappedDrawableApi21(this, res);
        } else {
            return new WrappedDrawable(this, res);
        }
    }

    /**
     * A null orig keeps the defaults: no tint, the default tint mode, no wrapped state and zero
     * config changes.
     */
    public WrappedDrawableState(final WrappedDrawableState orig) {
        if (orig != null) {
            configChanges = orig.configChanges;
            constantState = orig.constantState;

            tint = orig.tint;
            tintMode = orig.tintMode;
        }
    }

    /**
     * ORs its own flags with the wrapped state's flags; for example, 0x1 and a wrapped 0x4 give
     * 0x5.
     */
    @Override
    public final int getChangingConfigurations() {
        return (configChanges |
                (constantState != null ? constantState.getChangingConfigurations() : 0));
    }
}
