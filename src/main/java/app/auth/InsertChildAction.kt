/*
 * Stores a new child as a suspend block: it inserts the child's row under the given id, creates
 * that child's record table with the columns loadMeasurements reads, and inserts each record that
 * has data.
 */
package app.auth

import com.syterel.childgrowthtracker.growthcore.core.Child

class InsertChildAction(
    private val database: GrowthDatabase,
    private val child: Child,
    private val childId: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        val db = database.openWritable() ?: return
        val values = database.childToValues(childId, child)
        db.insert("Children", null, values)

        val tableName = ValueCodec.tableName(childId)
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
        builder.append("gid TEXT )")
        db.execSQL(builder.toString())

        for (measurement in child.measurements) {
            if (measurement.hasData()) {
                // Each record keeps its sequence as the table's id, because measurementToValues
                // fills the id column.
                val measureValues = database.measurementToValues(measurement)
                db.insert(ValueCodec.tableName(childId), null, measureValues)
            }
        }

        db.close()
    }
}
