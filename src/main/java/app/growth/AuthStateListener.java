/*
 * Resets the owning ChildRecordManager's child data as authentication changes. On sign-in it runs
 * the new-user check and reassigns any children held before sign-in to the current user id. It
 * then clears the index, both shared-uid sets and the child list, and reloads from the database.
 * On sign-out it snapshots the children and blanks their photo paths, but only while the manager
 * is initialized. It then empties both event channels, resets the store's id counter and launches
 * a children refresh. Auth start only clears the started flag.
 */
package app.growth;

import app.auth.GrowthDatabase;
import app.auth.RefreshChildrenAction;
import app.database.AuthRepository;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnAuthStateChanged;

import events.EventChannel;

import java.util.ArrayList;

public final class AuthStateListener implements OnAuthStateChanged {

    public final ChildRecordManager owner;

    public AuthStateListener(ChildRecordManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAuthStarted() {
        this.owner.started=false;

    }

    @Override
    public final void onSignedIn() {

        ChildRecordManager manager = this.owner;

        manager.database.doNewUserCheck();

ArrayList children=manager.children;
        boolean hasChildren = !children.isEmpty();
        AuthRepository db=manager.database;
        if (hasChildren) {

            // pendingChildren is read right after this snapshot and before children is cleared, so
            // the ownership loop still sees the pre-sign-in entries.
            manager.snapshotChildren();

            for (Child child : (ArrayList<Child>) manager.pendingChildren) {
                    child.setOwner(db.getCurrentUserId());
            }
        }

        manager.childIndex.clear();
        manager.sharedReadUids.clear();
        manager.sharedFullUids.clear();

        // The child list is emptied only after the ownership loop, and load runs last so it
        // refills an empty list.
        children.clear();


        db.load();

    }

    /**
     * Without Firebase Auth no one can sign in, so nothing changes.
     */
    @Override
    public final void onAuthError() {
    }

    @Override
    public final void onSignedOut() {

        ChildRecordManager manager=this.owner;


        if (manager.initialized) {

            manager.snapshotChildren();

            for (Child child : (ArrayList<Child>) manager.pendingChildren) {
                child.info.photoPath="";
            }

            manager.initialized = false;
        }

        EventChannel childChannel = manager.childChannel;
        // Both sync channels are emptied before the id counter is reset and children are
        // refreshed.
        childChannel.clear();
        EventChannel measurementChannel = manager.measurementChannel;
        measurementChannel.clear();
        GrowthDatabase db=  (GrowthDatabase) manager.store;

        // The store is cast to GrowthDatabase, so a store of another type throws
        // ClassCastException here.
        db.nextId = 0;
        db.launchTask(new RefreshChildrenAction(db));


    }
}
