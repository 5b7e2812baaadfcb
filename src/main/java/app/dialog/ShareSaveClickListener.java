/*
 * Runs when the export dialog's confirm button is pressed. It reads the chosen file type and the
 * data-table checkbox, and stores them together with the selected chart codes in preferences. It
 * then starts the export through the presenter behind the owner's listener. The preference writes
 * are committed once, before the export starts. The owner's selected set is shared and may be
 * changed here.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.syterel.childgrowthtracker.R;

import java.util.HashSet;
import java.util.List;

import app.chart3.ChartPdfPresenter;
import app.chart3.ExportPageListener;
import growth.chart.BodyMetric;
import app.prefs.PreferenceStore;
import app.util.EnumValues;
import com.syterel.childgrowthtracker.databinding.ReportDialogBinding;

public final class ShareSaveClickListener implements DialogInterface.OnClickListener {
    public final ReportDialogBinding views;
    public final PreferenceStore appPrefs;
    public final ReportDialog owner;
    public final List allCharts;
    public final String saveKey;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReportDialogBinding views = this.views;
        PreferenceStore appPrefs = this.appPrefs;
        ReportDialog owner = this.owner;
        List allCharts = this.allCharts;
        String saveKey = this.saveKey;
        // Any checked id other than the PDF button, including no selection (-1), gives 1; the PDF
        // button gives 2.
        int outputType = ((RadioGroup)views.fileType).getCheckedRadioButtonId() != R.id.file_pdf ? 1 : 2;
        boolean addReport = ((CheckBox)views.addDataTable).isChecked();
        appPrefs.putInt("com.growthtracker.REPORT_FILE_TYPE", EnumValues.ordinal(outputType), false);
        appPrefs.putBoolean("com.growthtracker.REPORT_ADD_TABLE", addReport, false);
        HashSet selected = owner.selectedCharts;
        // An empty selection falls back to the first chart, so allCharts must not be empty in that
        // case; the default is added to the owner's own set and stays there.
        if (selected.isEmpty()) {
            selected.add(allCharts.get(0));
        }

        HashSet selectedCharts = new HashSet<>();
        // Each metric is saved as String.valueOf of its code; for example, code 3 is stored as
        // "3".
        for (BodyMetric metric : (HashSet<BodyMetric>) selected) {
            selectedCharts.add(String.valueOf(metric.code));
        }

        appPrefs.putStringSet(saveKey, selectedCharts, false);
        appPrefs.commit();
        DialogCallback listener = owner.listener;
        if (listener != null) {
            // The listener must be an ExportPageListener; any other DialogCallback throws
            // ClassCastException here.
            ExportPageListener pageListener = (ExportPageListener) listener;
            ChartPdfPresenter presenter = pageListener.owner;
            // Pages 0 and 2 pass false as the fourth argument, while page 1 and every other index
            // pass true; the other arguments are the same in each case.
            switch (pageListener.pageIndex) {
                case 0:
                    presenter.chartLoader.startExport(outputType, addReport, ChartPdfPresenter.filterSelected(presenter, selected), false, presenter.exportLauncher);
                    break;
                case 1:
                    presenter.chartLoader.startExport(outputType, addReport, ChartPdfPresenter.filterSelected(presenter, selected), true, presenter.exportLauncher);
                    break;
                case 2:
                    presenter.chartLoader.startExport(outputType, addReport, ChartPdfPresenter.filterSelected(presenter, selected), false, presenter.exportLauncher);
                    break;
                default:
                    presenter.chartLoader.startExport(outputType, addReport, ChartPdfPresenter.filterSelected(presenter, selected), true, presenter.exportLauncher);
                    break;
            }
        }

        // Dismissal happens after the export has been started, and also when no listener is set.
        dialog.dismiss();
    }

    public ShareSaveClickListener(ReportDialogBinding views, PreferenceStore appPrefs, ReportDialog owner, List allCharts, String saveKey) {
        this.views = views;
        this.appPrefs = appPrefs;
        this.owner = owner;
        this.allCharts = allCharts;
        this.saveKey = saveKey;
    }

}
