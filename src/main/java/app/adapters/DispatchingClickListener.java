/*
 * Routes clicks for several screens through one listener, each kind casting target and argument to
 * its own pair. Kinds 0 and 2 report a list holder's current adapter position to a callback, and
 * kind 1 moves an options list's checked row. Kind 3 leaves a dialog for the purchases screen, and
 * kind 4 stores the dismissal day of a chart warning and slides the warning away. Kind 5 forwards
 * a menu item to the child list, and kind 6 opens z-score help. Kinds outside 0 to 6 do nothing.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

// import androidx.lifecycle.r0_2;

import app.auth.ActionRunner;
import app.chart2.ChartFragment;
import app.date.DateFactory;
import app.dialog.CloudErrorDialog;
import app.viewmodel.ChartViewModel3;
import bindings.ChartBinding;
import growth.chart.ChartNavAction;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.syterel.childgrowthtracker.ui.EditChart;
import com.syterel.childgrowthtracker.ui.ManagePurchases;

import kotlin.jvm.functions.Function1;

/**
 * One listener class serves many views. `kind` picks the action, and `target` and `argument` are
 * cast to the types that action expects, so a mismatched pair fails with ClassCastException only
 * when clicked. Kinds 7 and 8 and the default were library internals (FirebaseUI, Snackbar).
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchingClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Function1 function1 = (Function1) target;
                ChildViewHolder childViewHolder = (ChildViewHolder) argument;

                // The position is read at click time, so it matches the row after any diff-driven
                // moves.
                function1.invoke(childViewHolder.getAdapterPosition());
                break;
            }

            // Kind 4 serves a screen that a later issue brings; it joins with its issue.
            case 1: {
                LineColorViewHolder listenerOwner = (LineColorViewHolder) target;
                OptionsAdapter optionsAdapter = (OptionsAdapter) argument;

                // Checks this row's selector at once, before the rebinds requested below.
                listenerOwner.selectorButton.setChecked(true);

                // Move the selection to this row and redraw both the old and the new row
                int previousPosition = optionsAdapter.bandBColor;
                // bandBColor holds the selected row index; the old value is read before it is
                // overwritten so the previously selected row can be redrawn too.
                optionsAdapter.bandBColor = listenerOwner.getAdapterPosition();

                optionsAdapter.notifyItemChanged(previousPosition);
                optionsAdapter.notifyItemChanged(listenerOwner.getAdapterPosition());

                ((Function1) optionsAdapter.summary).invoke(listenerOwner.getAdapterPosition());
                break;
            }

            case 2: {
                Function1 function1 = (Function1) target;
                MeasurementViewHolder viewHolder = (MeasurementViewHolder) argument;

                function1.invoke(viewHolder.getAdapterPosition());
                break;
            }

            case 3: {
                CloudErrorDialog dialog = (CloudErrorDialog) target;
                Activity activity = (Activity) argument;

                // Dismisses the dialog, then opens ManagePurchases from the given activity.
                dialog.dismiss();
                Intent intent = new Intent(activity, ManagePurchases.class);
                activity.startActivity(intent);
                break;
            }

            case 4: {
                ChartFragment chartFragment = (ChartFragment) target;
                ChartNavAction chartNavAction = (ChartNavAction) argument;

                ChartViewModel3 viewModel = chartFragment.viewModel;

                String kind = null;
                int date;

                // Remember the day on which this warning was dismissed
                switch (chartNavAction.ordinal()) {
                    // Stores today's day number under the warning's preference key; ordinal 0
                    // writes LAST_SHOWED_WHO_WEIGHT_WARNING and ordinal 1
                    // LAST_SHOWED_JUMP_WARNING, while other ordinals store nothing but the warning
                    // still slides away.
                    case 0:
                        date = DateFactory.todayDayNumber();
                        kind = "LAST_SHOWED_WHO_WEIGHT_WARNING";
                        viewModel.prefs.putInt(kind, date, true);
                        break;

                    case 1:
                        date = DateFactory.todayDayNumber();

                        kind = "LAST_SHOWED_JUMP_WARNING";
                        viewModel.prefs.putInt(kind, date, true);
                }

                ChartBinding chartBinding = chartFragment.binding;
                // Nothing is animated when the binding or its notice container is null.
                if (chartBinding != null) {
                    View warning = chartBinding.noticeContainer;
                    if (warning != null) {
                        float height = warning.getHeight();
                        // Slides the notice up by its own height over 500 ms; when the animation
                        // ends, the notice is hidden and its translation reset to 0, so a later
                        // show starts in place.
                        warning.animate().translationY(-height)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new android.animation.AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(android.animation.Animator animation) {
                                        warning.setVisibility(View.GONE);
                                        warning.setTranslationY(0.0F);
                                    }
                                })
                                .setDuration(500L);
                    }
                }
                break;
            }

            case 5: {
                ChildList list = (ChildList) target;
                MenuItem item = (MenuItem) argument;

                // Forwards the stored menu item to the child list's options-menu handler, as if it
                // had been chosen from the menu.
                list.onOptionsItemSelected(item);
                break;
            }

            case 6: {
                EditChart editChart = (EditChart) target;
                String faqUrl = (String) argument;

                String title = editChart.getString(R.string.z_score_help_title);

                String message = editChart.getString(R.string.z_score_help);

                String btText = editChart.getString(R.string.read_more);

                // The help dialog's button runs an ActionRunner built with the FAQ url and this
                // screen.
                androidx.lifecycle.AppUtils.showMessageDialog(editChart, title, message, btText, new ActionRunner(faqUrl, editChart, 2), -1, true);
                break;
            }
        }
    }
}

