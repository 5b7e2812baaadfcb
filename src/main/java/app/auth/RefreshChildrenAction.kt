package app.auth

import app.growth.LoadChildPhotosJob
import app.growth.PhotoCacheManager
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import kotlinx.coroutines.launch

class RefreshChildrenAction(private val cache: ChildDatabase) {
   suspend operator fun invoke() {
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
         // The manager holds at most getChildLimit() children; later ones stay stored but are not
         // kept here.
         manager.children.addAll(children.take(manager.getChildLimit()))
         if (!manager.pendingChildren.isEmpty()) {
            manager.flushPendingChildren()
         }

         val displayChildren = manager.getChildrenForDisplay()
         val listener = { loaded: List<Child> ->
            manager.dispatchToListener { it.onChildrenListLoaded(loaded) }
         }

         // photos are loaded in the background on the storage's own scope
         val photoStorage = manager.photoStorage as PhotoCacheManager
         // The job is launched without waiting, so invoke returns before photos load.
         photoStorage.scope.launch(photoStorage.dispatcher) {
            LoadChildPhotosJob(photoStorage, displayChildren, listener)()
         }
      }
   }
}
