/*
 * Stores children and their growth records in SQLite: a Children table holds one row per child,
 * and each child gets its own record table, named by ValueCodec.tableName from the child's integer
 * row id. loadChildren must run first, because it fills childIds, which saveChildren and
 * loadMeasurements use to find each child's rows. Text fields pass through ValueCodec on the way
 * in and out, and both load methods return true when any row fails a format check. Every operation
 * opens its own handle through the retrying open methods and closes it when done, while launchTask
 * runs queued blocks one at a time under the shared mutex.
 */
package app.auth

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.syterel.childgrowthtracker.growthcore.core.Child
import app.date.DateFactory
import app.gender.Gender
import app.growth.AppUtils.parseLength
import app.growth.AppUtils.parseWeight
import app.store.GrowthStore
import app.store.GrowthStoreListener
import growth.chart.GrowthRecord
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GrowthDatabase(
    private val openHelper: ChildrenDbHelper,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) : GrowthStore {
    /**
     * Held for the whole of each block started by launchTask; the load and save methods do not
     * take it themselves.
     */
    val mutex: Mutex = Mutex()
    /**
     * Maps a child's string id to its integer row id in Children, keeping insertion order;
     * loadChildren adds entries without clearing old ones.
     */
    val childIds: MutableMap<String, Int> = linkedMapOf<String, Int>()

    override var listener: GrowthStoreListener? = null

    /**
     * One past the highest child row id seen by loadChildren.
     */
    @JvmField var nextId: Int = 0

    /**
     * Uses UPDATE only, so a child missing from childIds, or a record whose sequence has no row,
     * is left unstored rather than inserted.
     */
    suspend fun saveChildren(children: MutableList<Child>,
                             updateChildren: Boolean,
                             updateMeasurements: Boolean
    ) {
        val db = openWritable() ?: return
        val iterator: Iterator<Child> = children.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            val id = childIds[child.info.id]
            if (id == null) continue
            if (updateChildren) {
                val values = childToValues(id, child)
                db.update("Children", values, "id = ?", arrayOf(id.toString()))
            }
            // Each record is matched by its sequence, which loadMeasurements copied from that
            // table's id column.
            if (updateMeasurements) for (measurement in child.measurements) {
                val measurementValues = measurementToValues(measurement)
                db.update(ValueCodec.tableName(id),
                    measurementValues, "id = ?",
                    arrayOf(measurement.sequence.toString())
                )
            }
        }
        db.close()
    }

    /**
     * Replaces the list contents with one Child per Children row and returns true if any row
     * failed a check; if the database or the query fails, it returns false and leaves the list
     * untouched.
     */
    suspend fun loadChildren(children: ArrayList<Child>): Boolean {
        val db = openReadable() ?: return false
        val childrenCursor: Cursor
        try { childrenCursor = db.rawQuery("SELECT * FROM Children", null) }
        catch (exception: SQLiteException) { db.close(); return false }
        // Once set, the flag stays true and every guarded check below is skipped for the remaining
        // rows.
        var invalidData = false
        children.clear()

        var identifierMax = -1
        if (childrenCursor.moveToFirst()) {
            do {
                val parsedChild = Child()
                // Columns are read by position: id, name, birth date, due date and gender at 0 to
                // 4, notes at 6 and gid at 7; position 5 is not read.
                val id = childrenCursor.getInt(0)
                val nameFromDatabase: String = childrenCursor.getString(1)
                // A flagged value still gets decoded and used; it only marks the load as invalid.
                if (!invalidData && ValueCodec.hasPlainMarker(nameFromDatabase)) invalidData = true
                parsedChild.setName(ValueCodec.decodeValue(nameFromDatabase))
                var dateCursorData: String = childrenCursor.getString(2) //Birthdate
                // An empty date is allowed and just leaves the child's date unset below.
                if (!invalidData && !dateCursorData.isEmpty() && ValueCodec.hasPlainMarker(dateCursorData)) invalidData = true
                val birthDateText = ValueCodec.decodeValue(dateCursorData)
                dateCursorData = childrenCursor.getString(3) //Due date
                if (!invalidData && !dateCursorData.isEmpty() && ValueCodec.hasPlainMarker(dateCursorData)) invalidData = true
                val dueDateText = ValueCodec.decodeValue(dateCursorData)
                val fiveCursorGenderString = childrenCursor.getString(4)
                if (!invalidData && ValueCodec.hasPlainMarker(fiveCursorGenderString)) invalidData =
                    true
                val genderText = ValueCodec.decodeValue(fiveCursorGenderString)
                val notesCursor = childrenCursor.getString(6) //Notes
                if (notesCursor != null) {
                    if (!invalidData && !notesCursor.isEmpty() && ValueCodec.hasPlainMarker(notesCursor)
                    ) invalidData = true
                    val notesText = ValueCodec.decodeValue(notesCursor)
                    parsedChild.setNotes(notesText)
                }
                val gid = childrenCursor.getString(7)
                val childInfo = parsedChild.info
                // Without a gid the child keeps the id its new Child already had, and that id is
                // still mapped below.
                if (gid != null) childInfo.id = gid
                else invalidData = true
                this.childIds[childInfo.id] = id

                // The format check uses parseIso, while the date kept below comes from
                // DateFactory.parse.
                if (!invalidData && !birthDateText.isEmpty() && DateFactory.parseIso(
                        birthDateText) == null) invalidData = true
                if (!invalidData && !dueDateText.isEmpty()
                      && DateFactory.parseIso(dueDateText) == null
                ) invalidData = true
                // Only the exact strings M and F pass; any other text still goes to
                // Gender.findTypeByName below.
                if (!invalidData && !genderText.equals("M") && !genderText.equals("F"))
                    invalidData = true
                if (!birthDateText.isEmpty()) childInfo.birthDate = DateFactory.parse(birthDateText)
                if (!dueDateText.isEmpty()) {
                    childInfo.dueDate = DateFactory.parse(dueDateText)
                }
                parsedChild.setGender(Gender.findTypeByName(genderText))
                children.add(parsedChild)
                // For row ids 1, 4 and 2 this ends at 4, so nextId becomes 5.
                identifierMax = max(identifierMax.toDouble(), id.toDouble()).toInt()
            } while (childrenCursor.moveToNext())
        }

        childrenCursor.close()
        db.close()
        // With no rows identifierMax stays -1, so nextId becomes 0.
        nextId = identifierMax + 1
        return invalidData
    }

    /**
     * Adds stored records to each child found in childIds and returns true if any row failed a
     * check; children absent from childIds are skipped.
     */
    suspend fun loadMeasurements(children: MutableList<Child>): Boolean {
        val db = openReadable() ?: return false
        var invalidData = false
        val childrenIterator: Iterator<Child> = children.iterator()
        while (childrenIterator.hasNext()) {
            val child = childrenIterator.next()
            val id = this.childIds[child.info.id] ?: continue
            val tableName = ValueCodec.tableName(id)
            val table = "SELECT * FROM $tableName"
            var measureCursor: Cursor?
            try { measureCursor = db.rawQuery(table, null) }
            catch (outerException: SQLiteException) {
                // A failed SELECT is treated as a missing record table, so the table is created
                // with the same columns InsertChildAction uses and queried again; if that also
                // fails the child is skipped.
                try {
                    val builder = StringBuilder()
                    builder.append("CREATE TABLE ")
                    builder.append(tableName)
                    builder.append(" ( ")
                    builder.append("id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    builder.append("date TEXT, ")
                    builder.append("weight TEXT, ")
                    builder.append("height TEXT, ")
                    builder.append("head TEXT, ")
                    builder.append("notes TEXT, ")
                    builder.append("gid TEXT")
                    builder.append(" )")
                    db.execSQL(builder.toString())
                    measureCursor = db.rawQuery(table, null)
                } catch (innerException: SQLiteException) {
                    continue
                }
            }
            if (measureCursor == null) continue
            // Starts at 0, so a child with no kept records gets revision 1.
            var identifierMax = 0
            if (measureCursor.moveToFirst()) {
                do {
                    // Columns by position: 0 sequence, 1 date, 2 weight, 3 height, 4 head, 5
                    // notes, 6 gid, matching the CREATE TABLE order.
                    val sequence = measureCursor.getInt(0)
                    var dateValue = measureCursor.getString(1)
                    val weightString = measureCursor.getString(2)
                    val heightString = measureCursor.getString(3)
                    val headString = measureCursor.getString(4)
                    val notesText = measureCursor.getString(5)
                    val gid = measureCursor.getString(6)
                    // An empty date is not flagged here; whether the row is kept depends only on
                    // DateFactory.parse returning non-null.
                    if (!invalidData && !dateValue.isEmpty() && DateFactory.parseIso(dateValue) == null) invalidData =
                        true
                    val measureDate = DateFactory.parse(dateValue)
                    // Rows whose date cannot be parsed are skipped
                    if (measureDate != null) {
                        val measureBody = parseWeight(weightString)
                        val measureWeight = parseLength(heightString)
                        val measureHead = parseLength(headString)
                        val measurement =
                            GrowthRecord(measureDate, measureBody, measureWeight, measureHead, "")
                        if (notesText != null) {
                            if (!invalidData && !notesText.isEmpty() && ValueCodec.hasPlainMarker(notesText)) {
                                invalidData = true
                            }
                            // dateValue is reused to hold the decoded notes, since the date was
                            // already parsed.
                            dateValue = ValueCodec.decodeValue(notesText)
                            measurement.notes = dateValue
                        }
                        if (gid != null) measurement.recordId = gid
                        else invalidData = true
                        // Records without data are dropped and do not count toward the revision.
                        if (measurement.hasData()) {
                            measurement.sequence = sequence
                            child.addMeasurement(measurement)
                            identifierMax = max(identifierMax.toDouble(), sequence.toDouble()).toInt()
                        }
                    }
                } while (measureCursor.moveToNext())
            }
            // For kept sequences 1, 3 and 2 the revision becomes 4.
            child.revision = identifierMax + 1
            // Sorting follows loading because the SELECT has no ORDER BY.
            child.sortMeasurements()
            measureCursor.close()
        }
        db.close()
        return invalidData
    }

    /**
     * Builds the Children row; every text column except gid and location goes through
     * ValueCodec.encodeValue, and dates are stored in their toString form.
     */
    override fun childToValues(childId: Int, child: Child): ContentValues {
        val values = ContentValues()
        values.put("id", childId)
        val childInfo = child.info
        val nameCodedString = ValueCodec.encodeValue(childInfo.name)
        values.put("name", nameCodedString)
        val birthDateString = ValueCodec.encodeValue(childInfo.birthDate.toString())
        values.put("birthday", birthDateString)
        val dueDateString = ValueCodec.encodeValue(childInfo.dueDate.toString())
        values.put("duedate", dueDateString)
        val genderString = ValueCodec.encodeValue(Gender.nameOf(childInfo.sex))
        values.put("gender", genderString)
        // Always written empty and never read back by loadChildren.
        values.put("location", "")
        val codedNotesString = ValueCodec.encodeValue(childInfo.notes)
        values.put("notes", codedNotesString)
        val gidString = childInfo.id
        // Stored without encoding, matching loadChildren, which uses gid without decoding.
        values.put("gid", gidString)
        return values
    }

    /**
     * Builds a record row keyed by the record's sequence; each zero measure is written as an empty
     * string.
     */
    override fun measurementToValues(measurement: GrowthRecord): ContentValues {
        val values = ContentValues()
        values.put("id", measurement.sequence)
        val dateString = measurement.date.toIsoString()
        values.put("date", dateString)
        val weightValue: String
        val measureBody = measurement.bodyMeasure
        if (measureBody.isZero) weightValue = ""
        else {
            val weightValues: DoubleArray = measureBody.values
            // If the second value is 0.0, values 3.5 and 0.0 give 3.5, a space and the unit
            // symbol; otherwise 7.0 and 4.0 give 7.0 LB 4.0 OZ.
            if (weightValues[1] == 0.0) weightValue = weightValues[0]
                .toString() + " " + measureBody.unit.symbol
            else weightValue = weightValues[0].toString() + " LB " + weightValues[1] + " OZ"
        }
        values.put("weight", weightValue)
        val heightValue: String
        val measureWeight = measurement.weightMeasure
        if (measureWeight.isZero) heightValue = ""
        else {
            val heightValues: DoubleArray = measureWeight.values
            // Here the test is on the first value: 0.0 writes only the second with its unit
            // symbol, otherwise 2.0 and 3.5 give 2.0 FT 3.5 IN.
            if (heightValues[0] == 0.0) heightValue = heightValues[1]
                .toString() + " " + measureWeight.unit.symbol
            else heightValue = heightValues[0].toString() + " FT " + heightValues[1] + " IN"
        }
        values.put("height", heightValue)
        var headValue = ""
        val measureHead = measurement.headMeasure
        if (!measureHead.isZero) {
            val headValues = measureHead.values
            // Head size is written from the second value only, never in a two-part form.
            headValue = headValues[1].toString() + " " + measureHead.unit.symbol
        }
        values.put("head", headValue)
        values.put("notes", ValueCodec.encodeValue(measurement.notes))
        val gidString = measurement.recordId
        values.put("gid", gidString)
        return values
    }

    // Tries up to five times, waiting half a second after each failure
    override suspend fun openReadable(): SQLiteDatabase? {
        var sqLiteDb: SQLiteDatabase? = null
        var index = 0
        while (index < 5) {
            try {
                sqLiteDb = openHelper.getReadableDatabase()
                break
            } catch (exception: SQLiteException) { delay(500L) }
            ++index
        }
        // After five failures, about 2.5 seconds of waiting, the listener's listening flag is set
        // if a listener exists, and the null result makes callers here stop early.
        if (sqLiteDb == null) {
            val childRecordManager = listener
            if (childRecordManager != null) {
                childRecordManager.listening = true
            }
        }
        return sqLiteDb
    }

    /**
     * Same retry and listener handling as openReadable, but for a writable handle.
     */
    override suspend fun openWritable(): SQLiteDatabase? {
        var sqLiteDb: SQLiteDatabase? = null
        var index = 0
        while (index < 5) {
            try {
                sqLiteDb = openHelper.getWritableDatabase()
                break
            } catch (exception: SQLiteException) {
                delay(500L)
            }
            ++index
        }
        if (sqLiteDb == null) {
            val childRecordManager = listener
            if (childRecordManager != null) {
                childRecordManager.listening = true
            }
        }
        return sqLiteDb
    }

    // Runs the task on the dispatcher, one task at a time
    override fun launchTask(block: suspend () -> Unit) {
        // The mutex stays held across the block's suspensions, such as the retry delays, until it
        // finishes.
        scope.launch(dispatcher) { mutex.withLock { block() } }
    }
}
