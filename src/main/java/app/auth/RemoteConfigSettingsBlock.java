/*
 * Shared settings block for a FirebaseRemoteConfigSettings.Builder; it only checks that its
 * receiver is non-null and changes no setting, so the builder keeps its own values.
 */
package app.auth;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.growth.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigSettingsBlock extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object builder) {
        AppUtils.checkParameterNotNull((FirebaseRemoteConfigSettings.Builder) builder, "$this$remoteConfigSettings");
        return Unit.INSTANCE;
    }

    public static final RemoteConfigSettingsBlock instance = new RemoteConfigSettingsBlock();

    public RemoteConfigSettingsBlock() {
        super(1);
    }
}
