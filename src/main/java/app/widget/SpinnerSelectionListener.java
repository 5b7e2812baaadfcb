/*
 * Passes only the selected position, boxed as an Integer, to a Kotlin lambda; a cleared selection
 * is ignored.
 */
package app.widget;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

/**
 * Hands the position a spinner selects to onSelected.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Function1 onSelected;

    public SpinnerSelectionListener(Function1 onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Function1 is raw here, so the lambda must accept an Integer.
        onSelected.invoke(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
