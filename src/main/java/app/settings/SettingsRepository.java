/*
 * Holds the preference store, the remote config source and an onChange callback given at
 * construction. Only remoteConfig is null-checked, so prefs and onChange may be null. Companion is
 * an ExportPrefs instance, whose recordExport is static.
 */
package app.settings;

import app.prefs.PreferenceStore;
import app.services.RemoteConfigSource;
import app.growth.AppUtils;
import kotlin.jvm.functions.Function0;

public final class SettingsRepository
{
    public final RemoteConfigSource remoteConfig;
    public final PreferenceStore prefs;
    public final Function0<Boolean> onChange;
    public static final ExportPrefs Companion = new ExportPrefs();

    public SettingsRepository(PreferenceStore prefs, RemoteConfigSource remoteConfig, Function0<Boolean> onChange) {
        AppUtils.checkParameterNotNull(remoteConfig, "remoteConfig");
        this.prefs = prefs;
        this.remoteConfig = remoteConfig;
        this.onChange = onChange;
    }
}
