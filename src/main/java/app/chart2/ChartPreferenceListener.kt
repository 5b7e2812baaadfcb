package app.chart2

import androidx.preference.Preference
import com.syterel.childgrowthtracker.ui.ActiveChartSelection
import growth.chart.GrowthStandard
import app.prefs.PreferenceStore
import settings.PreferenceChangeListener
import java.io.Serializable

class ChartPreferenceListener(
    val chartSelection: ActiveChartSelection,
    val chart: GrowthStandard,
    val prefs: PreferenceStore,
    val primaryFlag: Boolean,
    val secondaryFlag: Boolean,
) : PreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Serializable): Boolean {
        val chartSelection = this.chartSelection
        val chart = this.chart
        val prefs = this.prefs
        val selected = newValue as Boolean
        val selectedCharts = chartSelection.selectedCharts
        // Adds or removes only this chart; other entries stay as they are.
        if (selected) {
            selectedCharts.add(chart)
        } else {
            selectedCharts.remove(chart)
        }
        // Persists the whole selection after every toggle, not just this chart.
        GrowthStandard.saveSelection(
            prefs, selectedCharts,
            primaryFlag, secondaryFlag
        )
        // Always accepts, so the switch keeps the new value.
        return true
    }
}
