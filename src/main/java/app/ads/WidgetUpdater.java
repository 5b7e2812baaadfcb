/*
 * Fills the home-screen widget layout for one widget id with its assigned child and pushes it to
 * AppWidgetManager. updateWidget finds the child id in the widget map kept in default_prefs, loads
 * that child's saved widget data, and builds the name, age and latest-measurement lines,
 * projecting the measurement to today along its percentile when possible. It wires clicks to the
 * measurement editor, measurement list and configuration screens, and starts an asynchronous Glide
 * load of the child's photo if the file exists. With no mapped child or an empty stored name, it
 * passes its RemoteViews to showNotConfigured, which shows a placeholder that opens configuration.
 */
package app.ads;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;


import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.WidgetData;
import com.syterel.childgrowthtracker.ui.EditMeasurement;
import com.syterel.childgrowthtracker.ui.ViewMeasurements;
import com.syterel.childgrowthtracker.ui.WidgetConfigure;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.growth.AppUtils;
import app.growth.GrowthChart;
import app.growth.ServiceLocator;
import app.growth.WidgetMapStore;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.gender.Gender;
import format.DateFormats;
import format.NumberFormatter;
import kotlin.NoWhenBranchMatchedException;
import kotlin.math.MathKt;
import growth.chart.BodyMetric;
import growth.chart.ChartSelector;
import growth.chart.ChildPhotos;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import app.logging.Logger2;
import app.prefs.PreferenceStore;
import com.bumptech.glide.signature.ObjectKey;
import app.settings.LmsMath;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.auth.CrashReporter;
import app.auth.LocalizedStrings;
import app.auth.NumberUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class WidgetUpdater {
    /**
     * Every path ends in an updateAppWidget call for appWidgetId, showing either the full child
     * view or the not-configured view.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        String packageName = context.getPackageName();
        // Only this RemoteViews instance is built; on the fallback path it is handed to
        // showNotConfigured rather than recreated.
        RemoteViews views = new RemoteViews(packageName, R.layout.child_widget);
        Logger2 logger = ServiceLocator.getPrefs();
        String logMessage = "Configure Widget " + appWidgetId;
        ((CrashReporter) logger).logMessage(logMessage);
        PreferenceStore prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        // Maps widget ids to child ids; the int appWidgetId is boxed to Integer for the key
        // lookup.
        LinkedHashMap widgets = WidgetMapStore.loadWidgetMap(prefs).widgetChildIds;
        if (widgets.containsKey(appWidgetId)) {
            String childId = (String) widgets.get(appWidgetId);
            String childAgeStr = "";
            // A mapped but null child id becomes the empty string, so the data load and the photo
            // file name get a non-null id.
            if (childId == null) {
                childId = "";
            }
            WidgetData childData = WidgetData.COMPANION.load(prefs, childId);
            // An empty stored name counts as no child, and control falls through to the
            // not-configured view at the end.
            if (childData.name.length() != 0) {
                String imageFileName = ChildPhotos.photoFileName(childId);
                String imageFilePath = ServiceLocator.getSettings().getFilesDirPath() + "/" +
                        imageFileName;
                File imageFile = new File(imageFilePath);
                // The minimum width and height in these options are the widget's current size in
                // dp as the launcher reports it.
                Bundle widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
                int minWidth = widgetOptions.getInt("appWidgetMinWidth");
                int minHeight = widgetOptions.getInt("appWidgetMinHeight");
                // estimate how many home-screen cells the widget spans
                int numberOfColumns;
                // Finds the first column count n from 2 for which n*70-30 reaches minWidth, then
                // steps back one; e.g. minWidth 250 stops at n=4 (250 is not below 250) and gives
                // 3, while minWidth 0 stops at 2 and gives 1.
                for (numberOfColumns = 2; numberOfColumns * 70 - 30 < minWidth; numberOfColumns++) {}
                numberOfColumns--;
                boolean imageAttached = imageFile.exists();
                // Without a photo, the text gets the image's column back, so the estimate grows by
                // one.
                if (!imageAttached) {
                    numberOfColumns++;
                }
                String childName = childData.name;
                // A birth date of 0 means none is stored, and the age line stays empty.
                if (childData.birthDate != 0L) {
                    CalendarDate childDOB = new CalendarDate((int) childData.birthDate);
                    int compactness;
                    // Four or more columns pick compactness 1 and fewer pick 2; the value goes to
                    // DateFormats.formatAge.
                    if (numberOfColumns > 3) {
                        compactness = 1;
                    } else {
                        compactness = 2;
                    }
                    childAgeStr = 
                            DateFormats.formatAge(childDOB, DateFactory.today(), compactness) + " " +
                            ServiceLocator.getStore().getTypeLabel(38);
                }
                int childMetricCode = childData.measureType;
                BodyMetric childLastMetric = null;
                // Codes 1 to 4 select weight, height, head and BMI; any other code leaves the
                // metric null and the measurement line empty.
                if (childMetricCode == 1) {
                    childLastMetric = BodyMetric.WEIGHT;
                } else if (childMetricCode == 2) {
                    childLastMetric = BodyMetric.HEIGHT;
                } else if (childMetricCode == 3) {
                    childLastMetric = BodyMetric.HEAD;
                } else if (childMetricCode == 4) {
                    childLastMetric = BodyMetric.BMI;
                }
                String metricStr = "";
                // A negative valueX or valueY also suppresses the measurement line.
                if (childLastMetric != null && childMetricCode != 0 && !(childData.valueX < 0.0F)
                        && !(childData.valueY < 0.0F)) {
                    float childLastMetricValue;
                    String exceedsChartMaxStr;
                    MeasureUnit childUnit = childLastMetric.getUnit();
                    // Starts from the stored value, which is replaced only when the projection
                    // below applies.
                    childLastMetricValue = childData.valueY;
                    exceedsChartMaxStr = "";
                    // Projection needs measureMode 1, a birth date and a percentile strictly
                    // between 0.05 and 99.9; these bounds keep the probability given to
                    // inverseNormalCdf away from 0 and 1, where the z value grows without bound.
                    if (childData.measureMode == 1 && childData.birthDate > 0L && childData.percentile < 99.9F
                            && childData.percentile > 0.05F) {
                        CalendarDate childDOB = new CalendarDate((int) childData.birthDate);
                        // Age in months is days since birth divided by 30.4375, the mean month of
                        // 365.25/12 days; e.g. 365 days gives about 11.99 months.
                        double childAgeMonths = (DateFactory.today().dayNumber() - childDOB.dayNumber()) / 30.4375;
                        // project the value to today only when the measurement is more than a day old
                        if (childAgeMonths > childData.valueX + 0.03285420944558522) {
                            GrowthStandard childChart = ChartSelector.fromId(childData.chartType);
                            ArrayList availableCharts = ChartSelector.selectedCharts();
                            // A stored chart no longer among the selected charts is replaced by
                            // the first selected one, so this relies on at least one chart being
                            // selected.
                            if (!availableCharts.contains(childChart)) {
                                childChart = (GrowthStandard) availableCharts.get(0);
                            }
                            int gender = Gender.fromCode(childData.standard);
                            GrowthChart chart = new GrowthChart(childChart, childLastMetric, gender, childUnit,
                                    childData.useCustom);
                            // The chart's upper bound caps the target age; past it the value is
                            // computed at the bound and marked with a trailing asterisk.
                            double calculatedAge = chart.getUpperBound();
                            if (childAgeMonths > calculatedAge) {
                                exceedsChartMaxStr = "*";
                            } else {
                                calculatedAge = childAgeMonths;
                            }
                            // The percentile becomes a z-score, e.g. 50 gives probability 0.5 and
                            // z 0, and the chart turns the measurement age, target age and z into
                            // the shown value.
                            double z = LmsMath.inverseNormalCdf(childData.percentile / 100.0);
                            childLastMetricValue = (float) chart.adjustedValue(childData.valueX, calculatedAge, z);
                        }
                    }
                    // BMI is shown without a unit label and is never converted to imperial units.
                    if (childLastMetric == BodyMetric.BMI) {
                        ServiceLocator.getStore();
                        metricStr = LocalizedStrings.formatLocalized(
                                "%s: %s%s",
                                childLastMetric.title(),
                                NumberFormatter.formatDecimal(2, 1, childLastMetricValue),
                                exceedsChartMaxStr);
                    } else {
                        PreferenceStore unitPrefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
                        // When the unit preference was never saved, the default follows
                        // NumberUtils.isUsLocale.
                        boolean useImperialUnits = unitPrefs.getBoolean("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH",
                                NumberUtils.isUsLocale());
                        if (useImperialUnits) {
                            // Picks the imperial unit from the metric's enum ordinal: 0 and 3 use
                            // LB, 1 and 2 use IN, 4 uses NONE, and any other ordinal throws
                            // NoWhenBranchMatchedException.
                            int ordinal = childLastMetric.ordinal();
                            MeasureUnit preferredUnit;
                            if (ordinal != 0) {
                                if (ordinal == 1 || ordinal == 2) {
                                    preferredUnit = MeasureUnit.IN;
                                } else if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    preferredUnit = MeasureUnit.NONE;
                                } else {
                                    preferredUnit = MeasureUnit.LB;
                                }
                            } else {
                                preferredUnit = MeasureUnit.LB;
                            }
                            // The value is multiplied by the factor from the metric's unit to the
                            // imperial one, and the label below follows the new unit.
                            childLastMetricValue *= (float) childUnit.conversionFactor(preferredUnit);
                            childUnit = preferredUnit;
                        }
                        String formatString = "%s: %s %s%s";
                        ServiceLocator.getStore();
                        metricStr = LocalizedStrings.formatLocalized(
                                formatString,
                                childLastMetric.title(),
                                NumberFormatter.formatDecimal(2, 1, childLastMetricValue),
                                childUnit.getLabel(),
                                exceedsChartMaxStr);
                    }
                }

                // Both the age and measurement lines are made visible even when their text is
                // empty.
                views.setTextViewText(R.id.child_name, childName);
                views.setTextViewText(R.id.child_age, childAgeStr);
                views.setTextViewText(R.id.child_meas, metricStr);
                views.setViewVisibility(R.id.child_age, View.VISIBLE);
                views.setViewVisibility(R.id.child_meas, View.VISIBLE);

                views.setImageViewResource(R.id.add_meas, R.drawable.ic_edit_small);

                int pendingFlags;
                // FLAG_IMMUTABLE exists only from API 23, so older versions get
                // FLAG_UPDATE_CURRENT alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                } else {
                    pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                }

                Intent showMeasureIntent = new Intent(context, EditMeasurement.class);
                showMeasureIntent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", childId);
                // Using appWidgetId as the request code keeps each widget's PendingIntent apart;
                // intents that differ only in extras otherwise match, and FLAG_UPDATE_CURRENT
                // would overwrite one widget's child id with another's.
                views.setOnClickPendingIntent(R.id.add_meas,
                        PendingIntent.getActivity(context, appWidgetId, showMeasureIntent, pendingFlags));
                views.setViewVisibility(R.id.add_meas, View.VISIBLE);

                //set up all the clicks
                Intent showMeasureListIntent = new Intent(context, ViewMeasurements.class);
                showMeasureListIntent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", childId);
                // One PendingIntent to the measurement list serves the name, age, measurement and
                // root views, and later the photo as well.
                PendingIntent meas = PendingIntent.getActivity(context, appWidgetId, showMeasureListIntent, pendingFlags);
                views.setOnClickPendingIntent(R.id.child_name, meas);
                views.setOnClickPendingIntent(R.id.child_age, meas);
                views.setOnClickPendingIntent(R.id.child_meas, meas);
                views.setOnClickPendingIntent(R.id.widget_root, meas);

                // Paddings are given in dp and turned into pixels with the display density, e.g. 6
                // dp at density 2.0 becomes 12 px.
                float density = context.getResources().getDisplayMetrics().density;
                int basePadding = MathKt.roundToInt(6 * density);
                int textPadding = MathKt.roundToInt(2 * density);
                int timePadding = MathKt.roundToInt(1 * density);

                //setup configure widget button click
                Intent changeLaunch = new Intent(context, WidgetConfigure.class);
                // The configure action with the widget id extra is the standard form of an app
                // widget configuration launch for this one widget.
                changeLaunch.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                changeLaunch.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                PendingIntent settingsPendingIntent = PendingIntent.getActivity(
                        context,
                        appWidgetId,
                        changeLaunch,
                        pendingFlags);
                views.setOnClickPendingIntent(R.id.widget_settings, settingsPendingIntent);
                views.setImageViewResource(R.id.widget_settings, R.drawable.ic_settings_small);

                if (imageAttached) {
                    FirebaseCrashlytics.getInstance().log("Adding image for widget " + appWidgetId);
                    views.setOnClickPendingIntent(R.id.child_image, meas);
                    int childGender = Gender.fromCode(childData.standard);
                    int notChosenGenderDraw;
                    // Gender code 1 selects the boy icon and any other code the girl icon, used as
                    // Glide's error image if the photo fails to load.
                    if (childGender == 1) {
                        notChosenGenderDraw = R.drawable.boy_icon_compat;
                    } else {
                        notChosenGenderDraw = R.drawable.girl_icon_compat;
                    }
                    views.setViewVisibility(R.id.child_image, View.VISIBLE);

                    int[] appWidgetIds = {appWidgetId};
                    // AppWidgetTarget puts the loaded bitmap into child_image in these views and
                    // updates the listed widget id once Glide finishes, which is after the
                    // synchronous update below.
                    AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.child_image, views, appWidgetIds);

                    // the file's modification time invalidates the cached image when the photo changes
                    String timeDiff = String.valueOf(imageFile.lastModified());

                    // The requested size is 1.5 times the widget's min height in pixels, e.g. 110
                    // dp at density 2.0 gives a 330 px square, then circle-cropped.
                    int imageDim = MathKt.roundToInt(minHeight * 1.5 * density);
                    BaseRequestOptions baseOptions = ((RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions)
                            new RequestOptions().override(imageDim, imageDim))
                            .transform(new CircleCrop()))
                            .signature(new ObjectKey(timeDiff)))
                            .placeholder(R.drawable.ic_loading))
                            .error(notChosenGenderDraw);
                    RequestOptions options = (RequestOptions) baseOptions;
                    RequestBuilder request = Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(imageFile)
                            .apply(options);
                    request.into(appWidgetTarget);
                    // With a photo beside the text, the left padding of the text lines shrinks
                    // from 6 dp to 2 dp.
                    basePadding = textPadding;
                } else {
                    views.setViewVisibility(R.id.child_image, View.GONE);
                }

                views.setViewPadding(R.id.child_name, basePadding, textPadding, textPadding, textPadding);
                views.setViewPadding(R.id.child_age, basePadding, timePadding, timePadding, timePadding);
                views.setViewPadding(R.id.child_meas, basePadding, timePadding, timePadding, timePadding);

                // Text and the loading placeholder appear at once; the photo arrives in a later
                // update from the Glide target.
                appWidgetManager.updateAppWidget(appWidgetId, views);
                // Returning here skips the fallback below, which runs only when no child is mapped
                // or its stored name is empty.
                return;
            }
        }
        showNotConfigured(context, appWidgetManager, appWidgetId, views);
    }

    /**
     * Shows a no-child label and hides the age, measurement, add and photo views; the name and
     * root open the configure screen, while age, measurement and photo clicks are cleared.
     * updateWidget passes in the RemoteViews it created, with nothing yet set on it.
     */
    public static void showNotConfigured(
            Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId,
            RemoteViews views) {
        String childName = context.getString(R.string.no_child_selected);
        views.setTextViewText(R.id.child_name, childName);
        views.setViewVisibility(R.id.child_age, View.GONE);
        views.setViewVisibility(R.id.child_meas, View.GONE);

        Intent changeLaunch = new Intent(context, WidgetConfigure.class);
        changeLaunch.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        changeLaunch.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        int pendingFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Same request code, target and action as the settings intent in updateWidget, so both
        // resolve to the same PendingIntent for this widget.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                changeLaunch,
                pendingFlags);
        views.setOnClickPendingIntent(R.id.widget_settings, pendingIntent);
        views.setImageViewResource(R.id.widget_settings, R.drawable.ic_settings_small);
        views.setViewVisibility(R.id.add_meas, View.GONE);
        views.setViewVisibility(R.id.child_image, View.GONE);

        float density = context.getResources().getDisplayMetrics().density;
        // Here the name gets 4 dp on every side, and the two smaller lines get 4 dp on the left
        // and 2 dp elsewhere.
        int basePadding = MathKt.roundToInt(4 * density);
        int textPadding = MathKt.roundToInt(2 * density);

        views.setViewPadding(R.id.child_name, basePadding, basePadding, basePadding, basePadding);
        views.setViewPadding(R.id.child_age, basePadding, textPadding, textPadding, textPadding);
        views.setViewPadding(R.id.child_meas, basePadding, textPadding, textPadding, textPadding);
        views.setOnClickPendingIntent(R.id.child_name, pendingIntent);

        // Passing null removes any click handler from these views, so only the name and root
        // respond.
        views.setOnClickPendingIntent(R.id.child_age, null);
        views.setOnClickPendingIntent(R.id.child_meas, null);
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
        views.setOnClickPendingIntent(R.id.child_image, null);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
