package app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.growth.AppUtils;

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
     * check labels show the field mapping: c date, h weight, e height, d head, g notes, f edit
     * button, i year.
     */
    public MeasurementViewHolder(android.support.v4.media.b_2 binding, final Function1 onClick) {
        super((ConstraintLayout) binding.b);

        // A click handler is required, because the whole row root forwards clicks to it.
        AppUtils.checkParameterNotNull(onClick, "onClick");

        TextView textView = (TextView) binding.c;
        AppUtils.checkNotNullWithSuffix(textView, "binding.date");
        dateView = textView;
        textView = (TextView) binding.h;
        AppUtils.checkNotNullWithSuffix(textView, "binding.weight");
        weightView = textView;
        textView = (TextView) binding.e;
        AppUtils.checkNotNullWithSuffix(textView, "binding.height");
        heightView = textView;
        textView = (TextView) binding.d;
        AppUtils.checkNotNullWithSuffix(textView, "binding.head");
        headView = textView;
        textView = (TextView) binding.g;
        AppUtils.checkNotNullWithSuffix(textView, "binding.notes");
        notesView = textView;
        ImageView imageView = (ImageView) binding.f;
        AppUtils.checkNotNullWithSuffix(imageView, "binding.measEditButton");
        editButton = imageView;
        textView = (TextView) binding.i;
        AppUtils.checkNotNullWithSuffix(textView, "binding.year");
        yearView = textView;

        ((ConstraintLayout) binding.b)
                .setOnClickListener(new DispatchingClickListener(2, onClick, this));
    }


}
