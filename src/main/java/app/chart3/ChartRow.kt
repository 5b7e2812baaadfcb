package app.chart3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.data.PercentileDb
import app.prefs.PreferenceStore
import com.syterel.childgrowthtracker.growthcore.core.Child
import growth.chart.BodyMetric
import growth.chart.ChartSettings2

/**
 * One measurement type of the report: the child's summary card and the table of date, age, value
 * and percentile (or z-score), drawn in units of scale: text 14 × scale, a line 21 × scale.
 */
class ChartRow(
    val child: Child,
    val type: BodyMetric,
    config: ChartSettings2,
    prefs: PreferenceStore,
    photoStorage: PercentileDb,
    val sdkInt: Int
) {
    // ChartLabels changes the settings it is given (unit, corrected age), so it gets a copy.
    val labels = app.chart.ChartLabels(child, type, ChartSettings2(config), prefs, photoStorage)
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textAlign = Paint.Align.CENTER; textSize = 14f }
    val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    val columnWidths = FloatArray(4)
    var tableWidth = 0f
    var tableHeight = 0f

    val header: List<String>
        get() = listOf(labels.footer, labels.rangeTitle, labels.typeLabel, labels.pretermNote)

    fun cell(row: Int, column: Int): String = when (column) {
        0 -> labels.dates[row]
        1 -> labels.percentiles[row]
        2 -> labels.values[row]
        else -> labels.statuses[row]
    } as String

    /** Sizes the columns for text 14 × scale; the table is one header line and one line a row. */
    fun measure(scale: Float) {
        cellPaint.textSize = 14f * scale
        textPaint.textSize = 14f * scale
        tableWidth = 0f
        for (column in 0 until 4) {
            var width = cellPaint.measureText(header[column])
            for (row in 0 until labels.dates.size) width = maxOf(width, cellPaint.measureText(cell(row, column)))
            columnWidths[column] = width + 14f * scale
            tableWidth += columnWidths[column]
        }
        tableHeight = 21f * scale * (labels.dates.size + 1)
    }

    /** The header line, then rows from until to (past the last row, the table ends). */
    fun drawRows(canvas: Canvas, scale: Float, from: Int, to: Int) {
        val line = 21f * scale
        var x = 0f
        cellPaint.isFakeBoldText = true
        for (column in 0 until 4) {
            canvas.drawText(header[column], x, line, cellPaint)
            x += columnWidths[column]
        }
        cellPaint.isFakeBoldText = false
        canvas.drawLine(0f, line * 1.25f, tableWidth, line * 1.25f, cellPaint)
        for (row in from until minOf(to, labels.dates.size)) {
            x = 0f
            val y = line * (row - from + 2)
            for (column in 0 until 4) {
                canvas.drawText(cell(row, column), x, y, cellPaint)
                x += columnWidths[column]
            }
        }
    }

    /** The child card above the first table: title, report date, birthday, due date and gender (105 × scale). */
    fun drawSummary(canvas: Canvas, scale: Float, context: Context) {
        val line = 21f * scale
        val lines = listOf(labels.title, labels.ageLabel, labels.weightLine, labels.heightLine, labels.bmiLine)
        for (i in lines.indices) {
            cellPaint.isFakeBoldText = i == 0
            canvas.drawText(lines[i], 0f, line * (i + 1), cellPaint)
        }
        cellPaint.isFakeBoldText = false
    }
}
