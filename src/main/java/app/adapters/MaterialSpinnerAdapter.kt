/*
 * Spinner adapter whose items are GrowthStandard values shown by display name, where enabledItems
 * can grey out individual standards and block choosing them. A standard missing from the map
 * counts as enabled, and a null item is shown blank and is never enabled.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.syterel.childgrowthtracker.R
import growth.chart.GrowthStandard

class MaterialSpinnerAdapter(ctx: Context) :
    ArrayAdapter<Any?>(ctx, R.layout.material_spinner_row) {

    private val rowLayout: Int = R.layout.material_spinner_row
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)
    var enabledItems = emptyMap<Any, Boolean>()

    /**
     * Returning false makes the list ask isEnabled for each position instead of treating every row
     * as selectable.
     */
    override fun areAllItemsEnabled(): Boolean = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView ?: inflater.inflate(rowLayout, parent, false)
        val view2 = view as TextView
        // Cleared first so that a recycled view shows no stale name for a null item.
        view2.text = ""
        val growthType = getItem(position) as GrowthStandard?
        if (growthType != null) {
            view2.isEnabled = enabledItems[growthType] ?: true
            view2.text = growthType.displayName
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        val growthType = getItem(position) as GrowthStandard?
        return growthType != null && (enabledItems[growthType] ?: true)
    }
}
