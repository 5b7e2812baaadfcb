/*
 * Hands out one cache strategy per level. MEMORY_CACHE gets the shared memory strategy. Every
 * other level, null included, gets one lazily built DiskCacheStore, sized and enabled by the
 * constructor's values.
 */
package app.cache2;

import diskcache.DiskCacheStore;

import image.decode.CacheLevel;

public final class DiskCacheStrategyFactory implements CacheStrategyFactory {
    public DiskCacheStore diskCache;
    public final boolean diskEnabled;
    public final int maxSize;

    public DiskCacheStrategyFactory(int i, boolean z) {
        this.maxSize = i;
        this.diskEnabled = z;
    }

    @Override // app.cache2.CacheStrategyFactory
    public final CacheStrategy strategyFor(CacheLevel cacheLevel) {
        if (cacheLevel == CacheLevel.MEMORY_CACHE) {
            return MemoryCacheStrategy.instance;
        }
        // The store is built on the first non-memory request and then reused, so later calls share
        // one instance.
        if (this.diskCache == null) {
            this.diskCache = new DiskCacheStore(this.maxSize, this.diskEnabled);
        }
        return this.diskCache;
    }
}
