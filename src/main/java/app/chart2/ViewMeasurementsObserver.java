/*
 * Observes LiveData for a ViewMeasurements screen; kind chooses which stream it handles. Kind 0
 * takes the measurement list, replaces the adapter's rows with it, then sets up the screen from
 * the view model: the empty text or the list, the action bar title, the chart and notes views, and
 * the floating button. Any other kind takes LoadState values and drives the progress bar. At the
 * third state it either shows a database error or opens ChildList and finishes. Each step rereads
 * the adapter, binding or view model and checks it is set.
 */
package app.chart2;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MeasurementAdapter;
import app.databinding.ChildListBinding;
import app.databinding.ContentBinding;
import app.growth.AppUtils;
import app.viewmodel.ChartViewModel2;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.syterel.childgrowthtracker.ui.ViewMeasurements;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import growth.chart.LoadState;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;

public final class ViewMeasurementsObserver implements Observer {
    public final int kind;
    public final ViewMeasurements viewMeasurements;

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        // visibility starts at 8 (View.GONE) and turns to 0 (View.VISIBLE) only when the chart and
        // notes views should show.
        int visibility = 8;
        ViewMeasurements viewMeasurements = this.viewMeasurements;
        int flag = 1;
        switch (kind) {
            case 0: {
                List list = (List) obj;
                int requestCode = ViewMeasurements.requestCode;
                AppUtils.checkParameterNotNull(viewMeasurements, "this$0");
                AppUtils.checkParameterNotNull(list, "it");
                MeasurementAdapter measurementAdapter = viewMeasurements.adapter;
                if (measurementAdapter == null) {
                    AppUtils.throwUninitialized("adapter");
                    throw null;
                }
                // Rows are cleared and refilled in place, so the adapter keeps its own list
                // object. notifyDataSetChanged then redraws every row, since no finer change is
                // reported.
                measurementAdapter.rows.clear();
                MeasurementAdapter measurementAdapter2 = viewMeasurements.adapter;
                if (measurementAdapter2 == null) {
                    AppUtils.throwUninitialized("adapter");
                    throw null;
                }
                measurementAdapter2.rows.addAll((Collection) list);
                RecyclerView.Adapter baseAdapter = viewMeasurements.adapter;
                if (baseAdapter == null) {
                    AppUtils.throwUninitialized("adapter");
                    throw null;
                }
                baseAdapter.notifyDataSetChanged();
                MeasurementAdapter measurementAdapter3 = viewMeasurements.adapter;
                if (measurementAdapter3 == null) {
                    AppUtils.throwUninitialized("adapter");
                    throw null;
                }
                // Emptiness is judged on the adapter rows after the refill, that is, on the list
                // just received.
                if (measurementAdapter3.rows.size() == 0) {
                    ChildListBinding childListBinding = viewMeasurements.binding;
                    if (childListBinding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    TextView textView = ((ContentBinding) childListBinding.content).emptyText;
                    ChartViewModel2 chartViewModel2 = viewMeasurements.viewModel;
                    if (chartViewModel2 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // The child's name fills the pattern's {0} placeholder through MessageFormat.
                    String format = MessageFormat.format(viewMeasurements.getString(R.string.no_measurements_added), chartViewModel2.childName);
                    // The second message is appended only for a child not marked preterm; a
                    // preterm child sees only the first part.
                    if (!chartViewModel2.isPreterm) {
                        format = format + viewMeasurements.getString(R.string.no_measurements_added2);
                    }
                    AppUtils.checkNotNullWithSuffix(format, "msg");
                    textView.setText(format);
                    ChildListBinding childListBinding2 = viewMeasurements.binding;
                    if (childListBinding2 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ContentBinding) childListBinding2.content).emptyText.setVisibility(0);
                    // With no rows, the list gets 4 (View.INVISIBLE) while the empty text shows.
                    // With rows, the list gets 0 and the empty text gets 4.
                    viewMeasurements.setListVisibility(4);
                } else {
                    viewMeasurements.setListVisibility(0);
                    ChildListBinding childListBinding3 = viewMeasurements.binding;
                    if (childListBinding3 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ContentBinding) childListBinding3.content).emptyText.setVisibility(4);
                }
                ActionBar supportActionBar = viewMeasurements.getSupportActionBar();
                if (supportActionBar != null) {
                    ChartViewModel2 chartViewModel24 = viewMeasurements.viewModel;
                    if (chartViewModel24 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    String str2 = chartViewModel24.childName;
                    // A preterm child's title is the name followed by a space and the read-only
                    // string in brackets; otherwise it is the name alone.
                    supportActionBar.setTitle(chartViewModel24.isPreterm ? str2 + " (" + viewMeasurements.getString(R.string.read_only) + ")" : str2);
                }
                ChartViewModel2 chartViewModel25 = viewMeasurements.viewModel;
                if (chartViewModel25 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Chart and notes show only when the view model holds at least one measurement and
                // hasMultiples is true. This reads the view model's measurements, not the adapter
                // rows.
                if ((chartViewModel25.measurements.size() <= 0 || !chartViewModel25.hasMultiples ? 0 : flag) != 0) {
                    visibility = 0;
                }
                ChildListBinding childListBinding4 = viewMeasurements.binding;
                if (childListBinding4 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((ContentBinding) childListBinding4.content).chartView.setVisibility(visibility);
                ChildListBinding childListBinding5 = viewMeasurements.binding;
                if (childListBinding5 == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((ContentBinding) childListBinding5.content).notesView.setVisibility(visibility);
                ChartViewModel2 chartViewModel26 = viewMeasurements.viewModel;
                if (chartViewModel26 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // The floating button is hidden for a preterm child and shown otherwise, again on
                // every list update.
                if (chartViewModel26.isPreterm) {
                    ChildListBinding childListBinding6 = viewMeasurements.binding;
                    if (childListBinding6 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((FloatingActionButton) childListBinding6.fab).hide();
                } else {
                    ChildListBinding childListBinding7 = viewMeasurements.binding;
                    if (childListBinding7 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((FloatingActionButton) childListBinding7.fab).show();
                }
                return;
            }
            default: {
                LoadState loadState = (LoadState) obj;
                int requestCode = ViewMeasurements.requestCode;
                AppUtils.checkParameterNotNull(viewMeasurements, "this$0");
                AppUtils.checkParameterNotNull(loadState, "loadingState");
                // Ordinal 0 hides the list and shows the progress bar. Ordinal 1 only hides the
                // bar. Ordinal 2 hides the bar and then checks for an error. Any other ordinal
                // changes nothing.
                int ordinal = loadState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            ChildListBinding childListBinding8 = viewMeasurements.binding;
                            if (childListBinding8 == null) {
                                AppUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ((ContentBinding) childListBinding8.content).progressBar.setVisibility(8);
                            ChartViewModel2 chartViewModel27 = viewMeasurements.viewModel;
                            if (chartViewModel27 == null) {
                                AppUtils.throwUninitialized("viewModel");
                                throw null;
                            }
                            // A non-empty errorMessage shows the database error and keeps this
                            // screen. An empty one starts ChildList and finishes this activity,
                            // removing it from the back stack.
                            if ((chartViewModel27.errorMessage.length() <= 0 ? 0 : flag) != 0) {
                                androidx.lifecycle.AppUtils.showDatabaseError(viewMeasurements);
                            } else {
                                Intent intent = new Intent(viewMeasurements, ChildList.class);
                                viewMeasurements.startActivity(intent);
                                viewMeasurements.finish();
                            }
                        }
                    } else {
                        ChildListBinding childListBinding9 = viewMeasurements.binding;
                        if (childListBinding9 == null) {
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        ((ContentBinding) childListBinding9.content).progressBar.setVisibility(8);
                    }
                } else {
                    // The list is hidden before the bar appears, so during loading the bar shows
                    // in place of the list.
                    viewMeasurements.setListVisibility(4);
                    ChildListBinding childListBinding10 = viewMeasurements.binding;
                    if (childListBinding10 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ContentBinding) childListBinding10.content).progressBar.setVisibility(0);
                }
                return;
            }
        }
    }

    public ViewMeasurementsObserver(ViewMeasurements viewMeasurements2, int kind) {
        this.kind = kind;
        this.viewMeasurements = viewMeasurements2;
    }
}
