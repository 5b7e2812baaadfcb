/*
 * Binds an already inflated chart_tutorial tree. bind looks up eleven ids in a fixed order, stops
 * at the first missing one, and casts each found view into the field the constructor expects.
 * RatePromptBinding.bind binds the rate-prompt include in turn, so that include's own children
 * must exist too. There is no inflate method, so callers inflate the layout themselves.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/** Binding of the chart_tutorial layout: the chart pager's first-run tutorial and the included rating prompt. */
public final class ChartTutorialBinding {
    public final FrameLayout root;
    public final Button primaryButton;
    public final Button skipButton;
    public final TextView secondaryHint;
    public final TextView stepHint;
    public final View chartHighlight;
    public final TextView extraHint;
    public final TextView instructionsText;
    public final TextView tutorialTip;
    public final View highlightView;
    /**
     * A nested binding built from the rate_prompt include, not a plain view.
     */
    public final RatePromptBinding feedbackInclude;
    public final View tutorialGroup;

    private ChartTutorialBinding(FrameLayout root, Button primaryButton, Button skipButton, TextView secondaryHint, TextView stepHint, View chartHighlight, TextView extraHint, TextView instructionsText, TextView tutorialTip, View highlightView, RatePromptBinding feedbackInclude, View tutorialGroup) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.skipButton = skipButton;
        this.secondaryHint = secondaryHint;
        this.stepHint = stepHint;
        this.chartHighlight = chartHighlight;
        this.extraHint = extraHint;
        this.instructionsText = instructionsText;
        this.tutorialTip = tutorialTip;
        this.highlightView = highlightView;
        this.feedbackInclude = feedbackInclude;
        this.tutorialGroup = tutorialGroup;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ChartTutorialBinding bind(View rootView) {
        // Each id's position in this array is its argument position in the constructor call below.
        // Index 9 becomes the nested prompt binding, and indexes 4, 8 and 10 stay plain views.
        int[] ids = {R.id.tutorial_next, R.id.tutorial_skip, R.id.tutorial_secondary_hint, R.id.tutorial_step_hint, R.id.tutorial_chart_highlight,
                R.id.tutorial_extra_hint, R.id.tutorial_instructions, R.id.tutorial_tip, R.id.tutorial_highlight, R.id.rate_prompt, R.id.tutorial_group};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Throws at the first null. A tree missing both tutorial_skip and tutorial_tip reports
            // only tutorial_skip.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a FrameLayout and each cast must match the found view's class, or this
        // throws ClassCastException.
        return new ChartTutorialBinding((FrameLayout) rootView, (Button) views[0], (Button) views[1], (TextView) views[2], (TextView) views[3], views[4],
                (TextView) views[5], (TextView) views[6], (TextView) views[7], views[8], RatePromptBinding.bind(views[9]), views[10]);
    }
}
