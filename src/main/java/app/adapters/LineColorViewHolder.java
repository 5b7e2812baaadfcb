/*
 * Holds the views of one picker row for OptionsAdapter's mode 0, taking them from a
 * WidgetConfigureBinding and null-checking the selector button and style image. The row's root
 * view gets a click listener that is given this holder and the owning adapter.
 */
package app.adapters;

import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WidgetConfigureBinding;
import app.growth.AppUtils;

import java.util.List;

public final class LineColorViewHolder extends RecyclerView.ViewHolder {
    public final RadioButton selectorButton;
    public final ImageView lineStyleImage;
    public final List lineViews;

    public LineColorViewHolder(OptionsAdapter adapter, WidgetConfigureBinding binding) {
        super(binding.getRoot());

        // The order matters: OptionsAdapter reads entry 0 as the primary swatch, entry 1 as the
        // gap and entries 2 to 6 as the five series swatches.
        lineViews = AppUtils.listOf(
                binding.lineColorPrimary, binding.gap, binding.lineColors1,
                binding.lineColors2, binding.lineColors3,
                binding.lineColors4, binding.lineColors5
        );
        RadioButton button = (RadioButton) binding.selectorButton;
        AppUtils.checkNotNullWithSuffix(button, "binding.selectorButton");
        selectorButton = button;
        ImageView image = (ImageView) binding.lineStyleImage;
        AppUtils.checkNotNullWithSuffix(image, "binding.lineStyleImage");
        lineStyleImage = image;
        binding.getRoot().setOnClickListener(new DispatchingClickListener(1, this, adapter));
    }
}
