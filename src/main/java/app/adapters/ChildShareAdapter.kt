/*
 * Shows one row per child from the shared ChildShareViewModel, each with a select checkbox and a
 * second full checkbox that can be used only while the child is selected. childNames and childIds
 * are read as parallel lists by position; selectedIds sets the first box and selectedNames the
 * second. Binding a row also writes back to the view model, because a child that is not selected
 * is dropped from selectedNames.
 */
package app.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.viewmodel.ChildShareViewModel
import com.syterel.childgrowthtracker.databinding.ChildShareRowBinding

class ChildShareAdapter(
    private val activity: Activity,
    @JvmField val state: ChildShareViewModel
) : BaseAdapter() {
    override fun getItem(position: Int): Any? = null
    /**
     * The row count follows childNames, so childIds must hold at least as many entries.
     */
    override fun getCount(): Int = state.childNames.size
    override fun getItemId(position: Int): Long = 0L

    companion object {
        const val NO_POSITION = 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ChildSelectionHolder
        if (convertView != null) {
            view = convertView
            holder = view.tag as ChildSelectionHolder
        }
        else {
            // Create new view
            val binding = ChildShareRowBinding.inflate(
                activity.layoutInflater, parent, false)
            view = binding.root
            holder = ChildSelectionHolder(
                binding.childShareName,
                binding.childShareSelect,
                binding.childShareFull
            )
            view.tag = holder
        }

        val name = state.childNames[position]
        holder.nameView?.text = name        
        val childId = state.childIds[position]
        // Select Column
        val selected = state.selectedIds.contains(childId)
        // Listeners are cleared before the boxes are set so that updating a recycled row does not
        // fire handlers bound to another child.
        holder.checkBox?.setOnCheckedChangeListener(null)
        holder.checkBox?.isChecked = selected
        // Full Column
        holder.enableCheckBox?.setOnCheckedChangeListener(null)
        val fullSelect = state.selectedNames
        if (selected) {
            // Check full selector if it has been added to that set.
            val isChecked = fullSelect.contains(childId)
            holder.enableCheckBox?.isEnabled = true
            holder.enableCheckBox?.isChecked = isChecked
        }
        else {
            holder.enableCheckBox?.isEnabled = false
            // Forced off while the child is unselected, so the full column never stays checked for
            // a child outside selectedIds.
            holder.enableCheckBox?.isChecked = false
            // Remove the child from the full selector if it is there.
            fullSelect.remove(childId)
        }
        // Update on state checkbox change
        holder.checkBox?.setOnCheckedChangeListener(
            ChildRowCheckListener(this, childId, holder))
        // Update on enable checkbox change
        holder.enableCheckBox?.setOnCheckedChangeListener(
            CheckChangeListener(this, childId, 1))
        // Clickable text
        holder.nameView?.setOnClickListener(
            ClickListener(holder, 1))

        // The row is redrawn and re-measured after its contents and enabled state change.
        view.invalidate()
        view.requestLayout()
        return view
    }                  
}
