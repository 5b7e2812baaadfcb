package app.filelock;

// A lock file named after a resource, paired with an in-process lock that every
// instance for the same path shares. The optional channel is closed on release.

public final class LockFile {
    public static final java.util.HashMap LOCKS = new java.util.HashMap();

    public final java.io.File lockFile;
    public final java.util.concurrent.locks.Lock lock;
    public final boolean exclusive;

    public java.nio.channels.FileChannel channel;

    /**
     * Instances built for the same absolute path share one lock. The constructor only looks that
     * lock up and never acquires it.
     */
    public LockFile(String name, java.io.File dir, boolean exclusive) {
        lockFile = new java.io.File(dir, androidx.activity.d_2.p(name, ".lck"));
        String key = lockFile.getAbsolutePath();

        // Obtain the static lock used for threads in the same process
        java.util.concurrent.locks.Lock monitor;
        // Get-or-create runs under the map's monitor, so two threads racing on the same path
        // always end up sharing a single ReentrantLock.
        synchronized (LOCKS) {
            monitor = (java.util.concurrent.locks.Lock)LOCKS.get(key);
            if (monitor == null) {
                monitor = new java.util.concurrent.locks.ReentrantLock();
                LOCKS.put(key, monitor);
            }
        }
        lock = monitor;
        this.exclusive = exclusive;
    }

    public final void release() {
        java.nio.channels.FileChannel ch = channel;
        if (ch != null) {
            // A failed close is ignored so that the in-process lock is still released.
            try {
                ch.close();
            } catch (java.io.IOException ignored) {
            }
        }
        // A ReentrantLock throws if the calling thread does not hold it.
        lock.unlock();
    }
}
