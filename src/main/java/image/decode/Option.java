/*
 * A named decode setting with a default value and an updater that writes the setting into a
 * cache-key digest. Two options are equal when their keys are equal, which lets Options use them
 * as map keys.
 */
package image.decode;

import android.text.TextUtils;

import androidx.lifecycle.r0_2;

public final class Option<T> {

    public static final r0_2 DEFAULT_UPDATER = new r0_2();

    public final OptionUpdater<T> updater;

    public final T value;
    /**
     * Filled on first use by Options.updateDiskCacheKey and reused after that. It is volatile so
     * other threads see the stored array; a race only means the same bytes are computed twice.
     */
    public volatile byte[] keyBytes;

    public final String key;

    public Option(String key, T defaultValue, OptionUpdater<T> updater) {
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so both are
        // rejected.
        if (!TextUtils.isEmpty(key)) {
            this.key = key;
            this.value = defaultValue;
            this.updater = updater;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    public final String toString() {
        return androidx.activity.f_2.b(new StringBuilder("Option{key='"), this.key, "'}");
    }

    /**
     * The argument order is value first, then key, which is the reverse of the constructor.
     */
    public static <T> Option<T> of(T defaultValue, String key) {
        return new Option<>(key, defaultValue, DEFAULT_UPDATER);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof Option)) {
            return false;
        }
        // Only the key counts: two options with the same key but different defaults or updaters
        // are equal and take the same map slot.
        return this.key.equals(((Option) obj).key);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.key.hashCode();
    }
}
