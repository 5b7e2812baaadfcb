/*
 * Completion step of a photo download. It marks the child's photo as cached, records the
 * downloaded file's last-modified key and the cloud version, then notifies every photo listener.
 * invoke returns Unit.
 */
package app.growth;

import app.data.ChildListSettingsListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashSet;

public final class DownloadCompleteAction extends Lambda implements Function0 {
    public final long version;
    public final PhotoCacheManager cache;
    public final String childId;
    public final String fileName;

    public DownloadCompleteAction(PhotoCacheManager photoCacheManager, String childId, String fileName, long version) {
        super(0);
        this.cache = photoCacheManager;
        this.childId = childId;
        this.fileName = fileName;
        this.version = version;
    }

    @Override
    public final Object invoke() {
        this.cache.childIds.add(this.childId);
        // The key is read from the file as it is after the download, and getPhotoVersion returns
        // it for this child.
        this.cache.photoKeys.put(this.childId, ServiceLocator.getSettings().lastModified2(this.fileName));
        // The cloud version is persisted so the next metadata comparison treats this copy as
        // current.
        this.cache.setPhotoVersion(this.childId, this.version);
        HashSet listeners =this.cache.listeners;

        for (ChildListSettingsListener childListSettingsListener: (HashSet<ChildListSettingsListener>) listeners){

            childListSettingsListener.onPhotoChanged(this.childId);
        }

        return Unit.INSTANCE;
    }
}
