/*
 * Shows an explanatory dialog for one row of the growth table. The coroutine body reads the host
 * TableFragment's view model and adapter, picks the data point at the given position, and builds a
 * title and message. On adult BMI charts the message lists the four BMI categories with their
 * limits and, when a height threshold is set, the matching weight ranges. On pediatric charts it
 * shows the measured value with its Z-score or percentile, followed by the low, median and high
 * reference values at that x. invokeSuspend runs straight through without suspending, and it shows
 * nothing when the chart or point does not qualify.
 */
package app.chart2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapters.TableAdapter;
import app.auth.LocalizedStrings;
import app.chart.ChartSeries;
import app.date.CalendarDate;
import app.growth.AppUtils;
import app.growth.GrowthChart;
import app.growth.ServiceLocator;
import app.viewmodel.ChartViewModel;
import chart.DataPoint;
import chart.Point;
import com.syterel.childgrowthtracker.R;
import format.DateFormats;
import format.NumberFormatter;
import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import growth.chart.ChildChartSeries;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

/**
 * Each instance carries the host fragment, the row index into the adapter's points and the
 * activity that hosts the dialog; create copies these three into a new instance for every run.
 */
public final class BmiResultDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TableFragment viewModel;
   public final int position;
   public final FragmentActivity fragmentManager;

   public BmiResultDialogCoroutine(TableFragment viewModel, int position, FragmentActivity fragmentManager, Continuation completion) {
      // Arity 2 matches the invoke(scope, continuation) pair this lambda accepts.
      super(2, completion);
      this.viewModel = viewModel;
      this.position = position;
      this.fragmentManager = fragmentManager;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new BmiResultDialogCoroutine(this.viewModel, this.position, this.fragmentManager, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh instance through create and calls its body directly with Unit, so the whole
      // dialog setup runs synchronously on the caller's thread and the return value is always
      // Unit.
      BmiResultDialogCoroutine coroutine = (BmiResultDialogCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows when the incoming result holds a failure; otherwise the argument plays no further
      // part.
      ResultKt.throwOnFailure(result);
      TableFragment host = this.viewModel;
      ChartViewModel chartViewModel = host.viewModel;
      // The view model must be initialized before this runs; throwUninitialized throws, so the
      // following throw null is never reached.
      if (chartViewModel == null) {
         AppUtils.throwUninitialized("viewModel");
         throw null;
      }

      TableAdapter adapter = host.adapter;
      // The adapter has the same precondition as the view model; its data supplies the points,
      // settings, name and threshold used below.
      if (adapter == null) {
         AppUtils.throwUninitialized("adapter");
         throw null;
      }

      ChartSeries data = adapter.data;
      boolean imperial = chartViewModel.isImperial;
      ChildChartSeries source = data.source;
      GrowthStandard chartType = data.settings.chartType;
      boolean adultBmi;
      // Only the ADULT standard combined with the BMI metric takes the category-table branch;
      // adult charts of any other metric get no dialog.
      if (chartType == GrowthStandard.ADULT && data.measType == BodyMetric.BMI) {
         adultBmi = true;
      } else {
         adultBmi = false;
      }

      String prefix = "";
      Fragment fragment;
      boolean show;
      String title;
      String message;
      dialog: {
         // Each exit from this nesting that does not break out lands at the block's end with show
         // false: no source, a standard that is neither pediatric nor adult BMI, a negative
         // position, or a position at or past the end of points.
         if (source != null && (chartType.isPediatric() || adultBmi)) {
            int index = this.position;
            if (index >= 0) {
               ArrayList points = data.points;
               if (index < points.size()) {
                  DataPoint entry = (DataPoint) points.get(index);
                  if (adultBmi) {
                     title = ServiceLocator.getStore().getTypeLabel(106);
                     String[] categories = new String[]{ServiceLocator.getStore().getTypeLabel(52), ServiceLocator.getStore().getTypeLabel(53), ServiceLocator.getStore().getTypeLabel(54), ServiceLocator.getStore().getTypeLabel(55)};

                     // Appends store label 56 on an indented second line under each of the four
                     // category names.
                     for (int k = 0; k < 4; k++) {
                        categories[k] = categories[k] + "\n  " + ServiceLocator.getStore().getTypeLabel(56);
                     }

                     // These stay empty when the threshold is zero or less, so the message then
                     // lists only the BMI limits and no weights.
                     String[] weightRanges = new String[]{"", "", "", ""};
                     if (data.threshold > 0.0F) {
                        title = title + " (" + data.label + ")";
                        float height = data.threshold;
                        // The imperial factor converts kilograms to pounds, so the weight limits
                        // come out in the unit named by unitLabel.
                        float factor = imperial ? 2.20462F : 1.0F;
                        // height is in cm; the product is done in float as before
                        double heightSquared = 0.0001F * height * height;
                        double factorValue = factor;
                        // weights at the BMI limits 18.5, 25 and 30 for this height
                        double underweightLimit = heightSquared * 18.5 * factorValue;
                        double normalLimit = heightSquared * 25.0 * factorValue;
                        double overweightLimit = heightSquared * 30.0 * factorValue;
                        String unitLabel = ServiceLocator.getStore().getTypeLabel(imperial ? 4 : 6);
                        String weightLabel = ServiceLocator.getStore().getTypeLabel(57);
                        ServiceLocator.getStore();
                        weightRanges[0] = LocalizedStrings.formatLocalized("\n  %s < %.1f %s", weightLabel, underweightLimit, unitLabel);
                        ServiceLocator.getStore();
                        weightRanges[1] = LocalizedStrings.formatLocalized("\n  %s %.1f - %.1f %s", weightLabel, underweightLimit, normalLimit, unitLabel);
                        ServiceLocator.getStore();
                        weightRanges[2] = LocalizedStrings.formatLocalized("\n  %s %.1f - %.1f %s", weightLabel, normalLimit, overweightLimit, unitLabel);
                        ServiceLocator.getStore();
                        weightRanges[3] = LocalizedStrings.formatLocalized("\n  %s > %.1f %s", weightLabel, overweightLimit, unitLabel);
                     }

                     ServiceLocator.getStore();
                     // The four lines read, in order: category < 18.5, category 18.5 - 25,
                     // category 25 - 30 and category > 30, each followed by its weight range. Only
                     // the last line has no trailing newline.
                     String text = LocalizedStrings.formatLocalized("%s < %3.1f%s", categories[0], 18.5D, weightRanges[0]).concat("\n");
                     ServiceLocator.getStore();
                     text = text + LocalizedStrings.formatLocalized("%s %3.1f - %2.0f%s", categories[1], 18.5D, 25.0D, weightRanges[1]) + "\n";
                     ServiceLocator.getStore();
                     text = text + LocalizedStrings.formatLocalized("%s %2.0f - %2.0f%s", categories[2], 25.0D, 30.0D, weightRanges[2]) + "\n";
                     ServiceLocator.getStore();
                     message = text.concat(LocalizedStrings.formatLocalized("%s > %2.0f%s", categories[3], 30.0D, weightRanges[3]));
                     fragment = host;
                     show = true;
                     break dialog;
                  }

                  float age = entry.point.x;
                  GrowthChart curve = source.growthCurve;
                  // Points whose x lies more than one unit past the curve's upper bound get no
                  // dialog. With an upper bound of 60, x up to 61 is accepted and 61.5 is not.
                  if (!(age > curve.getUpperBound() + 1)) {
                     String head = data.name + " " + ServiceLocator.getStore().getTypeLabel(107) + " ";
                     GrowthStandard standard = data.settings.chartType;
                     Point point = entry.point;
                     String valueText;
                     StringBuilder builder;
                     // The title ends with the point's x value. Preterm charts show it as a number
                     // with one decimal. Weight-for-height shows a height with cm for KG or G and
                     // in for any other unit. All other charts show the age at the entry's date,
                     // as the table's row does.
                     if (standard == GrowthStandard.PRETERM) {
                        valueText = NumberFormatter.formatDecimal(1, 1, point.x);
                        builder = new StringBuilder();
                        builder.append(head);
                     } else if (data.measType == BodyMetric.WEIGHT_HEIGHT) {
                        String withHeight = head.concat(NumberFormatter.formatDecimal(2, 0, point.x));
                        MeasureUnit unit = data.settings.unit;
                        if (unit != MeasureUnit.KG && unit != MeasureUnit.G) {
                           valueText = MeasureUnit.IN.getLabel();
                        } else {
                           valueText = MeasureUnit.CM.getLabel();
                        }
                        builder = new StringBuilder();
                        builder.append(withHeight);
                        builder.append(" ");
                     } else {
                        CalendarDate date = entry.record.date;
                        // Treats x as months at 30.4375 days each, so x = 6 subtracts 183 days
                        // from the record's date. The age is then formatted between that derived
                        // date and the record's date.
                        valueText = DateFormats.formatAge(date.plusDays((int) -Math.round(point.x * 30.4375D)), date, 1);
                        builder = new StringBuilder();
                        builder.append(head);
                     }

                     title = builder.append(valueText).toString();
                     // Weight-for-height titles end at the height and its unit; every other chart
                     // appends store label 38 after the value.
                     if (data.measType != BodyMetric.WEIGHT_HEIGHT) {
                        title = title + " " + ServiceLocator.getStore().getTypeLabel(38);
                     }

                     String scoreText;
                     String lowLabel;
                     String midLabel;
                     String highLabel;
                     float lowPercentile;
                     // Reference lines sit symmetrically about the median: low uses lowPercentile,
                     // high uses 100 minus it. In Z mode that is 2.2750132 and 97.7249868,
                     // matching the Z -2, 0 and 2 labels; in percentile mode it is 10, 50 and 90.
                     if (data.settings.showZScore) {
                        scoreText = "Z: ".concat(curve.formatValue(point.x, point.y));
                        ServiceLocator.getStore();
                        lowLabel = LocalizedStrings.formatLocalized("Z %2d", -2);
                        ServiceLocator.getStore();
                        midLabel = LocalizedStrings.formatLocalized("Z %2d", 0);
                        ServiceLocator.getStore();
                        highLabel = LocalizedStrings.formatLocalized("Z %2d", 2);
                        // percentile that corresponds to Z = -2
                        lowPercentile = 2.2750132F;
                     } else {
                        scoreText = curve.percentileLabel(point.x, point.y);
                        ServiceLocator.getStore();
                        lowLabel = LocalizedStrings.formatLocalized("%2d%%", 10);
                        ServiceLocator.getStore();
                        midLabel = LocalizedStrings.formatLocalized("%2d%%", 50);
                        ServiceLocator.getStore();
                        highLabel = LocalizedStrings.formatLocalized("%2d%%", 90);
                        lowPercentile = 10.0F;
                     }

                     // For BMI the same prefix goes in front of the measured value and all three
                     // reference values; for other metrics it stays empty.
                     if (data.measType == BodyMetric.BMI) {
                        prefix = ServiceLocator.getStore().getTypeLabel(56).concat(" ");
                     }

                     float measured = point.y;
                     fragment = host;
                     String measuredNumber = NumberFormatter.formatDecimal(2, 0, measured);
                     BodyMetric metric = data.measType;
                     ChartSettings2 settings = data.settings;
                     // formatMeasurement receives the raw value, the metric, the unit, a
                     // pre-rounded number string and the smart-unit flag, and the same call
                     // pattern is used for low, median and high.
                     String measuredText = prefix + (NumberFormatter.formatMeasurement(point.y, metric, settings.unit, measuredNumber, settings.smartUnitFormat));
                     double ageValue = point.x;
                     double lowValue = lowPercentile;
                     // The curve is queried at the point's x with a percentile, not a Z value, for
                     // each of the three reference lines.
                     double low = curve.valueFromZ(ageValue, lowValue);
                     double median = curve.valueFromZ(ageValue, 50.0);
                     double high = curve.valueFromZ(ageValue, 100.0 - lowValue);
                     String lowNumber = NumberFormatter.formatDecimal(2, 0, low);
                     String lowText = prefix + (NumberFormatter.formatMeasurement((float) low, data.measType, data.settings.unit, lowNumber, data.settings.smartUnitFormat));
                     String medianNumber = NumberFormatter.formatDecimal(2, 0, median);
                     String medianText = prefix + (NumberFormatter.formatMeasurement((float) median, data.measType, data.settings.unit, medianNumber, data.settings.smartUnitFormat));
                     String highNumber = NumberFormatter.formatDecimal(2, 0, high);
                     // The layout is the measured value with its score in parentheses, a blank
                     // line, then one line each for the low, median and high label and value.
                     message = measuredText + "  (" + scoreText + ")\n\n" + lowLabel + ":  " + lowText + "\n" + midLabel + ":  " + medianText + "\n" + highLabel
                           + ":  " + prefix + (NumberFormatter.formatMeasurement((float) high, data.measType, data.settings.unit, highNumber, data.settings.smartUnitFormat));
                     show = true;
                     break dialog;
                  }
               }
            }
         }

         // Fallback for every case that did not qualify: empty texts and show false, so the
         // coroutine ends without any UI.
         fragment = host;
         show = false;
         title = "";
         message = "";
      }

      if (show) {
         // The OK caption comes from the host fragment's resources; the dialog's button callback
         // does nothing beyond returning Unit.
         String okText = fragment.getString(R.string.ok);
         androidx.lifecycle.AppUtils.showMessageDialog(this.fragmentManager, title, message, okText, () -> Unit.INSTANCE, -1, true);
      }

      return Unit.INSTANCE;
   }
}
