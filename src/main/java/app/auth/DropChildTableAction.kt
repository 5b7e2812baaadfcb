/*
 * Removes a child by deleting its row from Children, then dropping the child's own table, whose
 * name ValueCodec.tableName derives from childId.
 */
package app.auth

import android.database.sqlite.SQLiteDatabase

class DropChildTableAction(private val cache: GrowthDatabase, private val childId: Int) : suspend () -> Unit {
   override suspend fun invoke() {
      var db: SQLiteDatabase? = cache.openWritable()
      if (db != null) {
         try {
            db.delete("Children", "id = ?", arrayOf(childId.toString()))
            db.execSQL("DROP TABLE IF EXISTS " + ValueCodec.tableName(childId))
         } catch (e: Exception) {
            // Failures are only printed, so invoke returns normally; a failed delete also skips
            // the drop.
            e.printStackTrace()
         } finally {
            db.close()
         }

      }
   }
}
