/*
 * Reads and edits the widget map that is persisted as JSON under WIDGET_MAP. loadWidgetMap decodes
 * the map, using an empty object when nothing is stored. removeWidgets drops the given widget ids,
 * deletes the stored widget data for each removed child, and writes the map back.
 */
package app.growth;

import app.prefs.PreferenceStore;
import com.syterel.childgrowthtracker.growthcore.WidgetData;
import com.syterel.childgrowthtracker.growthcore.WidgetMap;

import java.util.Map;

import kotlinx.serialization.json.Json;

public final class WidgetMapStore {

    public static WidgetMap loadWidgetMap(PreferenceStore widgetPrefs) {

        AppUtils.checkParameterNotNull(widgetPrefs, "widgetPrefs");

        String raw=  widgetPrefs.getString( "WIDGET_MAP", "{}");

        AppUtils.checkParameterNotNull(raw, "s");
        Map loaded = (Map) WidgetMap.json.decodeFromString(WidgetMap.mapSerializer, raw);

        return new WidgetMap(loaded);
    }

    public static void removeWidgets(PreferenceStore prefs, int[] widgets) {
        AppUtils.checkParameterNotNull(prefs, "prefs");
        AppUtils.checkParameterNotNull(widgets, "widgets");
        WidgetMap map=WidgetMapStore.loadWidgetMap(prefs);
        int count = widgets.length;

        Map<Integer, String> loadedMap=map.widgetChildIds;
        for(int index = 0; index < count; ++index) {
            // A widget id listed twice is removed on its first occurrence, and the second is
            // skipped as absent.
            int widget = widgets[index];

            if(loadedMap.containsKey(widget)) {
                String id = (String)loadedMap.remove(widget);

                if(id==null){
                    id="";
                }
                // A removed entry with a null or empty child id leaves no per-child preference to
                // delete.
                boolean flag =   (!(id.length() > 0)?0:1) != 0;

                if (flag) {
                   prefs.remove(WidgetData.Companion.prefsKey(id), false);
                }
            }
        }

        // The map is rewritten and committed even when none of the given ids were present.
        prefs.putString("WIDGET_MAP", Json.Default.encodeToString(WidgetMap.mapSerializer, loadedMap), false);
        prefs.commit();
    }


}
