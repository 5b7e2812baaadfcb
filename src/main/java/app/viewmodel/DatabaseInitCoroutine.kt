/*
 * Wraps ChartViewModel3.loadChart as a suspend function of a CoroutineScope, so it can be launched
 * as a coroutine body.
 */
package app.viewmodel

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class DatabaseInitCoroutine(
    private val initializer: ChartViewModel3,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        initializer.loadChart(context)
    }
}
