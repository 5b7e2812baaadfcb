package app.chart2;

// import android.support.v4.media.b_2;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ConfigureShare;


import bindings.ConfigureShareBinding;
// import app.dialog.ChartDialogs;
// import app.dialog.ReportDialog;
import app.growth.AppUtils;
import app.viewmodel.ChildShareViewModel;

/**
 * Radio-group listener whose behaviour and owner type are chosen by kind. Kind 0 sets the share
 * permission flag, and kind 1 switches between sharing everything and choosing children. Any other
 * kind toggles two views held by a b_2 owner. The owner must match the kind, or the cast throws
 * ClassCastException.
 */
public final class ShareOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public ShareOptionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        View spinner;
        RadioGroup permissionGroup;
        // This is the default button to re-check. It becomes perm_full only when canRefresh is
        // false.
        int permissionId = R.id.perm_read_only;
        // 8 is View.GONE. Only the PDF choice in the default branch switches it to 0
        // (View.VISIBLE).
        int visibility = 8;
        boolean selected = true;
        switch (this.kind) {
            case 0: {
                ConfigureShare share = (ConfigureShare) this.owner;
                int requestCode = ConfigureShare.requestCode;
                AppUtils.checkParameterNotNull(share, "this$0");
                ChildShareViewModel childShareViewModel = share.viewModel;
                if (childShareViewModel != null) {
                    // canRefresh is true only while perm_read_only is the checked button. Any
                    // other id, or -1 when the group is cleared, makes it false.
                    if (radioGroup.getCheckedRadioButtonId() != R.id.perm_read_only) {
                        selected = false;
                    }
                    childShareViewModel.canRefresh = selected;
                    return;
                }
                // A null viewModel ends in an exception, never a silent return. The same holds for
                // every null binding or viewModel below.
                AppUtils.throwUninitialized("viewModel");
                throw null;
            }
            case 1: {
                ConfigureShare share = (ConfigureShare) this.owner;
                int requestCode = ConfigureShare.requestCode;
                AppUtils.checkParameterNotNull(share, "this$0");
                ChildShareViewModel childShareViewModel2 = share.viewModel;
                if (childShareViewModel2 != null) {
                    // canSelect is true only for share_all, so clearing the group counts as
                    // choosing children.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.share_all) {
                        selected = true;
                    } else {
                        selected = false;
                    }
                    childShareViewModel2.canSelect = selected;
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Sharing everything shows the permission choices and hides the per-child list,
                // its label and the selection hint.
                if (radioGroup.getCheckedRadioButtonId() == R.id.share_all) {
                    ConfigureShareBinding viewBindingHolder = share.binding;
                    if (viewBindingHolder != null) {
                        viewBindingHolder.permissionGroup.setVisibility(0);
                        ConfigureShareBinding viewBindingHolder2 = share.binding;
                        if (viewBindingHolder2 != null) {
                            viewBindingHolder2.permissionHint.setVisibility(0);
                            ChildShareViewModel childShareViewModel3 = share.viewModel;
                            if (childShareViewModel3 != null) {
                                // Re-check the permission button that matches the stored flag, so
                                // the visible choice agrees with canRefresh: true gives
                                // perm_read_only and false gives perm_full.
                                if (childShareViewModel3.canRefresh) {
                                    ConfigureShareBinding viewBindingHolder3 = share.binding;
                                    if (viewBindingHolder3 != null) {
                                        permissionGroup = viewBindingHolder3.permissionGroup;
                                    } else {
                                        AppUtils.throwUninitialized("binding");
                                        throw null;
                                    }
                                } else {
                                    ConfigureShareBinding viewBindingHolder4 = share.binding;
                                    if (viewBindingHolder4 != null) {
                                        permissionGroup = viewBindingHolder4.permissionGroup;
                                        permissionId = R.id.perm_full;
                                    } else {
                                        AppUtils.throwUninitialized("binding");
                                        throw null;
                                    }
                                }
                                permissionGroup.check(permissionId);
                                ConfigureShareBinding viewBindingHolder5 = share.binding;
                                if (viewBindingHolder5 != null) {
                                    viewBindingHolder5.childListView.setVisibility(8);
                                    ConfigureShareBinding viewBindingHolder6 = share.binding;
                                    if (viewBindingHolder6 != null) {
                                        viewBindingHolder6.nameLabel.setVisibility(8);
                                        ConfigureShareBinding viewBindingHolder7 = share.binding;
                                        if (viewBindingHolder7 != null) {
                                            viewBindingHolder7.selectionHint.setVisibility(8);
                                            return;
                                        }
                                        AppUtils.throwUninitialized("binding");
                                        throw null;
                                    }
                                    AppUtils.throwUninitialized("binding");
                                    throw null;
                                }
                                AppUtils.throwUninitialized("binding");
                                throw null;
                            }
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                // Choosing children hides the permission choices and shows the list and its label.
                // updateShareOptions then refreshes from the current state. The selection hint is
                // left as it is on this path.
                ConfigureShareBinding viewBindingHolder8 = share.binding;
                if (viewBindingHolder8 != null) {
                    viewBindingHolder8.permissionGroup.setVisibility(8);
                    ConfigureShareBinding viewBindingHolder9 = share.binding;
                    if (viewBindingHolder9 != null) {
                        viewBindingHolder9.permissionHint.setVisibility(8);
                        ConfigureShareBinding viewBindingHolder10 = share.binding;
                        if (viewBindingHolder10 != null) {
                            viewBindingHolder10.childListView.setVisibility(0);
                            ConfigureShareBinding viewBindingHolder11 = share.binding;
                            if (viewBindingHolder11 != null) {
                                viewBindingHolder11.nameLabel.setVisibility(0);
                                share.updateShareOptions();
                                return;
                            }
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                AppUtils.throwUninitialized("binding");
                throw null;
            }
            // The default kind needs ReportDialog (Chart report export (JPEG/PDF) issue); restored there.
            /*
            default: {
                b_2 views = (b_2) this.owner;
                ChartDialogs chartDialogs = ReportDialog.Companion;
                AppUtils.checkParameterNotNull(views, "$views");
                // This uses the checkedId argument. Any id other than file_pdf, including -1,
                // hides both views.
                if (checkedId == R.id.file_pdf) {
                    spinner = (Spinner) views.d;
                    visibility = 0;
                } else {
                    spinner = (Spinner) views.d;
                }
                spinner.setVisibility(visibility);
                ((TextView) views.e).setVisibility(visibility);
                return;
            }
            */
        }
    }
}
