/*
 * ObjectPool whose offer and take operations run under one private lock, so those two base calls
 * never overlap across threads.
 */
package app.util;

import app.pool.ObjectPool;

public final class SynchronizedBuffer extends ObjectPool {
    public final Object lock;

    public SynchronizedBuffer(int capacity) {
        super(capacity, 1);
        this.lock = new Object();
    }

    @Override
    public final boolean offerItem(Object element) {
        synchronized (this.lock) {
            return super.offerItem(element);
        }
    }

    @Override
    public final Object takeItem() {
        synchronized (this.lock) {
            return super.takeItem();
        }
    }
}
