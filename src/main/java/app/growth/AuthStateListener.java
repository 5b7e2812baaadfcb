package app.growth;

import app.auth.GrowthDatabase;
import app.auth.RefreshChildrenAction;
import app.data.AuthRepository;
import app.settings.SyncChannel;
import app.settings.SyncChannelJob;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnAuthStateChanged;

import java.util.ArrayList;

public final class AuthStateListener implements OnAuthStateChanged {

    public final ChildRecordManager owner;

    public AuthStateListener(ChildRecordManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAuthStarted() {
        this.owner.stopped=false;

    }

    /**
     * Existing children are snapshotted and given the new user's id as owner. All in-memory lists
     * are then cleared and the database reloads.
     */
    @Override
    public final void onSignedIn() {

        ChildRecordManager manager = this.owner;

        manager.dbStore.doNewUserCheck();

ArrayList children=manager.children;
        boolean hasChildren = !children.isEmpty();
        AuthRepository db=manager.dbStore;
        if (hasChildren) {

            // The snapshot is taken before the lists are cleared below.
            manager.snapshotChildren();

            for (Child child : (ArrayList<Child>) manager.pendingChildren) {
                    child.setOwner(db.getCurrentUserId());
            }
        }

        manager.childIds.clear();
        manager.sharedReadUids.clear();
        manager.sharedFullUids.clear();

        children.clear();


        // The reload runs last, against emptied lists.
        db.load();

    }

    @Override
    public final void onSignedOut() {

        ChildRecordManager manager=this.owner;


        // Only an initialized manager snapshots its children, with photo paths blanked. Resetting
        // initialized makes this happen once until it is set again.
        if (manager.initialized) {

            manager.snapshotChildren();

            for (Child child : (ArrayList<Child>) manager.pendingChildren) {
                child.info.photoPath="";
            }

            manager.initialized = false;
        }

        SyncChannel childChannel = manager.childChannel;
        // Both sync channels get a fresh job before the id counter is reset and children are
        // refreshed.
        SyncChannelJob childJob = new SyncChannelJob(childChannel, null);
        AppUtils.launchJob(childChannel.scope, null, childJob, 3);
        SyncChannel measurementChannel = manager.measurementChannel;
        SyncChannelJob measurementJob = new SyncChannelJob(measurementChannel, null);
        AppUtils.launchJob(measurementChannel.scope, null, measurementJob, 3);
        GrowthDatabase db=  (GrowthDatabase) manager.growthDb;

        // The id counter restarts at 0 before children are refreshed.
        db.nextId = 0;
        db.launchTask(new RefreshChildrenAction(db, null));


    }
}
