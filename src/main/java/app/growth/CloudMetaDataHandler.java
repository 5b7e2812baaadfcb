/*
 * Handles the cloud's answer about one child's photo, comparing it with the locally stored version
 * held in ref. When the cloud has no metadata for a cached photo, a local version of 0 leads to an
 * upload. Any other local version leads to the local photo, its key and its stored version being
 * dropped, and listeners being told. When metadata arrives and the cloud version is no newer than
 * the local one for a cached photo, at most the url is refreshed. Otherwise the photo is
 * downloaded and DownloadCompleteAction finishes the update.
 */
package app.growth;

import app.data.ChildListSettingsListener;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import growth.chart.ChildPhotos;
import kotlin.jvm.internal.Ref;

import java.util.HashSet;
import java.util.Iterator;

public final class CloudMetaDataHandler implements PhotoCacheManager.OnGetCloudMetaData {
    public final Ref.LongRef ref;
    public final PhotoCacheManager cache;
    public final String localPath;
    public final String photoId;
    public final String childKey;

    public CloudMetaDataHandler(Ref.LongRef ref, PhotoCacheManager cache, String localPath,String photoId, String childKey) {
        this.ref = ref;
        this.cache = cache;
        this.localPath = localPath;
        this.photoId = photoId;
        this.childKey = childKey;
    }

    @Override
    public final void onMetaDataMissing() {
        // Only children whose photo is cached locally are handled; for any other child a missing
        // cloud copy is ignored.
        if(this.cache.childIds.contains(this.photoId)){
            if (this.ref.element == 0L) {
                this.cache.database.writePhoto(this.photoId, this.localPath, this.childKey, this.cache.cloudCallback,new PhotoUrlCallback(cache, this.photoId,2));
            } else {
                // Cloud copy gone while a version was recorded: the in-memory entries are removed
                // and the stored version is reset to 0. The local file is deleted and the
                // manager's url is cleared before each listener is notified.
                this.cache.photoKeys.remove(this.photoId);
                this.cache.childIds.remove(this.photoId);
                this.cache.setPhotoVersion(this.photoId, 0L);
                ServiceLocator.getSettings().deleteFile(this.childKey);

                ChildListSettingsListener listener = cache.listener;
                if(listener!=null) {
                    ((ChildRecordManager) listener).updatePhoto(this.photoId, "");
                }

                HashSet listeners =this.cache.listeners;

                for (ChildListSettingsListener childListSettingsListener: (HashSet<ChildListSettingsListener>) listeners){

                    childListSettingsListener.onPhotoChanged(this.photoId);
                }
            }
        }
    }

    @Override
    public final void onMetaDataReceived(String id, long l) {
        AppUtils.checkParameterNotNull(id, "id");

        boolean flag=false;
       long version= this.ref.element;

        // the cached photo is not older than the cloud copy: only the url may need refreshing
        if(l <= version && this.cache.hasPhoto(id)){

            ChildListSettingsListener listener = cache.listener;
            if(listener!=null) {
                // Linear search of the manager's children for the first whose info.id equals id.
                // With no listener, flag stays false and the url is always requested.
                Child found = null;
                Iterator iterator= ((ChildRecordManager) listener).children.iterator();
                while(iterator.hasNext()) {

                    Child child=(Child) iterator.next();

                    if (AppUtils.objectEquals(child.info.id, id)){
                        found = child;
                        break;
                    }
                }
                String parentName1 = found != null ? found.info.parentName : null;
                // flag is true only for a found child with a non-empty parentName, and then no url
                // request is made.
                flag=parentName1!=null&& (parentName1.length() > 0?1:0)==1;
            }

            if(flag==false){
                PhotoUrlCallback photoUrlCallback = new PhotoUrlCallback(this.cache,
                         id,3);
                this.cache.database.getPhotoUrl(this.localPath, photoUrlCallback);

            }

        }else{
            // Reached when the cloud version is newer than the local one (for example 5 against 3)
            // or no photo is cached. The file is downloaded under its photo file name, and the new
            // version is recorded only when the download completes.
            Child.Companion.getClass();
            String fname = ChildPhotos.photoFileName(id);
            String path = this.cache.buildRemotePath(id);

            DownloadCompleteAction downloadCompleteAction
                    =new DownloadCompleteAction(this.cache,id,fname,l);

            this.cache.database.downloadPhoto(path,fname,downloadCompleteAction);
        }


    }


}
