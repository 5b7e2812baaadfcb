/*
 * Handles single-argument callbacks for the ChildList screen. Mode 2 receives the list's
 * RecyclerView, and any other mode receives a Boolean that, when false, clears the hint flag and
 * restarts loading. Both paths read the screen's view model, which must already be set.
 */
package app.chart2;

import android.content.Intent;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.childgrowthtracker.ui.ChildList;
import com.google.android.material.card.MaterialCardView;

import kotlin.Unit;
import app.growth.AppUtils;
import app.viewmodel.ChildListViewModel;
import bindings.ChartViewPagerBinding;
import growth.chart.ChartPoint;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChildListCallback extends Lambda implements Function1 {
    public final int mode;
    public final ChildList list;

    public ChildListCallback(ChildList childList, int n10) {
        super(1);
        this.mode = n10;
        this.list = childList;
    }

    @Override
    public final Object invoke(Object object) {
        int n12 = this.mode;
        ChildList childList = this.list;
        Unit unit = Unit.INSTANCE;
        switch (n12) {
            default: {
                // A true value returns at once; unboxing a null argument throws.
                if ((Boolean) object) return unit;
                ChildListViewModel viewModel = childList.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // The hint flag is cleared before loading restarts on the screen.
                viewModel.hintsShown = false;
                viewModel.startLoading(childList);
                return unit;
            }
            case 2: {
                // The cast and null check require a non-null RecyclerView; after that only the
                // view model's visibleCount is read, and Unit is returned whatever it holds.
                AppUtils.checkParameterNotNull((RecyclerView) object, "it");
                ChildListViewModel viewModel = childList.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                if (viewModel.visibleCount == 0) {
                    ChartViewPagerBinding binding = childList.binding;
                }
                return unit;
            }
        }
    }
}
