/*
 * Inserts each GrowthRecord of children that hasData into the table derived from tableId, through
 * one database opened for the whole loop and closed after it.
 */
package app.auth

import android.database.sqlite.SQLiteDatabase
import growth.chart.GrowthRecord

class InsertRowsAction(private val cache: GrowthDatabase, private val children: MutableList<GrowthRecord>, private val tableId: Int) : suspend () -> Unit {
   override suspend fun invoke() {
      var db: SQLiteDatabase? = cache.openWritable()
      // A null database skips every record, so nothing is inserted.
      if (db != null) {
         val iterator: Iterator<GrowthRecord> = children.iterator()

         while (iterator.hasNext()) {
            val ch: GrowthRecord = iterator.next()
            // only records that carry measurements are stored
            if (ch.hasData()) {
               val initialValues = cache.measurementToValues(ch)
               db.insert(ValueCodec.tableName(tableId), null, initialValues)
            }
         }

         db.close()
      }

   }
}
