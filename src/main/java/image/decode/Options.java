/*
 * Holds the chosen values for decode options in a map keyed by Option. getOption returns a stored
 * value or the option's default. updateDiskCacheKey writes every stored entry into a digest, so
 * the stored settings become part of the cache key. Equality and hash code come from the map, so
 * two instances with the same entries compare equal.
 */
package image.decode;

import java.security.MessageDigest;

import cache.HashCachingArrayMap;

public final class Options implements Key {

    public final HashCachingArrayMap values = new HashCachingArrayMap();

    @Override // image.decode.Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Visits the entries by index up to the map's count. The digest depends on the order in
        // which entries are visited.
        int index = 0;
        while (true) {
            HashCachingArrayMap map = this.values;
            if (index >= map.count) {
                return;
            }
            Option option = (Option) map.keyAt(index);
            Object value = this.values.valueAt(index);
            OptionUpdater optionUpdater = option.updater;
            byte[] keyBytes = option.keyBytes;
            if (keyBytes == null) {
                // key bytes are computed lazily and cached on the option
                keyBytes = option.key.getBytes(Key.CHARSET);
                option.keyBytes = keyBytes;
            }
            // Each option's updater decides how its value is turned into bytes. Defaults of
            // options that were never set are not written.
            optionUpdater.update(keyBytes, value, messageDigest);
            index++;
        }
    }

    public final Object getOption(Option option) {
        HashCachingArrayMap map = this.values;
        // containsKey is checked first because getOrDefault returns null both for a stored null
        // and for a missing key. This way an explicitly stored null is returned as null, and only
        // an option that was never set falls back to its default.
        if (map.containsKey(option)) {
            return map.getOrDefault(option, null);
        }
        return option.value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
