/*
 * Observes values for the ManageSharing screen, using the variant number fixed at construction.
 * Variant 0 receives a list of strings, replaces the adapter's contents with it, and shows or
 * hides the shared-with title, hint and list together. Any other variant receives a LoadState,
 * which toggles the progress bar and add button, and it finishes the activity once loading is
 * done. adapter and binding must both be set before values arrive; otherwise the
 * throwUninitialized paths end in an exception.
 */
package app.chart2;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import databinding.ManageSharingBinding;
import androidx.lifecycle.Observer;

import app.growth.AppUtils;

import com.syterel.childgrowthtracker.ui.ManageSharing;
import com.google.android.material.button.MaterialButton;

import growth.chart.LoadState;

import java.util.Collection;
import java.util.List;

public final class SharingObserver implements Observer {
  public final int variant;
  public final ManageSharing host;

  public SharingObserver(ManageSharing manageSharing, int i) {
    this.variant = i;
    this.host = manageSharing;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    int i = this.variant;
    ManageSharing manageSharing = this.host;
    switch (i) {
      case 0:
        List<String> list = (List) obj;
        ManageSharingCompanion manageSharingCompanion = ManageSharing.Companion;
        AppUtils.checkParameterNotNull(manageSharing, "this$0");
        AppUtils.checkParameterNotNull(list, "strings");
        ArrayAdapter<String> arrayAdapter = manageSharing.adapter;
        if (arrayAdapter == null) {
          AppUtils.throwUninitialized("adapter");
          throw null;
        }
        // Clearing before addAll makes the adapter hold exactly the new list, with no duplicates
        // left from an earlier delivery.
        arrayAdapter.clear();
        ArrayAdapter<String> arrayAdapter2 = manageSharing.adapter;
        if (arrayAdapter2 == null) {
          AppUtils.throwUninitialized("adapter");
          throw null;
        }
        arrayAdapter2.addAll((Collection) list);
        // An empty list gives 8 (GONE) for all three views, and a non-empty one gives 0 (VISIBLE).
        // For example, a single entry shows the title, the hint and the list.
        int i2 = !list.isEmpty() ? 0 : 8;
        ManageSharingBinding viewBindingHolder = manageSharing.binding;
        if (viewBindingHolder == null) {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
        viewBindingHolder.sharedWithTitle.setVisibility(i2);
        ManageSharingBinding viewBindingHolder2 = manageSharing.binding;
        if (viewBindingHolder2 == null) {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
        viewBindingHolder2.sharedWithHint.setVisibility(i2);
        ManageSharingBinding viewBindingHolder3 = manageSharing.binding;
        if (viewBindingHolder3 != null) {
          viewBindingHolder3.shareList.setVisibility(i2);
          return;
        } else {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
      default:
        LoadState loadState = (LoadState) obj;
        ManageSharingCompanion manageSharingCompanion2 = ManageSharing.Companion;
        AppUtils.checkParameterNotNull(manageSharing, "this$0");
        AppUtils.checkParameterNotNull(loadState, "loadingState");
        // Ordinal 0 shows progress and makes the add button INVISIBLE (4), keeping its space.
        // Ordinal 1 hides progress with GONE (8) and shows the button. Ordinal 2 finishes the
        // screen, and any other ordinal is ignored. Reordering LoadState changes this mapping.
        int ordinal = loadState.ordinal();
        if (ordinal == 0) {
          ManageSharingBinding viewBindingHolder4 = manageSharing.binding;
          if (viewBindingHolder4 == null) {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          viewBindingHolder4.progressBar.setVisibility(0);
          ManageSharingBinding viewBindingHolder5 = manageSharing.binding;
          if (viewBindingHolder5 != null) {
            viewBindingHolder5.addShareButton.setVisibility(4);
            return;
          } else {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
        } else if (ordinal != 1) {
          if (ordinal == 2) {
            // Ordinal 2 closes the screen without looking at anything else in the view model.
            manageSharing.finish();
            return;
          }
          return;
        } else {
          ManageSharingBinding viewBindingHolder6 = manageSharing.binding;
          if (viewBindingHolder6 == null) {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          viewBindingHolder6.progressBar.setVisibility(8);
          ManageSharingBinding viewBindingHolder7 = manageSharing.binding;
          if (viewBindingHolder7 != null) {
            viewBindingHolder7.addShareButton.setVisibility(0);
            return;
          } else {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
        }
    }
  }
}
