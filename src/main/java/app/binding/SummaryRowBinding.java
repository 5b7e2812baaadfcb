package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the summary_table_row layout: the date, year and age of a measurement and the value
 * and position of the four chosen columns. OptionsAdapter looks its views up itself.
 */
public final class SummaryRowBinding {
    public final ConstraintLayout rootView;
    public final TextView age;
    public final TextView column2;
    public final TextView column2Sub;
    public final TextView column3;
    public final TextView column3Sub;
    public final TextView column4;
    public final TextView column4Sub;
    public final TextView column5;
    public final TextView column5Sub;
    public final TextView date;
    public final TextView year;

    public SummaryRowBinding(ConstraintLayout rootView, TextView age, TextView column2, TextView column2Sub,
            TextView column3, TextView column3Sub, TextView column4, TextView column4Sub, TextView column5,
            TextView column5Sub, TextView date, TextView year) {
        this.rootView = rootView;
        this.age = age;
        this.column2 = column2;
        this.column2Sub = column2Sub;
        this.column3 = column3;
        this.column3Sub = column3Sub;
        this.column4 = column4;
        this.column4Sub = column4Sub;
        this.column5 = column5;
        this.column5Sub = column5Sub;
        this.date = date;
        this.year = year;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
