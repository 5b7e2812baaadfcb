/*
 * Manages the local SQLite file ChildGrowthDB at schema version 7. onCreate builds the Children
 * table, and onUpgrade adds missing columns step by step, both to Children and to each child's own
 * table. Neither callback does anything unless database has been assigned before SQLiteOpenHelper
 * opens the file.
 */
package app.auth;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.growth.AppUtils;

/**
 * Creates and upgrades the local SQLite database holding the list of children.
 */
public final class ChildrenDbHelper extends SQLiteOpenHelper {

    public GrowthDatabase database;

    public ChildrenDbHelper(Context c) {
        super(c, "ChildGrowthDB", null, 7);
        AppUtils.checkParameterNotNull(c, "c");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        AppUtils.checkParameterNotNull(db, "db");
        GrowthDatabase ds = this.database;
        if (ds == null) {
            return;
        }
        db.execSQL("CREATE TABLE Children ( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, birthday TEXT, duedate TEXT, gender TEXT, location TEXT, notes TEXT, gid TEXT )");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppUtils.checkParameterNotNull(db, "db");
        GrowthDatabase ds = this.database;
        if (ds == null) {
            return;
        }
        // The version checks are independent and cumulative, so a file at version 4 runs all three
        // blocks in order: 5, then 6, then 7.
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE Children ADD COLUMN location TEXT;");
            db.execSQL("ALTER TABLE Children ADD COLUMN notes TEXT;");
        }
        if (oldVersion < 6) {
            Cursor cu = db.rawQuery("SELECT * FROM Children", null);
            if (cu.moveToFirst()) {
                do {
                    // Column 0 is id, the first column of Children, and the table altered is the
                    // one ValueCodec.tableName gives for that id.
                    int cId = cu.getInt(0);
                    db.execSQL("ALTER TABLE " + ValueCodec.tableName(cId) + " ADD COLUMN notes TEXT;");
                } while (cu.moveToNext());
            }
            cu.close();
        }
        if (oldVersion < 7) {
            // gid is added to Children first, then to the table of every child the query lists.
            db.execSQL("ALTER TABLE Children ADD COLUMN gid TEXT;");
            Cursor cu2 = db.rawQuery("SELECT * FROM Children", null);
            if (cu2.moveToFirst()) {
                do {
                    int cId2 = cu2.getInt(0);
                    db.execSQL("ALTER TABLE " + ValueCodec.tableName(cId2) + " ADD COLUMN gid TEXT;");
                } while (cu2.moveToNext());
            }
            cu2.close();
        }
    }
}
