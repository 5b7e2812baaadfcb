/*
 * Holds the views of one picker row. Unlike the other bindings it has no inflate or bind, so
 * whoever creates it finds the views itself and passes them to the public constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the line_color_spinner row (OptionsAdapter picker rows), under the name its callers
 * use.
 */
public final class WidgetConfigureBinding {
    public final ConstraintLayout root;
    public final View gap;
    public final View gap2;
    public final View lineColorPrimary;
    public final View lineColors1;
    public final View lineColors2;
    public final View lineColors3;
    public final View lineColors4;
    public final View lineColors5;
    /**
     * The row's only ImageView; apart from the radio button, the other fields are plain views.
     */
    public final ImageView lineStyleImage;
    public final RadioButton selectorButton;

    /**
     * Arguments are stored as given with no lookup, cast or null check, so a null passed here only
     * fails when its field is used.
     */
    public WidgetConfigureBinding(ConstraintLayout root, View gap, View gap2, View lineColorPrimary, View lineColors1,
            View lineColors2, View lineColors3, View lineColors4, View lineColors5, ImageView lineStyleImage,
            RadioButton selectorButton) {
        this.root = root;
        this.gap = gap;
        this.gap2 = gap2;
        this.lineColorPrimary = lineColorPrimary;
        this.lineColors1 = lineColors1;
        this.lineColors2 = lineColors2;
        this.lineColors3 = lineColors3;
        this.lineColors4 = lineColors4;
        this.lineColors5 = lineColors5;
        this.lineStyleImage = lineStyleImage;
        this.selectorButton = selectorButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
