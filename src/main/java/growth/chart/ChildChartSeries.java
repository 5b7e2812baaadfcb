/*
 * Builds the plotted series for one child on a growth chart: it picks axis rounding from the
 * standard, measurement and unit, turns the child's measurement records into data points, joins
 * them into lines with filled-in points that follow the curve, and produces table columns and axis
 * labels. getDataPoints is what widens the minX/maxX/minY/maxY fields, which the bound getters and
 * getAxisLabel read afterwards, so it must run first for the bounds to reflect the data. Missing
 * weight or height is estimated from neighbouring records through computeInterpolated,
 * findNearestGap and findNearestHeight, with -1 standing for "no value" throughout.
 */
package growth.chart;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import app.growth.AppUtils;
import app.growth.GrowthChart;
import app.growth.ServiceLocator;
import app.auth.LocalizedStrings;

import chart.DataPoint;
import chart.Point;

import kotlin.collections.CollectionsKt;
import format.NumberFormatter;
import kotlin.math.MathKt;
import kotlin.Pair;
import kotlin.Triple;
import util.Checks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ChildChartSeries {
    public static final ChartRules Companion = new ChartRules();
    /**
     * Left at the Java default 0.0 while the minimums start at 1000000, so a negative x or y never
     * raises the maximum.
     */
    public float maxX;
    public float maxY;
    public final boolean useChildFormula;
    public final GrowthChart growthCurve;
    public final String childName;
    public float minX;
    public float minY;
    /**
     * One comparison chart per extra child, keyed by child name; a later child with the same name
     * replaces an earlier one, and the map is null when no extra children are given.
     */
    public final HashMap extraChartData;
    public final BodyMetric measurement;
    public final GrowthStandard chartType;
    public final MeasureUnit unit;
    /**
     * Rounding steps that the three bound getters apply to the collected minimum and maximum.
     */
    public final AxisRounding model;

    public ChildChartSeries(GrowthStandard chart, BodyMetric meas, Child child, MeasureUnit measureUnit, List extraChildren, boolean useChildFormula) {
        AppUtils.checkNotNull(chart, "chart");
        AppUtils.checkNotNull(meas, "meas");
        AppUtils.checkNotNull(child, "c");
        AppUtils.checkNotNull(measureUnit, "u");
        AppUtils.checkNotNull(extraChildren, "extra_children");
        this.useChildFormula = useChildFormula;
        ChildRecord info = child.info;
        growthCurve = new GrowthChart(chart, meas, info.sex, measureUnit, useChildFormula);
        childName = info.name;
        // Large starting minimums so that the first accepted point replaces them.
        minX = 1000000.0F;
        minY = 1000000.0F;
        if (!((Collection) extraChildren).isEmpty()) {
            extraChartData = new HashMap<>();
            for (Child extraChild : (List<Child>) extraChildren) {
                ChildRecord extraInfo = extraChild.info;
                extraChartData.put(extraInfo.name, new GrowthChart(chart, meas, extraInfo.sex, measureUnit, this.useChildFormula));
            }
        } else {
            extraChartData = null;
        }
        measurement = meas;
        chartType = chart;
        MeasureUnit.Companion.getClass();
        // The stored unit comes from the resolver rather than directly from the argument, and it
        // is this resolved unit that the step choice below compares against.
        unit = UnitResolver.unitFor(meas, measureUnit);
        // Grid step for the value axis, depending on measurement and unit
        int ordinal = meas.ordinal();
        float step;
        // Ordinals 1 and 2 get step 2 in centimetres, ordinals 0 and 3 get step 2 in pounds,
        // ordinal 4 always gets step 2, and every other case gets step 1.
        if (ordinal == 1 || ordinal == 2) {
            step = unit == MeasureUnit.CM ? 2.0F : 1.0F;
        } else if (ordinal == 0 || ordinal == 3) {
            step = unit == MeasureUnit.LB ? 2.0F : 1.0F;
        } else if (ordinal == 4) {
            step = 2.0F;
        } else {
            step = 1.0F;
        }
        AxisRounding rounding;
        // Preterm charts get no x rounding, weight-for-height uses an x step of 5 (or 2 when in
        // pounds), and other charts use an x step of 1. Adult weight multiplies the y step by 5,
        // so a step of 2 in pounds becomes 10.
        if (chart == GrowthStandard.PRETERM) {
            rounding = new AxisRounding(0.0F, step);
        } else if (meas == BodyMetric.WEIGHT_HEIGHT) {
            float xStep = unit != MeasureUnit.LB ? 5.0F : 2.0F;
            rounding = new AxisRounding(xStep, step);
        } else {
            float yStep = chart == GrowthStandard.ADULT && meas == BodyMetric.WEIGHT ? step * 5.0F : step;
            rounding = new AxisRounding(1.0F, yStep);
        }
        model = rounding;
    }

    /**
     * Keeps only the points flagged as interpolated, in list order; plainPoints below returns the
     * complement, so the two calls split the list between them.
     */
    public static ArrayList markedPoints(List dp) {
        AppUtils.checkNotNull(dp, "dp");
        ArrayList list = new ArrayList<>();
        for (DataPoint dataPoint : (List<DataPoint>) dp) {
            if (dataPoint.interpolated) {
                list.add(dataPoint.point);
            }
        }
        return list;
    }

    public static ArrayList plainPoints(List dp) {
        AppUtils.checkNotNull(dp, "dp");
        ArrayList list = new ArrayList<>();
        for (DataPoint dataPoint : (List<DataPoint>) dp) {
            if (!dataPoint.interpolated) {
                list.add(dataPoint.point);
            }
        }
        return list;
    }

    /**
     * Each record ends up as a direct point when it is in range, as an adult BMI built from its
     * weight and the nearest height, or as an estimated BMI or weight-for-height point when
     * interpolation is on. Every accepted point widens the min/max fields, which are never reset,
     * so calling this for several children accumulates one shared extent.
     */
    public final ArrayList getDataPoints(Child child, boolean interpolate) {
        AppUtils.checkNotNull(child, "child");
        ArrayList list = new ArrayList<>();
        ArrayList records = child.measurements;
        // isInRange reads x in the table's units (cm for weight-for-height), as the bounds of the
        // curves are stored; the display bounds are in inches on a chart in pounds.
        float minAge = (float) growthCurve.curves.lowerBound;
        float maxAdultAge = growthCurve.getUpperBound();
        float maxAge = (float) growthCurve.curves.upperBound;
        int index = 0;
        for (Object item : records) {
            int next = index + 1;
            // The index only goes negative after int overflow, and in that case the loop aborts
            // with an exception.
            if (index < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }
            GrowthRecord record = (GrowthRecord) item;
            if (record.isInRange(measurement, chartType, minAge, maxAge, child, useChildFormula)) {
                Point point = record.plotPoint(measurement, chartType, unit, child, useChildFormula);
                float x = point.x;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                float y = point.y;
                minY = Math.min(minY, y);
                this.maxY = Math.max(this.maxY, y);
                list.add(new DataPoint(point, false, false, new GrowthRecord(record)));
            } else {
                BodyMetric measure = measurement;
                if (measure == BodyMetric.BMI && chartType == GrowthStandard.ADULT) {
                    // Adult BMI from the weight and the nearest known height
                    if (record.isInRange(BodyMetric.WEIGHT, chartType, minAge, maxAdultAge, child, false) && !record.hasValue(BodyMetric.HEIGHT)) {
                        Point weight = record.plotPoint(BodyMetric.WEIGHT, chartType, MeasureUnit.KG, child, useChildFormula);
                        float height = findNearestHeight(index, child);
                        if (height > 0.0F) {
                            // Height is in centimetres, so 0.0001 * h² gives square metres; 70 kg
                            // at 175 cm gives 70 / 3.0625 ≈ 22.86.
                            float bmi = weight.y / (0.0001F * height * height);
                            float x = weight.x;
                            minX = Math.min(minX, x);
                            maxX = Math.max(maxX, x);
                            minY = Math.min(minY, bmi);
                            this.maxY = Math.max(this.maxY, bmi);
                            list.add(new DataPoint(new Point(x, bmi), false, false, new GrowthRecord(record)));
                        }
                    }
                } else if ((measure == BodyMetric.BMI || measure == BodyMetric.WEIGHT_HEIGHT) && interpolate) {
                    Triple values = computeInterpolated(index, record, child);
                    float x = ((Number) values.getFirst()).floatValue();
                    float yValue = ((Number) values.getSecond()).floatValue();
                    float heightValue = ((Number) values.getThird()).floatValue();
                    if (yValue > 0.0F && heightValue > 0.0F) {
                        // For weight-for-height the x becomes the height; for BMI the y is weight
                        // divided by height in square metres.
                        if (measure != BodyMetric.BMI) {
                            x = heightValue;
                        }
                        if (measure == BodyMetric.BMI) {
                            yValue /= 0.0001F * heightValue * heightValue;
                        }
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        minY = Math.min(minY, yValue);
                        this.maxY = Math.max(this.maxY, yValue);
                        // The two flags are true when the record lacks its own height or its own
                        // weight respectively, that is, when that value was estimated.
                        list.add(new DataPoint(new Point(x, yValue), !record.hasValue(BodyMetric.HEIGHT), !record.hasValue(BodyMetric.WEIGHT), new GrowthRecord(record)));
                    }
                }
            }
            index = next;
        }
        return list;
    }

    /**
     * Splits the points into polylines wherever x reverses direction, fills each gap between
     * consecutive points with values interpolated through z-scores so the line follows the curve's
     * shape, then sorts each line by x. The passed list is also re-sorted by x in place, after the
     * lines have been built from its original order.
     */
    public final ArrayList buildLines(ArrayList points) {
        ArrayList lines = new ArrayList<>();
        lines.add(new ArrayList());
        if (points.size() == 0) {
            return lines;
        }
        ((List) lines.get(0)).add(((DataPoint) points.get(0)).point);
        // The starting direction comes from the first two points; with a single point it defaults
        // to rising.
        float direction = points.size() > 1 ? Math.signum(((DataPoint) points.get(1)).point.x - ((DataPoint) points.get(0)).point.x) : 1.0F;
        int size = points.size();
        int i = 1;
        int lineIndex = 0;
        while (i < size) {
            Point current = ((DataPoint) points.get(i)).point;
            Point previous = ((DataPoint) points.get(i - 1)).point;
            float signum = Math.signum(current.x - previous.x);
            // A new line starts whenever the x direction reverses
            if (direction * signum < 0.0F) {
                lines.add(new ArrayList());
                lineIndex++;
                ((List) lines.get(lineIndex)).add(previous);
            }
            List line = (List) lines.get(lineIndex);
            AppUtils.checkNotNull(line, "line");
            double prevX = previous.x;
            double prevY = previous.y;
            GrowthChart chart = growthCurve;
            // Both endpoints are converted to z-scores and interpolated between, so the filled-in
            // points track the same percentile band rather than a straight line.
            double prevZ = GrowthChart.getZScoreDefault(chart, prevX, prevY);
            double curX = current.x;
            double curZ = GrowthChart.getZScoreDefault(chart, curX, current.y);
            // Spacing of the points filled in between two measurements
            double stepX;
            // Smaller fill spacing below x 6 and below x 12 gives denser points where the curves
            // bend more.
            if (curX < 6.0) {
                stepX = 0.03285420944558522;
            } else if (curX < 12.0) {
                stepX = 0.2299794661190965;
            } else {
                stepX = 0.5;
                if (measurement == BodyMetric.WEIGHT_HEIGHT) {
                    MeasureUnit currentUnit = this.unit;
                    if (currentUnit == MeasureUnit.LB || currentUnit == MeasureUnit.IN) {
                        // On a weight-for-height chart in pounds or inches, the 0.5 step is
                        // rescaled by the centimetre-to-inch conversion factor.
                        stepX = 0.5 * MeasureUnit.CM.conversionFactor(MeasureUnit.IN);
                    }
                }
            }
            double x = prevX + stepX;
            // The loop stops half a step before the current x so no filled point crowds the
            // measurement; with prevX 12, curX 13.2 and step 0.5 only 12.5 is added, since 13.0 is
            // not below 12.95.
            while (x < curX - 0.5 * stepX) {
                float xValue = (float) x;
                // Filled points outside the chart's lower bound..threshold range, or with an
                // infinite or NaN value, are dropped.
                if (xValue >= chart.getLowerBound() && xValue <= chart.getThreshold()) {
                    double y = growthCurve.interpolate(prevX, prevZ, curX, curZ, x);
                    if (!Double.isInfinite(y) && !Double.isNaN(y)) {
                        line.add(new Point(xValue, (float) y));
                    }
                }
                x += stepX;
            }
            line.add(current);
            i++;
            // When two points share an x, signum is 0, so the next product is 0 and no split can
            // happen at the following point.
            direction = signum;
        }
        for (List line : (ArrayList<List>) lines) {
            if (line.size() > 1) {
                // Lines that follow a reversal run in descending x; sorting makes every line
                // ascending.
                CollectionsKt.sortWith(line, (first, second) -> Float.compare(((Point) first).x, ((Point) second).x));
            }
        }
        if (points.size() > 1) {
            CollectionsKt.sortWith(points, (first, second) -> Float.compare(((DataPoint) first).point.x, ((DataPoint) second).point.x));
        }
        return lines;
    }

    /**
     * Returns the lower bound, the upper bound and the axis unit label, in that order.
     */
    public final String[] formatLabels() {
        String[] labels = {"", "", ""};
        GrowthChart chart = growthCurve;
        if (chart.measure == BodyMetric.WEIGHT_HEIGHT) {
            float lower = chart.getLowerBound();
            float upper = chart.getUpperBound();
            // Weight-for-height charts in pounds label their length axis in inches; other units
            // use centimetres, formatted as whole numbers while inches get one decimal.
            MeasureUnit lengthUnit = chart.unit == MeasureUnit.LB ? MeasureUnit.IN : MeasureUnit.CM;
            ServiceLocator.getStore();
            if (lengthUnit == MeasureUnit.CM) {
                labels[0] = LocalizedStrings.formatLocalized("%2.0f", lower);
                ServiceLocator.getStore();
                labels[1] = LocalizedStrings.formatLocalized("%2.0f", upper);
                labels[2] = MeasureUnit.CM.getLabel();
            } else {
                labels[0] = LocalizedStrings.formatLocalized("%2.1f", lower);
                ServiceLocator.getStore();
                labels[1] = LocalizedStrings.formatLocalized("%2.1f", upper);
                labels[2] = MeasureUnit.IN.getLabel();
            }
        } else if (chart.chartType == GrowthStandard.PRETERM) {
            int lower = MathKt.roundToInt(chart.getLowerBound());
            int upper = MathKt.roundToInt(chart.getUpperBound());
            ServiceLocator.getStore();
            labels[0] = LocalizedStrings.formatLocalized("%d", lower);
            ServiceLocator.getStore();
            labels[1] = LocalizedStrings.formatLocalized("%d", upper);
            labels[2] = ServiceLocator.getStore().getTypeLabel(39);
        } else {
            // Bounds are divided by 12 before formatting, so bounds of 24 and 60 become 2 and 5.
            labels[0] = NumberFormatter.formatDecimal(1, 0, chart.getLowerBound() / 12.0F);
            labels[1] = NumberFormatter.formatDecimal(1, 0, chart.getUpperBound() / 12.0F);
            labels[2] = ServiceLocator.getStore().getTypeLabel(50);
        }
        return labels;
    }

    /**
     * Produces one (value, position) pair per record, in record order, for a summary table. Value
     * is the formatted measurement or "-". Position is "-" when a value exists but nothing places
     * it on the chart, "" when the record has no value, and otherwise a percentile label or a
     * formatted score. Weight-for-height is rejected outright.
     */
    public final ArrayList computeColumns(Child child, boolean interpolate, boolean usePercentile, boolean withUnit) {
        ArrayList list = new ArrayList<>();
        ArrayList records = child.measurements;
        BodyMetric measure = measurement;
        if (measure == BodyMetric.WEIGHT_HEIGHT) {
            throw new RuntimeException("Cannot get summary column for weight vs height");
        }
        GrowthChart chart = growthCurve;
        // Unlike getDataPoints, the range check here uses the chart's getLowerBound and
        // getUpperBound rather than the raw curve bounds.
        float minAge = chart.getLowerBound();
        float maxAdultAge = chart.getUpperBound();
        int index = 0;
        for (Object item : records) {
            int next = index + 1;
            if (index < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }
            GrowthRecord record = (GrowthRecord) item;
            boolean hasValue = record.hasValue(measure);
            String position = "-";
            String value;
            if (hasValue) {
                float y = record.plotPoint(measurement, chartType, unit, child, useChildFormula).y;
                String number = NumberFormatter.formatDecimal(2, 0, y);
                value = NumberFormatter.formatMeasurement(y, measure, unit, number, withUnit);
            } else {
                value = "-";
                position = "";
            }
            if (record.isInRange(measurement, chartType, minAge, maxAdultAge, child, useChildFormula)) {
                Point point = record.plotPoint(measurement, chartType, unit, child, useChildFormula);
                double x = point.x;
                double y = point.y;
                position = usePercentile ? chart.percentileLabel(x, y) : chart.formatValue(x, y);
            } else if (measure == BodyMetric.BMI && chartType == GrowthStandard.ADULT) {
                // As in getDataPoints: only a weight in range, on a record without its own height.
                if (record.isInRange(BodyMetric.WEIGHT, chartType, minAge, maxAdultAge, child, false) && !record.hasValue(BodyMetric.HEIGHT)) {
                    Point weight = record.plotPoint(BodyMetric.WEIGHT, chartType, MeasureUnit.KG, child, useChildFormula);
                    float height = findNearestHeight(index, child);
                    if (height > 0.0F) {
                        double bmi = weight.y / (0.0001F * height * height);
                        // Adult BMI category
                        LocalizedStrings strings;
                        int resId;
                        // Adult categories are split at 18.5, 25 and 30; a BMI of 22.86 falls in
                        // the second band and uses label 53.
                        if (bmi < 18.5) {
                            strings = ServiceLocator.getStore();
                            resId = 52;
                        } else if (bmi < 25.0) {
                            strings = ServiceLocator.getStore();
                            resId = 53;
                        } else {
                            strings = ServiceLocator.getStore();
                            resId = bmi < 30.0 ? 54 : 55;
                        }
                        position = strings.getTypeLabel(resId);
                        value = NumberFormatter.formatDecimal(2, 1, bmi);
                    }
                }
            } else if (measure == BodyMetric.BMI && interpolate) {
                // Only records with exactly one of weight or height yield values here; the other
                // value is estimated, and the result is discarded unless both values are positive.
                Triple values = computeInterpolated(index, record, child);
                float age = ((Number) values.getFirst()).floatValue();
                float weightValue = ((Number) values.getSecond()).floatValue();
                float heightValue = ((Number) values.getThird()).floatValue();
                if (weightValue > 0.0F && heightValue > 0.0F) {
                    double bmi = weightValue / (0.0001F * heightValue * heightValue);
                    // The asterisk marks a value computed from an interpolated measurement
                    value = NumberFormatter.formatDecimal(2, 1, bmi).concat("*");
                    double x = age;
                    position = usePercentile ? chart.percentileLabel(x, bmi) : chart.formatValue(x, bmi);
                }
            }
            list.add(new Pair(value, position));
            index = next;
        }
        return list;
    }

    /**
     * Estimates the value of meas at the record at index, using the nearest earlier and later
     * records that have it; only the current record's x is used. With neighbours on both sides it
     * interpolates their z-scores at x; with only one side it carries that neighbour's z-score
     * forward through adjustedValue, rejecting z-scores of magnitude 50 or more. Returns -1 when
     * there is no estimate, or when the nearest real measurement is too far away.
     */
    public final float findNearestGap(int index, BodyMetric meas, Child child, GrowthChart chart) {
        ArrayList records = child.measurements;
        Point current = ((GrowthRecord) records.get(index)).plotPoint(meas, chartType, chart.unit, child, useChildFormula);
        int size = records.size();
        Point after = null;
        for (int i = index + 1; i < size; i++) {
            if (((GrowthRecord) records.get(i)).hasValue(meas)) {
                after = ((GrowthRecord) records.get(i)).plotPoint(meas, chartType, chart.unit, child, useChildFormula);
                break;
            }
        }
        Point before = null;
        for (int i = index - 1; -1 < i; i--) {
            if (((GrowthRecord) records.get(i)).hasValue(meas)) {
                before = ((GrowthRecord) records.get(i)).plotPoint(meas, chartType, chart.unit, child, useChildFormula);
                break;
            }
        }
        float x = current.x;
        float value;
        float distance;
        if (before != null && after != null) {
            float beforeX = before.x;
            double beforeAge = beforeX;
            double beforeZ = chart.zScoreOf(beforeAge, before.y, false);
            float afterX = after.x;
            double afterAge = afterX;
            double result = chart.interpolate(beforeAge, beforeZ, afterAge, chart.zScoreOf(afterAge, after.y, false), x);
            if (!Double.isInfinite(result) && !Double.isNaN(result)) {
                value = (float) result;
                distance = Math.min(x - beforeX, afterX - x);
            } else {
                // A distance of 1000 always fails the closeness check below, which forces the -1
                // result.
                distance = 1000.0F;
                value = -1.0F;
            }
        } else if (before != null) {
            float beforeX = before.x;
            double beforeAge = beforeX;
            double z = chart.zScoreOf(beforeAge, before.y, false);
            if (Math.abs(z) < 50.0) {
                value = (float) chart.adjustedValue(beforeAge, x, z);
                distance = x - beforeX;
            } else {
                distance = 1000.0F;
                value = -1.0F;
            }
        } else if (after != null) {
            float afterX = after.x;
            double afterAge = afterX;
            double z = chart.zScoreOf(afterAge, after.y, false);
            if (Math.abs(z) < 50.0) {
                value = (float) chart.adjustedValue(afterAge, x, z);
                distance = afterX - x;
            } else {
                distance = 1000.0F;
                value = -1.0F;
            }
        } else {
            distance = 1000.0F;
            value = -1.0F;
        }
        // Only trust the estimate when a real measurement is close enough
        return distance < (x < 12.0F ? 3.0F : 6.0F) ? value : -1.0F;
    }

    /**
     * Returns a height in centimetres, preferring the nearest earlier record whose x lies above
     * the chart's lower bound, then the nearest later record with no such check, and -1 when
     * neither exists.
     */
    public final float findNearestHeight(int index, Child child) {
        BodyMetric height = BodyMetric.HEIGHT;
        MeasureUnit cm = MeasureUnit.CM;
        ArrayList records = child.measurements;
        for (int i = index - 1; -1 < i; i--) {
            if (((GrowthRecord) records.get(i)).hasValue(height)) {
                Point point = ((GrowthRecord) records.get(i)).plotPoint(height, chartType, cm, child, useChildFormula);
                float minAge = growthCurve.getLowerBound();
                if (point.x > minAge) {
                    return point.y;
                }
            }
        }
        int size = records.size();
        for (int i = index + 1; i < size; i++) {
            if (((GrowthRecord) records.get(i)).hasValue(height)) {
                return ((GrowthRecord) records.get(i)).plotPoint(height, chartType, cm, child, useChildFormula).y;
            }
        }
        return -1.0F;
    }

    /**
     * Returns (x, weight, height) for a record that has exactly one of weight or height,
     * estimating the missing one with findNearestGap; all other cases return -1 for all three
     * values. It needs both the weight and height sub-charts on the main chart, takes x from the
     * measurement that is present, and may still return -1 for the estimated value, which callers
     * must check.
     */
    public final Triple computeInterpolated(int index, GrowthRecord record, Child child) {
        boolean formula = useChildFormula;
        BodyMetric weight = BodyMetric.WEIGHT;
        boolean hasWeight = record.hasValue(weight);
        BodyMetric height = BodyMetric.HEIGHT;
        Float missing = -1.0F;
        if (!hasWeight && !record.hasValue(height)) {
            return new Triple(missing, missing, missing);
        }
        if (record.hasValue(weight) && record.hasValue(height)) {
            return new Triple(missing, missing, missing);
        }
        GrowthChart chart = growthCurve;
        GrowthChart weightChart = chart.weightChart;
        if (weightChart == null) {
            return new Triple(missing, missing, missing);
        }
        GrowthChart heightChart = chart.heightChart;
        if (heightChart == null) {
            return new Triple(missing, missing, missing);
        }
        boolean measuredWeight = record.hasValue(weight);
        GrowthStandard standard = chartType;
        MeasureUnit measuredUnit;
        BodyMetric measured;
        if (measuredWeight) {
            measuredUnit = weightChart.unit;
            measured = weight;
        } else {
            measuredUnit = heightChart.unit;
            measured = height;
        }
        Point point = record.plotPoint(measured, standard, measuredUnit, child, formula);
        float age = point.x;
        BodyMetric measure = measurement;
        if (measure == BodyMetric.BMI) {
            // For BMI, records whose x falls outside the chart's bounds are rejected before any
            // estimation is done.
            if (age < chart.getLowerBound() || age > chart.getUpperBound()) {
                return new Triple(missing, missing, missing);
            }
        }
        float weightValue;
        if (record.hasValue(weight)) {
            weightValue = record.plotPoint(weight, chartType, weightChart.unit, child, useChildFormula).y;
        } else {
            weightValue = findNearestGap(index, weight, child, weightChart);
        }
        float heightValue;
        if (record.hasValue(height)) {
            heightValue = record.plotPoint(height, chartType, heightChart.unit, child, useChildFormula).y;
        } else {
            heightValue = findNearestGap(index, height, child, heightChart);
        }
        // For weight-for-height the height is the x axis, so it must lie within the chart's lower
        // bound and threshold.
        if (measure == BodyMetric.WEIGHT_HEIGHT && (heightValue < chart.getLowerBound() || heightValue > chart.getThreshold())) {
            return new Triple(missing, missing, missing);
        }
        return new Triple(age, weightValue, heightValue);
    }

    /**
     * Age axes (neither weight-for-height nor preterm) pick a range code from the current x
     * bounds: 4 when the span exceeds 48 or the lower bound exceeds 24, otherwise 3 when the upper
     * bound exceeds the first constant, otherwise 2 when the span exceeds the second, otherwise 1.
     * With bounds 0 and 36 the result is 3. Other charts use the curve's title.
     */
    public final String getAxisLabel() {
        int range = 1;
        boolean ageAxis;
        if (measurement != BodyMetric.WEIGHT_HEIGHT) {
            ageAxis = chartType != GrowthStandard.PRETERM;
        } else {
            ageAxis = false;
        }
        String label;
        if (ageAxis) {
            float lower = getLowerXBound();
            float upper = getUpperXBound();
            float span = upper - lower;
            if (!(span > 48.0F) && !(lower > 24.0F)) {
                if (upper <= 1.839935728952772) {
                    if (span > 0.459958932238193) {
                        range = 2;
                    }
                } else {
                    range = 3;
                }
            } else {
                range = 4;
            }
            label = Checks.ageAxisLabel(range, useChildFormula);
        } else {
            label = growthCurve.title;
        }
        return label;
    }

    public final float getUpperYBound() {
        GrowthChart chart = growthCurve;
        // On non-pediatric charts Float.MAX_VALUE * 2 overflows to positive infinity, so only the
        // rounded maximum applies; pediatric charts cap the axis at twice the curve value at maxX.
        float limit = (chart.chartType.isPediatric() ? (float) chart.curveValue(maxX, true) : Float.MAX_VALUE) * 2.0F;
        float y = this.maxY;
        return Math.min(limit, model.roundUpperY(y));
    }

    public final float getUpperXBound() {
        float x = this.maxX;
        GrowthChart chart = growthCurve;
        // While the data stays below the threshold the axis is capped there; once the data passes
        // it, the chart's upper bound is the cap.
        float limit = x < chart.getThreshold() ? chart.getThreshold() : chart.getUpperBound();
        float upper = this.maxX;
        return Math.min(limit, model.roundUpperX(upper));
    }

    public final float getLowerXBound() {
        float lower = growthCurve.getLowerBound();
        float x = minX;
        // The rounded minimum never goes below the chart's lower bound.
        return Math.max(lower, model.roundLowerX(x));
    }
}
