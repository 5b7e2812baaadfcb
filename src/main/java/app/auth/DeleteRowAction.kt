/*
 * Deletes the row with id childId from the table named by ValueCodec.tableName(tableId), as a
 * suspend action.
 */
package app.auth

import android.database.sqlite.SQLiteDatabase

class DeleteRowAction(private val cache: GrowthDatabase, private val tableId: Int, private val childId: Int) : suspend () -> Unit {
   override suspend fun invoke() {
      var db: SQLiteDatabase? = cache.openWritable()
      if (db != null) {
         try {
            db.delete(ValueCodec.tableName(tableId), "id = ?", arrayOf(childId.toString()))
         } finally {
            // Closed even when delete throws.
            db.close()
         }
      }
   }
}
