package app.dialog;

import app.growth.PhotoCacheManager;

import com.google.firebase.storage.StorageMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The int passed as kind selects the behaviour of a one-argument callback; owner and argument
 * depend on kind.
 */
public final class CallbackFunction1 extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    @Override
    public final Object invoke(Object par1) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 1: {
                // Forwards the file's last-update time in milliseconds, keyed by argument.
                long updatedTimeMillis = ((StorageMetadata) par1).getUpdatedTimeMillis();
                ((PhotoCacheManager.OnGetCloudMetaData) this.owner).onMetaDataReceived((String) this.argument, updatedTimeMillis);
                return unit;
            }
        }
        return unit;
    }

    public CallbackFunction1(int kind, Object owner, Object argument) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}
