/*
 * Builds the reference curves for one growth standard, body metric and sex, and converts between
 * measured values, z-scores and percentiles on them. The constructor sets the labels, the display
 * unit and two multipliers. factor maps table x values to drawn x, and scale maps table y values
 * to display units; later methods divide their inputs by these and multiply results back. The
 * table set is looked up by ChartKey in the static ChartFormulaFactory.cache and is built and
 * loaded on a miss. buildSeries turns the grids into drawable series. The LMS-based methods
 * interpolate lambda, mu and sigma at an x and move to the extended grid past the set's threshold,
 * while transferZScore carries a z-score across knots for adjustedValue and interpolate.
 */
package app.growth;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import app.auth.LocalizedStrings;
import app.settings.LmsMath;
import app.settings.LmsPoint;
import kotlin.collections.ArraysKt;
import chart.ChartData;
import chart.ChartSeries;
import chart.Color;
import chart.Point;
import format.NumberFormatter;
import growth.chart.BodyMetric;
import growth.chart.ChartFormulaFactory;
import growth.chart.ChartKey;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;
import growth.chart.UnitResolver;
import tables.Chart10BmiFemaleKey;
import tables.Chart10BmiMaleKey;
import tables.Chart10HeightFemaleKey;
import tables.Chart10HeightMaleKey;
import tables.Chart10WeightFemaleKey;
import tables.Chart10WeightMaleKey;
import tables.Chart12BmiFemaleKey;
import tables.Chart12BmiMaleKey;
import tables.Chart12HeightFemaleKey;
import tables.Chart12HeightMaleKey;
import tables.Chart12WeightMaleKey;
import tables.Chart13HeightFemaleKey;
import tables.Chart14BmiFemaleKey;
import tables.Chart14BmiMaleKey;
import tables.Chart14HeadFemaleKey;
import tables.Chart14HeadMaleKey;
import tables.Chart14HeightFemaleKey;
import tables.Chart14HeightMaleKey;
import tables.Chart14WeightFemaleKey;
import tables.Chart14WeightMaleKey;
import tables.Chart15BmiFemaleKey;
import tables.Chart15BmiMaleKey;
import tables.Chart15HeadFemaleKey;
import tables.Chart15HeadMaleKey;
import tables.Chart15HeightFemaleKey;
import tables.Chart15HeightMaleKey;
import tables.Chart16HeadFemaleKey;
import tables.Chart16HeadMaleKey;
import tables.Chart16HeightFemaleKey;
import tables.Chart16HeightMaleKey;
import tables.Chart16WeightFemaleKey;
import tables.Chart16WeightMaleKey;
import tables.Chart17HeadFemaleKey;
import tables.Chart17HeightFemaleKey;
import tables.Chart17HeightMaleKey;
import tables.Chart17WeightFemaleKey;
import tables.Chart17WeightMaleKey;
import tables.Chart18HeadFemaleKey;
import tables.Chart18HeadMaleKey;
import tables.Chart18HeightFemaleKey;
import tables.Chart18HeightMaleKey;
import tables.Chart18WeightFemaleKey;
import tables.Chart18WeightForHeightFemaleKey;
import tables.Chart18WeightForHeightMaleKey;
import tables.Chart18WeightMaleKey;
import tables.Chart19BmiFemaleKey;
import tables.Chart19BmiMaleKey;
import tables.Chart19HeightFemaleKey;
import tables.Chart19HeightMaleKey;
import tables.Chart19WeightFemaleKey;
import tables.Chart19WeightMaleKey;
import tables.Chart1BmiFemaleKey;
import tables.Chart1BmiMaleKey;
import tables.Chart1HeightFemaleKey;
import tables.Chart1HeightMaleKey;
import tables.Chart20BmiFemaleKey;
import tables.Chart20BmiMaleKey;
import tables.Chart20HeightFemaleKey;
import tables.Chart20HeightMaleKey;
import tables.Chart20WeightForHeightFemaleKey;
import tables.Chart20WeightForHeightMaleKey;
import tables.Chart21BmiFemaleKey;
import tables.Chart21BmiMaleKey;
import tables.Chart21HeadFemaleKey;
import tables.Chart21HeadMaleKey;
import tables.Chart21HeightFemaleKey;
import tables.Chart21HeightMaleKey;
import tables.Chart21WeightFemaleKey;
import tables.Chart21WeightMaleKey;
import tables.Chart23BmiKey;
import tables.Chart23HeightKey;
import tables.Chart24BmiFemaleKey;
import tables.Chart24BmiMaleKey;
import tables.Chart24HeadFemaleKey;
import tables.Chart24HeadMaleKey;
import tables.Chart24HeightFemaleKey;
import tables.Chart24HeightMaleKey;
import tables.Chart24WeightFemaleKey;
import tables.Chart24WeightMaleKey;
import tables.Chart2BmiFemaleKey;
import tables.Chart2BmiMaleKey;
import tables.Chart2HeadFemaleKey;
import tables.Chart2HeadMaleKey;
import tables.Chart2HeightFemaleKey;
import tables.Chart2HeightMaleKey;
import tables.Chart2WeightFemaleKey;
import tables.Chart2WeightMaleKey;
import tables.Chart4HeadFemaleKey;
import tables.Chart4HeadMaleKey;
import tables.Chart4HeightFemaleKey;
import tables.Chart4HeightMaleKey;
import tables.Chart4WeightFemaleKey;
import tables.Chart4WeightForHeightFemaleKey;
import tables.Chart4WeightForHeightMaleKey;
import tables.Chart4WeightMaleKey;
import tables.Chart5WeightFemaleKey;
import tables.Chart6BmiFemaleKey;
import tables.Chart6BmiMaleKey;
import tables.Chart6HeadFemaleKey;
import tables.Chart6HeadMaleKey;
import tables.Chart6HeightFemaleKey;
import tables.Chart6HeightMaleKey;
import tables.Chart6WeightFemaleKey;
import tables.Chart6WeightForHeightFemaleKey;
import tables.Chart6WeightForHeightMaleKey;
import tables.Chart6WeightMaleKey;
import tables.Chart8BmiFemaleKey;
import tables.Chart8BmiMaleKey;
import tables.Chart8HeadFemaleKey;
import tables.Chart8HeadMaleKey;
import tables.Chart8HeightFemaleKey;
import tables.Chart8HeightMaleKey;
import tables.Chart8WeightFemaleKey;
import tables.Chart8WeightForHeightKey;
import tables.Chart8WeightMaleKey;
import tables.Chart9HeadFemaleKey;
import tables.Chart9HeadMaleKey;
import tables.Chart9HeightFemaleKey;
import tables.Chart9HeightMaleKey;
import tables.Chart9WeightFemaleKey;
import tables.Chart9WeightMaleKey;
import tables.ChartMeasurements;
import tables.CombinedTables;
import tables.CurveTables;
import tables.GrowthTables;
import tables.LmsTables;
import tables.ReferenceTables;
import tables.StandardTables;
import util.Checks;

/**
 * One configured chart: fixed standard and metric, mutable labels and unit settings, and the
 * shared table set in curves that every query reads.
 */
public final class GrowthChart {
   /**
    * A single shared ChartAxis instance; this class calls its static percentColor and zColor to
    * colour series.
    */
   public static final ChartAxis Companion = new ChartAxis();
   public final GrowthStandard chartType;
   public final BodyMetric measure;
   /**
    * Axis label; for metrics other than BMI it ends with the resolved unit in parentheses, and the
    * sub-chart case replaces it with the weight label.
    */
   public String label;
   public String shortLabel;
   /**
    * Unit text for the x axis; the sub-chart case replaces the age unit text with the height unit
    * label.
    */
   public String unitLabel;
   /**
    * For most metrics this is the x-axis caption "label (unitLabel)"; the sub-chart case replaces
    * it with the height caption.
    */
   public String title;
   public MeasureUnit unit;
   /**
    * Multiplier from table y values to display units; 1.0 means no conversion. Queries divide
    * measured values by it and multiply computed values by it.
    */
   public double scale;
   /**
    * Multiplier from table x values to drawn x. It stays 1.0 except in the pounds case, where it
    * converts centimetres to inches, so x / factor is the table's own x.
    */
   public double factor;
   /**
    * Sub-charts are set only in the constructor's ordinal 3 case and the ordinal 4 case outside
    * ADULT; otherwise both stay null.
    */
   public GrowthChart weightChart;
   public GrowthChart heightChart;
   /**
    * Table set shared through the static cache, so charts built with the same standard, sex and
    * metric read the same object.
    */
   public final ChartMeasurements curves;

   /**
    * gender 1 selects one set of tables and any other value selects the other. u is only a
    * request; UnitResolver decides the unit actually used. The order matters: labels and unit
    * first, then scale and factor, then the cached tables, since the table switch reads only the
    * key.
    */
   public GrowthChart(GrowthStandard chartType, BodyMetric type, int gender, MeasureUnit u, boolean extended) {
      this.chartType = chartType;
      this.measure = type;
      // label starts as the bare hint and keeps that value for BMI, which has no unit suffix.
      String hint = this.label = type.hint();
      this.shortLabel = type.title();
      // The numeric arguments select localized strings from the store; PRETERM uses its own pair,
      // and the others pick the title by the extended flag.
      if (chartType == GrowthStandard.PRETERM) {
         this.unitLabel = ServiceLocator.getStore().getTypeLabel(44);
         this.title = ServiceLocator.getStore().getTypeLabel(37) + " (" + this.unitLabel + ")";
      } else {
         this.unitLabel = ServiceLocator.getStore().getTypeLabel(47);
         LocalizedStrings store = ServiceLocator.getStore();
         this.title = (extended ? store.getTypeLabel(36) : store.getTypeLabel(35)) + " (" + this.unitLabel + ")";
      }

      // The resolved unit, not u, drives the label suffix and the conversion factors below.
      MeasureUnit resolved = UnitResolver.unitFor(type, u);
      this.unit = resolved;
      // Defaults for metrics whose switch case leaves them unchanged, so values pass through
      // unscaled.
      this.scale = 1.0;
      this.factor = 1.0;
      // BMI is unitless; its unit is forced to NONE even if the resolver returned another.
      if (type == BodyMetric.BMI) {
         this.unit = MeasureUnit.NONE;
      } else {
         this.label = Checks.concat(hint, " (", resolved.getLabel(), ")");
         resolved.getLabel();
      }

      // Cases go by the metric's ordinal: 0 scales as weight, 1 and 2 as length, 3 sets up
      // weight-against-height sub-charts, and 4 sets up sub-charts when the standard is not ADULT.
      switch (type.ordinal()) {
         case 0:
            // Tables hold weight in kilograms; the factor converts kilograms to the resolved unit,
            // e.g. 1.0 when the unit is KG.
            this.scale = MeasureUnit.KG.conversionFactor(this.unit);
            break;
         case 1:
         case 2:
            // Both of these metrics are stored in centimetres and scaled to the resolved unit.
            this.scale = MeasureUnit.CM.conversionFactor(this.unit);
            break;
         case 3: {
            // The y axis is weight here, so scale comes from kilograms even though the x axis is a
            // length.
            this.scale = MeasureUnit.KG.conversionFactor(this.unit);
            MeasureUnit current = this.unit;
            // Pounds pair with inches on the x axis; any other weight unit pairs with centimetres.
            if (current == MeasureUnit.LB) {
               // x values in the tables are centimetres, so factor turns them into drawn inches;
               // every method dividing x by factor gets centimetres back.
               this.factor = MeasureUnit.CM.conversionFactor(MeasureUnit.IN);
               // The sub-charts are built with WEIGHT and HEIGHT, which land in the plain scaling
               // cases above, so each keeps its own scale and labels.
               this.weightChart = new GrowthChart(chartType, BodyMetric.WEIGHT, gender, this.unit, extended);
               this.heightChart = new GrowthChart(chartType, BodyMetric.HEIGHT, gender, MeasureUnit.IN, extended);
            } else {
               this.weightChart = new GrowthChart(chartType, BodyMetric.WEIGHT, gender, current, extended);
               this.heightChart = new GrowthChart(chartType, BodyMetric.HEIGHT, gender, MeasureUnit.CM, extended);
            }

            // The hint assignments here are overwritten three lines below; only the concatenated
            // forms remain.
            String weightHint = this.label = BodyMetric.WEIGHT.hint();
            this.shortLabel = BodyMetric.WEIGHT.title();
            String heightHint = this.title = BodyMetric.HEIGHT.hint();
            MeasureUnit weightUnit = this.unit;
            // secUnit is the x-axis unit chosen above: inches with pounds, centimetres otherwise.
            MeasureUnit secUnit = weightUnit == MeasureUnit.LB ? MeasureUnit.IN : MeasureUnit.CM;
            this.label = Checks.concat(weightHint, " (", weightUnit.getLabel(), ")");
            // unitLabel is reassigned inside the call, so after construction it names the height
            // unit, not the age unit.
            this.title = Checks.concat(heightHint, " (", this.unitLabel = secUnit.getLabel(), ")");
            break;
         }
         case 4:
            // Sub-charts here are always kilograms and centimetres whatever unit was requested; an
            // ADULT chart gets none and both fields stay null.
            if (chartType != GrowthStandard.ADULT) {
               this.weightChart = new GrowthChart(chartType, BodyMetric.WEIGHT, gender, MeasureUnit.KG, extended);
               this.heightChart = new GrowthChart(chartType, BodyMetric.HEIGHT, gender, MeasureUnit.CM, extended);
            }
            break;
         default:
            break;
      }

      GrowthStandard chart = this.chartType;
      BodyMetric meas = this.measure;
      // The key uses the final chartType and measure, so the sub-chart adjustments above do not
      // change which tables are chosen.
      ChartKey key = new ChartKey(chart, gender, meas);
      // Static map shared by every GrowthChart; a hit skips both construction and load().
      HashMap cache = ChartFormulaFactory.cache;
      ChartMeasurements tables = (ChartMeasurements) cache.get(key);
      // On a miss the outer switch goes by the standard's ordinal and each inner switch by the
      // metric's ordinal.
      if (tables == null) {
         int chartOrdinal = key.chartType.ordinal();
         int keyGender = key.gender;
         BodyMetric keyMeasure = key.measurement;
         switch (chartOrdinal) {
            case 0:
               // Standard ordinal 0 is built wholly by the factory; if it returns null, nothing is
               // cached and the fallback below calls it again.
               tables = ChartFormulaFactory.createFormula(key);
               break;
            case 1:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     // Every branch below is chosen by keyGender == 1 versus anything else, so a
                     // sex value other than 1 gets the second table.
                     tables = keyGender == 1 ? new CombinedTables() : new CombinedTables((Object) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new ReferenceTables((Chart1HeightMaleKey) null) : new ReferenceTables((Chart1HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new ReferenceTables(26, 0) : new ReferenceTables(27, 0);
                     break;
                  case 3:
                     tables = keyGender == 1 ? new CombinedTables((Checks) null) : new CombinedTables(3);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new ReferenceTables((Chart1BmiMaleKey) null) : new ReferenceTables((Chart1BmiFemaleKey) null);
                     break;
                  default:
                     // This standard covers all five metrics, so an unknown ordinal is an error
                     // instead of a null set.
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 2:
               switch (keyMeasure.ordinal()) {
                  case 0: {
                     GrowthTables first;
                     CombinedTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2WeightMaleKey) null);
                        second = new CombinedTables();
                     } else {
                        first = new GrowthTables((Chart2WeightFemaleKey) null);
                        second = new CombinedTables((Object) null);
                     }
                     // Two sets are joined into one with 730.5 as the third argument; the same
                     // first-plus-second pattern recurs below with 1826.25 and 1461.0.
                     tables = new CombinedTables(first, second, 730.5);
                     break;
                  }
                  case 1: {
                     GrowthTables first;
                     ReferenceTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2HeightMaleKey) null);
                        second = new ReferenceTables((Chart1HeightMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2HeightFemaleKey) null);
                        second = new ReferenceTables((Chart1HeightFemaleKey) null);
                     }
                     tables = new CombinedTables(first, second, 730.5);
                     break;
                  }
                  case 2: {
                     GrowthTables first;
                     ReferenceTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2HeadMaleKey) null);
                        second = new ReferenceTables(26, 0);
                     } else {
                        first = new GrowthTables((Chart2HeadFemaleKey) null);
                        second = new ReferenceTables(27, 0);
                     }
                     tables = new CombinedTables(first, second, 730.5);
                     break;
                  }
                  case 4: {
                     GrowthTables first;
                     ReferenceTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2BmiMaleKey) null);
                        second = new ReferenceTables((Chart1BmiMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2BmiFemaleKey) null);
                        second = new ReferenceTables((Chart1BmiFemaleKey) null);
                     }
                     tables = new CombinedTables(first, second, 730.5);
                     break;
                  }
                  default:
                     // An unlisted metric (here ordinal 3) leaves tables null; it is then not
                     // cached and falls through to createFormula.
                     break;
               }
               break;
            case 3:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     // Integer and null arguments select table constructors of the same class; the
                     // odd and even numbers pick the male and female variants.
                     tables = new LmsTables(keyGender == 1 ? 9 : 10, null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new LmsTables(7, (Object) null) : new LmsTables(8, null);
                     break;
                  case 2:
                     tables = new LmsTables(keyGender == 1 ? 5 : 6, (Object) null);
                     break;
                  default:
                     break;
               }
               break;
            case 4:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new CurveTables((Chart4WeightMaleKey) null) : new CurveTables((Chart4WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new CurveTables((Chart4HeightMaleKey) null) : new CurveTables((Chart4HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new CurveTables((Chart4HeadMaleKey) null) : new CurveTables((Chart4HeadFemaleKey) null);
                     break;
                  case 3:
                     tables = keyGender == 1 ? new GrowthTables((Chart4WeightForHeightMaleKey) null) : new GrowthTables((Chart4WeightForHeightFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new GrowthTables((Chart2BmiMaleKey) null) : new GrowthTables((Chart2BmiFemaleKey) null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 5:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new ReferenceTables((Checks) null) : new ReferenceTables((Chart5WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new ReferenceTables() : new ReferenceTables((Object) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new GrowthTables((Chart2HeadMaleKey) null) : new GrowthTables((Chart2HeadFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 6:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new ReferenceTables((Chart6WeightMaleKey) null) : new ReferenceTables((Chart6WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new ReferenceTables((Chart6HeightMaleKey) null) : new ReferenceTables((Chart6HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new ReferenceTables((Chart6HeadMaleKey) null) : new ReferenceTables((Chart6HeadFemaleKey) null);
                     break;
                  case 3:
                     tables = keyGender == 1 ? new ReferenceTables((Chart6WeightForHeightMaleKey) null) : new ReferenceTables((Chart6WeightForHeightFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new ReferenceTables((Chart6BmiMaleKey) null) : new ReferenceTables((Chart6BmiFemaleKey) null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 7:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = new CombinedTables(keyGender == 1 ? 10 : 11, (Checks) null);
                     break;
                  case 1:
                     tables = new CombinedTables(keyGender != 1 ? 9 : 8, (Object) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new CombinedTables(6, 0) : new CombinedTables(7, 0);
                     break;
                  case 3:
                     tables = new CombinedTables(keyGender == 1 ? 12 : 13, (Checks) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new CombinedTables(4) : new CombinedTables(5, 0);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 8:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new CombinedTables((Chart8WeightMaleKey) null) : new CombinedTables((Chart8WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new CombinedTables((Chart8HeightMaleKey) null) : new CombinedTables((Chart8HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new CombinedTables((Chart8HeadMaleKey) null) : new CombinedTables((Chart8HeadFemaleKey) null);
                     break;
                  case 3:
                     tables = new CombinedTables(keyGender == 1 ? 23 : 24, (Chart8WeightForHeightKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new CombinedTables((Chart8BmiMaleKey) null) : new CombinedTables((Chart8BmiFemaleKey) null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 9:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new LmsTables((Chart9WeightMaleKey) null) : new LmsTables((Chart9WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new LmsTables((Chart9HeightMaleKey) null) : new LmsTables((Chart9HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new LmsTables((Chart9HeadMaleKey) null) : new LmsTables((Chart9HeadFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new LmsTables() : new LmsTables((Object) null);
                     break;
                  default:
                     break;
               }
               break;
            case 10:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new LmsTables((Chart10WeightMaleKey) null) : new LmsTables((Chart10WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new LmsTables((Chart10HeightMaleKey) null) : new LmsTables((Chart10HeightFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new LmsTables((Chart10BmiMaleKey) null) : new LmsTables((Chart10BmiFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 11:
               switch (keyMeasure.ordinal()) {
                  case 0: {
                     GrowthTables first;
                     LmsTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2WeightMaleKey) null);
                        second = new LmsTables((Chart10WeightMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2WeightFemaleKey) null);
                        second = new LmsTables((Chart10WeightFemaleKey) null);
                     }
                     // Same joining pattern as above, with 1826.25 as the join argument and an LMS
                     // set as the second part.
                     tables = new CombinedTables(first, second, 1826.25);
                     break;
                  }
                  case 1: {
                     GrowthTables first;
                     LmsTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2HeightMaleKey) null);
                        second = new LmsTables((Chart10HeightMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2HeightFemaleKey) null);
                        second = new LmsTables((Chart10HeightFemaleKey) null);
                     }
                     tables = new CombinedTables(first, second, 1826.25);
                     break;
                  }
                  case 2:
                     tables = keyGender == 1 ? new GrowthTables((Chart2HeadMaleKey) null) : new GrowthTables((Chart2HeadFemaleKey) null);
                     break;
                  case 3:
                     tables = keyGender == 1 ? new GrowthTables((Chart4WeightForHeightMaleKey) null) : new GrowthTables((Chart4WeightForHeightFemaleKey) null);
                     break;
                  case 4: {
                     GrowthTables first;
                     LmsTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2BmiMaleKey) null);
                        second = new LmsTables((Chart10BmiMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2BmiFemaleKey) null);
                        second = new LmsTables((Chart10BmiFemaleKey) null);
                     }
                     tables = new CombinedTables(first, second, 1826.25);
                     break;
                  }
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 12:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     // The male weight tables are LMS tables and the female one is a CurveTables
                     // set, so both classes must serve the ChartMeasurements fields.
                     tables = keyGender == 1 ? new LmsTables((Chart12WeightMaleKey) null) : new CurveTables();
                     break;
                  case 1:
                     tables = keyGender == 1 ? new LmsTables((Chart12HeightMaleKey) null) : new LmsTables((Chart12HeightFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new LmsTables((Chart12BmiMaleKey) null) : new LmsTables((Chart12BmiFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 13:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = new CurveTables(keyGender == 1 ? 5 : 6, 0);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new CurveTables((Object) null) : new CurveTables((Chart13HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new CurveTables(1) : new CurveTables(2);
                     break;
                  default:
                     break;
               }
               break;
            case 14:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new CurveTables((Chart14WeightMaleKey) null) : new CurveTables((Chart14WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new CurveTables((Chart14HeightMaleKey) null) : new CurveTables((Chart14HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new CurveTables((Chart14HeadMaleKey) null) : new CurveTables((Chart14HeadFemaleKey) null);
                     break;
                  case 3:
                     tables = new CurveTables(keyGender == 1 ? 16 : 17, null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new CurveTables((Chart14BmiMaleKey) null) : new CurveTables((Chart14BmiFemaleKey) null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 15:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new StandardTables() : new StandardTables(0);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new CurveTables((Chart15HeightMaleKey) null) : new CurveTables((Chart15HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new CurveTables((Chart15HeadMaleKey) null) : new CurveTables((Chart15HeadFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new CurveTables((Chart15BmiMaleKey) null) : new CurveTables((Chart15BmiFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 16:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new StandardTables((Chart16WeightMaleKey) null) : new StandardTables((Chart16WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new StandardTables((Chart16HeightMaleKey) null) : new StandardTables((Chart16HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new StandardTables((Chart16HeadMaleKey) null) : new StandardTables((Chart16HeadFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 17:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new StandardTables((Chart17WeightMaleKey) null) : new StandardTables((Chart17WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new StandardTables((Chart17HeightMaleKey) null) : new StandardTables((Chart17HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new StandardTables((Object) null) : new StandardTables((Chart17HeadFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 18:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new StandardTables((Chart18WeightMaleKey) null) : new StandardTables((Chart18WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new StandardTables((Chart18HeightMaleKey) null) : new StandardTables((Chart18HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new StandardTables((Chart18HeadMaleKey) null) : new StandardTables((Chart18HeadFemaleKey) null);
                     break;
                  case 3:
                     tables = keyGender == 1 ? new StandardTables((Chart18WeightForHeightMaleKey) null) : new StandardTables((Chart18WeightForHeightFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new GrowthTables((Chart2BmiMaleKey) null) : new GrowthTables((Chart2BmiFemaleKey) null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 19:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new StandardTables((Chart19WeightMaleKey) null) : new StandardTables((Chart19WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new StandardTables((Chart19HeightMaleKey) null) : new StandardTables((Chart19HeightFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new StandardTables((Chart19BmiMaleKey) null) : new StandardTables((Chart19BmiFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 20:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new GrowthTables(4) : new GrowthTables(5);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new GrowthTables((Chart20HeightMaleKey) null) : new GrowthTables((Chart20HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new GrowthTables() : new GrowthTables((Object) null);
                     break;
                  case 3:
                     tables = keyGender == 1 ? new GrowthTables((Chart20WeightForHeightMaleKey) null) : new GrowthTables((Chart20WeightForHeightFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new StandardTables((Chart20BmiMaleKey) null) : new StandardTables((Chart20BmiFemaleKey) null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 21:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new GrowthTables((Chart21WeightMaleKey) null) : new GrowthTables((Chart21WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new GrowthTables((Chart21HeightMaleKey) null) : new GrowthTables((Chart21HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new GrowthTables((Chart21HeadMaleKey) null) : new GrowthTables((Chart21HeadFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new GrowthTables((Chart21BmiMaleKey) null) : new GrowthTables((Chart21BmiFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 22:
               switch (keyMeasure.ordinal()) {
                  case 0: {
                     GrowthTables first;
                     GrowthTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2WeightMaleKey) null);
                        second = new GrowthTables((Chart21WeightMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2WeightFemaleKey) null);
                        second = new GrowthTables((Chart21WeightFemaleKey) null);
                     }
                     // Same joining pattern again, with 1461.0 as the join argument and
                     // GrowthTables on both sides.
                     tables = new CombinedTables(first, second, 1461.0);
                     break;
                  }
                  case 1: {
                     GrowthTables first;
                     GrowthTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2HeightMaleKey) null);
                        second = new GrowthTables((Chart21HeightMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2HeightFemaleKey) null);
                        second = new GrowthTables((Chart21HeightFemaleKey) null);
                     }
                     tables = new CombinedTables(first, second, 1461.0);
                     break;
                  }
                  case 2: {
                     GrowthTables first;
                     GrowthTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2HeadMaleKey) null);
                        second = new GrowthTables((Chart21HeadMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2HeadFemaleKey) null);
                        second = new GrowthTables((Chart21HeadFemaleKey) null);
                     }
                     tables = new CombinedTables(first, second, 1461.0);
                     break;
                  }
                  case 4: {
                     GrowthTables first;
                     GrowthTables second;
                     if (keyGender == 1) {
                        first = new GrowthTables((Chart2BmiMaleKey) null);
                        second = new GrowthTables((Chart21BmiMaleKey) null);
                     } else {
                        first = new GrowthTables((Chart2BmiFemaleKey) null);
                        second = new GrowthTables((Chart21BmiFemaleKey) null);
                     }
                     tables = new CombinedTables(first, second, 1461.0);
                     break;
                  }
                  default:
                     break;
               }
               break;
            case 23:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new LmsTables(1) : new LmsTables(2, 0);
                     break;
                  case 1:
                     if (keyGender == 1) {
                        tables = new CombinedTables(29, (Chart23HeightKey) null);
                     } else {
                        tables = new LmsTables(0);
                     }
                     break;
                  case 2:
                     tables = keyGender == 1 ? new CombinedTables(27, (Chart23BmiKey) null) : new CombinedTables(28, (Chart23HeightKey) null);
                     break;
                  case 3:
                     tables = keyGender == 1 ? new LmsTables(3, 0) : new LmsTables(4, (Object) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new CombinedTables(25, (Chart8WeightForHeightKey) null) : new CombinedTables(26, (Chart23BmiKey) null);
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 24:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = keyGender == 1 ? new ReferenceTables((Chart24WeightMaleKey) null) : new ReferenceTables((Chart24WeightFemaleKey) null);
                     break;
                  case 1:
                     tables = keyGender == 1 ? new ReferenceTables((Chart24HeightMaleKey) null) : new ReferenceTables((Chart24HeightFemaleKey) null);
                     break;
                  case 2:
                     tables = keyGender == 1 ? new ReferenceTables((Chart24HeadMaleKey) null) : new ReferenceTables((Chart24HeadFemaleKey) null);
                     break;
                  case 4:
                     tables = keyGender == 1 ? new ReferenceTables((Chart24BmiMaleKey) null) : new ReferenceTables((Chart24BmiFemaleKey) null);
                     break;
                  default:
                     break;
               }
               break;
            case 25:
               switch (keyMeasure.ordinal()) {
                  case 0:
                     tables = new ReferenceTables(1);
                     break;
                  case 4:
                     tables = new ReferenceTables(0);
                     break;
                  default:
                     break;
               }
               break;
            case 26:
               // This standard uses one table set for every metric and both sexes, so each metric
               // reads the same curves.
               tables = new CurveTables(7, 0);
               break;
            default:
               // The outer switch lists standard ordinals 0 to 26; a standard with any other
               // ordinal throws here.
               throw new NoWhenBranchMatchedException();
         }
         // A null set is neither loaded nor cached, so the constructor's last step takes the
         // createFormula path.
         if (tables != null) {
            // load() runs before the set goes into the cache, so every set in the cache is loaded;
            // if load throws, nothing is stored.
            tables.load();
            cache.put(key, tables);
         }
      }
      // Null here means standard 0's createFormula returned null, or an inner switch fell through
      // its default. The fallback result (loaded as it is built) is not cached, so it is rebuilt on
      // every construction for that key.
      this.curves = tables == null ? ChartFormulaFactory.createFormula(key) : tables;
   }

   /**
    * min and max are the visible x range in drawn units; thick sets line widths; padded keeps
    * points outside the range; zMode picks z lines over percentile lines; gender picks colours.
    * Only pediatric standards and the ADULT BMI case add series; other combinations return an
    * empty ChartData.
    */
   public final ChartData buildSeries(float min, float max, float thick, boolean padded, boolean zMode, int gender) {
      ChartData data = new ChartData();
      GrowthStandard standard = this.chartType;
      // Pediatric standards draw the tabulated curves; the rest draw at most the fixed BMI bands
      // below.
      boolean pediatric = standard.isPediatric();
      ArrayList seriesList = data.series;
      double conv = this.factor;
      ChartMeasurements src = this.curves;
      if (!pediatric) {
         if (standard == GrowthStandard.ADULT && this.measure == BodyMetric.BMI) {
            // Four horizontal band edges with a shade code each for percentColor; the 100.0 edge
            // closes the last band.
            double[] limits = {18.5, 25.0, 30.0, 100.0};
            double[] shades = {10.0, 50.0, 5.0, 3.0};
            for (int band = 0; band < 4; band++) {
               double limit = limits[band];
               ServiceLocator.getStore();
               String name = LocalizedStrings.formatLocalized("BMI %2.1f", limit);
               ChartSeries series = new ChartSeries(name);
               int count = src.xGrid.length;
               for (int k = 0; k < count; k++) {
                  double pt = src.xGrid[k];
                  float y = (float) limit;
                  series.points.add(new Point((float) (pt * conv), y));
                  // The 100.0 line is drawn but left out of the y range, so the axis spans 18.5 to
                  // 30 and is not stretched to 100.
                  if (limit < 50.0) {
                     data.min = Math.min(data.min, y);
                     data.max = Math.max(data.max, y);
                  }
               }
               // Transparent line colour: the band shows through labelColor and offset, not a
               // stroke.
               series.color = new Color(0, 0, 0, 0);
               series.width = thick * 0.12F;
               series.highlighted = true;
               series.alpha = 128;
               series.labelColor = ChartAxis.percentColor(shades[band], gender);
               // Each band stores its lower edge: band 0 gets 0, band 2 (30.0) gets 25.0, band 3
               // (100.0) gets 30.0.
               series.offset = band > 0 ? (float) limits[band - 1] : 0.0F;
               seriesList.add(series);
            }
         }
      } else {
         // Curve y values are multiplied by scale; x values by conv, which is this chart's factor.
         double wtY = this.scale;
         // Each branch draws the main lines on xGrid, split at knots, and then the extended lines
         // on extXGrid as thinner dashed lines with no knot splits.
         if (zMode) {
            int lineCount = src.zValues.length;
            for (int line = 0; line < lineCount; line++) {
               ServiceLocator.getStore();
               double[] zValues = src.zValues;
               String name = LocalizedStrings.formatLocalized("Z %2.0f", zValues[line]);
               ChartSeries wide = new ChartSeries(name);
               int count = src.xGrid.length;
               for (int k = 0; k < count; k++) {
                  // Neighbour indices are clamped at the ends, so the first and last points use
                  // themselves as one neighbour.
                  int prevI = Math.max(0, k - 1);
                  int nextI = Math.min(src.xGrid.length - 1, k + 1);
                  double[] xGrid = src.xGrid;
                  double prevX = xGrid[prevI] * conv;
                  // A point counts as visible if its right neighbour lies past min and its left
                  // neighbour lies before max, with 0.01 slack. This keeps one point beyond each
                  // edge so lines reach the frame. With xGrid 0,1,2,3 and range 1.5–2.5, points 1,
                  // 2 and 3 qualify and point 0 does not.
                  boolean visible = xGrid[nextI] * conv > min - 0.01F && prevX < max + 0.01F;
                  // padded adds every point so the line runs past the window, but only visible
                  // points widen data.min and data.max.
                  if (padded || visible) {
                     double pt = xGrid[k] * conv;
                     double zVal = src.zCurves[line][k];
                     float y = (float) (zVal * wtY);
                     wide.points.add(new Point((float) pt, y));
                     if (visible) {
                        data.min = Math.min(data.min, y);
                        data.max = Math.max(data.max, y);
                     }
                  }
                  // the curve is split into a new series at each knot
                  if (ArraysKt.contains(src.knots, k)) {
                     // The knot point closes the current piece and the new piece starts at k + 1,
                     // so no segment joins the two sides of a knot. The split happens even if the
                     // knot point itself was skipped as invisible.
                     wide.color = ChartAxis.zColor(zValues[line], gender);
                     wide.width = thick * 0.12F;
                     seriesList.add(wide);
                     ServiceLocator.getStore();
                     wide = new ChartSeries(LocalizedStrings.formatLocalized("Z %2.0f", zValues[line]));
                  }
               }
               // The last piece, after the final knot, is closed here with the same colour and
               // width.
               wide.color = ChartAxis.zColor(zValues[line], gender);
               wide.width = thick * 0.12F;
               seriesList.add(wide);
            }

            // The extended lines use their own grid and z list and are not split at knots.
            int extCount = src.extZValues.length;
            for (int line = 0; line < extCount; line++) {
               ServiceLocator.getStore();
               String name = LocalizedStrings.formatLocalized("Z %2.0f", src.extZValues[line]);
               ChartSeries wide = new ChartSeries(name);
               int count = src.extXGrid.length;
               for (int k = 0; k < count; k++) {
                  int prevI = Math.max(0, k - 1);
                  int nextI = Math.min(src.extXGrid.length - 1, k + 1);
                  double[] extXGrid = src.extXGrid;
                  double prevX = extXGrid[prevI] * conv;
                  boolean visible = extXGrid[nextI] * conv > min - 0.01F && prevX < max + 0.01F;
                  if (padded || visible) {
                     double pt = extXGrid[k] * conv;
                     double zVal = src.extZCurves[line][k];
                     float y = (float) (zVal * wtY);
                     wide.points.add(new Point((float) pt, y));
                     if (visible) {
                        data.min = Math.min(data.min, y);
                        data.max = Math.max(data.max, y);
                     }
                  }
               }
               wide.color = ChartAxis.zColor(src.extZValues[line], gender);
               // Half the width of the main lines and dashed, marking these as extension curves.
               wide.width = thick * 0.06F;
               wide.dashed = true;
               seriesList.add(wide);
            }
         } else {
            // Same walk as the z branch, but over the percentile curves with "%" labels and
            // percentile colours.
            int lineCount = src.percentiles.length;
            for (int line = 0; line < lineCount; line++) {
               ServiceLocator.getStore();
               double[] percentiles = src.percentiles;
               String name = LocalizedStrings.formatLocalized("%2.0f %%", percentiles[line]);
               ChartSeries wide = new ChartSeries(name);
               int count = src.xGrid.length;
               for (int k = 0; k < count; k++) {
                  int prevI = Math.max(0, k - 1);
                  int nextI = Math.min(src.xGrid.length - 1, k + 1);
                  double[] xGrid = src.xGrid;
                  double prevX = xGrid[prevI] * conv;
                  boolean visible = xGrid[nextI] * conv > min - 0.01F && prevX < max + 0.01F;
                  if (padded || visible) {
                     double pt = xGrid[k] * conv;
                     double pctY = src.percentCurves[line][k];
                     float y = (float) (pctY * wtY);
                     wide.points.add(new Point((float) pt, y));
                     if (visible) {
                        data.min = Math.min(data.min, y);
                        data.max = Math.max(data.max, y);
                     }
                  }
                  // the curve is split into a new series at each knot
                  if (ArraysKt.contains(src.knots, k)) {
                     wide.color = ChartAxis.percentColor(percentiles[line], gender);
                     wide.width = thick * 0.12F;
                     seriesList.add(wide);
                     ServiceLocator.getStore();
                     wide = new ChartSeries(LocalizedStrings.formatLocalized("%2.0f %%", percentiles[line]));
                  }
               }
               wide.color = ChartAxis.percentColor(percentiles[line], gender);
               wide.width = thick * 0.12F;
               seriesList.add(wide);
            }

            // Extended percentile lines: own grid, no knot splits, dashed at half width.
            int extCount = src.extPercentiles.length;
            for (int line = 0; line < extCount; line++) {
               ServiceLocator.getStore();
               String name = LocalizedStrings.formatLocalized("%2.0f %%", src.extPercentiles[line]);
               ChartSeries wide = new ChartSeries(name);
               int count = src.extXGrid.length;
               for (int k = 0; k < count; k++) {
                  int prevI = Math.max(0, k - 1);
                  int nextI = Math.min(src.extXGrid.length - 1, k + 1);
                  double[] extXGrid = src.extXGrid;
                  double prevX = extXGrid[prevI] * conv;
                  boolean visible = extXGrid[nextI] * conv > min - 0.01F && prevX < max + 0.01F;
                  if (padded || visible) {
                     double pt = extXGrid[k] * conv;
                     double pctY = src.extPercentCurves[line][k];
                     float y = (float) (pctY * wtY);
                     wide.points.add(new Point((float) pt, y));
                     if (visible) {
                        data.min = Math.min(data.min, y);
                        data.max = Math.max(data.max, y);
                     }
                  }
               }
               wide.color = ChartAxis.percentColor(src.extPercentiles[line], gender);
               wide.width = thick * 0.06F;
               wide.dashed = true;
               seriesList.add(wide);
            }
         }
      }
      return data;
   }

   /**
    * The second argument is passed to LmsMath.percentileToValue. Unlike the other lookups, this
    * one reads only the main grid with knots and correction off, so it does not switch to the
    * extended grid past the threshold.
    */
   public final double valueFromZ(double x, double percentile) {
      double age = x / this.factor;
      ChartMeasurements src = this.curves;
      // x is divided by factor first, because the grids hold table x values.
      LmsPoint lms = LmsMath.interpolateLms(age, src.xGrid, src.lambdas, src.mus, src.sigmas, src.knots, false);
      double value = LmsMath.percentileToValue(percentile, lms.lambda, lms.mu, lms.sigma);
      return this.scale * value;
   }

   /**
    * Value on the curve with z-score z at drawn x, in display units. correct is passed to the
    * knot-aware interpolation; transferZScore depends on choosing it per call. It reads only the
    * main grid.
    */
   public final double valueAtZ(double x, double z, boolean correct) {
      double age = x / this.factor;
      ChartMeasurements src = this.curves;
      LmsPoint lms = LmsMath.interpolateLms(age, src.xGrid, src.lambdas, src.mus, src.sigmas, src.knots, correct);
      double value = LmsMath.zToValue(z, lms.lambda, lms.mu, lms.sigma);
      return this.scale * value;
   }

   /**
    * Pediatric charts label up to one table unit past the threshold; beyond that, and for other
    * standards, the label is "-". With threshold 60, table x 61 still gets a label and 61.5 gets
    * "-".
    */
   public final String percentileLabel(double x, double value) {
      if (this.chartType.isPediatric()) {
         double age = x / this.factor;
         double threshold = this.curves.threshold;
         // The negated test lets a NaN age through to the label, since NaN > t is false.
         if (!(age > threshold + 1.0)) {
            return NumberFormatter.formatPercent(this.percentileOf(x, value)).concat(" %");
         }
      }
      return "-";
   }

   /**
    * Treats v1 as a z-score at drawn x eqAge1, carries it across knots to eqAge and returns the
    * display value with that z at eqAge.
    */
   public final double adjustedValue(double eqAge1, double eqAge, double v1) {
      // A set with no served numbers projects nothing; callers drop NaN.
      if (this.curves.xGrid.length == 0) {
         return Double.NaN;
      }
      double conv = this.factor;
      // Both ages are turned into table x before the knot search, which compares against xGrid
      // directly.
      double target = eqAge / conv;
      // v1 goes in as the z-score argument; the result is the z that applies at target after the
      // knots in between.
      double z = this.transferZScore(v1, eqAge1 / conv, target);
      ChartMeasurements src = this.curves;
      LmsPoint lms;
      // Past the threshold the extended grid is used if it has points; it has no knots, so an
      // empty array is passed.
      if (target > src.threshold && src.extXGrid.length != 0) {
         lms = LmsMath.interpolateLms(target, src.extXGrid, src.extLambdas, src.extMus, src.extSigmas, new int[0], false);
      } else {
         lms = LmsMath.interpolateLms(target, src.xGrid, src.lambdas, src.mus, src.sigmas, src.knots, false);
      }
      double value = LmsMath.zToValue(z, lms.lambda, lms.mu, lms.sigma);
      return this.scale * value;
   }

   /**
    * Percentile 0–100 of a display value at drawn x, found by the LMS z-score and the normal
    * distribution function.
    */
   public final double percentileOf(double x, double value) {
      double age = x / this.factor;
      double scaled = value / this.scale;
      ChartMeasurements src = this.curves;
      LmsPoint lms;
      // Same grid choice as adjustedValue: the extended grid past the threshold if it exists, else
      // the main grid with its knots and correction off.
      if (age > src.threshold && src.extXGrid.length != 0) {
         lms = LmsMath.interpolateLms(age, src.extXGrid, src.extLambdas, src.extMus, src.extSigmas, new int[0], false);
      } else {
         lms = LmsMath.interpolateLms(age, src.xGrid, src.lambdas, src.mus, src.sigmas, src.knots, false);
      }
      double lambda = lms.lambda;
      // LMS z-score: with lambda near zero it is ln(value/mu)/sigma, otherwise ((value/mu)^lambda
      // − 1)/(lambda·sigma). With lambda 1, mu 10, sigma 0.1 and value 11, ratio 1.1 gives z =
      // 0.1/0.1 = 1.
      double ratio = scaled / lms.mu;
      double sigma = lms.sigma;
      double z;
      // The 1e-16 cut-off avoids dividing by a zero lambda; the log form is the limit as lambda
      // tends to zero.
      if (Math.abs(lambda) < 1e-16) {
         z = Math.log(ratio) / sigma;
      } else {
         z = (Math.pow(ratio, lambda) - 1.0) / (lambda * sigma);
      }

      // The 1.0 default is what z above 8 returns, so such values give 100.
      double cdf = 1.0;
      double sum = 0.0;
      // Beyond ±8 the tail is treated as exactly 0 or 1, so the series never has to run for large
      // z.
      if (z < -8.0) {
         cdf = 0.0;
      } else if (!(z > 8.0)) {
         // normal distribution function from its series expansion
         int n = 3;
         double term = z;
         // Sums z + z³/3 + z⁵/(3·5) + … until adding a term no longer changes the double.
         // Multiplied by exp(−z²/2) and LmsMath.INV_SQRT_2PI and shifted by 0.5, this gives
         // the lower tail. z = 0 stops at once and gives 50; z = 1 gives about 84.13.
         while (true) {
            double next = sum + term;
            if (next == sum) {
               break;
            }
            term = term * z * z / n;
            n += 2;
            sum = next;
         }
         cdf = Math.exp(-z * z / 2.0) * sum * LmsMath.INV_SQRT_2PI + 0.5;
      }
      // Scales the probability to a percentage, e.g. 0.5 becomes 50.
      return cdf * 100.0;
   }

   /**
    * The three bounds are stored in table x and returned in drawn x by multiplying by factor.
    */
   public final float getThreshold() {
      return (float) (this.curves.threshold * this.factor);
   }

   public final float getLowerBound() {
      return (float) (this.curves.lowerBound * this.factor);
   }

   public final float getUpperBound() {
      return (float) (this.curves.upperBound * this.factor);
   }

   /**
    * z-score of a display value at drawn x; both inputs are turned into table units before the LMS
    * formula. correct matters only on the main grid, since the extended-grid call always passes
    * false.
    */
   public final double zScoreOf(double x, double value, boolean correct) {
      double age = x / this.factor;
      double scaled = value / this.scale;
      ChartMeasurements src = this.curves;
      // A set with no served numbers has no z-score; callers drop NaN.
      if (src.xGrid.length == 0) {
         return Double.NaN;
      }
      LmsPoint lms;
      // The extended grid is used only above the threshold and only when it has points; otherwise
      // the main grid also covers ages past the threshold.
      if (age > src.threshold && src.extXGrid.length != 0) {
         lms = LmsMath.interpolateLms(age, src.extXGrid, src.extLambdas, src.extMus, src.extSigmas, new int[0], false);
      } else {
         lms = LmsMath.interpolateLms(age, src.xGrid, src.lambdas, src.mus, src.sigmas, src.knots, correct);
      }
      double lambda = lms.lambda;
      double sigma = lms.sigma;
      double ratio = scaled / lms.mu;
      // Same LMS formula as percentileOf, returned without the percentile step.
      return Math.abs(lambda) < 1e-16 ? Math.log(ratio) / sigma : (Math.pow(ratio, lambda) - 1.0) / (lambda * sigma);
   }

   /**
    * Returns the y of the last listed z line (byZ) or percentile line at the first grid point
    * whose drawn x lies past xDraw + 0.01. If no point lies that far right, it uses the last grid
    * point. With drawn grid 0, 1, 2 and xDraw 1, index 2 is used; with xDraw 5, the last point.
    */
   public final double curveValue(double xDraw, boolean byZ) {
      double conv = this.factor;
      ChartMeasurements src = this.curves;
      // A set with no served numbers has no curve to cap an axis, as a chart without curves.
      if (src.xGrid.length == 0) {
         return Double.POSITIVE_INFINITY;
      }
      double wtY = this.scale;
      double result;
      if (byZ) {
         // Past the threshold the extended z lines are read when they exist, else the main ones.
         if (src.extXGrid.length != 0 && xDraw / conv > src.threshold) {
            // Reads the last entry in the z list and starts from that line's last point, which
            // stays as the result if the loop finds nothing.
            int last = src.extZValues.length - 1;
            result = (double) src.extZCurves[last][src.extXGrid.length - 1] * wtY;
            int count = src.extXGrid.length;
            for (int k = 0; k < count; k++) {
               // The 0.01 slack means a grid point at exactly xDraw does not count; the next point
               // to the right is used.
               if (src.extXGrid[k] * conv > xDraw + 0.01F) {
                  result = (double) src.extZCurves[last][k] * wtY;
                  break;
               }
            }
         } else {
            int last = src.zValues.length - 1;
            result = (double) src.zCurves[last][src.xGrid.length - 1] * wtY;
            int count = src.xGrid.length;
            for (int k = 0; k < count; k++) {
               if (src.xGrid[k] * conv > xDraw + 0.01F) {
                  result = (double) src.zCurves[last][k] * wtY;
                  break;
               }
            }
         }
      } else if (src.extXGrid.length != 0 && xDraw / conv > src.threshold) {
         // Percentile lines follow the same extended-or-main choice and the same last-line,
         // first-point-past-xDraw rule.
         int last = src.extPercentiles.length - 1;
         result = (double) src.extPercentCurves[last][src.extXGrid.length - 1] * wtY;
         int count = src.extXGrid.length;
         for (int k = 0; k < count; k++) {
            if (src.extXGrid[k] * conv > xDraw + 0.01F) {
               result = (double) src.extPercentCurves[last][k] * wtY;
               break;
            }
         }
      } else {
         int last = src.percentiles.length - 1;
         result = (double) src.percentCurves[last][src.xGrid.length - 1] * wtY;
         int count = src.xGrid.length;
         for (int k = 0; k < count; k++) {
            if (src.xGrid[k] * conv > xDraw + 0.01F) {
               result = (double) src.percentCurves[last][k] * wtY;
               break;
            }
         }
      }
      return result;
   }

   /**
    * Pediatric z-score text with one decimal up to one table unit past the threshold, else "-";
    * same cut-off as percentileLabel.
    */
   public final String formatValue(double x, double value) {
      if (this.chartType.isPediatric()) {
         double age = x / this.factor;
         double threshold = this.curves.threshold;
         if (!(age > threshold + 1.0)) {
            return NumberFormatter.formatDecimal(1, 1, this.zScoreOf(x, value, false));
         }
      }
      return "-";
   }

   // carries a z-score from one age to another across the knots between them
   public final double transferZScore(double z, double fromAge, double toAge) {
      // Knots are grid indices; each marks a break between xGrid[knot] and xGrid[knot + 1]. Each
      // step converts the z to a value and back to a z, so the z changes only at the knots between
      // the two ages.
      ChartMeasurements src = this.curves;
      int[] knots = src.knots;
      // With no knots the z-score passes through unchanged.
      if (knots.length != 0) {
         int from = 0;
         while (true) {
            // from ends as the index of the first knot whose x is at or past fromAge; if none is,
            // it becomes -1 and is mapped to knots.length below.
            if (from >= knots.length) {
               from = -1;
               break;
            }
            // An age exactly on a knot's x counts as before that knot, so it is not crossed.
            if (fromAge <= src.xGrid[knots[from]]) {
               break;
            }
            from++;
         }
         int to = 0;
         while (true) {
            if (to >= src.knots.length) {
               to = -1;
               break;
            }
            if (toAge <= src.xGrid[src.knots[to]]) {
               break;
            }
            to++;
         }
         // Past every knot means "after the last knot", so both positions share one scale from 0
         // to knots.length.
         if (from == -1) {
            from = src.knots.length;
         }
         if (to == -1) {
            to = src.knots.length;
         }
         // The midpoints below are in table x, but valueAtZ and zScoreOf take drawn x, so each is
         // multiplied by factor before the call.
         double conv = this.factor;
         // Moving to a later age crosses knots from..to−1 in ascending order. With knots at x 2
         // and 5, fromAge 1 gives from 0 and toAge 6 gives to 2, so both knots are crossed.
         if (to > from) {
            for (; from < to; from++) {
               int knot = src.knots[from];
               // The midpoint of the gap at the knot, e.g. grid x 24.0 and 24.5 give 24.25. It
               // needs knot + 1 to be a valid grid index.
               double mid = (src.xGrid[knot] + src.xGrid[knot + 1]) * 0.5F;
               // Forward step: the value comes from the interpolation with correct true, and the z
               // is re-read with correct false at the same point.
               z = this.zScoreOf(mid * conv, this.valueAtZ(mid * conv, z, true), false);
            }
            return z;
         }
         // Moving to an earlier age crosses the same knots in descending order, from from−1 down
         // to to.
         if (from > to) {
            for (int idx = from - 1; idx >= to; idx--) {
               int knot = src.knots[idx];
               double mid = (src.xGrid[knot + 1] + src.xGrid[knot]) * 0.5F;
               // Backward step reverses the flags: the value is read with correct false and the z
               // re-read with correct true, undoing the forward step at each knot.
               z = this.zScoreOf(mid * conv, this.valueAtZ(mid * conv, z, false), true);
            }
         }
         return z;
      }
      return z;
   }

   /**
    * Static form of zScoreOf with correction off, for callers holding only a chart reference.
    */
   public static double getZScoreDefault(GrowthChart chart, double x, double value) {
      return chart.zScoreOf(x, value, false);
   }

   /**
    * Linear blend of two readings projected to eqAge: each reading is carried from its own age by
    * adjustedValue, then weighted by where eqAge lies between eqAge1 and eqAge2.
    */
   public final double interpolate(double eqAge1, double vMin1, double eqAge2, double vMin2, double eqAge) {
      // Weight of the second reading: eqAge1 10, eqAge2 20 and eqAge 15 give 0.5, an even average;
      // eqAge equal to eqAge1 gives 0, only the first.
      double frac = (eqAge - eqAge1) / (eqAge2 - eqAge1);
      double v1 = this.adjustedValue(eqAge1, eqAge, vMin1);
      double v2 = this.adjustedValue(eqAge2, eqAge, vMin2);
      // Both projected values must lie strictly between 0.001 and 9900, else NaN. A NaN from
      // adjustedValue fails every comparison, so it also yields NaN.
      return v1 < 9900.0 && v1 > 0.001 && v2 < 9900.0 && v2 > 0.001 ? v2 * frac + ((double) 1 - frac) * v1 : Double.NaN;
   }
}
