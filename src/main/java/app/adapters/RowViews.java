/*
 * Plain mutable holder for a row's root view and three text views.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

public final class RowViews {
    public View rootView;
    public TextView valueView;
    public TextView titleView;
    public TextView subtitleView;
}
