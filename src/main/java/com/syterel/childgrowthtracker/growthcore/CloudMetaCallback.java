/*
 * Handles the answer to a cloud metadata request for one child's photo, started by
 * PhotoDatabase.syncCloudMetaData. The timestamp read from preferences, the storage path, the
 * child id and the image key are fixed at construction. onSynced either uploads the cached local
 * photo or drops it, and onRemoteUpdate either downloads the remote photo or only fetches a
 * missing URL. Both read and change the owner's shared caches.
 */
package com.syterel.childgrowthtracker.growthcore;

import base.app.core.common.AppServices;
import base.app.core.common.PhotoDownloadCallback;
import base.app.core.common.services.PhotoListener;
import base.app.core.common.services.PhotoUrlStore;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import l.s.b.l_2;
import l.s.b.q;

public final class CloudMetaCallback implements PhotoDatabase.OnGetCloudMetaData {

    @Override
    public void onSynced() {
        // Nothing happens for a child whose photo is not in the owner's cache.
        if (!owner.cachedChildIds.contains(this.childId)) {
            return;
        }
        // With a stored timestamp of zero, the cached local photo is uploaded; metaDataListener
        // later stores the new timestamp and PhotoUrlSaver keeps the returned URL.
        if (this.cloudTime.c == 0) {
            PhotoDatabase database = owner;
            database.firebase.writePhoto(childId, this.path, this.key, database.metaDataListener,
            new PhotoUrlSaver(owner, this.childId));
            return;
        }

        // Otherwise the local copy is dropped: cache entries, stored timestamp, image and saved
        // URL are cleared before listeners are told.
        owner.cachedVersions.remove(this.childId);
        owner.cachedChildIds.remove(this.childId);
        PhotoDatabase.storeTimestamp(owner, this.childId, 0L);
        AppServices.INSTANCE.getImageStore().delete(key);
        PhotoUrlStore store = owner.photoStore;
        if (store != null) {
            store.setPhotoUrl(this.childId, "");
        }
        for (PhotoListener listener : owner.listeners) {
            listener.onPhotosChanged();
        }
    }

    @Override
    public void onRemoteUpdate(String id, long timestamp) {
        l_2.d(id, "id");
        // With a stored 100 and a remote 150 the photo downloads; with a remote 100 and a cached
        // photo only the URL is checked.
        if (timestamp > this.cloudTime.c || !this.owner.hasPhoto(id)) {

            String k = Child.Companion.key(id);
            String path = owner.buildPhotoPath(id);
            owner.firebase.downloadPhoto(path, k, new PhotoDownloadCallback(this.owner, id, k, timestamp));
            return;
        }


        PhotoUrlStore store = owner.photoStore;
        boolean hasUrl = store != null && store.hasPhotoUrl(id);
        if (!hasUrl) {
            PhotoDatabase database = this.owner;
            database.firebase.getPhotoUrl(this.path, new PhotoUrlUpdater(database, id));
        }
    }

    public final q cloudTime;
    public final PhotoDatabase owner;
    public final String path;
    public final String childId;
    public final String key;

    public CloudMetaCallback(q localTime, PhotoDatabase database, String path, String childId, String key) {
        cloudTime = localTime;
        owner = database;
        this.path = path;
        this.childId = childId;
        this.key = key;
    }
}
