/*
 * Inserts one GrowthRecord, converted by cache.measurementToValues, into the table that
 * ValueCodec.tableName derives from tableId.
 */
package app.auth

import android.database.sqlite.SQLiteDatabase
import growth.chart.GrowthRecord

class InsertRowAction(private val cache: GrowthDatabase, private val child: GrowthRecord, private val tableId: Int) : suspend () -> Unit {
   override suspend fun invoke() {
      var db: SQLiteDatabase? = cache.openWritable()
      // A null database from openWritable makes the action do nothing.
      if (db != null) {
         val initialValues = cache.measurementToValues(child)
         db.insert(ValueCodec.tableName(tableId), null, initialValues)

         db.close()
      }

   }
}
