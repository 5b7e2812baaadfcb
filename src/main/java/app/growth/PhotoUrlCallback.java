/*
 * One-argument callback that forwards one child's photo url to the cache manager's listener via
 * updatePhoto. Every kind takes the same path, so kind only records who created the callback:
 * savePhoto uses 0, and CloudMetaDataHandler uses 2 after an upload and 3 after a url request. A
 * null url goes to checkParameterNotNull and no update follows. A null listener also means no
 * update. invoke casts its argument to String and returns Unit.
 */
package app.growth;

import app.data.ChildListSettingsListener;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhotoUrlCallback extends Lambda implements Function1 {

    public final int kind;

    public final String childId;
    public final PhotoCacheManager cache;

    public PhotoUrlCallback(PhotoCacheManager cache, String childId, int kind) {
        super(1);

        this.kind=kind;
        this.cache = cache;
        this.childId = childId;
    }

    /**
     * Every case repeats the same null check and listener update; for example, kind 3 falls to
     * default and behaves identically.
     */
    public final void onUrlReady(String url) {

        switch (this.kind){
            case 0:
                if (url == null) {
                    AppUtils.checkParameterNotNull(url, "url");
                    return;
                } else {
                    ChildListSettingsListener listener = this.cache.listener;
                    // The listener is cast to ChildRecordManager here, so any other implementation
                    // throws ClassCastException.
                    if (listener != null) {
                        ((ChildRecordManager) listener).updatePhoto(this.childId, url);
                        return;
                    }
                    return;
                }
            case 1:
                if (url == null) {
                    AppUtils.checkParameterNotNull(url, "url");
                    return;
                } else {
                    ChildListSettingsListener listener = this.cache.listener;
                    if (listener != null) {
                        ((ChildRecordManager) listener).updatePhoto(this.childId, url);
                        return;
                    }
                    return;
                }
            case 2:
                if (url == null) {
                    AppUtils.checkParameterNotNull(url, "url");
                    return;
                } else {
                    ChildListSettingsListener listener = this.cache.listener;
                    if (listener != null) {
                        ((ChildRecordManager) listener).updatePhoto(this.childId, url);
                        return;
                    }
                    return;
                }
            default:
                if (url == null) {
                    AppUtils.checkParameterNotNull(url, "url");
                    return;
                } else {
                    ChildListSettingsListener listener = this.cache.listener;
                    if (listener != null) {
                        ((ChildRecordManager) listener).updatePhoto(this.childId, url);
                        return;
                    }
                    return;
                }
        }

    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Each branch ends in onUrlReady; a non-String argument throws ClassCastException during
        // the cast.
        switch (this.kind){
            case 0:
                this.onUrlReady((String) obj);
                return unit;

            case 1:
                this.onUrlReady((String) obj);
                return unit;
            case 2:
                this.onUrlReady((String) obj);
                return unit;
            default:
                this.onUrlReady((String) obj);
                return unit;
        }

    }
}
