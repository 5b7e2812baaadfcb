/*
 * Decides which work ids may run by checking them against seven constraint trackers, and reports
 * the eligible ones to an EligibleWorkListener. Trackers call back through onConstraintsChanged.
 * replaceWorkSpecs gives every tracker a new set of work ids and subscribes this object to each
 * one, while reset drops ids and detaches trackers. All four operations hold the same lock, so id
 * replacement and eligibility checks never interleave.
 */
package work.constraints;

import android.content.Context;

import androidx.work.p_2;

import tasks.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;

import trackers.BatteryTracker;
import trackers.ConstraintTracker;
import trackers.ConstraintsListener;
import trackers.IdConstraintTracker;
import trackers.NetworkTracker;

public final class WorkConstraintsTracker implements ConstraintsListener {
    public static final String TAG = p_2.n("WorkConstraintsTracker");
    public final EligibleWorkListener listener;
    public final Object lock;
    public final ConstraintTracker[] trackers;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, EligibleWorkListener eligibleWorkListener) {
        Context applicationContext = context.getApplicationContext();
        this.listener = eligibleWorkListener;
        // Trackers are built on the application context rather than the caller's. Array order sets
        // which tracker isEligible checks first, and so which one its message names.
        this.trackers = new ConstraintTracker[]{new IdConstraintTracker(applicationContext, taskExecutor, 0), new IdConstraintTracker(applicationContext, taskExecutor, 1), new IdConstraintTracker(applicationContext, taskExecutor, 4), new IdConstraintTracker(applicationContext, taskExecutor, 2), new IdConstraintTracker(applicationContext, taskExecutor, 3), new NetworkTracker(applicationContext, taskExecutor), new BatteryTracker(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Work is blocked only when one tracker has a non-null value, judges it constrained and lists
     * the id. For example, a constrained tracker that does not list "w1" leaves "w1" eligible. The
     * first blocking tracker ends the loop with false.
     */
    public final boolean isEligible(String str) {
        synchronized (this.lock) {
            for (ConstraintTracker constraintTracker : this.trackers) {
                boolean z2 = true;
                Object obj = constraintTracker.currentValue;
                if (obj == null || !constraintTracker.isConstrained(obj) || !constraintTracker.matchingWorkSpecIds.contains(str)) {
                    z2 = false;
                }
                if (z2) {
                    p_2.l().f(TAG, String.format("Work %s constrained by %s", str, constraintTracker.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    @Override // trackers.ConstraintsListener
    public final void onConstraintsChanged(ArrayList arrayList) {
        // isEligible takes the same lock again from inside this block, which Java allows because
        // monitors are reentrant.
        synchronized (this.lock) {
            ArrayList arrayList2 = new ArrayList();
            for (Object item : arrayList) {
                String str = (String) item;
                if (isEligible(str)) {
                    p_2.l().f(TAG, String.format("Constraints met for %s", str));
                    arrayList2.add(str);
                }
            }
            EligibleWorkListener eligibleWorkListener = this.listener;
            // The listener is called even when no id passed, and then gets an empty list; a null
            // listener just drops the result.
            if (eligibleWorkListener != null) {
                eligibleWorkListener.onAllConstraintsMet(arrayList2);
            }
        }
    }

    public final void replaceWorkSpecs(Collection collection) {
        synchronized (this.lock) {
            // This runs in three passes: detach every attached tracker, give all trackers the new
            // ids, then attach this object. updateCallback gets the tracker's current value each
            // time its callback changes.
            for (ConstraintTracker constraintTracker : this.trackers) {
                if (constraintTracker.callback != null) {
                    constraintTracker.callback = null;
                    constraintTracker.updateCallback(null, constraintTracker.currentValue);
                }
            }
            for (ConstraintTracker constraintTracker2 : this.trackers) {
                constraintTracker2.replace(collection);
            }
            for (ConstraintTracker constraintTracker3 : this.trackers) {
                if (constraintTracker3.callback != this) {
                    constraintTracker3.callback = this;
                    constraintTracker3.updateCallback(this, constraintTracker3.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintTracker constraintTracker : this.trackers) {
                // Only trackers that hold ids are cleared and removed from their underlying
                // tracker; their callback field stays set.
                if (!constraintTracker.matchingWorkSpecIds.isEmpty()) {
                    constraintTracker.matchingWorkSpecIds.clear();
                    constraintTracker.tracker.removeListener(constraintTracker);
                }
            }
        }
    }
}
