/*
 * Reacts to LoadState updates for the WidgetConfigure screen. The first state ordinal shows the
 * progress indicator. The second hides it, refills the child and percentile adapters from the view
 * model and preselects one entry in each dropdown. The third hides it and shows at most one
 * dialog, checking a load error first, then the widget limit, then an empty child list. Dialog
 * buttons are WidgetConfigureAction instances that either open ManagePurchases or finish the
 * screen.
 */
package app.chart2;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.Observer;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.WidgetConfigure;

import databinding.WidgetConfigureBinding;
import app.growth.AppUtils;
import app.viewmodel.ChildListViewModel2;
import growth.chart.ChartSettings2;
import growth.chart.ChildRecord;
import growth.chart.GrowthStandard;
import growth.chart.LoadState;

import java.util.ArrayList;

/**
 * Mode 0 drives WidgetConfigure from LoadState changes. Every other mode does nothing.
 */
public final class LoadingStateObserver implements Observer {
    public final int mode;
    /**
     * Held untyped; onChanged casts it to WidgetConfigure, so mode 0 with any other object throws
     * ClassCastException.
     */
    public final Object target;

    public LoadingStateObserver(Object object, int n10) {
        this.mode = n10;
        this.target = object;
    }

    @Override
    public final void onChanged(Object object) {
        int n10 = this.mode;
        Object object6 = this.target;
        switch (n10) {
            default: {
                return;
            }
            case 0: 
        }
        WidgetConfigure widgetConfigure = (WidgetConfigure) object6;
        // The new value is cast to LoadState, and both it and the screen are null-checked before
        // the ordinal is read.
        LoadState loadState = (LoadState) object;
        int n11 = WidgetConfigure.requestCode;
        AppUtils.checkParameterNotNull(widgetConfigure, "this$0");
        AppUtils.checkParameterNotNull(loadState, "loadingState");
        // Dispatch follows the enum's declaration order: ordinal 0 reaches the code after the
        // switch, 1 and 2 reach the cases below, and any later ordinal does nothing.
        switch (loadState.ordinal()) {
            default: {
                return;
            }
            case 2: {
                // Progress is hidden before the checks, whichever dialog follows.
                widgetConfigure.showProgress(false);
                ChildListViewModel2 viewModel = widgetConfigure.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // A non-empty error message takes priority over the other checks and ends the call
                // after the database error is shown.
                if (viewModel.errorMessage.length() > 0) {
                    androidx.lifecycle.AppUtils.showDatabaseError(widgetConfigure);
                    return;
                }
                ChildListViewModel2 viewModel2 = widgetConfigure.viewModel;
                if (viewModel2 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // At the widget limit the alert's positive button opens ManagePurchases through
                // action mode 1, and its negative button finishes the screen through mode 2, which
                // falls to finish.
                if (viewModel2.isAtLimit()) {
                    String title = widgetConfigure.getString(R.string.max_widgets);
                    AppUtils.checkNotNullWithSuffix(title, "getString(R.string.max_widgets)");
                    String message = widgetConfigure.getString(R.string.widget_error_max);
                    AppUtils.checkNotNullWithSuffix(message, "getString(R.string.widget_error_max)");
                    String positive = widgetConfigure.getString(R.string.get_pro);
                    AppUtils.checkNotNullWithSuffix(positive, "getString(R.string.get_pro)");
                    String negative = widgetConfigure.getString(R.string.cancel);
                    AppUtils.checkNotNullWithSuffix(negative, "getString(R.string.cancel)");
                    androidx.lifecycle.AppUtils.showAlertDialog(widgetConfigure, title, message, positive, negative,
                            new WidgetConfigureAction(widgetConfigure, 1), new WidgetConfigureAction(widgetConfigure, 2), true, 1);
                    return;
                }
                ChildListViewModel2 viewModel3 = widgetConfigure.viewModel;
                if (viewModel3 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Reached only with no error and no limit; an empty child list shows a one-button
                // dialog whose OK finishes the screen through action mode 0. Otherwise the call
                // ends with no dialog.
                if (viewModel3.childItems.size() <= 0) {
                    String title = widgetConfigure.getString(R.string.no_children);
                    AppUtils.checkNotNullWithSuffix(title, "getString(R.string.no_children)");
                    String message = widgetConfigure.getString(R.string.widget_error_no_children);
                    AppUtils.checkNotNullWithSuffix(message, "getString(R.string.widget_error_no_children)");
                    String positive = widgetConfigure.getString(R.string.ok);
                    AppUtils.checkNotNullWithSuffix(positive, "getString(R.string.ok)");
                    androidx.lifecycle.AppUtils.showMessageDialog(widgetConfigure, title, message, positive,
                            new WidgetConfigureAction(widgetConfigure, 0), 1, false);
                }
                return;
            }
            case 1: {
                widgetConfigure.showProgress(false);
                ArrayAdapter childAdapter = widgetConfigure.childSpinnerAdapter;
                if (childAdapter == null) {
                    AppUtils.throwUninitialized("childSpinnerAdapter");
                    throw null;
                }
                // Each adapter is cleared before addAll, so repeated updates replace the entries
                // instead of appending to them.
                childAdapter.clear();
                ArrayAdapter childAdapter2 = widgetConfigure.childSpinnerAdapter;
                if (childAdapter2 == null) {
                    AppUtils.throwUninitialized("childSpinnerAdapter");
                    throw null;
                }
                ChildListViewModel2 viewModel = widgetConfigure.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // The index found in childItems is later used on this adapter built from
                // childNames, so the two lists are matched by position.
                childAdapter2.addAll(viewModel.childNames);
                ChildListViewModel2 viewModel2 = widgetConfigure.viewModel;
                if (viewModel2 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // With no child items the child dropdown stays empty and its text is untouched,
                // but the percentile dropdown below is still filled.
                if (viewModel2.childItems.size() > 0) {
                    ChildListViewModel2 viewModel3 = widgetConfigure.viewModel;
                    if (viewModel3 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    ChartSettings2 settings = viewModel3.settings;
                    int n17;
                    // Selects the saved child, falling back to the first entry.
                    if (settings.childId.length() != 0) {
                        ArrayList childItems = viewModel3.childItems;
                        int size = childItems.size();
                        // -1 marks not found, and Math.max turns it into 0; for example, a saved
                        // id matching the third record gives 2, while an id matching none gives 0.
                        int n18 = -1;
                        for (int i = 0; i < size; i++) {
                            if (AppUtils.objectEquals(settings.childId, ((ChildRecord) childItems.get(i)).id)) {
                                n18 = i;
                                break;
                            }
                        }
                        n17 = Math.max(n18, 0);
                    } else {
                        n17 = 0;
                    }
                    ArrayAdapter childAdapter3 = widgetConfigure.childSpinnerAdapter;
                    if (childAdapter3 == null) {
                        AppUtils.throwUninitialized("childSpinnerAdapter");
                        throw null;
                    }
                    // The index is capped at the adapter's last position: with three records but
                    // two names, index 2 becomes 1.
                    int last = childAdapter3.getCount() - 1;
                    if (n17 > last) {
                        n17 = last;
                    }
                    WidgetConfigureBinding viewBindingHolder = widgetConfigure.binding;
                    if (viewBindingHolder == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    AutoCompleteTextView childSpinner = (AutoCompleteTextView) viewBindingHolder.childSpinner;
                    ArrayAdapter childAdapter4 = widgetConfigure.childSpinnerAdapter;
                    if (childAdapter4 == null) {
                        AppUtils.throwUninitialized("childSpinnerAdapter");
                        throw null;
                    }
                    // setText with filter false writes the chosen name without filtering the
                    // dropdown list.
                    childSpinner.setText((CharSequence) childAdapter4.getItem(n17), false);
                }
                ArrayAdapter percentileAdapter = widgetConfigure.percentileSpinnerAdapter;
                if (percentileAdapter == null) {
                    AppUtils.throwUninitialized("percentileSpinnerAdapter");
                    throw null;
                }
                percentileAdapter.clear();
                ArrayAdapter percentileAdapter2 = widgetConfigure.percentileSpinnerAdapter;
                if (percentileAdapter2 == null) {
                    AppUtils.throwUninitialized("percentileSpinnerAdapter");
                    throw null;
                }
                ChildListViewModel2 viewModel4 = widgetConfigure.viewModel;
                if (viewModel4 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                percentileAdapter2.addAll(viewModel4.categoryNames);
                ChildListViewModel2 viewModel5 = widgetConfigure.viewModel;
                if (viewModel5 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                GrowthStandard chartType = viewModel5.settings.chartType;
                // indexOf finds the saved chartType in the view model's categories list, and that
                // position selects the matching entry of categoryNames.
                int n17 = viewModel5.categories.indexOf(chartType);
                ArrayAdapter percentileAdapter3 = widgetConfigure.percentileSpinnerAdapter;
                if (percentileAdapter3 == null) {
                    AppUtils.throwUninitialized("percentileSpinnerAdapter");
                    throw null;
                }
                // An index past the last entry is capped: with four names, 5 becomes 3.
                int n14 = percentileAdapter3.getCount() - 1;
                if (n17 > n14) {
                    n17 = n14;
                }
                WidgetConfigureBinding viewBindingHolder = widgetConfigure.binding;
                if (viewBindingHolder == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                AutoCompleteTextView percentileSpinner = (AutoCompleteTextView) viewBindingHolder.percentileDropdown;
                ArrayAdapter percentileAdapter4 = widgetConfigure.percentileSpinnerAdapter;
                if (percentileAdapter4 == null) {
                    AppUtils.throwUninitialized("percentileSpinnerAdapter");
                    throw null;
                }
                percentileSpinner.setText((CharSequence) percentileAdapter4.getItem(n17), false);
                // refreshSpinners runs after both dropdowns have their text set.
                widgetConfigure.refreshSpinners();
                return;
            }
            case 0: 
        }
        // Ordinal 0: loading has started, so the progress indicator is shown and nothing else
        // changes.
        widgetConfigure.showProgress(true);
    }
}
