package app.chart2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;
import androidx.lifecycle.r0_2;

import app.adapters.TableAdapter;
import app.auth.LocalizedStrings;
import app.chart.ChartSeries;
import app.coroutines.Continuation;
import app.date.CalendarDate;
import app.growth.ChildCurveResult;
import app.growth.ServiceLocator;
import app.growth.UsersKt;
import app.viewmodel.ChartViewModel;
import base.Unit;
import chart.ChartEntry;
import chart.Point;
import com.syterel.childgrowthtracker.R;
import concurrency.CoroutineScope;
import coroutines.SuspendLambda;
import formatting.DateFormats;
import functions.Function2;
import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import growth.chart.ChildChartSeries;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;
import measure.MeasureFormats;
import results.ResultUtils;

import java.util.ArrayList;

/**
 * Coroutine body that builds a title and message for the chart point at position and shows them in
 * a dialog through fragmentManager.
 */
public final class BmiResultDialogCoroutine extends SuspendLambda implements Function2 {
   public final MainActivity viewModel;
   public final int position;
   public final a0_2 fragmentManager;

   public BmiResultDialogCoroutine(MainActivity viewModel, int position, a0_2 fragmentManager, Continuation completion) {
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
      // Each call builds a fresh instance for the given completion and runs its body at once, so
      // the result is always Unit.
      BmiResultDialogCoroutine coroutine = (BmiResultDialogCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultUtils.throwOnFailure(result);
      MainActivity host = this.viewModel;
      ChartViewModel chartViewModel = host.viewModel;
      // Both viewModel and adapter must be set on the host before this runs; otherwise it throws.
      if (chartViewModel == null) {
         UsersKt.throwUninitialized("viewModel");
         throw null;
      }

      TableAdapter adapter = host.adapter;
      if (adapter == null) {
         UsersKt.throwUninitialized("adapter");
         throw null;
      }

      ChartSeries data = adapter.data;
      boolean imperial = chartViewModel.imperial;
      ChildChartSeries source = data.source;
      GrowthStandard chartType = data.settings.chartType;
      boolean adultBmi;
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
         // A dialog appears only when the series has a source and the chart is either pediatric or
         // adult BMI. Every other case falls through to show = false.
         if (source != null && (chartType.isPediatric() || adultBmi)) {
            int index = this.position;
            // A negative or past-the-end position shows nothing instead of throwing.
            if (index >= 0) {
               ArrayList points = data.points;
               if (index < points.size()) {
                  ChartEntry entry = (ChartEntry) points.get(index);
                  if (adultBmi) {
                     title = ServiceLocator.getStore().getString(106);
                     String[] categories = new String[]{ServiceLocator.getStore().getString(52), ServiceLocator.getStore().getString(53), ServiceLocator.getStore().getString(54), ServiceLocator.getStore().getString(55)};

                     for (int k = 0; k < 4; k++) {
                        categories[k] = androidx.activity.d_2.q(categories[k], "\n  ", ServiceLocator.getStore().getString(56));
                     }

                     String[] weightRanges = new String[]{"", "", "", ""};
                     // Without a positive threshold the weight ranges stay empty, so each category
                     // line ends at its BMI limit.
                     if (data.threshold > 0.0F) {
                        title = title + " (" + data.label + ")";
                        // threshold is used as height in cm. For example, 170 gives 2.89 m², so
                        // the limits are 53.5, 72.3 and 86.7 kg, or 117.9, 159.3 and 191.1 after
                        // the imperial factor.
                        float height = data.threshold;
                        float factor = imperial ? 2.20462F : 1.0F;
                        // height is in cm; the product is done in float as before
                        double heightSquared = 0.0001F * height * height;
                        double factorValue = factor;
                        // weights at the BMI limits 18.5, 25 and 30 for this height
                        double underweightLimit = heightSquared * 18.5 * factorValue;
                        double normalLimit = heightSquared * 25.0 * factorValue;
                        double overweightLimit = heightSquared * 30.0 * factorValue;
                        // The unit label must match factor, so both are chosen from the same
                        // imperial flag.
                        String unitLabel = ServiceLocator.getStore().getString(imperial ? 4 : 6);
                        String weightLabel = ServiceLocator.getStore().getString(57);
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
                     // Every category line but the last ends in a newline, so the message has no
                     // trailing blank line.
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

                  float age = entry.point.value;
                  ChildCurveResult curve = source.growthCurve;
                  // A point more than one unit past the curve's upper limit has no reference
                  // values, so no dialog is shown.
                  if (!(age > (float) curve.curves.upperLimit + 1)) {
                     String head = data.name + " " + ServiceLocator.getStore().getString(107) + " ";
                     GrowthStandard standard = data.settings.chartType;
                     Point point = entry.point;
                     String valueText;
                     StringBuilder builder;
                     // The title ends with the point's x value. Preterm charts show it as a number
                     // with one decimal. Weight-for-height shows a height with cm for KG or G and
                     // in for any other unit. All other charts show the entry's date.
                     if (standard == GrowthStandard.PRETERM) {
                        valueText = DateFormats.formatDecimal(point.value, 1);
                        builder = new StringBuilder();
                        builder.append(head);
                     } else if (data.measType == BodyMetric.WEIGHT_HEIGHT) {
                        String withHeight = head.concat(MeasureFormats.formatNumber(2, 0, point.value));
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
                        CalendarDate date = entry.date.value;
                        valueText = DateFormats.formatDateValue(source.curve, date, 1);
                        builder = new StringBuilder();
                        builder.append(head);
                     }

                     title = builder.append(valueText).toString();
                     if (data.measType != BodyMetric.WEIGHT_HEIGHT) {
                        title = title + " " + ServiceLocator.getStore().getString(38);
                     }

                     String scoreText;
                     String lowLabel;
                     String midLabel;
                     String highLabel;
                     float lowPercentile;
                     // The three reference lines are Z -2/0/+2 in Z mode and the 10th/50th/90th
                     // percentiles otherwise. lowPercentile drives the low value, and the high
                     // value mirrors it.
                     if (data.settings.showZScore) {
                        scoreText = "Z: ".concat(curve.formatValue(point.value, point.zScore));
                        ServiceLocator.getStore();
                        lowLabel = LocalizedStrings.formatLocalized("Z %2d", -2);
                        ServiceLocator.getStore();
                        midLabel = LocalizedStrings.formatLocalized("Z %2d", 0);
                        ServiceLocator.getStore();
                        highLabel = LocalizedStrings.formatLocalized("Z %2d", 2);
                        // percentile that corresponds to Z = -2
                        lowPercentile = 2.2750132F;
                     } else {
                        scoreText = curve.percentileLabel(point.value, point.zScore);
                        ServiceLocator.getStore();
                        lowLabel = LocalizedStrings.formatLocalized("%2d%%", 10);
                        ServiceLocator.getStore();
                        midLabel = LocalizedStrings.formatLocalized("%2d%%", 50);
                        ServiceLocator.getStore();
                        highLabel = LocalizedStrings.formatLocalized("%2d%%", 90);
                        lowPercentile = 10.0F;
                     }

                     // Only BMI values carry a prefix, and it is the same string appended to the
                     // adult categories.
                     if (data.measType == BodyMetric.BMI) {
                        prefix = ServiceLocator.getStore().getString(56).concat(" ");
                     }

                     // The point's zScore field is formatted here as the measured value.
                     float measured = point.zScore;
                     fragment = host;
                     String measuredNumber = MeasureFormats.formatNumber(2, 0, measured);
                     BodyMetric metric = data.measType;
                     ChartSettings2 settings = data.settings;
                     String measuredText = androidx.activity.d_2.p(prefix, MeasureFormats.formatMeasure(point.zScore, metric, settings.unit, measuredNumber, settings.smartUnit));
                     double ageValue = point.value;
                     double lowValue = lowPercentile;
                     // valueFromZ is called with percentiles: lowValue, 50 for the median and its
                     // mirror.
                     double low = curve.valueFromZ(ageValue, lowValue);
                     double median = curve.valueFromZ(ageValue, 50.0);
                     // The mirror is 100 - lowValue. In Z mode that is 97.72, the Z = +2
                     // counterpart of 2.275. In percentile mode it is 90.
                     double high = curve.valueFromZ(ageValue, 100.0 - lowValue);
                     String lowNumber = MeasureFormats.formatNumber(2, 0, low);
                     String lowText = androidx.activity.d_2.p(prefix, MeasureFormats.formatMeasure((float) low, data.measType, data.settings.unit, lowNumber, data.settings.smartUnit));
                     String medianNumber = MeasureFormats.formatNumber(2, 0, median);
                     String medianText = androidx.activity.d_2.p(prefix, MeasureFormats.formatMeasure((float) median, data.measType, data.settings.unit, medianNumber, data.settings.smartUnit));
                     String highNumber = MeasureFormats.formatNumber(2, 0, high);
                     message = measuredText + "  (" + scoreText + ")\n\n" + lowLabel + ":  " + lowText + "\n" + midLabel + ":  " + medianText + "\n" + highLabel
                           + ":  " + androidx.activity.d_2.p(prefix, MeasureFormats.formatMeasure((float) high, data.measType, data.settings.unit, highNumber, data.settings.smartUnit));
                     show = true;
                     break dialog;
                  }
               }
            }
         }

         // Shared fallback for every rejected case: no dialog, with empty texts.
         fragment = host;
         show = false;
         title = "";
         message = "";
      }

      if (show) {
         // The OK label is read from the host's resources only when a dialog is shown.
         String okText = fragment.getString(R.string.ok);
         r0_2.q(this.fragmentManager, title, message, okText, null, 0, true, 48);
      }

      return Unit.INSTANCE;
   }
}
