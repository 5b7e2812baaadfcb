package chartview;

import chart.ChartBounds;
import chart.ChartData2;
import chart.ChartOutput;

/**
 * A chart page that shows only a message (no child, or a missing birth or due date): no header,
 * no points, no notices.
 */
public final class ChartStatus implements ChartData2 {
    public final ChartOutput summary = new ChartOutput();

    @Override
    public String getPointLabel(float x, float y, int type, int index) {
        return "";
    }

    @Override
    public boolean showInRange(int multiplier) {
        return false;
    }

    @Override
    public boolean isWeightThresholdExceeded() {
        return false;
    }

    @Override
    public ChartBounds computeBounds(int multiplier) {
        return new ChartBounds();
    }

    @Override
    public String getInfoText() {
        return "";
    }

    @Override
    public ChartOutput getChartData() {
        return summary;
    }

    @Override
    public void clearInfoText() {
    }

    @Override
    public boolean isShowingHeader() {
        return false;
    }
}
