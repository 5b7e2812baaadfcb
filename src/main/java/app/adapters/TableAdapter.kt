/*
 * Turns the points of one ChartSeries into table rows of three texts: the x value as an age or a
 * height, the y measurement, and a third value. That third value is a z-score or percentile, an
 * adult BMI band label, or the change from the previous row. Callers replace data, and the adapter
 * reads it on each count and bind; a hidden series shows no rows. Formatting uses the series
 * settings and an age abbreviation mode read from the view model's preferences, and rows alternate
 * between the two given background colors.
 */
package app.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chart.ChartSeries
import app.growth.ServiceLocator
import app.viewmodel.ChartViewModel
import chart.DataPoint
import format.DateFormats
import format.NumberFormatter
import com.syterel.childgrowthtracker.databinding.TableRowBinding
import growth.chart.BodyMetric
import growth.chart.GrowthStandard

class TableAdapter(
    activity: FragmentActivity, 
    private val tableState: ChartViewModel,
    private val oddRowColor: Int,
    private val evenRowColor: Int
) : BaseAdapter() {
    private val activity: Activity = activity
    /**
     * Replaced as a whole by callers; getCount and getView read whichever series is current.
     */
    @JvmField var data = ChartSeries()
 
    override fun getCount(): Int {
        val e1 = data
        // A hidden series gives zero rows even if it has points.
        if (e1.visible) {
            return e1.points.size
        }
        return 0
    }
    override fun getItem(position: Int): Any? = null
    override fun getItemId(position: Int): Long = 0

    private class TableRowHolder {
        var titleView: TextView? = null
        var subtitleView: TextView? = null
        var valueView: TextView? = null
        var rootView: View? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: TableRowHolder
        if (convertView != null) {
            view = convertView
            holder = view.tag as TableRowHolder
        }
        else {
            val binding = TableRowBinding.inflate(
                activity.layoutInflater, parent,  false)
            view = binding.root
            holder = TableRowHolder()

            holder.titleView = binding.tableX
            holder.subtitleView = binding.tableY
            holder.valueView = binding.tablePct
            holder.rootView = binding.root
            view.tag = holder
        }

        val e1 = data

        val prefs = tableState.prefs
        val defaultAgeMode = 1
        val dateFormatKey = "com.growthtracker.AGE_ABBREVIATION_MODE"
        val ageDateMode = prefs.getInt(defaultAgeMode,
            dateFormatKey)
        // Stored mode is the ordinal; unknown values fall back to the second entry.
        val maxAbbrev = if (ageDateMode == 0) 1 else 2
        val measType = e1.measType
        val source = e1.source
        val points = e1.points
        var title = ""
        var subtitle = ""
        var value = ""
        // Rows outside the point list, or in a series with no source, stay blank instead of
        // failing.
        if (position < points.size && source != null) {
            val oldValue = (points[position] as DataPoint).point
            val submissionDate = oldValue.x.toDouble()
            val measurement = oldValue.y.toDouble()
            val settingsCopy = e1.settings
            val chartType = settingsCopy.chartType
            val record = (points[position] as DataPoint).record
            if (chartType == GrowthStandard.PRETERM) {
                // x is scaled by 30.4375, rounded to whole days and counted back from the record
                // date, and the age shown is the span from that day to the record date. For x =
                // 2.0 this gives 60.875, rounded to 61 days. The final branch below uses the same
                // conversion.
                title = DateFormats.formatAge(
                    record.date.plusDays(-Math.round(submissionDate * 30.4375).toInt()), record.date,
                    maxAbbrev
                )

            }
            else if (measType == BodyMetric.WEIGHT_HEIGHT) {
                // For weight-for-height the x value is a height, so it is formatted as a height
                // measurement instead of an age.
                val xPrecision = NumberFormatter.formatDecimal(
                    2,
                    0,
                    submissionDate
                )
                title = NumberFormatter.formatMeasurement(
                    submissionDate, BodyMetric.HEIGHT, settingsCopy.unit, xPrecision,
                    settingsCopy.smartUnitFormat)
            }
            else {
                title = DateFormats.formatAge(record.date.plusDays(-Math.round(submissionDate * 30.4375).toInt()),
                    record.date, maxAbbrev)
            }

            val yPrecision = NumberFormatter.formatDecimal(
                2,
                0,
                measurement
            )
            subtitle = NumberFormatter.formatMeasurement(
                measurement, measType, settingsCopy.unit, yPrecision,
                settingsCopy.smartUnitFormat)
            // An asterisk marks the interpolated part. For weight-for-height it goes on the title
            // when the height was interpolated and on the subtitle otherwise; for other metrics it
            // always goes on the subtitle.
            if ((points[position] as DataPoint).interpolated) {
                if (measType == BodyMetric.WEIGHT_HEIGHT) {
                    if ((points[position] as DataPoint).heightInterpolated) {
                        title = title + "*"
                    }
                    else {
                        subtitle = subtitle + "*"
                    }
                }
                else {
                    subtitle = subtitle + "*"
                }
            }
            if (chartType.isPediatric) {
                // Pediatric, show z-score or percentile.
                val showZScore = settingsCopy.showZScore
                val heightWeightType = source.growthCurve
                // showZScore chooses between the curve's formatted value and its percentile label
                // for the same x and y.
                value = if (showZScore) {
                    heightWeightType.formatValue(submissionDate.toDouble(), measurement.toDouble())
                } else {
                    heightWeightType.percentileLabel(submissionDate.toDouble(), measurement.toDouble())
                }

            }            
            else {
                if (measType == BodyMetric.BMI && chartType == GrowthStandard.ADULT) {
                    // Adult BMI is sorted into four bands by the thresholds below, and each band
                    // is shown as a label from the store; for example, 27.0 falls in the third
                    // band.
                    when {
                        measurement < 18.5 -> value = ServiceLocator.getStore().getTypeLabel(52)
                        measurement < 25.0 -> value = ServiceLocator.getStore().getTypeLabel(53)
                        measurement < 30.0 -> value = ServiceLocator.getStore().getTypeLabel(54)
                        else -> value= ServiceLocator.getStore().getTypeLabel(55)
                    }
                }
                else if (position > 0) {
                    // Compute difference from last value.
                    val lastItem = points[position - 1]
                    val lastValue = (lastItem as DataPoint).point.y
                    // Get difference from last
                    val diff = measurement - lastValue
                    // Only a positive change gets a plus sign; zero and negative changes get none.
                    // Example: 70.0 followed by 71.5 gives a diff of 1.5 and a "+" prefix.
                    val pos = if (diff > 0.0F) {
                        "+"
                    } else {
                        ""
                    }
                    val yPrecision = NumberFormatter.formatDecimal(
                        2,
                        0,
                        diff
                    )
                    val diffStr = NumberFormatter.formatMeasurement(
                        diff, measType, settingsCopy.unit, yPrecision, false
                    )
                    value = pos + diffStr
                }
                else {
                    // The first row has no earlier point to compare with.
                    value = "-"
                }
            }
        }
        holder.titleView?.text = title
        holder.subtitleView?.text = subtitle
        holder.valueView?.text = value
        // Row 0 uses evenRowColor, so the colors alternate starting from the even color.
        val rowColor = if (position % 2 == 0) {
            evenRowColor
        }
        else {
            oddRowColor
        }
        holder.rootView?.setBackgroundColor(rowColor)
        return view
    }
}
