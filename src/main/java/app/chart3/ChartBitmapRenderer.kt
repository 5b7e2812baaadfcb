/*
 * Renders one body-metric chart for a report into a Bitmap, with its x and y axis labels drawn
 * around it. render builds an off-screen ConstraintLayout holding a CombinedChart and an
 * overlapping phantom ScatterChart. It fills both charts through the plotter and the static
 * app.chart3.ChartBuilder helpers, then gets an empty bitmap from createBitmap through
 * host.runWithOomRetry. It then measures, lays out and draws the container into that bitmap. Sizes
 * are kept in chart units, and toPx turns them into pixels, so every offset scales with chartWidth
 * and the screen density.
 */
package app.chart3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.auth.ActionRunner
import app.growth.AppUtils
import app.growth.ServiceLocator
import chart.ChartBuilder
import com.syterel.childgrowthtracker.R
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.ScatterChart
import growth.chart.BodyMetric
import growth.chart.ChartSettings2
import growth.chart.ChildChartSeries
import growth.chart.GrowthStandard
import growth.chart.ProjectionMethodCompanion
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Renders a chart with its axis labels into a Bitmap.
 */
class ChartBitmapRenderer(val host: ChartPdfPresenter, val measurement: BodyMetric, val chartWidth: Float) {

    /**
     * Density of the host activity's display, used by toPx and for the text and unit sizes below.
     */
    val density = host.activity.resources.displayMetrics.density
    /**
     * The chart area is 1.5 times as tall as it is wide.
     */
    val heightScale = 1.5f
    /**
     * Extra space, in chart units, left of the chart and below it for the axis labels.
     */
    val margin = 0.25f
    /**
     * Chart height plus one margin, in pixels; with chartWidth 3 and density 2, (4.5 + 0.25) × 2 ×
     * 160 = 1520.
     */
    val totalHeightPx: Int
        get() = toPx((chartWidth * heightScale) + margin)

    suspend fun render(): Bitmap? {
        // Views and charts are built on the calling thread here, so that thread gets a Looper if
        // it has none; it is prepared only when missing because Looper.prepare throws on a thread
        // that already has one.
        if (Looper.myLooper() == null) Looper.prepare()

        // Uses a light Material theme overlay on API 21 and later, and the device-default light
        // theme below that.
        val factory = ConstraintLayout(
            ContextThemeWrapper(host.activity, if (Build.VERSION.SDK_INT >= 21) android.R.style.ThemeOverlay_Material_Light else android.R.style.Theme_DeviceDefault_Light)
        ).apply { id = R.id.chart_fragment }

        val combinedChart = CombinedChart(factory.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(0, 0); id = R.id.chart
        }
        val phantomChart = ScatterChart(factory.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(0, 0); id = R.id.phantom_chart
        }
        factory.addView(combinedChart)
        factory.addView(phantomChart)
        val constraints = ConstraintSet()
        // Pins both charts to all four parent edges; with 0×0 layout params they stretch to fill
        // the container, so the phantom chart lies exactly over the combined chart.
        for (anchor in intArrayOf(ConstraintSet.LEFT, ConstraintSet.RIGHT, ConstraintSet.TOP, ConstraintSet.BOTTOM)) {
            constraints.connect(combinedChart.id, anchor, ConstraintSet.PARENT_ID, anchor)
            constraints.connect(phantomChart.id, anchor, ConstraintSet.PARENT_ID, anchor)
        }
        constraints.applyTo(factory)

        // The rendering settings come from host.chartConfig but show no projection and no extra
        // children.
        val settings = ChartSettings2(host.chartConfig)
        settings.projection = false
        settings.extraChildren.clear()
        app.chart3.ChartBuilder.styleCombinedChart(combinedChart, false, 20f, true)
        app.chart3.ChartBuilder.styleScatterChart(phantomChart, 20f, true)

        val child = host.selectedChild
        val allChildren = host.children
        val context = ServiceLocator.getConfig()
        val prefs = AppUtils.getSharedPrefs(context, "default_prefs")
        val useInterp = prefs.getBoolean("com.growthtracker.ENABLE_INTERPOLATION", false)
        val projection = ProjectionMethodCompanion.loadProjectionMethod(prefs)
        // Line factors passed to buildChartSeries: vol is 1/3 for line style 2, and vol2 is 0 for
        // line style 3; both are 1 otherwise.
        val vol = if (settings.lineStyle == 2) 0.33333f else 1.0f
        val vol2 = if (settings.lineStyle == 3) 0.0f else 1.0f
        // 12 dp in pixels, for example 24 with density 2.
        val unitSize = 12f * density

        val seed = ChildChartSeries(settings.chartType, measurement, child, settings.unit, allChildren, settings.useCorrectedAge)
        val plotter = ChartBuilder(seed, settings, useInterp, projection, child, allChildren)

        val title: String; val xLabel: String; val yLabel: String
        // When buildHeader returns true, all labels stay empty, and render later returns the bare
        // bitmap without drawing the charts into it.
        if (plotter.buildHeader()) { title = ""; xLabel = ""; yLabel = "" } else {
            plotter.buildInfoText()
            plotter.buildChartSeries(vol, vol2, unitSize, 20f, false)
            plotter.buildCurves(unitSize, 20f, false)
            plotter.buildGridLines(20f, false)
            plotter.chartData.xLabel = plotter.state.axisLabel
            plotter.chartData.yLabel = plotter.state.growthCurve.label
            // Curves are used for every metric except weight-for-height and for every standard
            // except PRETERM.
            val useCurve = measurement != BodyMetric.WEIGHT_HEIGHT && settings.chartType != GrowthStandard.PRETERM
            val useHalfHalfYTransparency = settings.chartType == GrowthStandard.ADULT
            val labels = app.chart3.ChartBuilder.bindChartData(plotter, combinedChart, phantomChart, useCurve, settings.useCorrectedAge, useHalfHalfYTransparency, null)
            title = labels.title; xLabel = labels.left; yLabel = labels.right
        }

        // Any null result from the bitmap callback makes render return null.
        val bitmap = host.runWithOomRetry("chart::createBitmap", ChartBitmapCallback(this)) as Bitmap? ?: return null
        // An empty title, from buildHeader or from bindChartData, skips the drawing below.
        if (title.isEmpty()) return bitmap

        // Measures the container at exactly chartWidth by chartWidth × 1.5 in pixels (960 × 1440
        // for width 3 and density 2); layout must follow before the container can be drawn.
        factory.measure(View.MeasureSpec.makeMeasureSpec(toPx(chartWidth), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(toPx(chartWidth * heightScale), View.MeasureSpec.EXACTLY))
        factory.layout(0, 0, factory.measuredWidth, factory.measuredHeight)
        combinedChart.notifyDataSetChanged(); combinedChart.fitScreen()

        val canvas = Canvas().apply { setBitmap(bitmap) }
        // Shifts the chart right by one margin (80 px at density 2) to leave room for the rotated
        // y label.
        canvas.save(); canvas.translate(toPx(margin).toFloat(), 0F)
        // A null result from the draw step ends render with null.
        val ok = host.runWithOomRetry("container.draw(bitmap)", ActionRunner(6, factory, canvas))
        if (ok == null) return null
        canvas.restore()

        val labelPaint = Paint().apply { color = Color.BLACK; textAlign = Paint.Align.CENTER; textSize = density * 20f }
        // Centres the x label under the chart, with its baseline at 0.2 + 4.5 = 4.7 units (1504 px
        // at width 3 and density 2), inside the 1520 px bitmap height.
        canvas.save(); canvas.translate(toPx(margin + chartWidth * 0.5f).toFloat(), toPx(margin * 0.8f + chartWidth * heightScale).toFloat())
        canvas.drawText(xLabel, 0f, 0f, labelPaint); canvas.restore()
        // The y label pivots at 0.2 units from the left edge and at half the chart height (720 px
        // in the same example); rotating by -90° makes it read bottom to top, centred vertically.
        canvas.save(); val rx = toPx(margin * 0.8f).toFloat(); val ry = toPx(chartWidth * heightScale) * 0.5f
        canvas.rotate(-90f, rx, ry); canvas.drawText(yLabel, rx, ry, labelPaint); canvas.restore()
        return bitmap
    }

    /**
     * Converts chart units to pixels as units × density × 160, rounded; 0.25 at density 2 gives
     * 80.
     */
    fun toPx(dp: Float): Int = (dp * density * 160).roundToInt()

    // The table of the JPEG report stands right of the chart.
    val axisOffset: Float
        get() = chartWidth

    /**
     * Wraps padding in an IntRef for CreateChartBitmap and casts its result to Bitmap.
     */
    fun createBitmap(extraWidth: Int, padding: Int, densityX: Float, densityY: Float): Bitmap =
        CreateChartBitmap(this, extraWidth, Ref.IntRef().apply { element = padding }, densityX, densityY).invoke() as Bitmap
}
