/*
 * Default remote parameter values for reminders: active 1, 14 days, 2 measurements and 2 uses
 * since the last reminder. Each call builds a fresh map.
 */
package app.growth;

import com.syterel.childgrowthtracker.growthcore.RemoteParameters;

import java.util.HashMap;

public final class ReminderDefaults extends RemoteParameters {

    @Override
    public final HashMap defaults(){
        HashMap hashMap=new HashMap();
        hashMap.put("active", Long.valueOf(1L));
        hashMap.put("days_since_reminder", Long.valueOf(14L));
        hashMap.put("meas_since_reminder", Long.valueOf(2L));
        hashMap.put("uses_since_reminder", Long.valueOf(2L));
return hashMap;
    }

}
