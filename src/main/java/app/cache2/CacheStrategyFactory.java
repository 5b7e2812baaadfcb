/*
 * Maps a cache level to the CacheStrategy that handles objects at that level.
 */
package app.cache2;

import image.decode.CacheLevel;

public interface CacheStrategyFactory {
    CacheStrategy strategyFor(CacheLevel cacheLevel);
}
