/*
 * Holds the seven views of one measurement row so MeasurementAdapter can fill them without looking
 * them up again. The constructor rejects a null callback and copies each view from the binding
 * after a null check. It then sets a click listener on the row root that receives the callback and
 * this holder.
 */
package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.growth.AppUtils;
import databinding.MeasurementRowBinding;

import kotlin.jvm.functions.Function1;

/** Cached access to row views */
public final class MeasurementViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView weightView;
    public final TextView heightView;
    public final TextView headView;
    public final TextView notesView;
    public final ImageView editButton;
    public final TextView yearView;

    /**
     * Row views are read from the binding once and cached, so binds avoid repeated lookups. The
     * check labels name the binding's fields.
     */
    public MeasurementViewHolder(MeasurementRowBinding binding, final Function1 onClick) {
        super(binding.getRoot());

        // The callback is checked first, so a null one fails before any view is read.
        AppUtils.checkParameterNotNull(onClick, "onClick");

        TextView textView = binding.date;
        AppUtils.checkNotNullWithSuffix(textView, "binding.date");
        dateView = textView;
        textView = binding.weight;
        AppUtils.checkNotNullWithSuffix(textView, "binding.weight");
        weightView = textView;
        textView = binding.height;
        AppUtils.checkNotNullWithSuffix(textView, "binding.height");
        heightView = textView;
        textView = binding.head;
        AppUtils.checkNotNullWithSuffix(textView, "binding.head");
        headView = textView;
        textView = binding.notes;
        AppUtils.checkNotNullWithSuffix(textView, "binding.notes");
        notesView = textView;
        ImageView imageView = binding.measEditButton;
        AppUtils.checkNotNullWithSuffix(imageView, "binding.measEditButton");
        editButton = imageView;
        textView = binding.year;
        AppUtils.checkNotNullWithSuffix(textView, "binding.year");
        yearView = textView;

        // LineColorViewHolder builds the same listener type with 1, itself and its adapter; here
        // it gets 2, the callback and this holder.
        binding.getRoot()
                .setOnClickListener(new DispatchingClickListener(2, onClick, this));
    }


}
