package app.auth

import android.database.sqlite.SQLiteDatabase

class DeleteRowAction(private val cache: ChildDatabase, private val tableId: Int, private val childId: Int) {
   suspend operator fun invoke() {
      var db: SQLiteDatabase? = cache.openWritable()
      if (db != null) {
         // Removes rows whose id equals childId from the table chosen by tableId.
         db.delete(ChildDatabase.getTableName(tableId), "id = ?", arrayOf(childId.toString()))
         db.close()
      }
   }
}
