package app.settings;

import app.prefs.PreferenceStore;
import app.config.RemoteConfig;
import app.growth.AppUtils;
import kotlin.jvm.functions.Function0;

public final class SettingsRepository
{
    public final RemoteConfig remoteConfig;
    public final PreferenceStore prefs;
    public final Function0<Boolean> onChange;
    public static final ExportPrefs Companion = new ExportPrefs();

    public SettingsRepository(PreferenceStore prefs, RemoteConfig remoteConfig, Function0<Boolean> onChange) {
        // Only remoteConfig is null-checked here. prefs and onChange are stored as given.
        AppUtils.checkParameterNotNull(remoteConfig, "remoteConfig");
        this.prefs = prefs;
        this.remoteConfig = remoteConfig;
        this.onChange = onChange;
    }
}
