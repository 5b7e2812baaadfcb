package app.growth;

import app.prefs.PreferenceStore;
import app.format.DateFormats;
import app.json.JsonEncoder;
import com.syterel.childgrowthtracker.growthcore.WidgetMap;

import java.util.Map;

public final class WidgetMapStore {

    /**
     * A missing WIDGET_MAP entry decodes as an empty map.
     */
    public static WidgetMap loadWidgetMap(PreferenceStore widgetPrefs) {

        AppUtils.checkParameterNotNull(widgetPrefs, "widgetPrefs");

        String raw=  widgetPrefs.getString( "WIDGET_MAP", "{}");

        AppUtils.checkParameterNotNull(raw, "s");
        Map loaded = (Map) WidgetMap.json.decode(WidgetMap.serializer, raw);

        return new WidgetMap(loaded);
    }

    public static void removeWidgets(PreferenceStore prefs, int[] widgets) {
        AppUtils.checkParameterNotNull(prefs, "prefs");
        AppUtils.checkParameterNotNull(widgets, "widgets");
        WidgetMap map=WidgetMapStore.loadWidgetMap(prefs);
        int count = widgets.length;

        Map loadedMap=map.map;
        for(int index = 0; index < count; ++index) {
            int widget = widgets[index];

            // The int is boxed to Integer for lookup, so only Integer keys match. Widgets not in
            // the map are skipped.
            if(loadedMap.containsKey(widget)) {
                String id = (String)loadedMap.remove(widget);

                if(id==null){
                    id="";
                }
                // An empty or null child id removes only the mapping and leaves child prefs alone.
                boolean flag =   (!(id.length() > 0)?0:1) != 0;

                if (flag) {
                   DateFormats.removeChildPrefs(prefs, id);
                }
            }
        }

        // The map is written back once, after all removals, even if nothing changed.
        prefs.putString("WIDGET_MAP", JsonEncoder.DEFAULT.encode(WidgetMap.serializer, loadedMap), false);
        prefs.commit();
    }


}
