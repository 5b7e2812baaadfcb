/*
 * Passes the list's application context to refreshEntrySet on the shared AppUtils instanceW.
 */
package app.chart2

import com.syterel.childgrowthtracker.ui.ChildList

suspend fun syncChildren(list: ChildList) {
    val appContext = list.applicationContext
    androidx.lifecycle.AppUtils.instanceW.refreshEntrySet(appContext)
}
