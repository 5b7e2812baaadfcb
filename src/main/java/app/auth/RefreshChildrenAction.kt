package app.auth

import app.growth.AppUtils
import app.growth.LoadChildPhotosJob
import app.growth.PhotoCacheManager
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.growthcore.core.Child

class RefreshChildrenAction(private val cache: GrowthDatabase) : suspend () -> Unit {
   override suspend fun invoke() {
      val children = ArrayList<Child>()
      // The list is written back only when either load reports a change.
      val hasPhotos = cache.loadChildren(children)
      val hasMeasurements = cache.loadMeasurements(children)
      if (hasPhotos || hasMeasurements) {
         cache.saveChildren(children, hasPhotos, hasMeasurements)
      }

      val cacheListener = cache.listener
      if (cacheListener != null) {
         // This cast throws if the listener is any other type.
         val manager = cacheListener as ChildRecordManager
         manager.children.clear()
         // The manager holds at most childLimit children; later ones stay stored but are not
         // kept here.
         manager.children.addAll(children.take(manager.childLimit))
         if (!manager.pendingChildren.isEmpty()) {
            manager.flushPendingChildren()
         }

         val displayChildren = manager.childrenForDisplay
         // Once photos are loaded, the manager is marked started and its widgets are refreshed.
         val listener = {
            manager.started = true
            manager.refreshAllWidgets()
         }

         // photos are loaded in the background on the storage's own scope
         val photoStorage = manager.photoStorage as PhotoCacheManager
         // The job is launched without waiting, so invoke returns before photos load.
         AppUtils.launchJob(photoStorage.scope, photoStorage.dispatcher, LoadChildPhotosJob(photoStorage, displayChildren, listener, null), 0)
      }
   }
}
