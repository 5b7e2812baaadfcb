/*
 * Shows a tap-target prompt on the EditChart's percentile dropdown, with the growth-chart title
 * and help text, unless the screen is closing or the hint was already counted. Afterwards it sets
 * the view model's counter and stores the flag in preferences.
 */
package app.dispatch;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.EditChart;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * The one-time hint on EditChart that the growth standard can be changed; once shown, it is marked
 * seen (CHANGE_CHARTS_HINT).
 */
public final class DispatchTask implements Runnable {
    public final EditChart chart;
    public final Context context;

    public DispatchTask(EditChart chart, Context context) {
        this.chart = chart;
        this.context = context;
    }

    @Override
    public final void run() {
        // A nonzero viewCount means the hint has already run, and a finishing activity cannot host
        // the prompt.
        if (chart.isFinishing() || chart.viewModel.viewCount != 0) {
            return;
        }
        new MaterialTapTargetPrompt.Builder(chart)
                .setTarget(chart.binding.content.percentileDropdown)
                .setPrimaryText(context.getString(R.string.growth_chart))
                .setSecondaryText(context.getString(R.string.growth_chart_help))
                .setBackgroundColour(ContextCompat.getColor(context, R.color.tapTargetBackground))
                .setFocalColour(ContextCompat.getColor(context, R.color.tapTargetFocal))
                .show();
        // The counter is set in memory as well, so a repeat run this session returns early at the
        // check above.
        chart.viewModel.viewCount = 1;
        chart.viewModel.prefs.putInt("com.growthtracker.CHANGE_CHARTS_HINT", 1, true);
    }
}
