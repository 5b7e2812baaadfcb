/*
 * Maps a triple of classes to a TypeAdapter, with a static fallback adapter built over Object for
 * all three classes. putEntry takes the lock on the map object itself, so other code touching
 * cache stays consistent with it only by locking that same object.
 */
package app.cache;

import androidx.lifecycle.r0_2;

import core.ConstructorFactory;
import core.TypeAdapter;

import keys.CacheKey;

import lookup.ArrayBackedMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeCache {

    public static final TypeAdapter defaultEntry;

    public final ArrayBackedMap cache;

    public final AtomicReference pending;

    static {
        List emptyList = Collections.emptyList();
        // The fallback adapter holds one ConstructorFactory, built with an empty list, as the
        // single element of its own list.
        ConstructorFactory defaultFactory =
                new ConstructorFactory(Object.class, Object.class, Object.class, emptyList, new r0_2(), null);
        List singletonList = Collections.singletonList(defaultFactory);
        defaultEntry = new TypeAdapter(Object.class, Object.class, Object.class, singletonList, null);
    }

    public TypeCache() {
        ArrayBackedMap map = new ArrayBackedMap();
        AtomicReference atomicReference = new AtomicReference();
        this.cache = map;
        this.pending = atomicReference;
    }

    /**
     * Stores the entry under the three classes; a null entry is stored as {@link #defaultEntry}.
     */
    public final void putEntry(Class modelClass, Class viewModelClass, Class output, TypeAdapter entry) {
        synchronized (this.cache) {
            CacheKey key = new CacheKey(modelClass, viewModelClass, output);
            // Because null is swapped for defaultEntry, putEntry never stores a null value.
            if (entry == null) {
                entry = TypeCache.defaultEntry;
            }
            this.cache.put(key, entry);
        }
    }
}
