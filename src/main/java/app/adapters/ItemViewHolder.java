/*
 * A plain holder for one row's CheckBox and TextView; both fields start null until the row's
 * builder sets them.
 */
package app.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemViewHolder {
    public CheckBox checkBox;
    public TextView textView;
}
