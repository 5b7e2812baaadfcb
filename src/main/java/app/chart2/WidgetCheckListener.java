package app.chart2;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.syterel.childgrowthtracker.ui.WidgetConfigure;
import com.google.android.material.chip.Chip;

import kotlin.jvm.internal.Intrinsics;
import viewmodel.WidgetConfigureViewModel;

/**
 * Check listener shared by two targets chosen by mode: 0 is a WidgetConfigure, and anything else
 * is a Chip.
 */
public final class WidgetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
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
                WidgetConfigureViewModel viewModel = widgetConfigure.viewModel;
                if (viewModel != null) {
                    // Only viewModel.settings is written here. No view is changed.
                    viewModel.settings.checked = isChecked;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            default:
                // The target must be a Chip here, or the cast throws ClassCastException.
                Chip.a((Chip) callback, compoundButton, isChecked);
                return;
        }
    }
}
