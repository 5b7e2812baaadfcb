/*
 * Search listener for ChildList that passes each change in the query text to ChildListViewModel.
 * It launches a job in the view model's scope that runs SetLabelLambda with the new text.
 * Submitting does nothing beyond the null check. Both methods return false, so SearchView keeps
 * its default handling.
 */
package app.chart2;

import android.widget.SearchView;

import androidx.lifecycle.ViewModelKt;

import app.growth.AppUtils;
import app.viewmodel.ChildListViewModel;
import app.viewmodel.SetLabelLambda;

import com.syterel.childgrowthtracker.ui.ChildList;

import kotlin.coroutines.Continuation;

public final class ChildSearchListener implements SearchView.OnQueryTextListener {
  public final ChildList list;

  public ChildSearchListener(ChildList list) {
    this.list = list;
  }

  @Override // android.widget.SearchView.OnQueryTextListener
  public final boolean onQueryTextChange(String s) {
    AppUtils.checkParameterNotNull(s, "s");
    ChildListViewModel childListViewModel = this.list.viewModel;
    if (childListViewModel != null) {
      // Each change launches its own job. Because the jobs belong to viewModelScope, they are
      // cancelled when the view model is cleared.
      AppUtils.launchJob(ViewModelKt.getViewModelScope(childListViewModel), null, (scope, cont) -> new SetLabelLambda(childListViewModel, s).invoke((Continuation) cont), 3);
      return false;
    }
    // Reached only when the list's viewModel has not been set yet, and it ends in an exception.
    AppUtils.throwUninitialized("viewModel");
    throw null;
  }

  @Override // android.widget.SearchView.OnQueryTextListener
  public final boolean onQueryTextSubmit(String s) {
    AppUtils.checkParameterNotNull(s, "s");
    return false;
  }
}
