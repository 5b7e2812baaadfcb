/*
 * Handles home-screen widget lifecycle callbacks from the system. Size-option changes and updates
 * redraw widgets by id through WidgetUpdater.updateWidget, and deletions drop the deleted ids'
 * entries from the default_prefs store through WidgetMapStore. Each callback first rejects null
 * arguments through AppUtils checks before doing any work.
 */
package com.syterel.childgrowthtracker;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.ads.WidgetUpdater;

import com.syterel.childgrowthtracker.growthcore.WidgetMap;

import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.growth.WidgetMapStore;

public final class ChildGrowthTrackerWidgetProvider extends AppWidgetProvider {
    public static final WidgetUpdater Companion = new WidgetUpdater();

    @Override
    public final void onAppWidgetOptionsChanged(Context c, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        AppUtils.checkParameterNotNull(c, "context");
        AppUtils.checkParameterNotNull(appWidgetManager, "appWidgetManager");
        AppUtils.checkParameterNotNull(newOptions, "newOptions");
        // newOptions is only null-checked here; updateWidget receives just the context, manager
        // and widget id, and the redraw happens before the superclass sees the change.
        WidgetUpdater.updateWidget(c, appWidgetManager, appWidgetId);
        super.onAppWidgetOptionsChanged(c, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onDeleted(Context c, int[] appWidgetIds) {
        AppUtils.checkParameterNotNull(c, "c");
        AppUtils.checkParameterNotNull(appWidgetIds, "appWidgetIds");
        super.onDeleted(c, appWidgetIds);
        WidgetMap.Companion.getClass();
        // Without this removal, entries for widgets that no longer exist would stay in
        // default_prefs.
        WidgetMapStore.removeWidgets(AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs"), appWidgetIds);
    }

    @Override
    public final void onUpdate(Context c, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppUtils.checkParameterNotNull(c, "context");
        AppUtils.checkParameterNotNull(appWidgetManager, "appWidgetManager");
        AppUtils.checkParameterNotNull(appWidgetIds, "appWidgetIds");
        // Each id is redrawn on its own, so an empty id array does nothing.
        for (int i : appWidgetIds) {
            WidgetUpdater.updateWidget(c, appWidgetManager, i);
        }
    }
}
