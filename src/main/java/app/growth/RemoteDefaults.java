/*
 * Supplies fallback values for six remote parameter keys, each a Long, in a new HashMap built on
 * every defaults() call.
 */
package app.growth;

import com.syterel.childgrowthtracker.growthcore.RemoteParameters;

import java.util.HashMap;

public final class RemoteDefaults extends RemoteParameters {

    @Override
    public final HashMap defaults() {
        HashMap map = new HashMap();
        map.put("t_msg_at", 0L);
        map.put("t_err_at", 4L);
        map.put("t_logsB", 10L);
        map.put("child_delete_retention", 60L);
        map.put("demo_mode", 0L);
        map.put("who_reminder_freq", 7L);
        return map;
    }
}
