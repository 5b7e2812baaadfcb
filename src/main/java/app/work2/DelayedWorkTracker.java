/*
 * Holds a WorkScheduler, a RunnableScheduler and a fresh, empty pendingWork map for each instance.
 * The map is a raw HashMap, so its key and value types are not checked.
 */
package app.work2;

import androidx.appcompat.app.RunnableScheduler;
import androidx.work.Logger;

import java.util.HashMap;

public final class DelayedWorkTracker
{
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final WorkScheduler scheduler;
    public final RunnableScheduler runnableScheduler;
    public final HashMap pendingWork;
    
    public DelayedWorkTracker(final WorkScheduler scheduler, final RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.pendingWork = new HashMap();
    }
}
