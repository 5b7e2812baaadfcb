package app.dialog;

/**
 * What ReportDialog hands its choice to (ReportDialog.listener); ExportPageListener is the one kind.
 */
public interface DialogCallback {
}
