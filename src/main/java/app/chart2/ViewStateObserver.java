/*
 * LiveData observer for `TableFragment`, with `kind` choosing which stream it handles. Kind 0
 * receives a `LoadState` and drives the progress bar and content visibility. Any other kind
 * receives a `ChartSeries`, hands it to the adapter, and then either fills the headers and shows
 * the table, or hides the table and shows the series note. Every view lookup re-reads `binding`
 * and skips the view when it is null. A missing adapter or view model is reported as uninitialized
 * instead.
 */
package app.chart2;

import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.adapters.TableAdapter;
import app.chart.ChartSeries;
import app.growth.AppUtils;
import app.viewmodel.ChartViewModel;
import com.syterel.childgrowthtracker.databinding.TableFragmentBinding;
import growth.chart.LoadState;

public final class ViewStateObserver implements Observer {
    public final int kind;
    public final TableFragment owner;

    public ViewStateObserver(TableFragment tableFragment, int n) {
        this.kind = n;
        this.owner = tableFragment;
    }

    @Override
    public final void onChanged(Object object) {
        int n = this.kind;
        TableFragment tableFragment = this.owner;
        // kind 0 observes the load state, any other kind observes the series data
        if (n != 0) {
            ChartSeries series = (ChartSeries) object;
            AppUtils.checkParameterNotNull(tableFragment, "this$0");
            AppUtils.checkParameterNotNull(series, "data");
            TableFragmentBinding binding = tableFragment.binding;
            TextView unitText = null;
            if (binding != null) {
                // The view bound as `childName` shows the series unit.
                unitText = (TextView) binding.childName;
            }
            if (unitText != null) {
                unitText.setText(series.unit);
            }
            TableAdapter adapter = tableFragment.adapter;
            if (adapter == null) {
                AppUtils.throwUninitialized("adapter");
                throw null;
            }
            // The series is stored in the adapter before the visibility branch, so a hidden series
            // still replaces the old data.
            adapter.data = series;
            if (series.visible) {
                // 0 is `VISIBLE`. The error text is then set to `GONE` (8) so it takes no space
                // above the table.
                tableFragment.setContentVisibility(0);
                binding = tableFragment.binding;
                TextView noteText = null;
                if (binding != null) {
                    noteText = (TextView) binding.errorMessage;
                }
                if (noteText != null) {
                    noteText.setVisibility(8);
                }
                binding = tableFragment.binding;
                TextView statusText = null;
                if (binding != null) {
                    statusText = (TextView) binding.ageHeader;
                }
                if (statusText != null) {
                    statusText.setText(series.status);
                }
                binding = tableFragment.binding;
                TextView categoryText = null;
                if (binding != null) {
                    categoryText = (TextView) binding.pctHeader;
                }
                if (categoryText != null) {
                    categoryText.setText(series.category);
                }
                binding = tableFragment.binding;
                TextView commentText = null;
                if (binding != null) {
                    commentText = (TextView) binding.measHeader;
                }
                if (commentText != null) {
                    commentText.setText(series.comment);
                }
                // The adapter is notified only after the headers are set, so the redraw shows
                // matching headers and rows.
                BaseAdapter baseAdapter = tableFragment.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.throwUninitialized("adapter");
                    throw null;
                }
            } else {
                // `INVISIBLE` (4) hides the table but keeps its layout space.
                tableFragment.setContentVisibility(4);
                // An empty note hides the error text entirely rather than showing a blank line.
                if (series.note.length() > 0) {
                    binding = tableFragment.binding;
                    TextView noteText = null;
                    if (binding != null) {
                        noteText = (TextView) binding.errorMessage;
                    }
                    if (noteText != null) {
                        noteText.setVisibility(0);
                    }
                    binding = tableFragment.binding;
                    noteText = null;
                    if (binding != null) {
                        noteText = (TextView) binding.errorMessage;
                    }
                    if (noteText != null) {
                        noteText.setText(series.note);
                    }
                } else {
                    binding = tableFragment.binding;
                    TextView noteText = null;
                    if (binding != null) {
                        noteText = (TextView) binding.errorMessage;
                    }
                    if (noteText != null) {
                        noteText.setVisibility(8);
                    }
                }
            }
            tableFragment.getActivity();
        } else {
            LoadState state = (LoadState) object;
            AppUtils.checkParameterNotNull(tableFragment, "this$0");
            AppUtils.checkParameterNotNull(state, "state");
            // Ordinal 0 shows loading, 1 only hides the progress bar, and 2 also checks for an
            // error. Any other ordinal changes nothing.
            int n3 = state.ordinal();
            if (n3 != 0) {
                if (n3 != 1) {
                    if (n3 == 2) {
                        TableFragmentBinding binding = tableFragment.binding;
                        ProgressBar progressBar = null;
                        if (binding != null) {
                            progressBar = (ProgressBar) binding.tableProgress;
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(8);
                        }
                        ChartViewModel viewModel = tableFragment.viewModel;
                        if (viewModel == null) {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        if (viewModel.errorMessage.length() > 0) {
                            FragmentActivity activity = tableFragment.getActivity();
                            // The database error is only shown while the activity exists and is
                            // not finishing.
                            if (activity != null && !activity.isFinishing()) {
                                androidx.lifecycle.AppUtils.showDatabaseError(activity);
                            }
                        }
                    }
                } else {
                    TableFragmentBinding binding = tableFragment.binding;
                    ProgressBar progressBar = null;
                    if (binding != null) {
                        progressBar = (ProgressBar) binding.tableProgress;
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(8);
                    }
                }
            } else {
                TableFragmentBinding binding = tableFragment.binding;
                ProgressBar progressBar = null;
                if (binding != null) {
                    progressBar = (ProgressBar) binding.tableProgress;
                }
                if (progressBar != null) {
                    progressBar.setVisibility(0);
                }
                // During loading the content is hidden, the unit text cleared and the error text
                // made invisible, so no stale values from the previous series remain.
                tableFragment.setContentVisibility(4);
                binding = tableFragment.binding;
                TextView unitText = null;
                if (binding != null) {
                    unitText = (TextView) binding.childName;
                }
                if (unitText != null) {
                    unitText.setText("");
                }
                binding = tableFragment.binding;
                TextView noteText = null;
                if (binding != null) {
                    noteText = (TextView) binding.errorMessage;
                }
                if (noteText != null) {
                    noteText.setVisibility(4);
                }
            }
        }
    }
}
