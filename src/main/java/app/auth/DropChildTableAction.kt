package app.auth

import android.database.sqlite.SQLiteDatabase

class DropChildTableAction(private val cache: ChildDatabase, private val childId: Int) {
   suspend operator fun invoke() {
      var db: SQLiteDatabase? = cache.openWritable()
      if (db != null) {
         try {
            // The Children row goes first, then the child's own table; IF EXISTS tolerates a
            // missing table.
            db.delete("Children", "id = ?", arrayOf(childId.toString()))
            db.execSQL("DROP TABLE IF EXISTS " + ChildDatabase.getTableName(childId))
            db.close()
         } catch (e: Exception) {
            e.printStackTrace()
         }

      }
   }
}
