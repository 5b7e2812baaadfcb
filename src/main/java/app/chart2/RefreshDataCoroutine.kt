/*
 * Calls ensureVersionKey on the shared AppUtils instanceW, passing no arguments.
 */
package app.chart2

suspend fun refreshData() {
    androidx.lifecycle.AppUtils.instanceW.ensureVersionKey()
}
