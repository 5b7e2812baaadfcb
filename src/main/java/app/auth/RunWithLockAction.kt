/*
 * Runs block while holding cache.mutex, so blocks wrapped this way on the same cache run one at a
 * time.
 */
package app.auth

import kotlinx.coroutines.sync.Mutex

class RunWithLockAction(private val cache: GrowthDatabase, private val block: suspend () -> Unit) : suspend () -> Unit {
   override suspend fun invoke() {
      val lock: Mutex = cache.mutex
      lock.lock()

      try {
         block()
      } finally {
         lock.unlock()
      }

   }
}
