/*
 * Asks the ChildGrowthTrackerWidgetProvider widgets listed in ids to redraw, by sending the
 * standard APPWIDGET_UPDATE broadcast with their ids under appWidgetIds.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;

import com.syterel.childgrowthtracker.ChildGrowthTrackerWidgetProvider;

import java.util.ArrayList;

import app.growth.AppUtils;

/**
 * Refreshes the home screen widgets.
 */
public final class WidgetUpdater {

    public final Context context;

    public WidgetUpdater(Context context) {
        AppUtils.checkParameterNotNull(context, "context");
        this.context = context;
    }

    public final void updateWidgets(ArrayList ids) {
        Intent intent = new Intent(this.context, ChildGrowthTrackerWidgetProvider.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        int count = ids.size();
        int[] array = new int[count];
        for (int j = 0; j < count; j++) {
            // Each element must be a Number; intValue truncates larger types, and an empty list
            // sends an empty array.
            array[j] = ((Number) ids.get(j)).intValue();
        }
        intent.putExtra("appWidgetIds", array);
        this.context.sendBroadcast(intent);
    }
}
