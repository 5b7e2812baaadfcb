/*
 * Routes clicks on the Help screen by mode. Mode 0 opens the FAQ page, mode 1 opens the
 * percentiles page, and any other mode starts the Feedback activity. Page addresses come from
 * string resources and are handed to Help.openPage.
 */
package app.chart2;

import android.content.Intent;
import android.view.View;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.Feedback;
import com.syterel.childgrowthtracker.ui.Help;

import app.growth.AppUtils;

public final class HelpClickListener implements View.OnClickListener {
    public final int mode;
    public final Help help;

    public HelpClickListener(Help help, int n10) {
        this.mode = n10;
        this.help = help;
    }

    @Override
    public final void onClick(View view) {
        int n10 = this.mode;
        Help help = this.help;
        switch (n10) {
            default: {
                n10 = Help.requestCode;
                AppUtils.checkParameterNotNull(help, "this$0");
                // An explicit intent aimed at Feedback; Help is not finished, so it stays
                // underneath.
                Intent intent = new Intent(help, Feedback.class);
                help.startActivity(intent);
                return;
            }
            case 1: {
                n10 = Help.requestCode;
                AppUtils.checkParameterNotNull(help, "this$0");
                // The resource string is null-checked before openPage receives it; the FAQ branch
                // below does the same.
                String page = help.getString(R.string.percentiles_page);
                AppUtils.checkNotNullWithSuffix(page, "getString(R.string.percentiles_page)");
                help.openPage(page);
                return;
            }
            case 0: 
        }
        n10 = Help.requestCode;
        AppUtils.checkParameterNotNull(help, "this$0");
        String page = help.getString(R.string.FAQ_page);
        AppUtils.checkNotNullWithSuffix(page, "getString(R.string.FAQ_page)");
        help.openPage(page);
    }
}
