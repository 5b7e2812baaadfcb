/*
 * Shows a settings row whose widget frame previews the current palette, theme color or line style,
 * and opens a picker dialog when clicked. pickerType chooses the preview and is passed to the
 * dialog, and selectedIndex is the chosen entry. On each bind the index is reread from storage,
 * and the preview is rebuilt. The bound row view is kept so updatePreview can redraw it later.
 */
package com.syterel.childgrowthtracker.ui.views;

import androidx.preference.PreferenceViewHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import app.billing.DispatchLambda;
import app.dialog.ColorPickerDialog;
import app.dialog.SelectionDialogs;
import app.growth.AppUtils;
import app.growth.ColorPalettes;
import app.growth.LinePalettes;

import chart.Color;

import com.syterel.childgrowthtracker.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ColorListPreference extends Preference implements Preference.OnPreferenceClickListener {

    public final FragmentManager fragmentManager;

    /**
     * Index into the list chosen by pickerType. For type 2 it must be 0, 1 or 2, because it
     * indexes a three-item drawable list.
     */
    public int selectedIndex;

    /**
     * Fallback used on bind when nothing has been stored under the key yet.
     */
    public int defaultIndex;

    /**
     * 0 for line palettes, 1 for theme colors and 2 for line styles. Any other value leaves the
     * widget frame empty.
     */
    public int pickerType;

    public final float density;

    /**
     * Row view from the last bind. It is null until the first bind, and until then updatePreview
     * does nothing.
     */
    public View boundView;

    public ColorListPreference(Context context, FragmentManager fragmentManager) {
        super(context, null);
        this.fragmentManager = fragmentManager;
        setOnPreferenceClickListener(this);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    // Rebuilds the preview in the widget frame: palette swatches (type 0),
    // theme color shades (type 1) or a line style icon (type 2).
    public final void updatePreview() {
        View findViewById;
        View view = this.boundView;
        if (view != null && (findViewById = view.findViewById(android.R.id.widget_frame)) != null) {
            LinearLayout linearLayout = (LinearLayout) findViewById;
            linearLayout.setVisibility(0);
            linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), (int) (this.density * 8.0f), linearLayout.getPaddingBottom());
            // The frame is cleared first, so repeated calls replace the preview instead of adding
            // to it.
            int childCount = linearLayout.getChildCount();
            if (childCount > 0) {
                linearLayout.removeViews(0, childCount);
            }
            int type = this.pickerType;
            Context context = getContext();
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        // selectedIndex picks one of these three drawables by position.
                        List drawables = AppUtils.listOf(Integer.valueOf(R.drawable.ic_standard_line), Integer.valueOf(R.drawable.ic_line_nopoints), Integer.valueOf(R.drawable.ic_line_points_only));
                        ImageView imageView = new ImageView(context);
                        // The view is added before its layout params are touched, because
                        // getLayoutParams is null until a view has a parent.
                        linearLayout.addView(imageView);
                        linearLayout.setMinimumWidth(0);
                        imageView.setImageResource(((Number) drawables.get(this.selectedIndex)).intValue());
                        // The image is 100 x 30 dp. At density 2.0 that is 200 x 60 px, with 40 px
                        // of padding on each side.
                        imageView.getLayoutParams().width = (int) (100.0f * this.density);
                        imageView.getLayoutParams().height = (int) (30.0f * this.density);
                        float sidePadding = 20;
                        imageView.setPadding((int) (this.density * sidePadding), imageView.getPaddingTop(), (int) (sidePadding * this.density), imageView.getPaddingBottom());
                        return;
                    }
                    return;
                }
                LinearLayout row = new LinearLayout(context);
                row.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                row.setOrientation(0);
                linearLayout.addView(row);
                linearLayout.setMinimumWidth(0);
                ArrayList colors = new ArrayList();
                boolean darkTheme = AppUtils.isDarkModeActive(context);
                ArrayList palettes = ColorPalettes.palettes;
                // The first swatch is the selected theme color. It is followed by five series
                // colors for the same index, each picked for the dark or light theme in use.
                colors.add(ColorPalettes.getColor(this.selectedIndex, darkTheme));
                for (int i = 0; i < 5; i++) {
                    ArrayList shadePalettes = ColorPalettes.palettes;
                    colors.add(ColorPalettes.getSeriesColor(this.selectedIndex, i, darkTheme));
                }
                // One plain View per color serves as a swatch. All of them are added to the row
                // before sizing, so their layout params exist.
                ArrayList swatches = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
                Iterator it = colors.iterator();
                while (it.hasNext()) {
                    it.next();
                    swatches.add(new View(context));
                }
                Iterator it2 = swatches.iterator();
                while (it2.hasNext()) {
                    row.addView((View) it2.next());
                }
                int size = colors.size();
                for (int i = 0; i < size; i++) {
                    ((View) swatches.get(i)).setBackgroundColor(toArgb((Color) colors.get(i)));
                }
                // The six swatches share 100 dp: at density 3.0, each gets 300 / 6 = 50 px wide
                // and 60 px high.
                float swatchWidth = 100 * this.density / swatches.size();
                Iterator it3 = swatches.iterator();
                while (it3.hasNext()) {
                    View swatch = (View) it3.next();
                    swatch.getLayoutParams().width = (int) swatchWidth;
                    swatch.getLayoutParams().height = (int) (20 * this.density);
                }
                return;
            }
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            row.setOrientation(0);
            linearLayout.addView(row);
            linearLayout.setMinimumWidth(0);
            ArrayList colors = new ArrayList();
            List palettes = LinePalettes.palettes;
            // The palette is a list of hex strings, each parsed into a color and shown as its own
            // swatch.
            List<String> hexColors = LinePalettes.getLines(this.selectedIndex);
            ArrayList parsedColors = new ArrayList(CollectionsKt.collectionSizeOrDefault(hexColors, 10));
            Iterator<String> it4 = hexColors.iterator();
            while (it4.hasNext()) {
                parsedColors.add(Color.Companion.fromHex(it4.next()));
            }
            colors.addAll(parsedColors);
            ArrayList swatches = new ArrayList(CollectionsKt.collectionSizeOrDefault(colors, 10));
            Iterator it5 = colors.iterator();
            while (it5.hasNext()) {
                it5.next();
                swatches.add(new View(context));
            }
            Iterator it6 = swatches.iterator();
            while (it6.hasNext()) {
                row.addView((View) it6.next());
            }
            int size = colors.size();
            for (int i = 0; i < size; i++) {
                ((View) swatches.get(i)).setBackgroundColor(toArgb((Color) colors.get(i)));
            }
            Iterator it7 = swatches.iterator();
            while (it7.hasNext()) {
                View swatch = (View) it7.next();
                // These swatches have a fixed 20 dp square size, so the row grows with the palette
                // length.
                swatch.getLayoutParams().width = (int) (20 * this.density);
                swatch.getLayoutParams().height = (int) (20 * this.density);
            }
        }
    }

    /** Stores the picked index under the preference's key. */
    public final void setValueIndex(int index) {
        // Neither selectedIndex nor the preview changes here. Both pick up the new value on the
        // next onBindViewHolder.
        persistInt(index);
    }

    /**
     * Packs the chart color's alpha, red, green and blue components into the int form that Android
     * views take.
     */
    private static int toArgb(Color color) {
        return android.graphics.Color.argb(color.alpha, color.red, color.green, color.blue);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int index = this.selectedIndex;
        int type = this.pickerType;
        String key = String.valueOf(getTitle());
        Bundle arguments = new Bundle();
        ColorPickerDialog dialog = SelectionDialogs.newInstance(index, type, key, arguments);
        dialog.onColorSelected = new DispatchLambda(this, 7);
        dialog.showSafely(this.fragmentManager, "ColorPicker");
        return false;
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.boundView = holder.itemView;
        // The index is reread on every bind, so a value stored through setValueIndex shows up
        // here. defaultIndex applies when nothing is stored.
        this.selectedIndex = getPersistedInt(this.defaultIndex);
        updatePreview();
    }
}
