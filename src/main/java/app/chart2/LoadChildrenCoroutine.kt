package app.chart2

import app.chart3.CacheCleaner
import com.syterel.childgrowthtracker.ui.ChildList

suspend fun loadChildren(list: ChildList) {
    // Passes the application context, which outlives the ChildList screen.
    val applicationContext = list.applicationContext
    h2.q.E(i5.j0_2.b, CacheCleaner(applicationContext, null))
}
