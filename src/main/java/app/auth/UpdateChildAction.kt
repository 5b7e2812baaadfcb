/*
 * Rewrites the Children row whose integer id equals childId with the child's current values, doing
 * nothing when no writable handle opens.
 */
package app.auth

import com.syterel.childgrowthtracker.growthcore.core.Child

class UpdateChildAction(
    private val database: GrowthDatabase,
    private val child: Child,
    private val childId: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        val db = database.openWritable() ?: return
        val values = database.childToValues(childId, child)
        db.update(
            "Children",
            values,
            "id = ?",
            arrayOf(childId.toString())
        )
        db.close()
    }
}
