/*
 * Holds two parameter groups, backup reminder settings and general settings, read from Firebase
 * Remote Config. When both a config and settings are given, the constructor builds a defaults map
 * from each group's defaults() and loads each group from the config's current string for its key.
 * It then applies the settings asynchronously and passes the defaults map to an AuthTaskListener
 * that runs when that task completes. If either is missing, both groups load from an empty string.
 */
package app.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.growth.AppUtils;
import app.growth.RemoteDefaults;
import app.growth.ReminderDefaults;

import app.services.RemoteConfigSource;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigLoader implements RemoteConfigSource {

    public final FirebaseRemoteConfig remoteConfig;
    public final ReminderDefaults backupReminderParams;
    public final RemoteDefaults generalParams;

    public RemoteConfigLoader(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings remoteConfigSettings) {
        this.remoteConfig = remoteConfig;
        this.backupReminderParams = new ReminderDefaults();
        this.generalParams = new RemoteDefaults();

        if (remoteConfig != null && remoteConfigSettings != null) {
            final Map<String, Object> defaults =  new HashMap<String, Object>();
            defaults.put("backup_reminder_settings", this.backupReminderParams.defaults());
            defaults.put("general_settings", this.generalParams.defaults());
            String json = remoteConfig.getString("backup_reminder_settings");
            AppUtils.checkNotNullWithSuffix(json, "firebaseRemoteConfig.get…pReminderParameters.NAME)");
            this.backupReminderParams.load(json, true);
            String json1 = remoteConfig.getString("general_settings");
            AppUtils.checkNotNullWithSuffix(json1, "firebaseRemoteConfig.get…g(GeneralParameters.NAME)");
            this.generalParams.load(json1, true);
            // Both groups are loaded before this task starts, so they reflect only the values
            // remoteConfig already holds.
            final Task task = remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            final OnCompleteListener completeListener = new AuthTaskListener(1, this, defaults);
            task.addOnCompleteListener(completeListener);
        } else {
            this.backupReminderParams.load("", true);
            this.generalParams.load("", true);
        }
    }
}
