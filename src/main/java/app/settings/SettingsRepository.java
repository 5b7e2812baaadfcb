package app.settings;

import androidx.lifecycle.SettingsChangeCallback;
import app.prefs.PreferenceStore;
import app.config.RemoteConfig;
import app.growth.AppUtils;
import kotlin.jvm.functions.Function0;

public final class SettingsRepository
{
    public final RemoteConfig remoteConfig;
    public final PreferenceStore prefs;
    public final Function0 onChange;
    public static final ExportPrefs Companion = new ExportPrefs();

    public SettingsRepository(PreferenceStore prefs, RemoteConfig remoteConfig, SettingsChangeCallback onChange) {
        // Only remoteConfig is null-checked here. prefs and onChange are stored as given.
        AppUtils.checkParameterNotNull(remoteConfig, "remoteConfig");
        this.prefs = prefs;
        this.remoteConfig = remoteConfig;
        this.onChange = onChange;
    }
}
