/*
 * Runs a CacheCleaner built from the list's application context on the IO dispatcher and suspends
 * until it completes.
 */
package app.chart2

import app.chart3.CacheCleaner
import com.syterel.childgrowthtracker.ui.ChildList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadChildren(list: ChildList) {
    val applicationContext = list.applicationContext
    withContext(Dispatchers.IO, CacheCleaner(applicationContext, null) as suspend CoroutineScope.() -> Any?)
}
