/*
 * Keeps the chart selection in step with one switch. Turning the switch on adds this chart to the
 * shared selectedCharts collection, and turning it off removes it. After each change the whole
 * selection is saved through ChartSelector, with both flags passed along unchanged.
 */
package app.chart2

import androidx.preference.Preference
import com.syterel.childgrowthtracker.ui.ActiveChartSelection
import growth.chart.ChartSelector
import growth.chart.GrowthStandard
import app.prefs.PreferenceStore

class ChartPreferenceListener(
    val chartSelection: ActiveChartSelection,
    val chart: GrowthStandard,
    val prefs: PreferenceStore,
    val primaryFlag: Boolean,
    val secondaryFlag: Boolean,
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val chartSelection = this.chartSelection
        val chart = this.chart
        val prefs = this.prefs
        val selected = newValue as Boolean
        val selectedCharts = chartSelection.selectedCharts
        if (selected) {
            selectedCharts.add(chart)
        } else {
            selectedCharts.remove(chart)
        }
        ChartSelector.saveSelection(
            prefs, selectedCharts,
            primaryFlag, secondaryFlag
        )
        // Returning true lets the preference also store the new switch value.
        return true
    }
}
