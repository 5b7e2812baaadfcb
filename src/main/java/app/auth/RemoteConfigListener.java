/*
 * Chains two Firebase Remote Config steps through Task listeners that share one
 * RemoteConfigLoader. Code 0 ignores the finished task, starts fetchAndActivate, and registers a
 * code 1 listener on that task. Code 1 checks that the task succeeded, then loads the
 * "backup_reminder_settings" and "general_settings" strings into the loader's two parameter
 * holders.
 */
package app.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigListener implements OnCompleteListener {
  public final int ModuleBindings;
  public final RemoteConfigLoader onComplete;

  @Override
  public final void onComplete(Task task) {
    RemoteConfigLoader loader = this.onComplete;
    switch (this.ModuleBindings) {
      case 0:
        {
          // Fetch and activate, then apply the values in the second step
          FirebaseRemoteConfig firebaseRemoteConfig = loader.remoteConfig;
          if (firebaseRemoteConfig != null) {
            Task task2 = firebaseRemoteConfig.fetchAndActivate();
            if (task2 != null) {
              // The follow-up listener shares the same loader, so results land in that loader's
              // parameter holders.
              task2.addOnCompleteListener(new RemoteConfigListener(loader, 1));
            }
          }
          return;
        }
      default:
        // On failure nothing is loaded, so both holders keep whatever values they had before.
        if (task.isSuccessful()) {
          // No null check here: on the code 0 path this listener is registered only after
          // remoteConfig was seen as non-null.
          FirebaseRemoteConfig firebaseRemoteConfig = loader.remoteConfig;
          String string = firebaseRemoteConfig.getString("backup_reminder_settings");
          loader.backupReminderParams.load(string, false);
          String string1 = firebaseRemoteConfig.getString("general_settings");
          loader.generalParams.load(string1, false);
        }
        return;
    }
  }

  public RemoteConfigListener(RemoteConfigLoader remoteConfigLoader, int i10) {
    this.ModuleBindings = i10;
    this.onComplete = remoteConfigLoader;
  }
}
