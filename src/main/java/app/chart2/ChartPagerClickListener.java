/*
 * Click handler for a ChartViewPager that drives two small state machines kept on the pager:
 * tutorialStep for the chart tutorial overlay and feedbackStep for the review/feedback prompt.
 * Each click reads the current step, changes visibilities, texts or an animation through the
 * pager's binding, and then advances the step. Because of this, the same listener gives different
 * results on successive clicks. The pager's binding must be initialised before any click, and
 * preference writes, rating changes and activity launches all go through the pager itself.
 */
package app.chart2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChartViewPager;
import com.syterel.childgrowthtracker.ui.Feedback;
import com.bumptech.glide.c_2;
import com.google.android.material.button.MaterialButton;

import app.binding.ChartTutorialBinding;
import app.growth.AppUtils;
import app.viewbinding.ChartViewPagerBinding;

public final class ChartPagerClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 1 takes the default branch, so it behaves the same as 2.
     */
    public final int action;
    /**
     * Pager whose tutorialStep, feedbackStep, binding and preferenceStore fields are read and
     * changed on each click.
     */
    public final ChartViewPager pager;

    // action 0 steps through the chart tutorial; 1 and 2 answer the review/feedback prompt
    @Override
    public final void onClick(View view) {
        int i = this.action;
        ChartViewPager chartViewPager = this.pager;
        switch (i) {
            case 0:
                ChartViewPagerCompanion chartViewPagerCompanion = ChartViewPager.Companion;
                AppUtils.checkParameterNotNull(chartViewPager, "this$0");
                // Steps run 0, 1, 2 in order, and each click handles the current step and then
                // increments it. From step 3 on, a click returns without doing anything.
                int tutorialStep = chartViewPager.tutorialStep;
                if (tutorialStep != 0) {
                    if (tutorialStep != 1) {
                        if (tutorialStep != 2) {
                            return;
                        }
                        // Final step: hide the whole tutorial overlay (8 is GONE, so it takes no
                        // layout space), move to step 3 and record SHOWED_CHART_TUTORIAL as true
                        // in the preference store.
                        ChartViewPagerBinding binding = chartViewPager.binding;
                        if (binding == null) {
                            // If binding is null, throwUninitialized is called, and the throw null
                            // after it stops the method even if that call returns. The same guard
                            // precedes every binding access below.
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        ((ChartTutorialBinding) binding.tutorial).root.setVisibility(8);
                        chartViewPager.tutorialStep++;
                        chartViewPager.preferenceStore.putBoolean("com.growthtracker.SHOWED_CHART_TUTORIAL", true, true);
                        return;
                    }
                    // Step 1: switch the primary button text to got_it and hide the skip button
                    // and the step-0 hints (4 is INVISIBLE, which keeps their layout space), then
                    // show the instructions and the tip.
                    ChartViewPagerBinding binding2 = chartViewPager.binding;
                    if (binding2 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding2.tutorial).primaryButton.setText(chartViewPager.getString(R.string.got_it));
                    ChartViewPagerBinding binding3 = chartViewPager.binding;
                    if (binding3 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding3.tutorial).skipButton.setVisibility(4);
                    ChartViewPagerBinding binding4 = chartViewPager.binding;
                    if (binding4 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding4.tutorial).secondaryHint.setVisibility(4);
                    ChartViewPagerBinding binding5 = chartViewPager.binding;
                    if (binding5 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding5.tutorial).stepHint.setVisibility(4);
                    ChartViewPagerBinding binding6 = chartViewPager.binding;
                    if (binding6 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding6.tutorial).chartHighlight.setVisibility(4);
                    ChartViewPagerBinding binding7 = chartViewPager.binding;
                    if (binding7 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding7.tutorial).extraHint.setVisibility(4);
                    ChartViewPagerBinding binding8 = chartViewPager.binding;
                    if (binding8 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding8.tutorial).instructionsText.setVisibility(0);
                    ChartViewPagerBinding binding9 = chartViewPager.binding;
                    if (binding9 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding9.tutorial).tutorialTip.setVisibility(0);
                    ChartViewPagerBinding binding10 = chartViewPager.binding;
                    if (binding10 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding10.tutorial).highlightView.setAlpha(0.0f);
                    ChartViewPagerBinding binding11 = chartViewPager.binding;
                    if (binding11 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding11.tutorial).highlightView.setVisibility(0);
                    ChartViewPagerBinding binding12 = chartViewPager.binding;
                    if (binding12 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding12.tutorial).highlightView.animate().alpha(1.0f).setDuration(500L).setListener(null).setStartDelay(100L);
                    ChartViewPagerBinding binding13 = chartViewPager.binding;
                    if (binding13 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding13.tutorial).instructionsText.setText(chartViewPager.getString(R.string.click_chart_instructions));
                } else {
                    // Step 0: show the skip button and the two hints, and hide the chart
                    // highlight, the extra hint and the instructions text.
                    ChartViewPagerBinding binding14 = chartViewPager.binding;
                    if (binding14 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding14.tutorial).skipButton.setVisibility(0);
                    ChartViewPagerBinding binding15 = chartViewPager.binding;
                    if (binding15 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding15.tutorial).secondaryHint.setVisibility(0);
                    ChartViewPagerBinding binding16 = chartViewPager.binding;
                    if (binding16 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding16.tutorial).stepHint.setVisibility(0);
                    ChartViewPagerBinding binding17 = chartViewPager.binding;
                    if (binding17 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding17.tutorial).chartHighlight.setVisibility(4);
                    ChartViewPagerBinding binding18 = chartViewPager.binding;
                    if (binding18 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding18.tutorial).extraHint.setVisibility(4);
                    ChartViewPagerBinding binding19 = chartViewPager.binding;
                    if (binding19 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ChartTutorialBinding) binding19.tutorial).instructionsText.setVisibility(4);
                }
                // Shared increment for steps 0 and 1. Step 2 increments and persists on its own
                // and returns early.
                chartViewPager.tutorialStep++;
                return;
            case 1:
                ChartViewPagerCompanion chartViewPagerCompanion2 = ChartViewPager.Companion;
                AppUtils.checkParameterNotNull(chartViewPager, "this$0");
                // feedbackStep 0 means the prompt has not been answered yet. Values 1 and 2 are
                // set by the first click of either branch and decide what the second click does.
                int feedbackStep = chartViewPager.feedbackStep;
                if (feedbackStep != 0) {
                    if (feedbackStep == 1) {
                        // Step 1 on this branch raises the rating by 1, then passes the app's
                        // package name to c_2.V; the name is null-checked right before that call.
                        String packageName = chartViewPager.getPackageName();
                        chartViewPager.adjustRating(1);
                        AppUtils.checkNotNullWithSuffix(packageName, "pn");
                        c_2.V(chartViewPager, packageName);
                    } else {
                        if (feedbackStep != 2) {
                            return;
                        }
                        // Step 2 reached through this branch lowers the rating by 1 and opens the
                        // Feedback activity.
                        chartViewPager.adjustRating(-1);
                        chartViewPager.startActivity(new Intent(chartViewPager, Feedback.class));
                    }
                    // Either answer at step 1 or 2 hands control back to the pager's nextStep. An
                    // unknown step has already returned without calling it.
                    chartViewPager.nextStep();
                    return;
                }
                // The first click on this branch turns the prompt into the review question with
                // sure/no_thanks buttons and sets feedbackStep to 1, so the next click takes the
                // step-1 path.
                ChartViewPagerBinding binding20 = chartViewPager.binding;
                if (binding20 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((TextView) ((ChartTutorialBinding) binding20.tutorial).feedbackInclude.messageText).setText(chartViewPager.getString(R.string.want_to_review));
                ChartViewPagerBinding binding21 = chartViewPager.binding;
                if (binding21 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((MaterialButton) ((ChartTutorialBinding) binding21.tutorial).feedbackInclude.positiveButton).setText(chartViewPager.getString(R.string.sure));
                ChartViewPagerBinding binding22 = chartViewPager.binding;
                if (binding22 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((MaterialButton) ((ChartTutorialBinding) binding22.tutorial).feedbackInclude.negativeButton).setText(chartViewPager.getString(R.string.no_thanks));
                chartViewPager.feedbackStep = 1;
                return;
            default:
                ChartViewPagerCompanion chartViewPagerCompanion3 = ChartViewPager.Companion;
                AppUtils.checkParameterNotNull(chartViewPager, "this$0");
                // Mirror of the branch above with other weights: at step 1 the rating rises by 2,
                // at step 2 it falls by 2, and neither path opens another screen before nextStep.
                int feedbackStep2 = chartViewPager.feedbackStep;
                if (feedbackStep2 != 0) {
                    if (feedbackStep2 == 1) {
                        chartViewPager.adjustRating(2);
                    } else {
                        if (feedbackStep2 != 2) {
                            return;
                        }
                        chartViewPager.adjustRating(-2);
                    }
                    chartViewPager.nextStep();
                    return;
                }
                // The first click on this branch asks about sending feedback and sets feedbackStep
                // to 2. Worked sequence: action 2 then action 1 gives adjustRating(-1) and opens
                // Feedback; action 1 then action 1 gives adjustRating(1) and calls c_2.V.
                ChartViewPagerBinding binding23 = chartViewPager.binding;
                if (binding23 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((TextView) ((ChartTutorialBinding) binding23.tutorial).feedbackInclude.messageText).setText(chartViewPager.getString(R.string.want_to_send_feedback));
                ChartViewPagerBinding binding24 = chartViewPager.binding;
                if (binding24 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((MaterialButton) ((ChartTutorialBinding) binding24.tutorial).feedbackInclude.positiveButton).setText(chartViewPager.getString(R.string.sure));
                ChartViewPagerBinding binding25 = chartViewPager.binding;
                if (binding25 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((MaterialButton) ((ChartTutorialBinding) binding25.tutorial).feedbackInclude.negativeButton).setText(chartViewPager.getString(R.string.no_thanks));
                chartViewPager.feedbackStep = 2;
                return;
        }
    }

    /**
     * Stores the pager and the branch selector; nothing runs until onClick.
     */
    public ChartPagerClickListener(ChartViewPager chartViewPager, int i) {
        this.action = i;
        this.pager = chartViewPager;
    }
}
