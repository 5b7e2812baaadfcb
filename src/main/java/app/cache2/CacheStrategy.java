/*
 * Declares one yes-or-no check of whether a strategy accepts an object for a given cache request.
 */
package app.cache2;

public interface CacheStrategy {
    boolean accepts(Object obj, CacheRequest cacheRequest);
}
