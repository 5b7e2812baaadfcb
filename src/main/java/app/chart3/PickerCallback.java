/*
 * Serves a ChartPdfPresenter in two roles. As the result callback of a document picker it starts a
 * PdfUriWriter job for the chosen URI. As the tab strategy it labels each tab with the title of
 * the matching body metric.
 */
package app.chart3;

import android.net.Uri;
import android.os.Build;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import app.growth.AppUtils;
import growth.chart.BodyMetric;

public final class PickerCallback implements androidx.activity.result.ActivityResultCallback<Uri>, TabLayoutMediator.TabConfigurationStrategy {
    public final ChartPdfPresenter owner;

    public PickerCallback(ChartPdfPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Uri object) {
        final Uri uri = (Uri) object;
        final ChartPdfPresenter presenter = owner;
        AppUtils.checkParameterNotNull(presenter, "this$0");
        // Below API 29 the result is ignored, and so is a null URI, which arrives when no document
        // was chosen.
        if (Build.VERSION.SDK_INT >= 29) {
            if (uri == null) {
                return;
            }
            final ReportSaver loader = presenter.chartLoader;
            // A null continuation is passed here; the launched job gets its own through create.
            PdfUriWriter writer = new PdfUriWriter(loader, uri, null);

            // The write runs as a job on the loader's scope and dispatcher rather than inside this
            // callback.
            AppUtils.launchJob(loader.scope, loader.dispatcher, writer, 2);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int n) {
        ChartPdfPresenter presenter = owner;
        AppUtils.checkParameterNotNull(presenter, "this$0");
        AppUtils.checkParameterNotNull(tab, "tab");
        List list = presenter.getModel().growthStandard.getTypes();
        // Positions past the end of the metric list keep their existing text instead of throwing.
        if (n < list.size()) {
            tab.setText(((BodyMetric) list.get(n)).title());
        }
    }
}
