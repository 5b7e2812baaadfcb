/*
 * Tracks which children have a locally cached photo and keeps those photos in step with cloud
 * storage. childIds and photoKeys hold the in-memory view: the cached ids and each file's
 * last-modified key. prefs persists each photo's cloud version under a per-child key. Saving,
 * deleting and url updates change the local file and these collections, and when logged in they
 * also write, delete or query the cloud copy. Callbacks such as CloudMetaDataHandler and
 * PhotoUrlCallback report back. Changes reach the listeners set and the single listener.
 */
package app.growth;

import app.adapters.SupportedLocale;
import app.chart3.PhotoStorage;
import app.chart3.SaveChildPhotoCoroutine;
import app.data.ChildListSettingsListener;
import app.data.PercentileDb;
import app.database.AuthRepository;
import app.prefs.PreferenceStore;
import app.dialog.DeferredAction;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;
import growth.chart.ChildPhotos;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class PhotoCacheManager implements PercentileDb {

    /**
     * Answer to a cloud metadata request for one child's photo: its version (the photo's
     * modification key) when the cloud holds it, or missing.
     */
    public interface OnGetCloudMetaData {
        void onMetaDataMissing();

        void onMetaDataReceived(String id, long version);
    }



    public final CoroutineDispatcher dispatcher;
    public final CoroutineScope scope;
    /**
     * Every use casts this listener to ChildRecordManager to call updatePhoto, and a null listener
     * skips that step.
     */
    public ChildListSettingsListener listener;
    public final AuthRepository database;
    public final PhotoStorage remoteStore;
    /**
     * Ids of children with a locally cached photo file; hasPhoto reads this set.
     */
    public final LinkedHashSet childIds;
    /**
     * Child id mapped to the photo file's last-modified key; getPhotoVersion falls back to the
     * current time when no key is present.
     */
    public final LinkedHashMap photoKeys;
    public final PreferenceStore prefs;
    public final HashSet listeners;
    /**
     * Passed as the metadata callback of each photo upload, so the reported version gets
     * persisted.
     */
    public final MetaDataForwarder cloudCallback;
    public static final PhotoDatabaseCompanion Companion=new PhotoDatabaseCompanion();


    public PhotoCacheManager(CoroutineDispatcher dispatcher, CoroutineScope scope,
            FirebaseDatabaseHelper database, PhotoStorage remoteStore) {


        AppUtils.checkParameterNotNull(dispatcher, "dispatcher");
        this.dispatcher=dispatcher;
        this.scope=scope;
        this.database=database;
        this.remoteStore=remoteStore;
        this.childIds= new LinkedHashSet();
        this.photoKeys=new LinkedHashMap();
        this.prefs= AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        this.listeners=new HashSet();
        this.cloudCallback=new MetaDataForwarder(this);
    }

    @Override
    public final HashSet<ChildListSettingsListener> getListeners() {
        return this.listeners;
    }

    @Override
    public final ChildListSettingsListener getListener() {
        return this.listener;
    }

    @Override
    public final void setListener(ChildListSettingsListener listener) {
        this.listener = listener;
    }

    public final String buildRemotePath(String childUid){
        Child.Companion.getClass();
        String fname = ChildPhotos.photoFileName(childUid);

       // Gives children/<current user id>/<photo file name>, so the result depends on who is
       // signed in at call time.
       return "children/"+ this.database.getCurrentUserId()+"/"+fname;

    }

    public final void setPhotoVersion(String childUid, long fileVersion){
        String key = PhotoDatabaseCompanion.toPhotoKey(childUid);

        this.prefs.putLong(fileVersion, true, key);
    }

    public final void fetchCloudMetaData(String childUid) {
        String remotePath = this.buildRemotePath(childUid);
        Ref.LongRef ref = new Ref.LongRef();
        String key = PhotoDatabaseCompanion.toPhotoKey(childUid);
        // ref holds the locally known version that CloudMetaDataHandler compares the cloud version
        // against; 0 means nothing is stored.
        ref.element = this.prefs.getLong(key);
        if (ref.element == 0L) {
            // fall back to a version stored under the bare child id and copy it to the versioned key
            try {
                // If this read throws, the exception is swallowed and ref keeps the 0 read above.
                ref.element = this.prefs.getLong(childUid);
                // A positive value found under the bare id is copied to the versioned key and
                // committed, so later reads find it there directly.
                if (ref.element > 0L) {
                    boolean value=false;
                    String key1 = PhotoDatabaseCompanion.toPhotoKey(childUid);

                    this.prefs.putLong(ref.element, value, key1);
                    prefs.commit();

                }
            } catch (Exception ignored) {

            }
        }

        Child.Companion.getClass();

        String fname = ChildPhotos.photoFileName(childUid);
            // The handler's localPath receives the remote path, and its childKey receives the
            // photo file name.
            CloudMetaDataHandler callback
                    = new CloudMetaDataHandler(ref,this,remotePath,childUid,fname);
        this.database.getCloudMetaData(childUid,remotePath,callback);
    }

    /**
     * Expects the photo file to exist locally, since its last-modified value becomes the key. When
     * logged in, the photo is uploaded and the resulting url reaches the listener through
     * PhotoUrlCallback kind 0.
     */
    public final void savePhoto(String childUid) {

        AppUtils.checkParameterNotNull(childUid,"childId");
        final String photoFilename = ChildPhotos.photoFileName(childUid);

        this.childIds.add(childUid);

        this.photoKeys.put(childUid,ServiceLocator.getSettings().lastModified2(photoFilename));


        if(this.database.isLoggedIn()){
            String remoteFilePath=this.buildRemotePath(childUid);

            this.database.writePhoto(childUid,remoteFilePath,photoFilename,this.cloudCallback
                    , new PhotoUrlCallback(this,childUid,0));
        }
    }



    /**
     * An empty url removes a cached photo: the file and in-memory entries are deleted and
     * listeners are notified. A non-empty url is fetched only when it differs from the one stored
     * under photoURL_<id>.
     */
    public final void updatePhotoUrl(String childId, String url) {
        if (url.length() == 0) {
            if (hasPhoto(childId)) {

                Child.Companion.getClass();

                String photoFilename = ChildPhotos.photoFileName(childId);

                ServiceLocator.getSettings().deleteFile(photoFilename);
                this.childIds.remove(childId);
                this.photoKeys.remove(childId);


               HashSet listeners =this.listeners;
                for (ChildListSettingsListener childListSettingsListener: (HashSet<ChildListSettingsListener>) listeners){

                    childListSettingsListener.onPhotoChanged(childId);
                }
            }
        } else {
            String photoUrlKey = "photoURL_" + childId;

            if (!AppUtils.objectEquals(this.prefs.getString(photoUrlKey, ""), url)) {
                boolean useLargeSize
                        = this.prefs.getBoolean("435v6yb", ServiceLocator.getAnalytics().loggedIn);
                Companion.getClass();
                // The size is 1440 when the stored flag is true and 480 otherwise. The flag
                // defaults to the session's loggedIn state.
                int size = (useLargeSize ? 3 : 1) * 480;
                DeferredAction callback
                        = new DeferredAction(this, 2, childId, url);
                AppUtils.checkParameterNotNull(childId, "id");
                SaveChildPhotoCoroutine runnable
                        = new SaveChildPhotoCoroutine(this.remoteStore,url, size, childId
                        , callback, null);
                // The fetch and save run on the IO dispatcher in a new main scope, with
                // DeferredAction code 2 as the callback.
                AppUtils.launchJob(AppUtils.createMainScope(), Dispatchers.getIO(), runnable, 2);
            }
        }
    }

    /**
     * When logged in, the cloud image is deleted, the stored version is reset to 0 and the
     * listener's url is cleared. In every case the in-memory entries and the local file are
     * removed.
     */
    public final void deletePhoto(String childUid) {
        AppUtils.checkParameterNotNull(childUid,"childId");
        AuthRepository db=this.database;


        if(db.isLoggedIn()){

            db.deleteImage(buildRemotePath(childUid), SupportedLocale.LOCALE_UK);
            this.setPhotoVersion(childUid,0);


            ChildListSettingsListener listener = this.listener;
            if(listener!=null) {
                ((ChildRecordManager) listener).updatePhoto(childUid, "");
            }


    }
        this.childIds.remove(childUid);
           this.photoKeys.remove(childUid);
        Child.Companion.getClass();

        String fname = ChildPhotos.photoFileName(childUid);
        ServiceLocator.getSettings().deleteFile(fname);
    }


    public final boolean hasPhoto(String childId) {
        AppUtils.checkParameterNotNull(childId, "childId");
        // An empty id returns false without consulting childIds.
        boolean notEmpty = childId.length() > 0;
        return notEmpty && this.childIds.contains(childId);
    }

    public final String getPhotoVersion(String childId) {
        AppUtils.checkParameterNotNull(childId, "childId");
        String version = (String) this.photoKeys.get(childId);
        if (version == null) {
            ServiceLocator.getAuth();
            // With no recorded key, each call returns the current time in milliseconds, so
            // repeated calls for an uncached child give different values.
            version = String.valueOf(System.currentTimeMillis());
        }

        return version;
    }
}
