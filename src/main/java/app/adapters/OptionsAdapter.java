/*
 * Drives two kinds of list, chosen by the constructor and stored in viewType. Mode 0 is a picker
 * of line palettes, colour palettes or line styles. Each row is drawn as swatches or an icon, with
 * a radio button checked on the row that matches the stored selection. Mode 1 is a summary table
 * in which each entry of items is a MeasurementLabels. Its values are spread over up to four
 * column pairs as the GrowthChartViewModel held in summary decides. getItemCount,
 * onCreateViewHolder and onBindViewHolder all branch on viewType, so each adapter creates and
 * binds only holders of its own mode.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.childgrowthtracker.R;

import app.binding.SummaryRowBinding;
import app.binding.WidgetConfigureBinding;
import app.chart.MeasurementLabels;
import kotlin.collections.CollectionsKt;
import app.growth.AppUtils;
import app.growth.ColorPalettes;
import app.growth.LinePalettes;
import kotlin.Pair;
import app.viewmodel.GrowthChartViewModel;
import chart.Color;
import growth.chart.BodyMetric;

import java.util.Iterator;
import java.util.List;

public final class OptionsAdapter extends RecyclerView.Adapter {
    /**
     * Shared slot whose meaning depends on the mode: in mode 0 it holds the selection callback,
     * and in mode 1 the GrowthChartViewModel that onBindViewHolder casts it to.
     */
    public Object summary;
    /**
     * In mode 0 it holds the three line-style drawable IDs used by style rows. In mode 1 it starts
     * empty and must be replaced with a list of MeasurementLabels before any rows appear.
     */
    public List items;
    /**
     * Mode 0 uses this as the picker kind: 0 for line palettes, 1 for colour palettes, 2 for line
     * styles and anything else for an empty list. Mode 1 uses it as the odd-row background colour.
     */
    public int bandAColor;
    /**
     * Mode 0 uses this as the selected row index, which stays at the int default 0 until setActive
     * is called. Mode 1 uses it as the even-row background colour.
     */
    public int bandBColor;
    /**
     * Fixed per instance: 0 from the picker constructor and 1 from the summary constructor.
     */
    public final int viewType;


    /**
     * Picker constructor. colorStyle chooses which mode 0 list is shown and is not range-checked;
     * values outside 0 to 2 give an empty list.
     */
    public OptionsAdapter(int colorStyle) {
        super();
        this.viewType = 0;
        bandAColor = colorStyle;

        // The selection callback; setOnSelected replaces it.
        summary = null;
        // Row i of the style picker shows entry i, so the fixed count of 3 that getItemCount
        // returns for styles must match this list's size.
        items = AppUtils.listOf(R.drawable.ic_standard_line, R.drawable.ic_line_nopoints, R.drawable.ic_line_points_only);
    }

    /**
     * Summary constructor. The two band colours are read from resources once here and are not
     * refreshed later.
     */
    public OptionsAdapter(FragmentActivity activity, GrowthChartViewModel vm) {
        super();
        this.viewType = 1;

        summary = vm;
        items = CollectionsKt.emptyList();
        bandAColor = androidx.core.content.ContextCompat.getColor(activity, R.color.listBandA);
        bandBColor = androidx.core.content.ContextCompat.getColor(activity, R.color.listBandB);
    }

    /** The checked row of the picker. */
    public final void setActive(int index) {
        // Only stores the index; rows already on screen show the new check state once they are
        // bound again. On a mode 1 adapter this call changes the even-row colour instead.
        bandBColor = index;
    }

    /** Called with the position of the row the user taps. */
    public final void setOnSelected(kotlin.jvm.functions.Function1 onSelected) {
        // This uses the same field that holds the view model in mode 1, so a call on a mode 1
        // adapter replaces the model that binding casts it to.
        summary = onSelected;
    }

    @Override
    public int getItemCount() {
        // Mode 0 counts come from the chosen list: the palette counts from LinePalettes and
        // ColorPalettes, 3 for styles and 0 for any other kind. Mode 1 counts items.
        switch (viewType) {
            case 0: {
                switch (bandAColor) {
                    case 0: return LinePalettes.palettes.size();
                    case 1: return ColorPalettes.palettes.size();
                    case 2: return 3;

                    case 3: default: return 0;
                }
            }

            default: {
                return items.size();
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawViewHolder, final int index) {
        switch (viewType) {
            case 0: {
                final LineColorViewHolder viewHolder = (LineColorViewHolder) rawViewHolder;
                AppUtils.checkParameterNotNull(viewHolder, "viewHolder");

                ImageView lineStyleImage = viewHolder.lineStyleImage;
                List lineViews = viewHolder.lineViews;
                // Each picker kind shows a different subset of lineViews. Visibility is set on
                // every bind because holders are recycled between positions.
                switch (bandAColor) {
                    case 0: {
                        // The palette for this row must hold at least five colour strings. The
                        // primary swatch, the gap and the style image are hidden, so only the five
                        // series swatches show.
                        List colors = LinePalettes.getLines(index);

                        ((View) lineViews.get(0)).setVisibility(8);
                        ((View) lineViews.get(1)).setVisibility(8);
                        lineStyleImage.setVisibility(8);
                        // Colour string i is parsed as hex and painted on swatch i + 2.
                        for (int i = 0; i < 5; ++i) {
                            String colorText = (String) colors.get(i);
                            Color color = Color.Companion.fromHex(colorText);
                            ((View) lineViews.get(i + 2)).setBackgroundColor(Color.toArgb(color));
                        }
                        break;
                    }

                    case 1: {
                        View itemView = viewHolder.itemView;
                        Context context = itemView.getContext();
                        Context applicationContext = context.getApplicationContext();
                        AppUtils.checkNotNullWithSuffix(applicationContext, "viewHolder.itemView.context.applicationContext");

                        // Colours depend on dark mode, which is checked from the application
                        // context on each bind.
                        boolean darkMode = AppUtils.isDarkModeActive(applicationContext);
                        // The primary swatch and the gap are shown here. The primary gets the
                        // palette's main colour and swatches 2 to 6 get its five series colours.
                        lineStyleImage.setVisibility(8);
                        ((View) lineViews.get(0)).setVisibility(0);
                        ((View) lineViews.get(1)).setVisibility(0);
                        ((View) lineViews.get(0)).setBackgroundColor(Color.toArgb(ColorPalettes.getColor(index, darkMode)));
                        for (int i = 0; i < 5; ++i) {
                            ((View) lineViews.get(i + 2)).setBackgroundColor(Color.toArgb(ColorPalettes.getSeriesColor(index, i, darkMode)));
                        }
                        break;
                    }

                    case 2: {
                        // Style mode hides every swatch, the gap included, and shows only the icon
                        // from items at this position.
                        lineStyleImage.setVisibility(0);
                        Iterator viewIterator = lineViews.iterator();
                        while (viewIterator.hasNext()) {
                            View v = (View) viewIterator.next();
                            v.setVisibility(8);
                        }
                        lineStyleImage.setImageResource(((Number) items.get(index)).intValue());
                        break;
                    }

                    // Other kinds draw nothing, and getItemCount gives them no rows anyway.
                    case 3: break;

                    default: break;
                }

                // The radio button is checked only on the row equal to bandBColor. For example,
                // after setActive(2), row 2 is checked and rows 0, 1 and 3 are not.
                boolean checked = (index==bandBColor);
                viewHolder.selectorButton.setChecked(checked);
                return;
            }

            default: {
                final SummaryRowViewHolder viewHolder = (SummaryRowViewHolder) rawViewHolder;
                AppUtils.checkParameterNotNull(viewHolder, "viewHolder");

                // items must hold MeasurementLabels in this mode, or the cast fails.
                MeasurementLabels labels = (MeasurementLabels) items.get(index);

                String measurementText = labels.measurement;
                viewHolder.dateView.setText(measurementText);
                viewHolder.ageView.setText(labels.ageText);
                int visibleDataColumns;

                int i = 0;
                // Zipping the two four-entry lists gives four (value, sub-value) pairs, walked
                // with i as the column position 0 to 3.
                for(final Iterator columnIterator = CollectionsKt.zip((Iterable) viewHolder.columns, (Iterable) viewHolder.subColumns).iterator(); columnIterator.hasNext(); ++i) {
                    Object item = columnIterator.next();
                    // i turns negative only if the counter wraps. AppUtils.throwIndexOverflow is
                    // then called, and throw null stops the method if that call returns.
                    if (i < 0) {
                        AppUtils.throwIndexOverflow();
                        throw null;
                    }
                    Pair pair = (Pair) item;

                    int visibleMetrics = ((GrowthChartViewModel) summary).visibleColumns;
                    int visibleColumns = ((GrowthChartViewModel) summary).availableMetrics.size();
                    // The number of shown columns is the smaller of the view model's
                    // visibleColumns and the count of available metrics. For example, 3 and 2 give
                    // 2, so pairs 0 and 1 are filled and pairs 2 and 3 are hidden.
                    visibleDataColumns = visibleMetrics > visibleColumns ? visibleColumns : visibleMetrics;
                    if (i < visibleDataColumns) {
                        ((TextView) pair.getFirst()).setVisibility(0);
                        ((TextView) pair.getSecond()).setVisibility(0);

                        String text;
                        // selectedMetrics needs at least as many entries as there are shown
                        // columns, since entry i picks the metric for column i.
                        BodyMetric metric = (BodyMetric) ((GrowthChartViewModel) summary).selectedMetrics.get(i);
                        // Ordinals 0, 1, 2 and 4 take the weight, height, head and BMI label
                        // values; any other ordinal leaves the column blank.
                        switch (metric.ordinal()) {
                            case 0: {
                                text = labels.weightValue;
                                break;
                            }
                            case 1: {
                                text = labels.heightValue;
                                break;
                            }
                            case 2: {
                                text = labels.headValue;
                                break;
                            }
                            case 4: {
                                text = labels.bmiValue;
                                break;
                            }
                            default: {
                                text = "";
                                break;
                            }
                        }

                        ((TextView) pair.getFirst()).setText((String) text);
                        // Same ordinal mapping, this time taking the matching extra text for the
                        // sub-column.
                        switch (metric.ordinal()) {
                            case 0: {
                                text = labels.weightExtra;
                                break;
                            }
                            case 1: {
                                text = labels.heightExtra;
                                break;
                            }
                            case 2: {
                                text = labels.headExtra;
                                break;
                            }
                            case 4: {
                                text = labels.bmiExtra;
                                break;
                            }
                            default: {
                                text = "";
                                break;
                            }
                        }

                        ((TextView) pair.getSecond()).setText((String) text);
                    } else {
                        ((TextView) pair.getFirst()).setVisibility(8);
                        ((TextView) pair.getSecond()).setVisibility(8);
                    }
                }

                // A year line appears only when dateText is non-empty, so an empty string marks
                // rows without one.
                String yearText = labels.dateText;
                int numLen = yearText.length();
                boolean hasYear = numLen > 0;
                TextView yearView = viewHolder.yearView;
                if (hasYear) {
                    yearView.setVisibility(0);
                    yearView.setText(yearText);
                } else {
                    yearView.setVisibility(8);
                }

                // Even positions use bandBColor and odd ones bandAColor, which hold the listBandB
                // and listBandA colours in this mode.
                int rowColor = index % 2 == 0 ? this.bandBColor : this.bandAColor;
                viewHolder.itemView.setBackgroundColor(rowColor);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout follows the adapter's own viewType field; the viewType parameter i is not
        // read.
        switch (viewType) {
            case 0: {
                AppUtils.checkParameterNotNull(viewGroup, "viewGroup");
                Context context = viewGroup.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.line_color_spinner, viewGroup, false);

                // viewId is set before each lookup, so the exception at the end names the first
                // view that came back null. All ten views must be present before the binding is
                // built.
                int viewId = R.id.gap;
                View gap = com.bumptech.glide.c_2.H(R.id.gap, view);
                if (gap != null) {
                    viewId = R.id.gap2;
                    View gap2 = com.bumptech.glide.c_2.H(R.id.gap2, view);
                    if (gap2 != null) {
                        viewId = R.id.line_color_primary;
                        View lineColorPrimary = com.bumptech.glide.c_2.H(R.id.line_color_primary, view);
                        if (lineColorPrimary != null) {
                            viewId = R.id.line_colors_1;
                            View lineColors1 = com.bumptech.glide.c_2.H(R.id.line_colors_1, view);
                            if (lineColors1 != null) {
                                viewId = R.id.line_colors_2;
                                View lineColors2 = com.bumptech.glide.c_2.H(R.id.line_colors_2, view);
                                if (lineColors2 != null) {
                                    viewId = R.id.line_colors_3;
                                    View lineColors3 = com.bumptech.glide.c_2.H(R.id.line_colors_3, view);
                                    if (lineColors3 != null) {
                                        viewId = R.id.line_colors_4;
                                        View lineColors4 = com.bumptech.glide.c_2.H(R.id.line_colors_4, view);
                                        if (lineColors4 != null) {
                                            viewId = R.id.line_colors_5;
                                            View lineColors5 = com.bumptech.glide.c_2.H(R.id.line_colors_5, view);
                                            if (lineColors5 != null) {
                                                viewId = R.id.line_style_image;
                                                ImageView lineStyleImage = (ImageView) com.bumptech.glide.c_2.H(R.id.line_style_image, view);
                                                if (lineStyleImage != null) {
                                                    viewId = R.id.selector_button;
                                                    RadioButton selectorButton = (RadioButton) com.bumptech.glide.c_2.H(R.id.selector_button, view);
                                                    if (selectorButton != null) {
                                                        // The root must be a ConstraintLayout, since the
                                                        // inflated view is cast to one here.
                                                        WidgetConfigureBinding binding = new WidgetConfigureBinding(
                                                                (ConstraintLayout) view, gap, gap2, lineColorPrimary,
                                                                lineColors1, lineColors2, lineColors3, lineColors4, lineColors5,
                                                                lineStyleImage, selectorButton
                                                        );
                                                        return new LineColorViewHolder(this, binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                String missingId = view.getResources().getResourceName(viewId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }

            default: {
                AppUtils.checkParameterNotNull(viewGroup, "viewGroup");
                Context context = viewGroup.getContext();
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.summary_table_row, viewGroup, false);

                // The summary row uses the same checked-lookup pattern for its eleven views, and
                // its root is also cast to ConstraintLayout.
                int viewId = R.id.age;
                TextView age = (TextView) com.bumptech.glide.c_2.H(R.id.age, view);
                if (age != null) {
                    viewId = R.id.column2;
                    TextView column2 = (TextView) com.bumptech.glide.c_2.H(R.id.column2, view);
                    if (column2 != null) {
                        viewId = R.id.column2_sub;
                        TextView column2Sub = (TextView) com.bumptech.glide.c_2.H(R.id.column2_sub, view);
                        if (column2Sub != null) {
                            viewId = R.id.column3;
                            TextView column3 = (TextView) com.bumptech.glide.c_2.H(R.id.column3, view);
                            if (column3 != null) {
                                viewId = R.id.column3_sub;
                                TextView column3Sub = (TextView) com.bumptech.glide.c_2.H(R.id.column3_sub, view);
                                if (column3Sub != null) {
                                    viewId = R.id.column4;
                                    TextView column4 = (TextView) com.bumptech.glide.c_2.H(R.id.column4, view);
                                    if (column4 != null) {
                                        viewId = R.id.column4_sub;
                                        TextView column4Sub = (TextView) com.bumptech.glide.c_2.H(R.id.column4_sub, view);
                                        if (column4Sub != null) {
                                            viewId = R.id.column5;
                                            TextView column5 = (TextView) com.bumptech.glide.c_2.H(R.id.column5, view);
                                            if (column5 != null) {
                                                viewId = R.id.column5_sub;
                                                TextView column5Sub = (TextView) com.bumptech.glide.c_2.H(R.id.column5_sub, view);
                                                if (column5Sub != null) {
                                                    viewId = R.id.date;
                                                    TextView dateView = (TextView) com.bumptech.glide.c_2.H(R.id.date, view);
                                                    if (dateView != null) {
                                                        viewId = R.id.year;
                                                        TextView yearView = (TextView) com.bumptech.glide.c_2.H(R.id.year, view);
                                                        if (yearView != null) {
                                                            SummaryRowBinding binding = new SummaryRowBinding(
                                                                    (ConstraintLayout) view, age, column2, column2Sub,
                                                                    column3, column3Sub, column4, column4Sub,
                                                                    column5, column5Sub, dateView, yearView
                                                            );
                                                            return new SummaryRowViewHolder(binding);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                String missingId = view.getResources().getResourceName(viewId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
        }
    }
}
