/*
 * Feeds a RecyclerView table of growth measurements, with one row per GrowthRecord in rows, padded
 * with blank rows so the table fills the screen. The constructor works out minCount from the
 * display height once, and getItemCount takes the larger of that and the data size plus three.
 * onCreateViewHolder inflates and checks a measurement_row layout. onBindViewHolder fills each
 * holder from its record or from the shared emptyRow. It reads the date style and the wide-screen,
 * preterm and notes flags from the view model on every bind, so changes to them show once a row is
 * bound again.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.childgrowthtracker.R;

import app.auth.LocalizedStrings;
import app.billing.DispatchLambda;
import app.date.DateFormatStyle;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.viewmodel.ChartViewModel2;
import databinding.MeasurementRowBinding;
import growth.chart.GrowthRecord;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class MeasurementAdapter extends RecyclerView.Adapter {
    public final ChartViewModel2 viewModel;
    /**
     * Backing data, filled from outside this class; its size decides which indexes are real
     * records and which are placeholders.
     */
    public final ArrayList rows;
    /**
     * One blank record reused for every placeholder row, so the format calls in onBindViewHolder
     * still have an object to work on.
     */
    public final GrowthRecord emptyRow;
    public final int evenColor;
    public final int oddColor;
    public final Activity activity;
    /**
     * Row count that fills the screen. It can be zero or negative on short displays; getItemCount
     * then falls back to the data size plus three.
     */
    public final int minCount;
    public final Function1 onClick;

    /**
     * Note the parameter order: oddColor comes before evenColor. Only activity is null-checked.
     */
    public MeasurementAdapter (Activity activity, ChartViewModel2 viewModel, int oddColor, int evenColor, DispatchLambda onClick) {
        super();
        AppUtils.checkParameterNotNull(activity, "activity");

        this.activity = activity;
        this.viewModel = viewModel;
        this.oddColor = oddColor;
        this.evenColor = evenColor;
        this.onClick = onClick;

        this.rows = new ArrayList();
        this.emptyRow = new GrowthRecord();

        /* Number of rows that fit on the screen below the action bar and the table header */
        Context context = viewModel.getApplication().getApplicationContext();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Screen height in dp; for example, 1920 px at density 3.0 gives 640.
        float dp = metrics.heightPixels / metrics.density;

        // Default action bar height in dp, kept if the theme lookup below throws.
        float actionbarSize = 48.0F;
        TypedValue tv = new TypedValue();
        try {
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(/* actionBarSize */ 0x10102ab, tv, true);

            Resources resources = context.getResources();
            // If the attribute does not resolve, tv.resourceId stays 0 and getDimensionPixelSize
            // throws Resources.NotFoundException. The catch below swallows it, so the 48 dp
            // default is used.
            int actionBarHeight = resources.getDimensionPixelSize(tv.resourceId);
            actionbarSize = ((float)actionBarHeight) / metrics.density;
        } catch (Exception ignored) {}

        float titleHeight = 25.0F;
        float tableHeaderHeight = 40.0F;
        float statusbarHeight = 32.0F;
        float rowHeight = 33.0F;
        int bottomPadding = 9;
        int rawCount = 16;
        // Worked example: 640 dp with a 56 dp action bar gives (640 - 25 - 56 - 40 - 32 - 9 - 16)
        // / 33 = 462 / 33 = 14.
        double count = (dp - titleHeight - actionbarSize - tableHeaderHeight - statusbarHeight - bottomPadding - rawCount) / rowHeight;

        // One row is taken off before flooring, so the example ends with 13.
        count = Math.floor(count - 1);
        this.minCount = (int) count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AppUtils.checkParameterNotNull(viewGroup, "viewGroup");
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.measurement_row, viewGroup, false);

        // id is updated before each lookup, so if a result is null the exception below names the
        // first view that was not found. All seven views must be present before the binding is
        // made.
        int id = R.id.date;
        TextView dateView = (TextView) com.bumptech.glide.c_2.H(R.id.date, view);
        if (dateView != null) {
            id = R.id.head;
            TextView headView = (TextView) com.bumptech.glide.c_2.H(R.id.head, view);
            if (headView != null) {
                id = R.id.height;
                TextView heightView = (TextView) com.bumptech.glide.c_2.H(R.id.height, view);
                if (heightView != null) {
                    id = R.id.meas_edit_button;
                    ImageView editButton = (ImageView) com.bumptech.glide.c_2.H(R.id.meas_edit_button, view);
                    if (editButton != null) {
                        id = R.id.notes;
                        TextView notesView = (TextView) com.bumptech.glide.c_2.H(R.id.notes, view);
                        if (notesView != null) {
                            id = R.id.weight;
                            TextView weightView = (TextView) com.bumptech.glide.c_2.H(R.id.weight, view);
                            if (weightView != null) {
                                id = R.id.year;
                                TextView yearView = (TextView) com.bumptech.glide.c_2.H(R.id.year, view);
                                if (yearView != null) {
                                    MeasurementRowBinding binding = MeasurementRowBinding.bind(view);
                                    return new MeasurementViewHolder(binding, this.onClick);
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        /* Rows past the end of the data are shown as empty placeholders */
        MeasurementViewHolder holder = (MeasurementViewHolder) viewHolder;
        AppUtils.checkParameterNotNull(holder, "holder");

        int rowCount = this.rows.size();
        boolean isPlaceholder = index >= rowCount;
        GrowthRecord rec;
        if (isPlaceholder) {
            rec = this.emptyRow;
        } else {
            Object row = this.rows.get(index);
            rec = (GrowthRecord) row;
        }

        DateFormatStyle dateFormat = this.viewModel.unitPreset;
        boolean isIso = dateFormat == DateFormatStyle.ISO;

        // Placeholders get an empty date. Otherwise ISO passes format argument 2 and every other
        // style passes 3, together with the style itself.
        String dateString = isPlaceholder ? "" : rec.date.format(isIso ? 2 : 3, dateFormat);

        // The edit icon is offered only on wide screens and only when not in preterm mode.
        boolean editVisible = this.viewModel.isWideScreen && !this.viewModel.isPreterm;

        ImageView editButton = holder.editButton;
        if (editVisible) {
            // Placeholders use INVISIBLE (4), so the icon's space is kept. With editing off the
            // icon is GONE (8) and takes no space.
            int editVisibility = isPlaceholder ? 4 : 0;
            editButton.setVisibility(editVisibility);
        } else {
            editButton.setVisibility(8);
        }
        // The year is taken as date.packed >> 9. A header appears at index 0 and wherever the year
        // is greater than the previous row's. The size check keeps placeholders out of this, and
        // index - 1 is only read when index > 0.
        boolean isYearStart = index == 0 ||
                index < rows.size() && ((GrowthRecord) rows.get(index)).date.packed >> 9 > ((GrowthRecord) rows.get(index - 1)).date.packed >> 9;

        TextView yearView = holder.yearView;

        // ISO style hides the year header even at a year boundary.
        if (isYearStart && !isIso) {
            yearView.setVisibility(0);
            ServiceLocator.getAuth();
            // The header text is the same packed >> 9 value used for the boundary test, formatted
            // through LocalizedStrings.
            String year = LocalizedStrings.formatLocalized("%d", Integer.valueOf(rec.date.packed >> 9));
            yearView.setText(year);
        } else {
            yearView.setVisibility(8);
        }

        holder.dateView.setText(dateString);

        String bodyText = rec.formatBody();
        holder.weightView.setText(bodyText);

        String heightText = rec.formatWeight();
        holder.heightView.setText(heightText);

        String headText = rec.formatHead();
        holder.headView.setText(headText);

        // notes must not be null, since its length is read.
        String noteText = rec.notes;
        boolean noNotes = noteText.length() == 0;
        TextView notesView = holder.notesView;
        if (!noNotes && this.viewModel.showNotes) {
            notesView.setText(rec.notes);
            notesView.setVisibility(0);
        } else {
            // The text is cleared as well as hidden, so a recycled holder cannot carry an earlier
            // row's note.
            notesView.setVisibility(8);
            notesView.setText("");
        }

        // Rows alternate bands: index 0 gets evenColor and index 1 gets oddColor, and placeholders
        // continue the pattern.
        int rowColor = index % 2 == 0 ? evenColor : oddColor;
        holder.itemView.setBackgroundColor(rowColor);
    }

    /**
     * Example: 5 records with minCount 13 give 13 rows, 8 of them blank; 20 records give 23 rows.
     */
    @Override
    public int getItemCount() {
        /* Three empty rows after the data, and at least enough rows to fill the screen */
        return Math.max(this.rows.size() + 3, this.minCount);
    }
}
