/*
 * Wires a pager of growth-chart tabs to a tab strip, navigation drawer and toolbar, and turns the
 * selected child's charts into a letter-size PDF or a single composite image. Construction
 * registers a PDF export launcher, builds a ReportSaver around this presenter, and attaches the
 * adapter, drawer toggle and tab mediator. exportAllPdf renders one bitmap per metric through
 * ChartBitmapRenderer and passes them to buildPdf. buildPdf measures a ChartRow per metric, fixes
 * the page layout from the first page canvas, then draws the chart, labels, page caption and, in
 * landscape, the measurement table across pages. Rendering reads selectedChild, chartConfig, prefs
 * and repository, and reloadChildren refreshes the child fields.
 */
package app.chart3

import app.chart2.CountAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.pdf.PrintedPdfDocument
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import com.syterel.childgrowthtracker.ui.views.CustomTabLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.date.DateFormatResolver
import export.GrowthStandardContract
import growth.chart.BodyMetric
import growth.chart.ChartSettings2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.prefs.PreferenceStore
import app.dialog.ReportDialog
import app.dialog.ChartDialogs
import growth.chart.MeasureLookup
import app.growth.AppUtils
import app.growth.ServiceLocator
import java.io.File
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Arguments are copied into fields in the body; drawerLayout, toolbar and signInLauncher are used
 * only during init and are not kept.
 */
class ChartPdfPresenter(
    activity: AppCompatActivity,
    viewPager: ViewPager2,
    tabLayout: CustomTabLayout,
    navigationView: NavigationView,
    drawerLayout: DrawerLayout,
    signInLauncher: ActivityResultLauncher<String?>,
    toolbar: MaterialToolbar,
    model: CountAdapter,
    isLandscape: Boolean
) {
    //<editor-fold desc="Injected">
    @JvmField val activity: AppCompatActivity = activity
    protected val pager: ViewPager2 = viewPager
    protected val tabLayout: TabLayout = tabLayout
    protected val navigationView: NavigationView = navigationView
    protected val model: CountAdapter = model
    val canSave = true
    protected val isLandscape: Boolean = isLandscape
    //</editor-fold>
    //<editor-fold desc="Singletons">
    protected val prefs: PreferenceStore = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
    protected val navigationHelper = NavigationHelper()
    //</editor-fold>
    //<editor-fold desc="Cache">
    var selectedChildId: String = prefs.getString("com.growthtracker.CHART_CHILD_ID_STRING", "")

    /**
     * Starts as an empty Child and is replaced by reloadChildren; every rendering path reads the
     * name and measurements from it.
     */
    var selectedChild: Child = Child()
    /**
     * Rebuilt by reloadChildren from chartConfig.extraChildren, keeping only ids the repository
     * knows.
     */
    val children: ArrayList<Child> = ArrayList()
    @JvmField val exportLauncher: ActivityResultLauncher<String>
    //</editor-fold>
    val chartTitle: String
    /**
     * Built in init with IO dispatchers and this presenter, so it can call back into the export
     * methods.
     */
    @JvmField val chartLoader: ReportSaver
    protected val repository: ChildRecordManager
    var chartConfig: ChartSettings2

    /**
     * registerForActivityResult must run before the activity is started, so this presenter has to
     * be built while the activity is being created.
     */
    init {
        //region invariant
        DateFormatResolver.fromSettings(prefs)
        exportLauncher = activity.registerForActivityResult(GrowthStandardContract("application/pdf"), PickerCallback(this))
        chartTitle = activity.getString(R.string.chart)
        val shareTitle = activity.getString(R.string.share_chart)
        //endregion

        chartLoader = ReportSaver(
            Dispatchers.IO, CoroutineScope(Dispatchers.IO), ShareHelper(activity, shareTitle),
            this, BitmapDecoder(), BitmapDecoder(),
            Build.VERSION.SDK_INT
        )

        // The adapter must be set before TabLayoutMediator.attach below, which throws if the pager
        // has no adapter.
        pager.adapter = model
        // Keeps up to four pages on each side of the current one alive.
        pager.offscreenPageLimit = 4
        val toggle = ActionBarDrawerToggle(
            activity, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        // Aligns the toolbar's drawer indicator with the drawer's current open or closed state.
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(NavigationItemHandler(activity, signInLauncher))
        navigationHelper.attach(navigationView)
        // PickerCallback serves both as the export result callback and as the tab configuration
        // strategy; each use gets its own instance.
        TabLayoutMediator(tabLayout, pager, PickerCallback(this)).attach()
        repository = GrowthCoreFactory.INSTANCE.getInstance(activity.applicationContext)
        chartConfig = ChartSettings2(prefs)
    }

    fun onShow() {
    }

    fun onHide() {
    }

    val currentItemType: BodyMetric
        get() {
            // Clamps the pager position to the last metric, so position 5 with 3 metrics reads
            // index 2; at least one metric is required.
            val position = pager.currentItem
            var index = position
            val types = model.growthStandard.types
            if (position > types.size - 1)
                index = types.size - 1
            return types[index]
        }

    /**
     * Returns "" when no child is selected. A measurementType of 1 or more names a metric, -1 or 0
     * uses the current tab, and -2 or less leaves the metric part out. The result looks like
     * <child>_<standard>_<hint>_<chartTitle>_<timestamp>.pdf.
     */
    fun buildFileName(includeTimestamp: Boolean, type: Int, measurementType: Int): String {
            if (selectedChildId.isEmpty()) return ""
            val growthStandard = model.growthStandard
            var shortName = ""
            if (measurementType > -2) {
                // positive values name a metric directly, otherwise the current tab is used
                val metric = if (measurementType >= 1) MeasureLookup.fromValue(measurementType)
                else model.growthStandard.typeAt(pager.currentItem)
                shortName = metric.hint() + "_"
            }
            var fileName = "" + selectedChild.info.name + "_" + growthStandard.displayName + "_" + shortName + chartTitle
            if (includeTimestamp) {
                // Locale.US keeps the timestamp digits ASCII whatever the device locale is.
                val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US)
                fileName += "_" + dateFormat.format(Date())
            }
            // A type of 1 gives .jpeg, and every other value gives .pdf.
            fileName += if (type == 1) ".jpeg" else ".pdf"
            // Replaces separators so a child or standard name containing one does not point into a
            // subdirectory.
            return fileName.replace(File.separator, "-")
        }

    fun showSaveDialog() {
            if (!canSave) return
            DateFormatResolver.fromSettings(prefs)
            val type = currentItemType
            val standard = model.growthStandard
            val bundle = Bundle()
            val dialog = ChartDialogs.newInstance(R.string.save, standard, type, bundle)
            dialog.listener = ExportPageListener(this, 2)
            val fm = activity.supportFragmentManager
            // show throws IllegalStateException after the activity has saved its state; both
            // exceptions are swallowed, so the dialog is simply not shown.
            try {
                dialog.show(fm, "reportDialogSave")
            } catch (e: IllegalStateException) {
            } catch (e: ClassCastException) {
            }
        }

    /**
     * Draws two lines near the top of the page at 4.25 inches across and 0.5 inches down. The page
     * caption's effective size is 14·scale·0.14·margin/(14·scale) = 0.14·margin, so it stays about
     * 0.14 inch high whatever scale is. This relies on buildPdf having set textPaint's size.
     */
    fun drawPageFooter(canvas: Canvas, fileInfo: ChartStyle, pageNumber: Int, chartRow: ChartRow) {
            canvas.save()
            canvas.translate(fileInfo.margin * 4.25f, fileInfo.margin * 0.5f)
            var textScale = 0.14f * fileInfo.margin
            textScale /= 14f * fileInfo.scale
            canvas.scale(textScale, textScale)
            val template = activity.getString(R.string.page_X_of_X)
            val page = String.format(Locale.getDefault(), "%1d", pageNumber)
            val pageCount = String.format(Locale.getDefault(), "%1d", fileInfo.pageCount)
            val caption = MessageFormat.format(template, page, pageCount)
            canvas.drawText(caption, 0f, 0f, fileInfo.textPaint)
            canvas.restore()

            canvas.save()
            canvas.translate(fileInfo.margin * 4.25f, fileInfo.margin * 0.5f)
            // The second pass uses the row's own paint, scaled by densityScale, with the child's
            // name 21·scale units below the caption.
            textScale = 1.5f * fileInfo.densityScale
            canvas.scale(textScale, textScale)
            canvas.drawText(chartRow.child.name, 0f, fileInfo.scale * 21f, chartRow.textPaint)
            canvas.restore()
        }

    /**
     * An empty list exports only the current tab; otherwise each entry is cast to BodyMetric. The
     * chart width passed is 4 inches in landscape and 7.5 in portrait.
     */
    suspend fun exportAllPdf(types: List<*>, isLandscape: Boolean): PrintedPdfDocument? {
            FirebaseCrashlytics.getInstance().log("Writing pdf with " + types.size + " measurement types")
            val charts = ArrayList<Bitmap>()
            val allTypes = ArrayList<BodyMetric>()
            if (types.isEmpty()) { //export current tab only
                val current = pager.currentItem
                val type = model.growthStandard.typeAt(current)
                val item = ChartBitmapRenderer(this, type,
                    if (isLandscape) 4f else 7.5f
                )
                val bitmap = item.render()
                if (bitmap != null) charts.add(bitmap)
                allTypes.add(type)
            } else { //export all as selected
                for (entry in types) {
                    val type = entry as BodyMetric
                    val item = ChartBitmapRenderer(
                        this, type,
                        if (isLandscape) 4f else 7.5f
                    )
                    val bitmap = item.render()
                    if (bitmap != null) charts.add(bitmap)
                    allTypes.add(type)
                }
            }
            // If any chart failed to render, no partial PDF is built: the bitmaps made so far are
            // recycled and null is returned.
            if (charts.size != allTypes.size) {
                FirebaseCrashlytics.getInstance().log("ERROR generating pdf")
                for (bm in charts) bm.recycle()
                charts.clear()
                return null
            }
            return buildPdf(charts, allTypes, isLandscape)
        }

    /**
     * The charts and types lists are parallel by index. The isLandscape parameter controls the
     * chart width and the table layout, while this.isLandscape controls the labels and the maximum
     * chart height.
     */
    suspend fun buildPdf(charts: List<Bitmap>, types: List<BodyMetric>, isLandscape: Boolean): PrintedPdfDocument {
            FirebaseCrashlytics.getInstance().log("Completing pdf document with " + charts.size + " measurement types")
            val labels = ChartLabels(this, this.isLandscape)
            val attrs = PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(PrintAttributes.Resolution("Growth Chart", "PRINT_SERVICE", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()

            val document = PrintedPdfDocument(activity, attrs)
            val fileInfo = ChartStyle()
            val textPaint = fileInfo.textPaint
            textPaint.color = Color.BLACK
            textPaint.textAlign = Paint.Align.CENTER
            val scale = fileInfo.scale
            textPaint.textSize = 14 * scale
            // Keeps the widest measured table in maxChartHeightNormalized; it is used below to fit
            // tables into a 3.25-inch column.
            for (k in types.indices) {
                val row = ChartRow(
                    selectedChild,
                    types[k], chartConfig, prefs, repository.photoStorage, Build.VERSION.SDK_INT
                )
                fileInfo.chartRows.add(row)
                row.measure(scale)
                if (row.tableWidth > fileInfo.maxChartHeightNormalized) fileInfo.maxChartHeightNormalized = row.tableWidth
            }

            // pixels per inch of the letter page; measured from the first page canvas
            var inch = 120f
            var currentPage = 0
            for (i in charts.indices) {
                val row = fileInfo.chartRows[i]
                // Types without measurements get no page, but i still indexes the per-type layout
                // lists, which were filled for every type.
                if (row.child.measurements.isEmpty()) continue
                val bitmap = charts[i]
                var page = document.startPage(currentPage)
                val canvas = page.canvas
                if (!fileInfo.isLaidOut) {
                    // A letter page is 8.5 inches wide, so a 612-unit-wide canvas gives 72 units
                    // per inch; margin is set to this same inch.
                    inch = canvas.clipBounds.width() / 8.5f
                    fileInfo.isLaidOut = true
                    fileInfo.margin = inch
                    val widest = fileInfo.maxChartHeightNormalized
                    val columnWidth = 3.25f * inch
                    // Shrinks the tables when the widest one exceeds the column; a widest of 312
                    // with inch 72 (column 234) gives 0.75.
                    if (widest > columnWidth) fileInfo.densityScale = columnWidth / widest
                    // split each table into rows on the first page and two columns on the following pages
                    for (k in types.indices) {
                        val chartRow = fileInfo.chartRows[k]
                        val headerHeight = if (k == 0) fileInfo.densityScale * 105f * scale else 0f
                        val rowHeight = 100f * scale
                        val density = fileInfo.densityScale
                        val margin = fileInfo.margin
                        // Every quantity here is in inches. The usable first-page height is 9
                        // minus the summary header (first type only) minus 1. The table height
                        // excludes one 100·scale row.
                        val firstPageSpace = 9f - (headerHeight / margin + 1f)
                        val tableHeight = chartRow.tableHeight * density / margin - rowHeight * density / margin
                        val child = chartRow.child
                        var firstPageRows = child.measurements.size
                        val rowsPerColumn: Int
                        var pageCount: Int
                        // Only landscape tables taller than the first-page space are split. With
                        // inch 72, scale 1 and densityScale 1, lineHeight is 0.29, the first page
                        // holds 21 rows and each later column holds 26. So 60 measurements leave
                        // 39 rows, which fit on one extra two-column page, and pageCount becomes
                        // 2.
                        if (tableHeight > firstPageSpace && isLandscape) {
                            val lineHeight = fileInfo.densityScale * 21f * scale / fileInfo.margin
                            val firstColumnRows = floor((firstPageSpace - lineHeight).toDouble() / lineHeight.toDouble()).toInt()
                            rowsPerColumn = floor((8f - lineHeight).toDouble() / lineHeight.toDouble()).toInt()
                            pageCount = 1
                            var remaining = firstPageRows - firstColumnRows
                            while (remaining > 0) {
                                pageCount++
                                remaining -= rowsPerColumn * 2
                            }
                            firstPageRows = firstColumnRows
                        } else {
                            rowsPerColumn = 0
                            pageCount = 1
                        }
                        // These lists are indexed by type order, matching the charts order,
                        // because exportAllPdf adds to charts and types together.
                        fileInfo.firstPageRows.add(firstPageRows)
                        fileInfo.rowsPerColumn.add(rowsPerColumn)
                        fileInfo.typePageCounts.add(pageCount)
                        if (child.measurements.isNotEmpty()) fileInfo.pageCount += pageCount
                    }
                }
                // Labels go 9.5 inches down, near the bottom of the page.
                if (labels.enabled) drawHeader(canvas, labels, fileInfo)

                // chart image
                canvas.save()
                val chartTop = 1f
                var left = inch * 0.5f
                val maxWidth = if (isLandscape) 4f else 7.5f
                var maxHeight = 8.5f
                if (this.isLandscape) maxHeight = 9.75f
                // Picks the smaller of the width and height fits to preserve aspect ratio. A
                // 1000×1500 bitmap in portrait with inch 72 gets min(0.54, 0.408) = 0.408.
                val bitmapScale = min(inch / bitmap.width * maxWidth, inch / bitmap.height * maxHeight)
                // Portrait charts are centred in the 7.5-inch content width; in the example above
                // the chart is 5.67 inches wide, which adds 66 units to the 36-unit left edge.
                if (!isLandscape) left += (7.5f - bitmap.width * bitmapScale / inch) * 0.5f * inch
                canvas.translate(left, inch * chartTop)
                canvas.scale(bitmapScale, bitmapScale)
                canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
                canvas.restore()
                drawPageFooter(canvas, fileInfo, currentPage + 1, row)

                // measurement table next to the chart
                if (isLandscape) {
                    val firstPageRows = fileInfo.firstPageRows[i]
                    val rowsPerColumn = fileInfo.rowsPerColumn[i]
                    val pageCount = fileInfo.typePageCounts[i]
                    var headerHeight = 0f
                    // The summary is drawn only on the document's first page, not on the first
                    // page of each type.
                    if (currentPage == 0) {
                        canvas.save()
                        canvas.translate(inch * 4.75f, 1.25f * inch)
                        canvas.scale(fileInfo.densityScale, fileInfo.densityScale)
                        row.drawSummary(canvas, scale, activity)
                        canvas.restore()
                        val summaryHeight = fileInfo.densityScale * 105f
                        headerHeight = fileInfo.scale * summaryHeight
                    }
                    canvas.save()
                    val right = inch * 4.75f
                    val tableTop = (chartTop + 0.5f) * inch
                    canvas.translate(right, headerHeight + tableTop)
                    canvas.scale(fileInfo.densityScale, fileInfo.densityScale)
                    row.drawRows(canvas, fileInfo.scale, 0, firstPageRows)
                    canvas.restore()
                    var start = firstPageRows
                    // Each extra page holds two columns: the left one at 0.75 inch and the right
                    // one at 4.75 inches, each rowsPerColumn rows, so start advances by twice
                    // that. In the example, page 2 draws 21–47 and 47–73.
                    for (extraPage in 1 until pageCount) {
                        // PdfDocument allows only one open page, so the current page is finished
                        // before the next is started.
                        document.finishPage(page)
                        currentPage++
                        page = document.startPage(currentPage)
                        val nextCanvas = page.canvas
                        val middle = start + rowsPerColumn
                        nextCanvas.save()
                        nextCanvas.translate(inch * 0.75f, tableTop)
                        nextCanvas.scale(fileInfo.densityScale, fileInfo.densityScale)
                        row.drawRows(nextCanvas, fileInfo.scale, start, middle)
                        nextCanvas.restore()
                        start = middle + rowsPerColumn
                        nextCanvas.save()
                        nextCanvas.translate(right, tableTop)
                        nextCanvas.scale(fileInfo.densityScale, fileInfo.densityScale)
                        row.drawRows(nextCanvas, fileInfo.scale, middle, start)
                        nextCanvas.restore()
                        if (labels.enabled) drawHeader(nextCanvas, labels, fileInfo)
                        drawPageFooter(nextCanvas, fileInfo, currentPage + 1, row)
                    }
                }
                document.finishPage(page)
                currentPage++
            }
            // Recycles the caller's chart bitmaps. The returned document is still open, and the
            // caller writes and closes it.
            for (chart in charts) chart.recycle()
            labels.bitmap?.recycle()
            return document
        }

    /**
     * Composes the title, chart, optional labels and optional full table into one bitmap. Both
     * branches give a scaling of 5.
     */
    suspend fun renderChartBitmap(showTable: Boolean): Bitmap? {
            val current = pager.currentItem
            val type = model.growthStandard.typeAt(current)

            //metadata
            val scaling = if (showTable) 5f else 5f
            val item = ChartBitmapRenderer(this, type, scaling)
            val labels = ChartLabels(this, this.isLandscape)
            val row = ChartRow(
                selectedChild,
                type, chartConfig, prefs, repository.photoStorage, Build.VERSION.SDK_INT
            )

            //determine chart position/dimensions
            val res = activity.resources
            val density = res.displayMetrics.density
            if (showTable) row.measure(density)
            // The measured table width is passed on as desiredRows, or 0 when there is no table.
            val desiredRows = if (showTable) row.tableWidth.toInt() else 0
            val space = 20 * density
            val padScale = 1.2f
            val padHeight = space * padScale
            var labelHeight = if (labels.enabled) (labels.height + labels.padding).toInt() else 0
            // Grows the label band so the bitmap is tall enough for the table: a 900 table with a
            // 700 chart and 150 labels gives a labelHeight of 200.
            if (row.tableHeight > item.totalHeightPx + labelHeight) //label + growth chart
                labelHeight = row.tableHeight.toInt() - item.totalHeightPx

            //create bitmap
            val bitmap = runWithOomRetry("image::createBitmap") {
                item.createBitmap(desiredRows, labelHeight, padHeight, space)
            } as Bitmap? ?: return null

            //create canvas
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)

            //draw chart bitmap
            val chart = item.render() ?: run {
                bitmap.recycle()
                labels.bitmap?.recycle()
                return null
            }
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            canvas.save()
            // The chart sits below a title band of space+padHeight, which is 88 pixels at density
            // 2, and is clipped to its own size.
            canvas.translate(0f, space + padHeight)
            canvas.clipRect(0, 0, chart.width, chart.height)
            canvas.drawBitmap(chart, 0f, 0f, paint)
            canvas.restore()

            //draw chart title
            val textPaint = Paint()
            textPaint.color = Color.BLACK
            textPaint.typeface = Typeface.create(textPaint.typeface, Typeface.BOLD)
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.textSize = space
            canvas.save()
            canvas.translate(bitmap.width * 0.5f, 0f)
            // The title is centred, with its baseline at padHeight, and is drawn in bold at a size
            // equal to space.
            canvas.drawText(row.child.name, 0f, padHeight, textPaint)
            canvas.restore()

            //draw labels
            if (labels.enabled) {
                canvas.save()
                val top = 2 * space + (item.totalHeightPx + space * padScale)
                canvas.translate(0f, top)
                labels.draw(canvas, item.toPx(item.margin + item.axisOffset), 1f, true, false)
                canvas.restore()
            }

            //draw table
            if (showTable) {
                canvas.save()
                val top = 50 * density + padHeight + space
                // The table lines up with the chart's axis horizontally and starts 50·density
                // below the title band.
                canvas.translate(item.toPx(item.margin + item.axisOffset).toFloat(), top)
                row.drawRows(canvas, density, 0, row.child.measurements.size)
                canvas.restore()
            }
            // The chart has been copied onto the canvas, so it is freed here; the caller owns the
            // returned bitmap.
            chart.recycle()
            labels.bitmap?.recycle()
            return bitmap
        }

    // Runs the block, retrying once after a garbage collection pause if memory runs out
    suspend fun runWithOomRetry(label: String, block: () -> Any?): Any? {
        // At most two attempts are made. After the first OutOfMemoryError it requests a GC and
        // suspends for 5 seconds, and a second one yields null. Other exceptions propagate, and a
        // block that returns null looks the same as a failure.
        try {
            return block()
        } catch (e: OutOfMemoryError) {
            FirebaseCrashlytics.getInstance().log("Recorded first OOM from $label")
            FirebaseCrashlytics.getInstance().recordException(e)
            System.gc()
            delay(5000)
        }
        try {
            return block()
        } catch (e: OutOfMemoryError) {
            FirebaseCrashlytics.getInstance().log("Recorded fatal OOM from $label")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

    /**
     * Keeps the standard's own metric order rather than the set's iteration order, and drops
     * metrics the standard does not list.
     */
    fun filterSelected(types: HashSet<BodyMetric>): ArrayList<BodyMetric> {
        val selected = ArrayList<BodyMetric>()
        for (type in model.growthStandard.types) {
            if (types.contains(type)) selected.add(type)
        }
        return selected
    }

    //<editor-fold desc="Helper functions">
    //Sets text size for a designated pixel width
    fun fitTextSize(textPaint: Paint, scale: Float, startSize: Float, text: String): Float {
        // Only shrinks: text 400 pixels wide at startSize 20 with a target width of 200 gets size
        // 10. Empty text measures 0 wide, which divides to infinity, so startSize is kept.
        textPaint.textSize = startSize
        textPaint.getTextBounds(text, 0, text.length, TEXT_BOUNDS)
        val textSize = min(startSize, scale * startSize / TEXT_BOUNDS.width())
        textPaint.textSize = textSize
        return textSize
    }

    fun drawHeader(canvas: Canvas, options: ChartLabels, fileInfo: ChartStyle) {
            canvas.save()
            // Places labels 0.5 inch from the left and 9.5 inches down, scaled so labels.height
            // maps to one inch. With a margin of 72 and a height of 144, the scale is 0.5 and the
            // width is 1080 label units.
            canvas.translate(0.5f * fileInfo.margin, 9.5f * fileInfo.margin)
            val scale = fileInfo.margin / options.height
            val width = (7.5f * fileInfo.margin / scale).roundToInt()
            canvas.scale(scale, scale)
            options.draw(canvas, width, 0.5f, false, true)
            canvas.restore()
        }

    //</editor-fold>
    //region Data helpers
    suspend fun reloadChildren(presenter: ChartPdfPresenter) {
        // Pending repository events are processed before any lookups. A stored id the repository
        // lacks falls back to its first child; if that id is empty, selectedChild keeps its
        // previous value.
        presenter.repository.processEvents()
        if (!presenter.repository.hasChild(presenter.selectedChildId)) presenter.selectedChildId =
            presenter.repository.firstChildId
        if (presenter.selectedChildId.isNotEmpty()) presenter.selectedChild =
            Child(presenter.repository.getChildById(presenter.selectedChildId))
        presenter.children.clear()
        // Empty or unknown extra child ids are skipped, and the list is rebuilt from scratch on
        // each call.
        for (child in presenter.chartConfig.extraChildren) {
            if (child.isNotEmpty()) if (presenter.repository.hasChild(child)) presenter.children.add(
                Child(
                    presenter.repository.getChildById(child)
                )
            )
        }
    }
    //endregion

    fun onPermissionGranted() {
        // Goes straight to the save dialog once permission has been granted.
        showSaveDialog()
    }

    companion object {
        /**
         * A shared scratch Rect reused by fitTextSize, so measuring text allocates nothing.
         */
        private val TEXT_BOUNDS = Rect()

        /**
         * Exposes filterSelected as a static method for Java callers.
         */
        @JvmStatic
        fun filterSelected(presenter: ChartPdfPresenter, types: HashSet<BodyMetric>) = presenter.filterSelected(types)
    }
}
