/*
 * Feeds a list or spinner with rows that each pair a label with a checkbox, optionally preceded by
 * one header row showing headerText. The caller's selectedItems set is the only store of checked
 * state: getView reads it to set each box, and each box's listener adds or removes the row's tag
 * in that same set, then calls onSelectionChanged. A non-empty headerText shifts every item index
 * down by one in getCount, getItem and getView.
 */
package app.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.syterel.childgrowthtracker.databinding.CheckableSpinnerItemBinding

class CheckableSpinnerAdapter(
    private val context: Activity, 
    private val allItems: ArrayList<LabeledText>,
    private val selectedItems: HashSet<Any>,
    private val headerText: String
) : BaseAdapter(), Filterable {
    data class CheckableItem(val tag: Any, val text: String)
    private class CheckableRowHolder(
        var textView: TextView? = null,
        var checkBox: CheckBox? = null
    )
    /**
     * Filter whose filtering step yields empty results and whose publish step does nothing, so a
     * filter request never changes the rows shown.
     */
    private class NoFilter : Filter() {
        override fun performFiltering(prefix: CharSequence): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
        }
    }
    /**
     * With a header, position 0 yields null and later positions map back by one, so with three
     * items position 2 returns allItems[1]; without a header, positions map straight through.
     */
    override fun getItem(position: Int): Any? {
        return if (headerText.isNotEmpty()) {
            when {
                position < 1 -> null
                else -> allItems[position - 1]
            }
        }
        else {
            return allItems[position]
        }
    }
    override fun getCount(): Int {
        val headerSpace = if (headerText.isNotEmpty()) {
            1
        }
        else {
            0
        }
        // Example: three items with a header give a count of 4.
        return headerSpace + allItems.size
    }
    override fun getItemId(position: Int): Long = 0
    override fun getFilter(): Filter = NoFilter()

    /**
     * Called after every checkbox toggle, once selectedItems has been updated; it does nothing
     * unless a caller replaces it.
     */
    var onSelectionChanged: () -> Unit = {}

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: CheckableRowHolder
        if (convertView != null) {
            view = convertView
            // Recycled rows carry their holder in the view tag, which is set when the row is first
            // inflated below.
            holder = view.tag as CheckableRowHolder
        }
        else {
            // Create new view
            val binding = CheckableSpinnerItemBinding.inflate(
                context.layoutInflater, parent, false)
            view = binding.root
            holder = CheckableRowHolder(
                binding.text,
                binding.checkbox
            )
            view.tag = holder
        }

        if (headerText.isNotEmpty() && position < 1) {
            // This is the first row, and we have some header text, display it.
            holder.checkBox?.visibility = View.GONE
            holder.checkBox?.setOnCheckedChangeListener(null)
        
            holder.textView?.text = headerText    
        }
        else {
            // Offset position into our items if we have a header.
            val itemPosition = if (headerText.isNotEmpty()) {
                position - 1
            }
            else {
                position
            }
            holder.checkBox?.visibility = View.VISIBLE
            holder.textView?.text = allItems[itemPosition].txt
    
            val tag = allItems[itemPosition].tag
            val checked = selectedItems.contains(tag)
            // The old listener is removed first so that setting isChecked on a recycled row does
            // not fire the listener of the item it showed before and change that item's selection.
            holder.checkBox?.setOnCheckedChangeListener(null)
            holder.checkBox?.isChecked = checked
            holder.checkBox?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedItems.add(tag)
                }
                else {
                    selectedItems.remove(tag)
                }
                onSelectionChanged()
            }
            // Clickable text
            holder.textView?.setOnClickListener {
                // Toggling the box here goes through the listener above, so a tap on the text also
                // updates selectedItems and calls onSelectionChanged.
                holder.checkBox?.isChecked = !holder.checkBox!!.isChecked
            }
        }
        return view
    }
}
