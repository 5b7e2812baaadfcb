/*
 * Copies a switch's checked state into the useCorrectedAge setting of a WidgetConfigure screen's
 * view model.
 */
package app.chart2;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.syterel.childgrowthtracker.ui.WidgetConfigure;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.ChildListViewModel2;

/**
 * Check listener of WidgetConfigure (mode 0); any other mode does nothing.
 */
public final class WidgetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * The target is held as a KeyEvent.Callback and cast to WidgetConfigure in mode 0 only, so any
     * other target type fails there with ClassCastException.
     */
    public final KeyEvent.Callback target;

    public WidgetCheckListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (mode) {
            case 0: {
                WidgetConfigure widgetConfigure = (WidgetConfigure) callback;
                Intrinsics.checkNotNullParameter(widgetConfigure, "this$0");
                ChildListViewModel2 viewModel = widgetConfigure.viewModel;
                if (viewModel != null) {
                    // Only the in-memory setting is assigned here. Nothing else runs when the
                    // switch changes.
                    viewModel.settings.useCorrectedAge = isChecked;
                    return;
                } else {
                    // This is reached when viewModel is still null. The call always throws, so the
                    // throw null after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            default:
                return;
        }
    }
}
