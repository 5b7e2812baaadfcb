package growth.chart;

import model.AlertType;

/**
 * The dialog that the measurement form shows before saving: its texts and, for an alert that
 * offers a fix, what the fix does (scale the height by 100, or switch the weight to unit).
 */
public final class MeasurementDialogInfo {
    public AlertType alertType = AlertType.NONE;
    public boolean forceAlert;
    public boolean needsConfirmation;
    public boolean scaleByHundred;
    public MeasureUnit unit = MeasureUnit.NONE;
    public String title = "";
    public String message1 = "";
    public String message2 = "";
    public String message3 = "";
    public String positiveButton = "";
    public String negativeButton = "";
}
