/*
 * Wraps two no-argument actions on the ChildList screen as a Kotlin function. Mode 0 marks the
 * list hints as seen in the view model, and every other mode passes the screen and a fixed string
 * to an external helper. invoke only runs perform and returns Unit.
 */
package app.chart2;

import com.syterel.childgrowthtracker.ui.ChildList;

import app.growth.AppUtils;
import app.viewmodel.ChildListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChildListAction extends Lambda implements Function0 {
    public final int mode;
    public final ChildList list;

    public ChildListAction(ChildList childList, int n10) {
        super(0);
        this.mode = n10;
        this.list = childList;
    }

    public final void perform() {
        int n10 = this.mode;
        ChildList childList = this.list;
        switch (n10) {
            default: {
                String string2 = "com.example.app";
                com.bumptech.glide.c_2.V(childList, string2);
                return;
            }
            case 0: 
        }
        // The view model must already be set; otherwise throwUninitialized runs and throw null
        // ends the call.
        ChildListViewModel childListViewModel = childList.viewModel;
        if (childListViewModel == null) {
            AppUtils.throwUninitialized("viewModel");
            throw null;
        }
        // Marks the hints and commits them together.
        childListViewModel.markHintsSeen();
    }

    @Override
    public final Object invoke() {
        int n10 = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (n10) {
            default: {
                this.perform();
                return unit;
            }
            case 0: 
        }
        this.perform();
        return unit;
    }
}
