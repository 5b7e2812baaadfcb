/*
 * Observes two LiveData streams of the ConfigureShare screen, chosen by kind. Kind 0 maps a
 * LoadState onto the progress bar or, for ordinal 2, closes the screen. Any other kind treats the
 * value as a changed list: it refreshes the adapter and then recomputes the share options. A
 * missing binding or adapter throws through AppUtils.throwUninitialized rather than being skipped.
 */
package app.chart2;

import android.widget.BaseAdapter;

import com.syterel.childgrowthtracker.ui.ConfigureShare;

import androidx.lifecycle.Observer;

import java.util.List;

import bindings.ConfigureShareBinding;
import growth.chart.LoadState;
import app.growth.AppUtils;

public final class ConfigureShareObserver implements Observer {
    public final int kind;
    public final ConfigureShare owner;

    public ConfigureShareObserver(ConfigureShare owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                final LoadState loadState = (LoadState) obj;
                final ConfigureShare share = this.owner;
                int requestCode = ConfigureShare.requestCode;
                AppUtils.checkParameterNotNull(share, "this$0");
                AppUtils.checkParameterNotNull(loadState, "loadingState");
                // Ordinal 0 shows the progress bar and ordinal 1 hides it. Ordinal 2 finishes the
                // activity with result code 0, which is Activity.RESULT_CANCELED. Other ordinals
                // are ignored.
                int ordinal = loadState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            share.setResult(0);
                            share.finish();
                            return;
                        }
                        return;
                    }
                    ConfigureShareBinding viewBindingHolder = share.binding;
                    if (viewBindingHolder != null) {
                        viewBindingHolder.progressBar.setVisibility(8);
                        return;
                    }
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ConfigureShareBinding viewBindingHolder2 = share.binding;
                if (viewBindingHolder2 != null) {
                    viewBindingHolder2.progressBar.setVisibility(0);
                    return;
                }
                AppUtils.throwUninitialized("binding");
                throw null;
            }
            default: {
                // The list itself is only null-checked. The adapter is told its data changed
                // first, so updateShareOptions runs after that notice.
                List list = (List) obj;
                ConfigureShare share = this.owner;
                int requestCode = ConfigureShare.requestCode;
                AppUtils.checkParameterNotNull(share, "this$0");
                AppUtils.checkParameterNotNull(list, "it");
                BaseAdapter baseAdapter = share.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                    share.updateShareOptions();
                    return;
                }
                AppUtils.throwUninitialized("adapter");
                throw null;
            }
        }
    }
}
