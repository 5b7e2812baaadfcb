/*
 * Metadata callback that only persists the reported cloud version of a child's photo; a
 * missing-metadata answer does nothing.
 */
package app.growth;


public final class MetaDataForwarder implements PhotoCacheManager.OnGetCloudMetaData {
    public final PhotoCacheManager cache;

    public MetaDataForwarder(PhotoCacheManager cache) {
        this.cache = cache;
    }

    @Override
    public final void onMetaDataMissing() {
    }

    @Override
    public final void onMetaDataReceived(String id, long version) {

        AppUtils.checkParameterNotNull(id, "id");
this.cache.setPhotoVersion(id, version);
    }
}
