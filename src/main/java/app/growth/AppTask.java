/*
 * A zero-argument callback whose step number picks what it does to the shared ChildRecordManager
 * when invoked. Steps 0 and 1 mark the manager stopped and refresh all widgets. Step 0 then also
 * tells the sync listener it has finished. Every other step, including unknown ones, calls
 * onDestroy. invoke runs the chosen step and returns Unit.
 */
package app.growth;

import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppTask extends Lambda implements Function0 {

    public final int step;
    public final ChildRecordManager cache;
    public AppTask(ChildRecordManager cache, int i) {
        super(0);
        this.step=i;
        this.cache = cache;
    }

    public final void runStep(){

        ChildRecordManager manager=cache;
        switch (step){
            case 0:
                manager.stopped = true;
                manager.refreshAllWidgets();
                PhotoListener listener = manager.syncListener;
                // A null sync listener only skips the notification; the stop and the refresh have
                // already happened.
                if (listener != null) {
                    listener.onFinish();
                }

                return;
            case 1:
                manager.stopped = true;
                manager.refreshAllWidgets();
                return;
            case 2:
                manager.onDestroy();

                return;
            case 3:

                manager.onDestroy();
                return;

            case 4:
                manager.onDestroy();
                return;
            default:
                manager.onDestroy();
                return;
        }

    }

    @Override
    public final Object invoke() {
        Unit unit=Unit.INSTANCE;
        this.runStep();
        return unit;
    }

}
