/*
 * Collects the option views of the chart editing layout from a root that is already inflated. bind
 * only wraps the constructor, which looks up every view once by id and keeps it in a final field.
 * There is no inflate method, so callers inflate the layout themselves and pass in its root.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syterel.childgrowthtracker.R;

/**
 * The option views of the edit_chart layout (EditChart).
 */
public final class EditChartBinding {
    public final View root;
    public final AutoCompleteTextView childDropdown;
    public final AutoCompleteTextView percentileDropdown;
    public final AutoCompleteTextView valueDropdown;
    /**
     * extraSection is held as a plain View, so only View methods such as visibility can be used on
     * it without a cast.
     */
    public final View extraSection;
    public final Button growthChartHelp;
    public final SwitchMaterial correctedAgeSwitch;
    public final Button correctedAgeHelp;
    public final SwitchMaterial projectionSwitch;
    public final Button projectionHelp;
    public final ChipGroup unitChips;
    public final ChipGroup zScoreChips;
    public final Button zScoreHelp;
    public final Button percentileColorButton;
    public final View lineColorPreview;
    public final Button childColorButton;
    public final View childColorPreview;
    public final Button lineStyleButton;
    public final ImageView lineStylePreview;
    public final Button showButton;

    /**
     * Each lookup uses root.findViewById, which also matches the root itself, and none is
     * null-checked. An id missing from the layout leaves its field null instead of failing here,
     * and a view whose type differs from its field throws ClassCastException at the assignment.
     */
    private EditChartBinding(View root) {
        this.root = root;
        childDropdown = root.findViewById(R.id.child_dropdown);
        percentileDropdown = root.findViewById(R.id.percentile_dropdown);
        valueDropdown = root.findViewById(R.id.value_dropdown);
        extraSection = root.findViewById(R.id.extra_section);
        growthChartHelp = root.findViewById(R.id.growth_chart_help);
        correctedAgeSwitch = root.findViewById(R.id.corrected_age_switch);
        correctedAgeHelp = root.findViewById(R.id.corrected_age_help);
        projectionSwitch = root.findViewById(R.id.projection_switch);
        projectionHelp = root.findViewById(R.id.projection_help);
        unitChips = root.findViewById(R.id.unit_chips);
        zScoreChips = root.findViewById(R.id.z_score_chips);
        zScoreHelp = root.findViewById(R.id.z_score_help);
        percentileColorButton = root.findViewById(R.id.percentile_color_button);
        lineColorPreview = root.findViewById(R.id.line_color_preview);
        childColorButton = root.findViewById(R.id.child_color_button);
        childColorPreview = root.findViewById(R.id.child_color_preview);
        lineStyleButton = root.findViewById(R.id.line_style_button);
        lineStylePreview = root.findViewById(R.id.line_style_preview);
        showButton = root.findViewById(R.id.show_button);
    }

    public static EditChartBinding bind(View root) {
        // Makes a new binding on every call, so two calls on the same root give two objects over
        // the same views.
        return new EditChartBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
