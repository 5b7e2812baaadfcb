/*
 * Turns a list of children into one CSV text. A first pass stores a photo string on each model,
 * read from its photo file on the IO dispatcher when the photo cache has one, or an empty string
 * otherwise. The second pass writes, per child, tagged header rows for name, dates, notes, sex and
 * parent name, then a column-title row and one row per measurement. build changes the passed
 * models, so the photos stay set even if the text is discarded.
 */
package app.importer

import androidx.appcompat.app.AppCompatActivity
import app.csv.CsvUtils
import app.growth.ServiceLocator
import app.chart3.FileContentLoader
import app.growth.PhotoCacheManager
import app.gender.Gender
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.growthcore.core.Child
import growth.chart.ChildPhotos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChildCsvBuilder(
    private val children:   MutableList<Child>,
    private val repository: ChildRecordManager,
    private val context:    AppCompatActivity
) {
    /**
     * Only the photo reads switch dispatcher here; ExportManager already calls this inside its
     * ioDispatcher.
     */
    suspend fun build(): String {
        for (model in children) {
            val childId = model.info.id
            // The cast requires photoStorage to be a PhotoCacheManager; any other type throws
            // ClassCastException and aborts the whole build.
            if ((repository.photoStorage as PhotoCacheManager).hasPhoto(childId)) {
                val photoFileName = ChildPhotos.photoFileName(childId)
                val photoString: String = withContext(Dispatchers.IO) {
                    FileContentLoader(context, photoFileName, null).invokeSuspend(Unit) as String
                }
                model.setPhoto(photoString)
            } else {
                // Children without a cached photo get an empty string, replacing any photo set
                // earlier.
                model.setPhoto("")
            }
        }
        return StringBuilder().apply {
            children.forEachIndexed { i, model ->
                val info = model.info
                // The marker goes before every child but the first, so a single child gets none.
                if (i > 0 ) append("\"(NEW CHILD)\"\n")

                // Row labels come from the store; free text is escaped with CsvUtils, while dates,
                // sex and parent name are written as they are.
                append("\"(N) ").append(ServiceLocator.getStore().getTypeLabel(100))
                    .append("\",\"").append(CsvUtils.escape(info.name)).append("\"\n")

                if (model.hasBirthDate()) {
                    append("\"(B) ").append(ServiceLocator.getStore().getTypeLabel(101))
                        .append("\",\"").append(info.birthDate).append("\"\n")
                }
                // The (D) row writes dueDate when hasEndDate is true.
                if (model.hasEndDate()) {
                    append("\"(D) ").append(ServiceLocator.getStore().getTypeLabel(102))
                        .append("\",\"").append(info.dueDate).append("\"\n")
                }
                if (info.notes.isNotEmpty()) {
                    append("\"(A) ").append(ServiceLocator.getStore().getTypeLabel(103))
                        .append("\",\"").append(CsvUtils.escape(info.notes)).append("\"\n")
                }
                // The sex value follows the quoted label without quotes.
                append("\"(G) ").append(ServiceLocator.getStore().getTypeLabel(104))
                    .append("\",").append(Gender.nameOf(info.sex)).append("\n")

                if (info.parentName.isNotEmpty()) {
                    append("\"(P) Photo\",").append(info.parentName).append("\n")
                }
                // A blank line, then a five-column title row in the same order as the measurement
                // rows below; label 103 is used again for the notes column.
                append("\n")
                    .append("\"").append(ServiceLocator.getStore().getTypeLabel(105))
                    .append("\",\"").append(ServiceLocator.getStore().getTypeLabel(57))
                    .append("\",\"").append(ServiceLocator.getStore().getTypeLabel(58))
                    .append("\",\"").append(ServiceLocator.getStore().getTypeLabel(60))
                    .append("\",\"").append(ServiceLocator.getStore().getTypeLabel(103)).append("\"\n")

                // Each measurement becomes one quoted row: ISO date, body, weight, head and
                // escaped notes.
                model.measurements.forEach { record ->
                    append("\"").append(record.date.toIsoString()).append("\",")
                        .append("\"").append(record.formatBody()).append("\",")
                        .append("\"").append(record.formatWeight()).append("\",")
                        .append("\"").append(record.formatHead()).append("\",")
                        .append("\"").append(CsvUtils.escape(record.notes)).append("\"\n")
                }
                // Two blank lines end each child's block.
                append("\n\n")
            }
        }.toString()
    }
}
