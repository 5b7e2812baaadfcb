/*
 * Rewrites one record, matched by its sequence, in the table ValueCodec.tableName derives from
 * measurementId, doing nothing when no writable handle opens.
 */
package app.auth

import growth.chart.GrowthRecord

class UpdateMeasurementAction(
    private val database: GrowthDatabase,
    private val measurement: GrowthRecord,
    private val measurementId: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        val db = database.openWritable() ?: return
        val values = database.measurementToValues(measurement)
        db.update(
            ValueCodec.tableName(measurementId),
            values,
            "id = ?",
            arrayOf(measurement.sequence.toString())
        )
        db.close()
    }
}
