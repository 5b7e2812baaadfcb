/*
 * Keeps the photo state for children: the ids with a locally stored image, their image versions,
 * per-child sync timestamps in preferences, and listeners told when photos change. load rebuilds
 * the caches from the image store inside a coroutine, then syncs each child when logged in.
 * Children with a local photo sync through a cloud metadata request handled by CloudMetaCallback;
 * the others download from their photo URL. Add, upload and delete act on cloud storage under a
 * path built from the current user id, and the URL callbacks save results into the optional
 * photoStore.
 */
package com.syterel.childgrowthtracker.growthcore;

import base.app.core.common.AppServices;
import base.app.core.common.PrefsFactory;
import base.app.core.common.services.FirebaseHelper;
import base.app.core.common.services.PhotoDownloader;
import base.app.core.common.services.PhotoListener;
import base.app.core.common.services.PhotoRepository;
import base.app.core.common.services.PhotoUrlStore;
import base.app.core.common.services.Preferences;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import l.o_2;
import l.q.j.a.h;
import l.s.a.n_2;
import l.s.b.g;
import l.s.b.l_2;
import l.s.b.m_2;
import l.s.b.q;

import m.a.a0;
import m.a.y;

public final class PhotoDatabase implements PhotoRepository {

    /**
     * Callbacks for a cloud metadata request; onRemoteUpdate carries the child id and the remote
     * timestamp.
     */
    public interface OnGetCloudMetaData {
        void onSynced();

        void onRemoteUpdate(String id, long timestamp);
    }

    @Override
    public int getStoreId() {
        return this.storeId;
    }

    /**
     * Writes the child's timestamp under its prefixed preference key; a zero value makes the next
     * onSynced upload a cached photo instead of dropping it.
     */
    public static final void storeTimestamp(PhotoDatabase database, String childId, long timestamp) {
        String k = database.prefsKey(childId);
        database.prefs.putLong(k, timestamp, true);
    }

    /**
     * Preference key for a child's timestamp, built from the "photo_" prefix and the id;
     * syncCloudMetaData also checks a value stored under the bare id.
     */
    public final String prefsKey(String childId) {
        return l_2.g("photo_", childId);
    }

    public final boolean isLoggedIn() {
        return firebase.isLoggedIn();
    }

    /**
     * The path is "children/", the current user id, '/', then the child's image key; for user u1
     * and key k1 this gives "children/u1/k1", so each user's photos sit under their own folder.
     */
    public final String buildPhotoPath(String childId) {
        String k = Child.Companion.key(childId);
        StringBuilder sb = new StringBuilder();
        sb.append("children/");
        sb.append(firebase.getCurrentUserId());
        sb.append('/');
        sb.append(k);
        return sb.toString();
    }

    /**
     * Reads the stored timestamp into a holder that is passed to CloudMetaCallback, which compares
     * the remote timestamp against it.
     */
    public final void syncCloudMetaData(final String childId) {
        final String path = buildPhotoPath(childId);
        final q localTime = new q();
        localTime.c = prefs.getLong(prefsKey(childId), 0L);
        // The bare-id read runs only when the prefixed key gives 0: prefixed 0 and bare 200 copies
        // 200 to the prefixed key and uses it, while bare 0 leaves the value at 0.
        if (localTime.c == 0 && (localTime.c = prefs.getLong(childId, 0L)) > 0) {
            // move a timestamp stored under the bare child id to the prefixed key
            prefs.putLong(prefsKey(childId), localTime.c, false);
            j.r.e0.a.i1(prefs, childId, false, 2, null);
            prefs.commit();
        }

        final String k = Child.Companion.key(childId);
        firebase.getCloudMetaData(childId, path, new CloudMetaCallback(localTime, this, path, childId, k));
    }

    /**
     * Optional URL store; every use checks it for null, so URL updates are skipped until it is
     * set.
     */
    public PhotoUrlStore photoStore;
    public final a0 scope;
    public final y dispatcher;
    public final FirebaseHelper firebase;
    public final PhotoDownloader photoDownloader;
    /**
     * Ids of children whose image is in the local image store; hasPhoto, onSynced and
     * onRemoteUpdate all depend on it.
     */
    public final Set<String> cachedChildIds;
    /**
     * Image version per child; getPhotoVersion falls back to the current time for missing entries.
     */
    public final Map<String, String> cachedVersions;
    public static final Companion Companion = new Companion(null);
    public final int storeId;
    public final Preferences prefs = PrefsFactory.create(AppServices.INSTANCE.getContext(), "FILE_PREFS", false, 2, null);
    /**
     * Registered photo listeners; as a HashSet, notification order is not defined and adding the
     * same listener twice keeps one entry.
     */
    public final Set<PhotoListener> listeners = new HashSet();
    /**
     * Passed to every writePhoto call so that a remote update stores the child's new timestamp in
     * preferences.
     */
    public final OnGetCloudMetaData metaDataListener;

    public PhotoDatabase(int storeId, y dispatcher, a0 scope, FirebaseHelper firebase, PhotoDownloader photoDownloader) {
        l_2.d(dispatcher, "dispatcher");
        l_2.d(scope, "scope");
        l_2.d(firebase, "firebase");
        l_2.d(photoDownloader, "photoDownloader");

        this.storeId = storeId;
        this.dispatcher = dispatcher;
        this.scope = scope;
        this.firebase = firebase;
        this.photoDownloader = photoDownloader;
        cachedChildIds = new LinkedHashSet<>();
        cachedVersions = new LinkedHashMap<>();
        metaDataListener = new OnGetCloudMetaData() {
            @Override
            public void onSynced() {
                // do nothing
            }

            @Override
            public void onRemoteUpdate(String id, long timestamp) {
                l_2.d(id, "id");
                storeTimestamp(PhotoDatabase.this, id, timestamp);
            }
        };
    }

    /**
     * True only for a non-empty id that is in the cache; an empty id always gives false.
     */
    @Override
    public boolean hasPhoto(String str) {
        l_2.d(str, "childId");
        boolean nonEmpty = true;
        if (str.length() <= 0) {
            nonEmpty = false;
        }
        if (nonEmpty && cachedChildIds.contains(str)) {
            return true;
        }
        return false;
    }

    @Override
    public void removeListener(PhotoListener listener) {
        l_2.d(listener, "p");
        listeners.remove(listener);
    }

    /**
     * Cloud deletion and URL clearing need a login, but the local cache entries and the stored
     * image are removed either way; DeleteCallback later resets the stored timestamp to 0.
     */
    @Override
    public void deletePhoto(String str) {
        l_2.d(str, "childId");
        if (isLoggedIn()) {
            firebase.deleteImage(buildPhotoPath(str), new DeleteCallback(this, str));
            PhotoUrlStore store = photoStore;
            if (store != null) {
                store.setPhotoUrl(str, "");
            }
        }
        cachedChildIds.remove(str);
        cachedVersions.remove(str);
        String k = Child.Companion.key(str);
        AppServices.INSTANCE.getImageStore().delete(k);
    }

    /**
     * The child is cached with the image store's current version before any upload, so hasPhoto is
     * true even when logged out and nothing is sent.
     */
    @Override
    public void addPhoto(String str) {
        l_2.d(str, "childId");
        String k = Child.Companion.key(str);
        cachedChildIds.add(str);
        cachedVersions.put(str, AppServices.INSTANCE.getImageStore().getVersion(k));
        if (isLoggedIn()) {
            String path = buildPhotoPath(str);
            firebase.writePhoto(str, path, k, metaDataListener, new UploadUrlCallback(PhotoDatabase.this, str));
        }
    }

    /**
     * Re-uploads only a photo already in the cache, and only when logged in; otherwise nothing
     * happens.
     */
    @Override
    public void uploadPhoto(String str) {
        l_2.d(str, "childId");
        if (isLoggedIn() && hasPhoto(str)) {
            String k = Child.Companion.key(str);
            String path = buildPhotoPath(str);
            firebase.writePhoto(str, path, k, metaDataListener, new UpdateUrlCallback(
                            PhotoDatabase.this, str));
        }
    }

    @Override
    public void addListener(PhotoListener listener) {
        l_2.d(listener, "p");
        listeners.add(listener);
    }

    /**
     * Launches LoadChildren on the given scope and dispatcher; onLoaded is invoked from inside
     * that coroutine after every child is processed.
     */
    @Override
    public void load(final List<Child> list, final Function0<o_2> onLoaded) {
        l_2.d(list, "children");
        l_2.d(onLoaded, "onLoaded");
        ((j.r.e0.a) null).N0(scope, dispatcher, null, new LoadChildren(list, onLoaded, null), 2, null);
    }

    /**
     * Unlike load, this syncs without checking the login first.
     */
    @Override
    public void syncChild(Child child) {
        l_2.d(child, "child");
        if (child.isLocalPhoto()) {
            syncCloudMetaData(child.info.id);
            return;
        }
        refreshPhoto(child.info.id, child.info.photoUrl);
    }

    /**
     * Missing entries get the current time as text, so repeated calls for an uncached child can
     * return different values.
     */
    @Override
    public String getPhotoVersion(String str) {
        l_2.d(str, "childId");
        String k = cachedVersions.get(str);
        if (k == null) {
            return String.valueOf(AppServices.INSTANCE.getClock().currentTime());
        }
        return k;
    }

    /**
     * An empty url removes a cached photo and notifies listeners; a url differing from the one
     * saved under "photoURL_" plus the id starts a download; an unchanged url does nothing. With
     * "a" saved, url "a" skips the download and url "b" downloads.
     */
    public final void refreshPhoto(final String map, final String url) {
        if (url.length() == 0) {
            if (hasPhoto(map)) {
                String k = Child.Companion.key(map);
                AppServices.INSTANCE.getImageStore().delete(k);
                cachedChildIds.remove(map);
                cachedVersions.remove(map);
                for (PhotoListener listener : listeners) {
                    listener.onPhotosChanged();
                }
            }
        } else if (!l_2.a(prefs.getString(l_2.g("photoURL_", map), ""), url)) {
            photoDownloader.downloadPhoto(map, url, new Function0<o_2>() {

                // Runs after the download: the child is cached with the current time as its
                // version, and the url is saved so the same url is not fetched again.
                @Override
                public o_2 a() {
                    cachedChildIds.add(map);
                    cachedVersions.put(map, String.valueOf(AppServices.INSTANCE.getClock().currentTime()));
                    prefs.putString(l_2.g("photoURL_", map), url, true);
                    for (PhotoListener listener : listeners) {
                        listener.onPhotosChanged();
                    }
                    return o_2.a;
                }
            });
        }
    }

    // Coroutine body of load: rebuilds the cache from the local images and syncs each child.
    private final class LoadChildren extends h implements n_2 {
        private final List<Child> children;
        private final Function0<o_2> onLoaded;

        LoadChildren(List<Child> children, Function0<o_2> onLoaded, l.q.d<? super LoadChildren> continuation) {
            super(2, (l.q.d) continuation);
            this.children = children;
            this.onLoaded = onLoaded;
        }

        @Override
        public Object i(Object receiver, Object continuation) {
            // Builds a fresh coroutine instance through k and runs its body.
            return ((LoadChildren) k(receiver, (l.q.d<?>) continuation)).m(o_2.a);
        }

        @Override
        public final l.q.d<o_2> k(Object obj, l.q.d<?> continuation) {
            // Each copy carries the same children and onLoaded callback, with the new
            // continuation.
            return (l.q.d<o_2>) (l.q.d) new LoadChildren(children, onLoaded, (l.q.d) continuation);
        }

        @Override
        public final Object m(Object obj) {
            ((j.r.e0.a) null).N1(obj);
            l_2.d(children, "children");
            // Caches are cleared first so children missing from the list, or whose image is gone,
            // keep no stale entries.
            cachedChildIds.clear();
            cachedVersions.clear();
            for (Child child : children) {
                String childId = child.info.id;
                String k = Child.Companion.key(childId);
                if (AppServices.INSTANCE.getImageStore().contains(k)) {
                    cachedChildIds.add(childId);
                    cachedVersions.put(childId, AppServices.INSTANCE.getImageStore().getVersion(k));
                }

                // Cloud sync happens only when logged in; the local cache is rebuilt regardless.
                if (isLoggedIn()) {
                    if (child.isLocalPhoto()) {
                        syncCloudMetaData(childId);
                    } else {
                        refreshPhoto(childId, child.info.photoUrl);
                    }
                }
            }
            onLoaded.a();
            return o_2.a;
        }
    }

    /**
     * Runs after a cloud delete and sets the child's stored timestamp back to 0.
     */
    private static final class DeleteCallback extends m_2 implements Function0 {
        private final PhotoDatabase database;
        private final String childId;

        DeleteCallback(PhotoDatabase database, String childId) {
            super(0);
            this.database = database;
            this.childId = childId;
        }

        @Override
        public Object a() {
            PhotoDatabase.storeTimestamp(database, childId, 0L);
            return o_2.a;
        }
    }

    /**
     * Saves the URL returned by addPhoto's upload into photoStore when one is set.
     */
    private static final class UploadUrlCallback extends m_2 implements Function1 {
        private final PhotoDatabase database;
        private final String childId;

        UploadUrlCallback(PhotoDatabase database, String childId) {
            super(1);
            this.database = database;
            this.childId = childId;
        }

        @Override
        public Object f(Object obj) {
            String url = (String) obj;
            l_2.d(url, "url");
            PhotoUrlStore store = database.photoStore;
            if (store != null) {
                store.setPhotoUrl(childId, url);
            }
            return o_2.a;
        }
    }

    /**
     * Saves the URL returned by uploadPhoto's re-upload, the same way as UploadUrlCallback.
     */
    private static final class UpdateUrlCallback extends m_2 implements Function1 {
        private final PhotoDatabase database;
        private final String childId;

        UpdateUrlCallback(PhotoDatabase database, String childId) {
            super(1);
            this.database = database;
            this.childId = childId;
        }

        @Override
        public Object f(Object obj) {
            String url = (String) obj;
            l_2.d(url, "url");
            PhotoUrlStore store = database.photoStore;
            if (store != null) {
                store.setPhotoUrl(childId, url);
            }
            return o_2.a;
        }
    }

    public static final class Companion {
        public Companion(g marker) {}
    }
}
