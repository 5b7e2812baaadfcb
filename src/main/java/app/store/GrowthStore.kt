/*
 * Maps a child or measurement to SQLite column values and opens the database from coroutines;
 * either open can return null.
 */
package app.store

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.syterel.childgrowthtracker.growthcore.core.Child
import growth.chart.GrowthRecord

/**
 * The local store of children and measurements. GrowthDatabase implements it.
 */
interface GrowthStore {
    var listener: GrowthStoreListener?

    fun childToValues(childId: Int, child: Child): ContentValues

    fun measurementToValues(measurement: GrowthRecord): ContentValues

    /**
     * Suspending: call from a coroutine, such as one started by launchTask.
     */
    suspend fun openReadable(): SQLiteDatabase?

    suspend fun openWritable(): SQLiteDatabase?

    fun launchTask(block: suspend () -> Unit)
}
