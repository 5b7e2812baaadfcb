/*
 * Memory-level strategy shared through a single instance; accepts returns false for every object
 * and request, so it accepts nothing.
 */
package app.cache2;

import androidx.lifecycle.r0_2;

public final class MemoryCacheStrategy implements CacheStrategy {
    public static final MemoryCacheStrategy instance = new MemoryCacheStrategy();
    public static final r0_2 lifecycleHelper = new r0_2();

    @Override // app.cache2.CacheStrategy
    public final boolean accepts(Object obj, CacheRequest cacheRequest) {
        return false;
    }
}
