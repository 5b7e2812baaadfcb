/*
 * Builds the data for one growth chart: reference curves, the measurement points and lines of a
 * main child and of any other children, legends, a title or explanatory text, a dashed projection
 * curve and axis bounds, all gathered into one ChartOutput. The constructor resets the shared
 * series bounds and collects the main child's points. buildInfoText sets hasDataInRange, which
 * buildGridLines reads. buildChartSeries fills the line and point series and the children's names,
 * which buildGridLines and buildCurves then extend. buildCurves stores the averaged z-score and
 * start x that computeBounds uses later. getPointLabel turns a tapped point back into text by
 * using the id lists, which run parallel to the output series.
 */
package chart;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import util.Checks;
import format.DateFormats;
import format.NumberFormatter;
import app.date.DateFormatResolver;

import app.auth.LocalizedStrings;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.growth.AppUtils;
import app.growth.ChartAxis;
import app.growth.ColorPalettes;
import app.growth.GrowthChart;
import app.growth.ServiceLocator;

import growth.chart.AxisRounding;
import growth.chart.ChartRules;
import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import growth.chart.ChildChartSeries;
import growth.chart.GrowthRecord;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;
import growth.chart.ProjectionMethod;

import kotlin.math.MathKt;

import tables.ChartMeasurements;
import tables.CombinedTables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ChartBuilder implements ChartData2 {

    /**
     * Shared ChartRules instance, created once when the class loads.
     */
    public static final ChartRules Companion = new ChartRules();

    // Average z-score used for the projection curve
    public double averageGrowthRate;
    // X value the projection curve starts from
    public float weightThreshold;
    /**
     * Set by buildInfoText when at least one of the other children has a measurement inside the
     * chart range. buildGridLines adds the point legend only when it is true, so buildInfoText
     * must run first.
     */
    public boolean hasDataInRange;

    /**
     * The same object is also stored in state. Each bounds reset and min/max update below goes
     * through this reference.
     */
    public final ChildChartSeries chartState;
    public final ChartSettings2 config;
    public final boolean useRange;
    public final ProjectionMethod projectionMethod;
    public final Child child;
    public final List children;
    public final ChildChartSeries state;

    // Output chart data
    public final ChartOutput chartData;

    // Names of the other children shown on the chart
    public final ArrayList labels;
    // Child ids of the line series, in drawing order
    public final ArrayList labelKeys;
    // Child ids of the point series, in drawing order
    public final ArrayList entryLabels;

    /**
     * Holds the paragraphs built by buildInfoText, separated by blank lines. It is empty until
     * that method runs or after clearInfoText.
     */
    public String infoText;
    /**
     * Taken from the growth curve in the constructor, so it always matches
     * chartState.growthCurve.measure at build time.
     */
    public final BodyMetric measure;

    // Data of the other children
    public final ArrayList otherPoints;
    /**
     * Holds one list of line segments per entry in otherPoints, at the same index.
     */
    public final ArrayList otherRanges;
    /**
     * Holds the id of each other child that has points, at the same index as otherPoints,
     * otherRanges and labels. Colours, shapes and point-label lookups all depend on this
     * alignment.
     */
    public final ArrayList otherLabelKeys;

    /**
     * Starts true and is cleared only when buildHeader replaces the chart with an explanatory
     * title.
     */
    public boolean showingHeader;

    // Data of the main child
    public final ArrayList childPoints;
    /**
     * Holds the line segments built from childPoints, drawn later in buildChartSeries.
     */
    public final ArrayList childRanges;

    public ChartBuilder(ChildChartSeries chartState, ChartSettings2 config, boolean useRange,
                        ProjectionMethod projectionMethod, Child child, List children) {
        this.chartState = chartState;
        this.config = config;
        this.useRange = useRange;
        this.projectionMethod = projectionMethod;
        this.child = child;
        this.children = children;
        this.state = chartState;
        this.chartData = new ChartOutput();
        this.labels = new ArrayList<>();
        this.labelKeys = new ArrayList<>();
        this.entryLabels = new ArrayList<>();
        this.infoText = "";
        GrowthChart curve = chartState.growthCurve;
        this.measure = curve.measure;
        this.otherPoints = new ArrayList<>();
        this.otherRanges = new ArrayList<>();
        this.otherLabelKeys = new ArrayList<>();
        this.showingHeader = true;

        // The minimums start at 1E06 and the maximums at 0 as sentinels, so the first real value
        // compared against them replaces them. The reset is on the shared chartState, so bounds
        // from an earlier build do not carry over.
        chartState.minX = 1E06F;
        chartState.maxX = 0.0F;
        chartState.minY = 1E06F;
        chartState.maxY = 0.0F;

        // Both axis titles are set at construction, so they are present even when buildHeader
        // later replaces the chart.
        chartData.xLabel = chartState.getAxisLabel();
        chartData.yLabel = curve.label;

        // The main child's points and lines are gathered here and not in buildChartSeries. This
        // lets buildHeader and buildCurves test for an empty list without building the series
        // first.
        this.childPoints = chartState.getDataPoints(child, useRange);
        this.childRanges = chartState.buildLines(this.childPoints);
    }

    @Override
    public final String getPointLabel(float x, float y, int type, int index) {
        String id;
        try {
            id = (String) (type == 0 ? labelKeys : entryLabels).get(index);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
        // Reference curves and the range marker carry an empty id, so tapping them shows no label.
        if (id.length() == 0) {
            return "";
        }
        // The number of other children with points. If it is zero, the name line is left out,
        // because a single child needs no name.
        int size = labels.size();
        List points;
        if (AppUtils.objectEquals(id, child.info.id)) {
            points = childPoints;
        } else {
            int indexOf = otherLabelKeys.indexOf(id);
            if (indexOf >= 0 && indexOf < otherPoints.size()) {
                points = (List) otherPoints.get(indexOf);
            } else {
                points = null;
            }
        }
        GrowthRecord record = null;
        if (points != null) {
            // The tapped point is matched to a stored point within 0.001 on both axes, to recover
            // the record and its exact date. If nothing matches, the date is derived from x below.
            for (Object item : points) {
                DataPoint dateValue = (DataPoint) item;
                if (Math.abs(dateValue.point.x - x) < 0.001F && Math.abs(dateValue.point.y - y) < 0.001F) {
                    record = dateValue.record;
                    break;
                }
            }
        }
        ChartSettings2 settings = config;
        boolean showZScore = settings.showZScore;
        boolean hasOthers = size > 0;
        ChildChartSeries series = chartState;
        GrowthChart curve = series.growthCurve;
        boolean preterm = curve.chartType == GrowthStandard.PRETERM;
        BodyMetric measurement = series.measurement;
        boolean weightHeight = measurement == BodyMetric.WEIGHT_HEIGHT;
        String text;
        // The name comes from labels at the position of the id in otherLabelKeys, because both
        // lists are filled together in buildChartSeries.
        String name = AppUtils.objectEquals(id, child.info.id) ? child.info.name : (String) labels.get(otherLabelKeys.indexOf(id));
        if (hasOthers) {
            text = name + "\n";
        } else {
            text = "";
        }
        // Preterm charts and series using the child formula count from the due date. All others
        // count from the birth date.
        CalendarDate referenceDate = series.useChildFormula || preterm ? child.info.dueDate : child.info.birthDate;
        CalendarDate date;
        if (record != null) {
            date = record.date;
        } else if (preterm) {
            // Preterm charts use weeks of gestation, counted from week 40
            date = DateFactory.fromDayNumber(referenceDate.dayNumber() + MathKt.roundToInt((x - 40.0) * 7.0));
        } else if (weightHeight) {
            // On a weight-for-height chart x is not an age, so no date line is shown.
            date = null;
        } else {
            // x is in months of 30.4375 days. For example, x = 6 gives 182.625, rounded to 183
            // days after the reference date.
            date = DateFactory.fromDayNumber(referenceDate.dayNumber() + MathKt.roundToInt(x * 30.4375));
        }
        if (date != null) {
            text = text + date.format(2, DateFormatResolver.fromSettings(AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs"))) + "\n";
        }
        GrowthStandard chartType = series.chartType;
        if (chartType.isPediatric()) {
            String ageSuffix = ServiceLocator.getStore().getTypeLabel(38);
            String ageLine;
            if (!weightHeight) {
                if (preterm) {
                    ageLine = DateFormats.formatAge(x, 1).concat("\n");
                } else {
                    // When the child formula is used, the age is measured from the birth date to
                    // the record date, while x itself counts from the due date.
                    CalendarDate overrideDate = series.useChildFormula ? child.info.birthDate : null;
                    if (overrideDate != null && date != null) {
                        ageLine = DateFormats.formatAge(overrideDate, date, 1) + " " + ageSuffix + "\n";
                    } else {
                        Checks.requireValidCode(1, "compaction");
                        String span;
                        if (referenceDate == null) {
                            span = "";
                        } else {
                            // The day count uses floor after a 0.001 nudge. This keeps a value
                            // such as a float just under 61 days from falling to 60. For example,
                            // x = 2.5 gives floor(76.0885) = 76 days. The sign is applied after
                            // rounding the absolute value, so negative ages round toward zero
                            // symmetrically.
                            int sign = x >= 0.0F ? 1 : -1;
                            int days = MathKt.roundToInt((float) Math.floor(Math.abs(x) * 30.4375F + 0.001F)) * sign;
                            int dayNumber = referenceDate.dayNumber() + days;
                            span = DateFormats.formatAge(referenceDate, DateFactory.fromDayNumber(dayNumber), 1);
                        }
                        ageLine = span.concat("\n");
                    }
                }
            } else {
                // Here x is the horizontal measurement, not an age, so it is printed with the
                // curve's unit label.
                StringBuilder builder = new StringBuilder(NumberFormatter.formatDecimal(2, 0, x)).append(" ");
                builder.append(curve.unitLabel);
                ageLine = builder.append("\n").toString();
            }
            text = text + ageLine;
        }
        // BMI values get a text prefix from label 56 before the number.
        if (measurement == BodyMetric.BMI) {
            text = text + ServiceLocator.getStore().getTypeLabel(56) + " ";
        }
        double value = y;
        String number = NumberFormatter.formatDecimal(2, 0, value);
        // The number is formatted twice: as a plain two-decimal string, and by formatMeasurement,
        // which also receives the metric, the unit and the smart-unit setting.
        String label = text + NumberFormatter.formatMeasurement(y, measurement, curve.unit, number, settings.smartUnitFormat);
        if (!chartType.isPediatric()) {
            // For non-paediatric charts, only adult BMI gets an extra line.
            if (chartType != GrowthStandard.ADULT || measurement != BodyMetric.BMI) {
                return label;
            }
            LocalizedStrings store;
            int labelId;
            // The adult BMI category uses the common cutoffs of 18.5, 25 and 30. For example, 27.3
            // is at least 25 and below 30, so it picks label 54. The same label ids name the bands
            // in the adult BMI legend in buildGridLines.
            if (value < 18.5) {
                store = ServiceLocator.getStore();
                labelId = 52;
            } else if (value < 25.0) {
                store = ServiceLocator.getStore();
                labelId = 53;
            } else {
                store = ServiceLocator.getStore();
                labelId = value < 30.0 ? 54 : 55;
            }
            return label + "\n" + store.getTypeLabel(labelId);
        }
        GrowthChart childCurve = curve;
        if (!AppUtils.objectEquals(id, child.info.id)) {
            // Curves for other children are looked up in extraChartData by display name, not by
            // id. If there is no map or no entry, no percentile or z-score line is added.
            HashMap extraCharts = series.extraChartData;
            if (extraCharts != null) {
                childCurve = (GrowthChart) extraCharts.get(name);
            } else {
                childCurve = null;
            }
        }
        // The percentile or z-score line is added only while x is below the curve's threshold plus
        // one. Past that, the label ends with the measurement.
        if (childCurve == null || !(x < (float) childCurve.curves.threshold + 1.0F)) {
            return label;
        }
        double age = x;
        // The showZScore setting chooses between a formatted z-value and a percentile label for
        // the same age and value.
        String detail = showZScore ? "Z = ".concat(childCurve.formatValue(age, value)) : childCurve.percentileLabel(age, value);
        return label + "\n" + detail;
    }

    @Override
    public final boolean showInRange(int multiplier) {
        // Uses the same widened x-range as the axis. Its result depends on buildCurves having set
        // averageGrowthRate and weightThreshold.
        ChartBounds bounds = computeBounds(multiplier);
        float lower = bounds.lower;
        float upper = bounds.upper;
        GrowthChart curve = chartState.growthCurve;
        ChartMeasurements measurements = curve.curves;
        boolean found = false;
        // Returns true as soon as one knot position, scaled by the curve factor, falls inside the
        // bounds, ends included. Returns false if the knot list is empty.
        for (int idx : measurements.knots) {
            double v = measurements.xGrid[idx] * curve.factor;
            if (lower <= v && v <= upper) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public final boolean isWeightThresholdExceeded() {
        ChildChartSeries series = chartState;
        // True only for a WHO weight chart whose data reaches past the curve's threshold. Any
        // other chart type or metric returns false.
        if (series.chartType == GrowthStandard.WHO) {
            if (series.measurement == BodyMetric.WEIGHT && series.maxX > series.growthCurve.getThreshold()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ChartBounds computeBounds(int multiplier) {
        // The x-range is widened by multiplier hundredths of the gap to a target. The target is
        // the threshold while the data ends before it, otherwise the curve's upper bound. The
        // y-range is then set to hold the data, the reference curve and the projection.
        ChartBounds bounds = new ChartBounds();
        ChildChartSeries series = chartState;
        float maxX = series.growthCurve.getUpperBound();
        float upperX = series.getUpperXBound();
        GrowthChart curve = series.growthCurve;
        // For example, with upperX = 20 and threshold = 24, the step is (24 - 20) / 100 = 0.04,
        // and a multiplier of 50 puts the upper edge at 22. Once the data passes the target, the
        // step clamps to 0 and the edge stays at upperX.
        float xRange = Math.max(0.0F, ((upperX < curve.getThreshold() ? curve.getThreshold() : maxX) - upperX) / 100.0F);
        bounds.lower = series.getLowerXBound();
        bounds.upper = multiplier * xRange + upperX;
        float upperY = series.getUpperYBound();
        // The stored average z-score is clamped to the range -5 to 5. This keeps an extreme
        // projection from stretching the axis.
        double rate = averageGrowthRate;
        if (rate < -5.0) {
            rate = -5.0;
        }
        double clamped = rate > 5.0 ? 5.0 : rate;
        // The upper y-limit comes from the reference curve's value at the right edge, rounded up
        // by the series' AxisRounding.
        float curveValue = (float) curve.curveValue(bounds.upper, config.showZScore);
        AxisRounding scale = series.model;
        float limit = scale.roundUpperY(curveValue);
        // The projection from weightThreshold to the right edge is capped at twice the curve
        // limit. This keeps one outlying projection from flattening the rest of the chart.
        double projected = series.growthCurve.adjustedValue(weightThreshold, bounds.upper, clamped);
        double cap = limit * 2.0;
        double capped = projected > cap ? cap : projected;
        // A set with no served numbers has neither: the points alone set the scale.
        if (curve.curves.xGrid.length == 0) {
            limit = 0.0F;
            capped = 0.0;
        }
        // The lower y-edge is the rounded data minimum, never below zero.
        bounds.scaleMin = Math.max(0.0F, Math.max(0.0F, scale.roundLowerY(series.minY)));
        // The top is the highest of three values: the series' own upper y-bound, the curve limit,
        // and the capped projection with 5% headroom.
        bounds.scaleMax = Math.max(upperY, Math.max(limit, (float) capped * 1.05F));
        return bounds;
    }

    public final boolean buildHeader() {
        // Applies only when the main child has no points. The chart title then explains why the
        // chart is empty, and the method returns true. Otherwise nothing changes and it returns
        // false.
        if (childPoints.size() == 0) {
            BodyMetric measure = this.measure;
            String name = measure.title();
            // The metric title is lowercased for use inside a sentence, except BMI, which keeps
            // its case.
            if (measure != BodyMetric.BMI) {
                name = name.toLowerCase(Locale.ROOT);
            }
            ChartSettings2 settings = config;
            boolean pediatric = settings.chartType.isPediatric();
            Child child = this.child;
            ChartOutput output = chartData;
            if (!pediatric) {
                output.title = ServiceLocator.getStore().formatTemplate(75, name, child.info.name);
                // An adult BMI chart for a child that does have measurements, but none plotted,
                // also gets an error text.
                if (settings.chartType == GrowthStandard.ADULT && measure == BodyMetric.BMI && !child.measurements.isEmpty()) {
                    output.errorText = ServiceLocator.getStore().getTypeLabel(77);
                }
            } else {
                // The three range labels from formatLabels fill the last three slots of template
                // 76. buildInfoText reuses the same template for other children.
                String[] range = chartState.formatLabels();
                output.title = ServiceLocator.getStore().formatTemplate(76, name, child.info.name, settings.chartType.getDisplayName(), range[0], range[1], range[2]);
            }
            showingHeader = false;
            return true;
        }
        return false;
    }

    public final void buildChartSeries(float multiPointScale, float otherLineScale, float pointSize, float lineWidth, boolean darkTheme) {
        String measurementLabel = ServiceLocator.getStore().getTypeLabel(80);
        LocalizedStrings store = ServiceLocator.getStore();
        String[] args = new String[3];
        ChartSettings2 settings = config;
        GrowthStandard chartType = settings.chartType;
        int ordinal = chartType.ordinal();
        // The first title argument depends on the chart type. One type uses label 25, two types
        // use an empty string, and every other type uses its display name.
        args[0] = ordinal != 9 ? ordinal != 25 && ordinal != 26 ? chartType.getDisplayName() : "" : ServiceLocator.getStore().getTypeLabel(25);
        args[1] = measure.formatMessage(measurementLabel);
        Child child = this.child;
        args[2] = child.info.name;
        String title = store.formatTemplate(81, args);
        ChartOutput output = chartData;
        output.title = title;
        ChildChartSeries series = chartState;
        // Children without points are skipped entirely. This keeps otherPoints, otherRanges,
        // labels and otherLabelKeys the same length and aligned by index.
        for (Object item : children) {
            Child other = (Child) item;
            ArrayList points = series.getDataPoints(other, useRange);
            if (!points.isEmpty()) {
                ArrayList lines = series.buildLines(points);
                otherPoints.add(points);
                otherRanges.add(lines);
                labels.add(other.info.name);
                otherLabelKeys.add(other.info.id);
            }
        }
        ArrayList childPoints = this.childPoints;
        // The main child's points are split into plain and marked subsets, each drawn as its own
        // point series.
        ArrayList plainPoints = ChildChartSeries.plainPoints(childPoints);
        PointSeries childSeries = new PointSeries(child.info.name);
        ArrayList markedPoints = ChildChartSeries.markedPoints(childPoints);
        PointSeries markedSeries = new PointSeries("");
        ArrayList childSeriesPoints = childSeries.points;
        if (!plainPoints.isEmpty()) {
            childSeriesPoints.addAll(plainPoints);
            // The size multiplier applies only when there is more than one point. A single point
            // is drawn at scale 1.
            float scale = plainPoints.size() > 1 ? multiPointScale : 1.0F;
            childSeries.color = ColorPalettes.getColor(settings.lineColor, darkTheme);
            childSeries.shape = 1;
            childSeries.size = scale * pointSize;
            childSeries.alpha = 1.0F;
        }
        ArrayList markedSeriesPoints = markedSeries.points;
        if (!markedPoints.isEmpty()) {
            float scale;
            if (markedPoints.size() > 1) {
                scale = multiPointScale;
            } else {
                scale = 1.0F;
            }
            markedSeriesPoints.addAll(markedPoints);
            markedSeries.color = ColorPalettes.getColor(settings.lineColor, darkTheme);
            // Since scale is either 1 or multiPointScale, a single marked point is always drawn
            // hollow: white fill, an outline and 0.8 × pointSize. Several marked points are drawn
            // hollow only when multiPointScale is above 0.9.
            if (scale > 0.9F) {
                markedSeries.fillColor = new Color(255, 255, 255, 255);
                markedSeries.outlineWidth = 0.18F * lineWidth;
                markedSeries.size = 0.8F * pointSize;
            } else {
                markedSeries.size = scale * pointSize;
            }
            markedSeries.shape = 1;
            markedSeries.alpha = 1.0F;
        }
        ArrayList entryLabels = this.entryLabels;
        int i = 0;
        // The index i counts every other child, even those with no plain points. This keeps each
        // child's colour and shape tied to its position, matching the legend in buildGridLines.
        for (Object item : otherPoints) {
            ArrayList points = ChildChartSeries.plainPoints((List) item);
            if (!points.isEmpty()) {
                PointSeries pointSeries = new PointSeries("");
                pointSeries.points.addAll(points);
                float scale = points.size() > 1 ? multiPointScale : 1.0F;
                pointSeries.color = ColorPalettes.getSeriesColor(settings.lineColor, i, darkTheme);
                // Shapes alternate by child index, 2 for even and 1 for odd, the same rule the
                // legend uses.
                pointSeries.shape = i % 2 == 0 ? 2 : 1;
                pointSeries.size = scale * pointSize * 0.75F;
                pointSeries.alpha = 1.0F;
                output.scatterSet.add(pointSeries);
                // Each point series added to scatterSet gets one entry in entryLabels, which keeps
                // the two lists parallel for getPointLabel.
                entryLabels.add(otherLabelKeys.get(i));
            }
            i++;
        }
        int i1 = 0;
        for (Object item : otherPoints) {
            ArrayList points = ChildChartSeries.markedPoints((List) item);
            if (!points.isEmpty()) {
                PointSeries pointSeries = new PointSeries("");
                pointSeries.points.addAll(points);
                pointSeries.color = ColorPalettes.getSeriesColor(settings.lineColor, i1, darkTheme);
                pointSeries.shape = i1 % 2 == 0 ? 2 : 1;
                float scale;
                if (points.size() > 1) {
                    scale = multiPointScale;
                } else {
                    scale = 1.0F;
                }
                float size;
                // Hollow markers for other children use a thinner outline (0.135 × lineWidth) and
                // a smaller size (0.6 × pointSize) than the main child's.
                if (scale > 0.9F) {
                    pointSeries.fillColor = new Color(255, 255, 255, 255);
                    pointSeries.outlineWidth = 0.135F * lineWidth;
                    size = 0.6F * pointSize;
                } else {
                    size = scale * pointSize * 0.75F;
                }
                pointSeries.size = size;
                pointSeries.alpha = 1.0F;
                output.scatterSet.add(pointSeries);
                entryLabels.add(otherLabelKeys.get(i1));
            }
            i1++;
        }
        // The main child's series are added after all other children's. Their entry in entryLabels
        // is the settings' child id, not child.info.id.
        if (!childSeriesPoints.isEmpty()) {
            output.scatterSet.add(childSeries);
            entryLabels.add(settings.childId);
        }
        if (!markedSeriesPoints.isEmpty()) {
            output.scatterSet.add(markedSeries);
            entryLabels.add(settings.childId);
        }
        ChartData lineData;
        // The two branches differ only in the z-score flag passed to buildSeries. Either way the
        // curve's min and max are folded into the shared y-range.
        if (settings.showZScore) {
            lineData = series.growthCurve.buildSeries(series.getLowerXBound(), series.getUpperXBound(), lineWidth, settings.projection, true, settings.lineStyle);
            series.minY = Math.min(series.minY, lineData.min);
            series.maxY = Math.max(series.maxY, lineData.max);
        } else {
            lineData = series.growthCurve.buildSeries(series.getLowerXBound(), series.getUpperXBound(), lineWidth, settings.projection, false, settings.lineStyle);
            series.minY = Math.min(series.minY, lineData.min);
            series.maxY = Math.max(series.maxY, lineData.max);
        }
        output.lineSet = lineData;
        int lineCount = lineData.series.size();
        ArrayList labelKeys = this.labelKeys;
        // Each reference curve gets an empty id in labelKeys, so labelKeys stays parallel to
        // lineSet.series and taps on curves give no label.
        for (int n = 0; n < lineCount; n++) {
            labelKeys.add("");
        }
        GrowthChart curve = series.growthCurve;
        ChartMeasurements measurements = curve.curves;
        // When the tables combine two sets and the first is present, a faint vertical line marks
        // the switch point. The switch is converted from days to months with DAYS_PER_MONTH. The
        // line runs from 0 up to five times the curve maximum.
        if (measurements instanceof CombinedTables && ((CombinedTables) measurements).first != null) {
            // Vertical marker line across the chart
            ChartSeries marker = new ChartSeries("");
            float markerX = (float) (((CombinedTables) measurements).switchDays / ChartMeasurements.DAYS_PER_MONTH);
            ArrayList markerPoints = marker.points;
            markerPoints.add(new Point(markerX, 0.0F));
            markerPoints.add(new Point(markerX, 5 * output.lineSet.max));
            // The colour strings carry a leading alpha byte, so the marker is semi-transparent in
            // both themes.
            String colorText = darkTheme ? "#40F0F0F0" : "#20404040";
            marker.color = Color.Companion.fromHex(colorText);
            marker.width = 0.3F * lineWidth;
            output.lineSet.series.add(marker);
            labelKeys.add("");
        }
        // A zero scale skips the connecting lines of every child, including the main child.
        if (otherLineScale == 0.0F) {
            return;
        }
        int index = 0;
        for (Object item : otherRanges) {
            // Every line segment of a child gets that child's id in labelKeys, so tapping the line
            // resolves to that child.
            for (Object line : (List) item) {
                ChartSeries lineSeries = new ChartSeries("");
                lineSeries.points.addAll((Collection) line);
                lineSeries.color = ColorPalettes.getSeriesColor(settings.lineColor, index, darkTheme);
                lineSeries.width = 0.15F * lineWidth * otherLineScale;
                output.lineSet.series.add(lineSeries);
                labelKeys.add(otherLabelKeys.get(index));
            }
            index++;
        }
        for (Object line : childRanges) {
            ChartSeries lineSeries = new ChartSeries("");
            lineSeries.points.addAll((Collection) line);
            lineSeries.color = ColorPalettes.getColor(settings.lineColor, darkTheme);
            // The main child's lines are slightly wider (0.2 versus 0.15 × lineWidth) and use the
            // base colour, not an indexed series colour.
            lineSeries.width = 0.2F * lineWidth * otherLineScale;
            output.lineSet.series.add(lineSeries);
            labelKeys.add(settings.childId);
        }
    }

    public final void buildGridLines(float textSize, boolean darkTheme) {
        // Blank entries of shape 3 use this white colour with zero size as spacers.
        Color white = new Color(255, 255, 255, 255);
        ChartSettings2 settings = config;
        boolean pediatric = settings.chartType.isPediatric();
        ChartOutput output = chartData;
        // Every branch of this if/else adds exactly five line-legend entries, padding with blanks
        // where needed, so the legend keeps the same height.
        if (!pediatric) {
            if (settings.chartType == GrowthStandard.ADULT && measure == BodyMetric.BMI) {
                // BMI category legend
                float width = textSize * 0.8F;
                float spacing = textSize * 0.25F;
                String underweight = ServiceLocator.getStore().getTypeLabel(52);
                // Each BMI band is coloured like a percentile line (10, 50, 5 and 3) in the
                // current line style.
                Color underweightColor = ChartAxis.percentColor(10.0, settings.lineStyle);
                output.lineLegend.add(new ChartLabel(underweight, underweightColor, 2, width, spacing));
                String normal = ServiceLocator.getStore().getTypeLabel(53);
                Color normalColor = ChartAxis.percentColor(50.0, settings.lineStyle);
                output.lineLegend.add(new ChartLabel(normal, normalColor, 2, width, spacing));
                String overweight = ServiceLocator.getStore().getTypeLabel(54);
                Color overweightColor = ChartAxis.percentColor(5.0, settings.lineStyle);
                output.lineLegend.add(new ChartLabel(overweight, overweightColor, 2, width, spacing));
                String obese = ServiceLocator.getStore().getTypeLabel(55);
                Color obeseColor = ChartAxis.percentColor(3.0, settings.lineStyle);
                output.lineLegend.add(new ChartLabel(obese, obeseColor, 2, width, spacing));
                output.lineLegend.add(new ChartLabel("", white, 3, 0.0F, 0.0F));
            } else {
                // Other non-paediatric charts get five blank spacer rows.
                for (int i = 1; i < 6; i++) {
                    output.lineLegend.add(new ChartLabel("", white, 3, 0.0F, 0.0F));
                }
            }
        } else if (!settings.showZScore) {
            ServiceLocator.getStore();
            // The percentile legend pairs symmetric lines, for example 3/97 %, with 50 % alone.
            // Each colour comes from percentColor for the lower percentile.
            String percentile3 = LocalizedStrings.formatLocalized("%d/%d %%", 3, 97);
            ServiceLocator.getStore();
            String percentile5 = LocalizedStrings.formatLocalized("%d/%d %%", 5, 95);
            ServiceLocator.getStore();
            String percentile10 = LocalizedStrings.formatLocalized("%d/%d %%", 10, 90);
            ServiceLocator.getStore();
            String percentile25 = LocalizedStrings.formatLocalized("%d/%d %%", 25, 75);
            ServiceLocator.getStore();
            String percentile50 = LocalizedStrings.formatLocalized("%d %%", 50);
            float width = textSize * 0.8F;
            float spacing = textSize * 0.25F;
            output.lineLegend.add(new ChartLabel(percentile3, ChartAxis.percentColor(3.0, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel(percentile5, ChartAxis.percentColor(5.0, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel(percentile10, ChartAxis.percentColor(10.0, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel(percentile25, ChartAxis.percentColor(25.0, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel(percentile50, ChartAxis.percentColor(50.0, settings.lineStyle), 3, width, spacing));
        } else {
            ServiceLocator.getStore();
            // The z-score legend has four entries plus one spacer. The first uses one decimal for
            // ±2.5, the others whole numbers.
            String zScore25 = LocalizedStrings.formatLocalized("Z = \u00b1%2.1f", 2.5);
            ServiceLocator.getStore();
            String zScore2 = LocalizedStrings.formatLocalized("Z = \u00b1%d", 2);
            ServiceLocator.getStore();
            String zScore1 = LocalizedStrings.formatLocalized("Z = \u00b1%d", 1);
            ServiceLocator.getStore();
            String zScore0 = LocalizedStrings.formatLocalized("Z = %d", 0);
            float width = textSize * 0.8F;
            float spacing = textSize * 0.25F;
            output.lineLegend.add(new ChartLabel(zScore25, ChartAxis.zColor(2.5, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel(zScore2, ChartAxis.zColor(2.0, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel(zScore1, ChartAxis.zColor(1.0, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel(zScore0, ChartAxis.zColor(0.0, settings.lineStyle), 3, width, spacing));
            output.lineLegend.add(new ChartLabel("", white, 3, 0.0F, 0.0F));
        }
        // hasDataInRange comes from buildInfoText and counts only the other children. The point
        // legend is therefore added only when some other child has data in range.
        if (hasDataInRange) {
            // Legend entries naming the children shown on the chart
            String childId = settings.childId;
            String name = child.info.name;
            String label = name == null ? "" : name;
            Color color = ColorPalettes.getColor(settings.lineColor, darkTheme);
            float spacing = textSize * 0.25F;
            output.scatterLegend.add(new ChartLabel(label, color, 1, textSize * 0.8F, spacing));
            int i = 0;
            // Reads labels filled by buildChartSeries. Index i gives the same colour and
            // alternating shape as that child's points, so buildChartSeries must run before this.
            for (Object item : labels) {
                String otherName = (String) item;
                Color otherColor = ColorPalettes.getSeriesColor(settings.lineColor, i, darkTheme);
                int shape = i % 2 == 0 ? 2 : 1;
                output.scatterLegend.add(new ChartLabel(otherName, otherColor, shape, textSize * 0.6F, spacing));
                i++;
            }
        }
    }

    public final void buildCurves(float pointSize, float lineWidth, boolean darkTheme) {
        ChartSettings2 settings = config;
        // No projection is drawn when the setting is off or the main child has no points.
        // averageGrowthRate and weightThreshold then keep their earlier values.
        if (!settings.projection) {
            return;
        }
        ArrayList childPoints = this.childPoints;
        if (childPoints.isEmpty()) {
            return;
        }
        GrowthStandard chartType = settings.chartType;
        ChildChartSeries series = chartState;
        BodyMetric measure = this.measure;
        ProjectionMethod method = projectionMethod;
        int size = childPoints.size();
        Point last = ((DataPoint) childPoints.get(size - 1)).point;
        double lastX = last.x;
        double lastY = last.y;
        // The projection is anchored at the last point, or at the first point for the BIRTH
        // method. For BIRTH no other points are averaged.
        if (method == ProjectionMethod.BIRTH) {
            Point first = ((DataPoint) childPoints.get(0)).point;
            lastX = first.x;
            lastY = first.y;
        }
        GrowthChart curve = series.growthCurve;
        // The average starts from the anchor point's z-score, counted as one sample.
        double zSum = GrowthChart.getZScoreDefault(curve, lastX, lastY);
        double count = 1.0;
        double startX;
        if (size > 1 && method != ProjectionMethod.LAST_POINT && method != ProjectionMethod.BIRTH) {
            // Age window over which earlier measurements are averaged
            double window = Math.max(2.0, Math.min(30.0, 0.42857142857142855 * lastX + -1.7142857142857135));
            if (measure == BodyMetric.WEIGHT_HEIGHT) {
                MeasureUnit unit = series.unit;
                window = unit != MeasureUnit.LB && unit != MeasureUnit.IN ? 15.0 : 5.905511811023622;
            } else if (chartType == GrowthStandard.PRETERM) {
                window = 6.0;
            }
            startX = lastX;
            // Walks backward from the second-to-last point. Only AVERAGE stops early, and only
            // once the span exceeds the window plus 0.5 and at least three samples are counted,
            // since count is always a whole number.
            for (int index = size - 2; -1 < index; index--) {
                double pointX = ((DataPoint) childPoints.get(index)).point.x;
                double pointY = ((DataPoint) childPoints.get(index)).point.y;
                if (method == ProjectionMethod.AVERAGE) {
                    if (lastX - startX > window + 0.5 && count > 3.0 - 0.5) {
                        break;
                    }
                }
                double zScore = curve.zScoreOf(pointX, pointY, false);
                double factor = curve.factor;
                // Each earlier z-score is carried forward from its own age to the anchor age
                // before summing. Both ages are divided by the curve factor first.
                zSum += curve.transferZScore(zScore, pointX / factor, lastX / factor);
                count += 1.0;
                startX = pointX;
            }
        } else {
            startX = lastX;
        }
        double average = zSum / count;
        // fromX is the x of the earliest point averaged, so the projection starts there and not at
        // the anchor.
        float fromX = (float) startX;
        float baseX = (float) lastX;
        this.averageGrowthRate = average;
        this.weightThreshold = baseX;
        // Averages with magnitude 50 or more, or NaN, are rejected, since every comparison with
        // NaN is false.
        if (!(average < 50.0 && average > -50.0)) {
            return;
        }
        ArrayList projected = new ArrayList<>();
        ArrayList steps;
        // Age charts step through calendar dates from the reference date. Weight-for-height and
        // preterm charts step through whole x units instead.
        if (series.measurement != BodyMetric.WEIGHT_HEIGHT && series.chartType != GrowthStandard.PRETERM) {
            // Step by days first, then by weeks, then by calendar months
            float maxX = curve.getUpperBound();
            CalendarDate reference = series.useChildFormula ? child.info.dueDate : child.info.birthDate;
            steps = new ArrayList<>();
            int dayOfMonth = reference.day();
            int sign = fromX >= 0.0F ? 1 : -1;
            // The start day uses the same floor-and-nudge rounding as the age label in
            // getPointLabel.
            int offset = MathKt.roundToInt((float) Math.floor(Math.abs(fromX) * 30.4375F + 0.001F)) * sign;
            CalendarDate date = DateFactory.fromDayNumber(reference.dayNumber() + offset);
            int days = date.dayNumber() - reference.dayNumber();
            double limit = 30.4375 * maxX;
            // Steps run while the day count is below 30.4375 × the curve's upper bound. Each
            // step's x is its day count over 30.4375.
            for (; days < limit; days = date.dayNumber() - reference.dayNumber()) {
                steps.add(Float.valueOf(days / 30.4375F));
                int step = 7;
                // Steps are daily for the first week. Up to day 56 they snap to the next multiple
                // of seven: for example, day 10 has rest 3 and steps 4 to day 14.
                if (days < 7) {
                    date = date.plusDays(1);
                } else if (days <= 56) {
                    int rest = days % 7;
                    if (rest > 0) {
                        step = 7 - rest;
                    }
                    date = date.plusDays(step);
                } else {
                    // After day 56 the step is monthly. When the day differs from the reference
                    // day of the month, it moves one month ahead if it is past that day, then sets
                    // the day back to the reference day. Otherwise it simply moves one month
                    // ahead.
                    int day = date.day();
                    int packed = date.packed;
                    if (day != dayOfMonth) {
                        if (day >= dayOfMonth) {
                            date = DateFactory.fromYmd(packed >> 9, date.month() + 1, date.day());
                        }
                        date = DateFactory.fromYmd(date.packed >> 9, date.month(), dayOfMonth);
                    } else {
                        date = DateFactory.fromYmd(packed >> 9, date.month() + 1, date.day());
                    }
                }
            }
        } else {
            float maxX = curve.getUpperBound();
            steps = new ArrayList<>();
            // Integer stepping starts at fromX and then moves to whole numbers. For example, 3.4
            // then 4, 5 and so on up to the upper bound plus 0.001.
            for (; fromX < maxX + 0.001F; fromX = (float) Math.floor(fromX + 1.0F + 0.001)) {
                steps.add(Float.valueOf(fromX));
            }
        }
        for (Object item : steps) {
            float stepX = ((Number) item).floatValue();
            // Every step is projected from baseX with the same average z-score. Values that are
            // infinite, NaN or 10000 and above are dropped.
            float stepY = (float) series.growthCurve.adjustedValue(baseX, stepX, average);
            if (!Float.isInfinite(stepY) && !Float.isNaN(stepY) && stepY < 10000.0F) {
                projected.add(new Point(stepX, stepY));
            }
        }
        if (projected.isEmpty()) {
            return;
        }
        ChartSeries line = new ChartSeries("");
        line.points.addAll(projected);
        String colorText = darkTheme ? "#80d0d0d0" : "#80404040";
        line.color = Color.Companion.fromHex(colorText);
        line.width = 0.4F * lineWidth;
        line.dashed = true;
        ChartOutput output = chartData;
        output.lineSet.series.add(line);
        // The dashed line gets the child id in labelKeys, so taps on it resolve to the main child.
        labelKeys.add(settings.childId);
        Child child = this.child;
        CalendarDate startDate;
        // Here useCorrectedAge picks the start date, while the steps above used useChildFormula.
        if (settings.useCorrectedAge) {
            startDate = child.info.dueDate;
        } else {
            startDate = child.info.birthDate;
        }
        if (startDate != null && measure != BodyMetric.WEIGHT_HEIGHT) {
            // Mark today's projected value
            float todayX = (DateFactory.today().dayNumber() - startDate.dayNumber()) / 30.4375F;
            double today = todayX;
            double base = baseX;
            // The today marker is added only when today is more than one day, 1 / 30.4375 of a
            // month, past the anchor. The y-value comes from averageGrowthRate, the field just set
            // from average.
            if (today > 0.03285420944558522 + base) {
                double todayY = series.growthCurve.adjustedValue(base, today, averageGrowthRate);
                PointSeries marker = new PointSeries("");
                marker.points.add(new Point(todayX, (float) todayY));
                marker.color = ColorPalettes.getColor(settings.lineColor, darkTheme);
                marker.fillColor = new Color(255, 255, 255, 255);
                marker.outlineWidth = 0.2F * lineWidth;
                marker.shape = 2;
                marker.size = 1.2F * pointSize;
                marker.alpha = 1.0F;
                output.scatterSet.add(marker);
                entryLabels.add(settings.childId);
            }
        }
    }

    public final void buildInfoText() {
        StringBuilder builder = new StringBuilder();
        // Reset before the loop, so only the current children decide the legend. Only the other
        // children are checked here, never the main child.
        hasDataInRange = false;
        for (Child child : (List<Child>) children) {
            BodyMetric measure = this.measure;
            ChartSettings2 settings = config;
            boolean reported;
            // Weight-for-height and preterm charts skip the date checks and go straight to the
            // range check.
            if (measure != BodyMetric.WEIGHT_HEIGHT && settings.chartType != GrowthStandard.PRETERM) {
                // With corrected age on and no end date, template 78 names the child. That child
                // then skips the range check.
                if (settings.useCorrectedAge && !child.hasEndDate()) {
                    if (builder.length() > 0) {
                        builder.append("\n\n");
                    }
                    Locale locale = Locale.ROOT;
                    String dueDateLabel = ServiceLocator.getStore().getTypeLabel(36).toLowerCase(locale);
                    String measurementLabel = ServiceLocator.getStore().getTypeLabel(80).toLowerCase(locale);
                    builder.append(ServiceLocator.getStore().formatTemplate(78, dueDateLabel, measurementLabel, child.info.name));
                    reported = true;
                } else if (settings.useCorrectedAge || child.hasBirthDate()) {
                    reported = false;
                } else {
                    if (builder.length() > 0) {
                        builder.append("\n\n");
                    }
                    String measurementLabel = ServiceLocator.getStore().getTypeLabel(80).toLowerCase(Locale.ROOT);
                    builder.append(ServiceLocator.getStore().formatTemplate(79, settings.chartType.getDisplayName(), measurementLabel, child.info.name));
                    reported = true;
                }
            } else {
                reported = false;
            }
            if (!reported) {
                ChildChartSeries series = chartState;
                ArrayList measurements = child.measurements;
                boolean inRange = false;
                if (!measurements.isEmpty()) {
                    ChartMeasurements curves = series.growthCurve.curves;
                    float rangeStart = (float) curves.lowerBound;
                    float rangeEnd = (float) curves.upperBound;
                    for (Object item : measurements) {
                        // The child counts as in range as soon as one record falls within the
                        // curve table's bounds for the chart's metric.
                        if (((GrowthRecord) item).isInRange(series.measurement, series.chartType, rangeStart, rangeEnd, child, series.useChildFormula)) {
                            inRange = true;
                            break;
                        }
                    }
                    if (!inRange && useRange) {
                        BodyMetric measurement = series.measurement;
                        // Derived charts need both a weight and a height in range
                        if (measurement == BodyMetric.WEIGHT_HEIGHT || measurement == BodyMetric.BMI) {
                            boolean hasWeight = false;
                            boolean hasHeight = false;
                            for (Object item : measurements) {
                                GrowthRecord record = (GrowthRecord) item;
                                if (record.isInRange(BodyMetric.WEIGHT, series.chartType, rangeStart, rangeEnd, child, series.useChildFormula)) {
                                    hasWeight = true;
                                }
                                if (record.isInRange(BodyMetric.HEIGHT, series.chartType, rangeStart, rangeEnd, child, series.useChildFormula)) {
                                    hasHeight = true;
                                }
                            }
                            inRange = hasWeight && hasHeight;
                        }
                    }
                }
                if (inRange) {
                    hasDataInRange = true;
                } else {
                    // A child with no data in range gets the same template 76 used in buildHeader,
                    // here with the metric title not lowercased.
                    String[] range = series.formatLabels();
                    if (builder.length() > 0) {
                        builder.append("\n\n");
                    }
                    builder.append(ServiceLocator.getStore().formatTemplate(76, measure.title(), child.info.name, settings.chartType.getDisplayName(), range[0], range[1], range[2]));
                }
            }
        }
        infoText = builder.toString();
    }

    @Override
    public final String getInfoText() {
        return infoText;
    }

    @Override
    public final ChartOutput getChartData() {
        return chartData;
    }

    @Override
    public final void clearInfoText() {
        // Only clears the text. hasDataInRange and the chart data stay as they are.
        infoText = "";
    }

    @Override
    public final boolean isShowingHeader() {
        return showingHeader;
    }
}
