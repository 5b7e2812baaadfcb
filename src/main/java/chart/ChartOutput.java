package chart;

import java.util.ArrayList;

/**
 * What chart.ChartBuilder builds for one chart: axis labels, title or message, the curves and
 * lines, the children's point series and the two legends (curves; children).
 */
public final class ChartOutput {
    public String xLabel = "";
    public String yLabel = "";
    public String title = "";
    public String errorText = "";
    public ChartData lineSet = new ChartData();
    public final ArrayList<PointSeries> scatterSet = new ArrayList<>();
    public final ArrayList<ChartLabel> lineLegend = new ArrayList<>();
    public final ArrayList<ChartLabel> scatterLegend = new ArrayList<>();
}
