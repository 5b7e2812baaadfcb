/*
 * Observes values for the child list screen, with the mode fixed at construction deciding the
 * value type. Mode 0 takes a Boolean that enables the options menu. Mode 1 takes the list of
 * children and passes it to the adapter. Any other mode takes a LoadState that drives the loading
 * progress bar, the drawer lock and the screen's loaded flag. loaded is cleared on ordinal 0 and
 * set again on ordinals 1 and 2. Each read of binding, arrayAdapter or viewModel throws
 * UninitializedPropertyAccessException if that field is still null.
 */
package app.chart2;

import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.ads.Edition;
import bindings.ChartViewPagerBinding;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.google.android.material.navigation.NavigationView;
import databinding.ChildListBinding;
import kotlin.jvm.internal.Intrinsics;
import growth.chart.LoadState;
import app.viewmodel.ChildListViewModel;

import java.util.List;

public final class ChildListObserver implements Observer {
    public final int mode;
    public final ChildList childList;

    public ChildListObserver(ChildList childList, int mode) {
        this.mode = mode;
        this.childList = childList;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        boolean flag = false;
        ChildList childList = this.childList;
        switch (mode) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Intrinsics.checkNotNullParameter(childList, "this$0");
                // The flag is stored before updateUi and invalidateOptionsMenu run, so both see
                // the new value when the menu is rebuilt.
                childList.optionsEnabled = booleanValue;
                childList.updateUi();
                childList.invalidateOptionsMenu();
                return;
            }
            case 1: {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(childList, "this$0");
                Intrinsics.checkNotNullParameter(list, "children");
                ListAdapter adapter = childList.arrayAdapter;
                if (adapter != null) {
                    // ListAdapter runs this callback once the new list is committed, so refresh
                    // sees the updated items rather than the old ones.
                    Runnable commitCallback = childList::refresh;
                    adapter.submitList(list, commitCallback);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("arrayAdapter");
                    throw null;
                }
            }
            default: {
                LoadState loadState = (LoadState) obj;
                Intrinsics.checkNotNullParameter(childList, "this$0");
                Intrinsics.checkNotNullParameter(loadState, "loadingState");
                // Ordinal 0 starts loading, 1 finishes normally and notifies the screen, 2
                // finishes and then checks for a pending reload or an error, and any other ordinal
                // is ignored.
                int ordinal = loadState.ordinal();
                ChartViewPagerBinding binding;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            binding = childList.binding;
                            if (binding != null) {
                                ((ProgressBar) ((ChildListBinding) binding.nested).loadingProgress).setVisibility(8);
                                binding = childList.binding;
                                if (binding != null) {
                                    ((DrawerLayout) binding.container).setDrawerLockMode(0);
                                    childList.loaded = true;
                                    String edition = Edition.EDITION;
                                    ChildListViewModel viewModel = childList.viewModel;
                                    if (viewModel != null) {
                                        // A pending reload takes priority. reload runs and the
                                        // error check below is skipped.
                                        if (viewModel.reloadPending) {
                                            childList.reload();
                                            return;
                                        }
                                        // Only a non-empty errorMessage leads to the retry dialog.
                                        // An empty one ends the branch quietly.
                                        if (viewModel.errorMessage.length() > 0) {
                                            flag = true;
                                        }
                                        if (flag) {
                                            viewModel = childList.viewModel;
                                            if (viewModel != null) {
                                                // viewModel.loggedIn and the screen's retryAction
                                                // are handed to the dialog unchanged.
                                                androidx.lifecycle.AppUtils.showDatabaseErrorWithRetry(childList, viewModel.loggedIn, childList.retryAction);
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                throw null;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    } else {
                        // Ordinal 1 repeats the bar, drawer and loaded steps of ordinal 2, then
                        // refreshes the UI and calls onChildrenLoaded.
                        binding = childList.binding;
                        if (binding != null) {
                            ((ProgressBar) ((ChildListBinding) binding.nested).loadingProgress).setVisibility(8);
                            binding = childList.binding;
                            if (binding != null) {
                                ((DrawerLayout) binding.container).setDrawerLockMode(0);
                                childList.loaded = true;
                                childList.updateUi();
                                childList.onChildrenLoaded();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    // Ordinal 0 shows the bar, makes the content INVISIBLE (4), checks the home
                    // navigation item, locks the drawer closed (1) and clears loaded.
                    binding = childList.binding;
                    if (binding != null) {
                        ((ProgressBar) ((ChildListBinding) binding.nested).loadingProgress).setVisibility(0);
                        binding = childList.binding;
                        if (binding != null) {
                            ((ChildListBinding) binding.nested).contentView.setVisibility(4);
                            binding = childList.binding;
                            if (binding != null) {
                                ((NavigationView) binding.child).setCheckedItem(R.id.nav_home);
                                binding = childList.binding;
                                if (binding != null) {
                                    ((DrawerLayout) binding.container).setDrawerLockMode(1);
                                    childList.loaded = false;
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }
}
