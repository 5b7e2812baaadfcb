package app.chart3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.date.DateFactory
import app.date.DateFormatResolver
import app.growth.AppUtils
import app.growth.ServiceLocator
import kotlin.math.ceil

/**
 * The label band of the report under the charts: whose report it is and when it was made, drawn
 * once into bitmap. Sizes are in the bitmap's pixels; it is there while a child is selected.
 */
class ChartLabels(presenter: ChartPdfPresenter, isLandscape: Boolean) {
    val enabled: Boolean = presenter.selectedChildId.isNotEmpty()
    val padding: Float
    val height: Float
    val bitmap: Bitmap?

    init {
        val activity = presenter.activity
        val density = activity.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = (if (isLandscape) 12f else 14f) * density }
        val lines = listOf(
            // The band serves every measurement of the report, so it names none.
            ServiceLocator.getStore().formatTemplate(110, presenter.chartConfig.chartType.displayName, "", presenter.selectedChild.name).trim(),
            ServiceLocator.getStore().formatTemplate(111, DateFactory.today().format(2,
                DateFormatResolver.fromSettings(AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs"))))
        )
        padding = 10f * density
        height = paint.fontSpacing * lines.size
        bitmap = if (!enabled) null else {
            val width = ceil(lines.maxOf { paint.measureText(it) }).toInt()
            Bitmap.createBitmap(maxOf(width, 1), ceil(height).toInt(), Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                for (i in lines.indices) canvas.drawText(lines[i], 0f, paint.fontSpacing * (i + 1) - paint.descent(), paint)
            }
        }
    }

    /**
     * Draws the band in a strip width wide, at align of the free space (0 left, 0.5 centred, 1
     * right); opaque paints the strip white first; fullHeight leaves the band its height, else it
     * keeps below padding.
     */
    fun draw(canvas: Canvas, width: Int, align: Float, opaque: Boolean, fullHeight: Boolean) {
        val band = bitmap ?: return
        val top = if (fullHeight) 0f else padding
        if (opaque) canvas.drawRect(0f, 0f, width.toFloat(), height + padding, Paint().apply { color = Color.WHITE })
        canvas.drawBitmap(band, (width - band.width) * align, top, Paint(Paint.FILTER_BITMAP_FLAG))
    }
}
