package chart;

/** A built chart as the chart page reads it (chart.ChartBuilder). */
public interface ChartData2 {
    String getPointLabel(float x, float y, int type, int index);

    boolean showInRange(int multiplier);

    boolean isWeightThresholdExceeded();

    ChartBounds computeBounds(int multiplier);

    String getInfoText();

    ChartOutput getChartData();

    void clearInfoText();

    boolean isShowingHeader();
}
