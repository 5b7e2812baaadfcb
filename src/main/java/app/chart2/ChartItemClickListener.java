/*
 * Opens a result dialog for a tapped list row by launching a coroutine on a main-thread scope. It
 * passes the owning TableFragment, the row position and the activity.
 */
package app.chart2;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import app.growth.AppUtils;

public final class ChartItemClickListener implements AdapterView.OnItemClickListener {

    public final TableFragment fragment;

    public ChartItemClickListener(TableFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AppUtils.checkParameterNotNull(view, "view");
        FragmentActivity activity = fragment.getActivity();
        // No dialog job starts when the fragment has no activity or the activity is finishing.
        if (activity == null) {
        } else if (!activity.isFinishing()) {
            AppUtils.launchJob(AppUtils.createMainScope(), null, new BmiResultDialogCoroutine(this.fragment, position, activity, null), 3);
        }
    }
}
