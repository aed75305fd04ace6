/*
 * Shows the nearby option types as a list of checkbox rows and reports which of them are checked.
 * The "all" row, expected at index 0, checks or unchecks every other row. A single row can also
 * update the "all" row, depending on the state of the others. The check state lives on the shared
 * NearbyOption objects, which every bind reads. A separate list of the checked options other than
 * "all" is rebuilt as rows are toggled and handed to the listener after each change.
 */
package com.evtenor.mysafetipin.presentation.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.NearbyOption
import io.reactivex.Observable

class NearbyOptionsAdapter(
    private val context: Context,
    private val nearbyOptionList: List<NearbyOption>,
    private val listener: NearbyOptionsListener
) : RecyclerView.Adapter<NearbyOptionsAdapter.NearbyOptionsViewHolder>() {

    /**
     * Holds the checked options other than "all". The listener always receives this same instance,
     * so any reference it keeps sees later changes.
     */
    private val checkedItemTypeList = ArrayList<NearbyOption>()

    interface NearbyOptionsListener {
        fun onNearbyOptionClicked(list: List<NearbyOption>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyOptionsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_nearby_options, null)
        return NearbyOptionsViewHolder(view)
    }

    override fun getItemCount(): Int = nearbyOptionList.size

    override fun onBindViewHolder(holder: NearbyOptionsViewHolder, position: Int) {
        // Removes the recycled view's old listener before isChecked is set below, so setting the
        // box doesn't fire a handler for the previous item.
        holder.checkBox.setOnCheckedChangeListener(null)
        val nearbyOption = nearbyOptionList[position]
        holder.titleTextView.text = context.getString(nearbyOption.title)
        holder.checkBox.isChecked = nearbyOption.isChecked
        // The handler writes the new state back into the model object, which is what the next bind
        // of this position reads.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            nearbyOption.isChecked = isChecked
            // The "all" option toggles every other option; the first item of the list is the "all" option
            if (nearbyOption.title == R.string.NEARBY_OPTION_ALL) {
                if (isChecked) {
                    checkedItemTypeList.clear()
                    // Rebuilds the list from every option whose title isn't "all". With "all" plus
                    // three options, the list ends up holding those three. The chain runs
                    // synchronously without a scheduler, so the list is filled before the listener
                    // call at the end.
                    Observable.fromIterable(nearbyOptionList)
                        .filter { t -> (t.title != R.string.NEARBY_OPTION_ALL) }
                        .toList()
                        .subscribe { t, e -> checkedItemTypeList.addAll(t) }
                    for (otherNearbyOption in nearbyOptionList) {
                        if (!otherNearbyOption.isChecked)
                            otherNearbyOption.isChecked = true
                    }
                } else {
                    // Unchecking "all" empties the list and unchecks every option, including any
                    // checked one by one.
                    checkedItemTypeList.clear()
                    for (otherNearbyOption in nearbyOptionList) {
                        if (otherNearbyOption.isChecked)
                            otherNearbyOption.isChecked = false
                    }
                }
                // Many rows changed, so all of them are rebound. Each bind detaches its listener
                // before setting the box, so the redraw triggers no handlers.
                notifyDataSetChanged()
            } else if (nearbyOption.title != R.string.NEARBY_OPTION_ALL && !isChecked) {
                // Unchecking a single option also clears "all" at index 0 if it was set,
                // refreshing only that row.
                if (nearbyOptionList[0].isChecked) {
                    nearbyOptionList[0].isChecked = false
                    notifyItemChanged(0)
                }
                checkedItemTypeList.remove(nearbyOption)
            } else {
                // A newly checked option is appended. If that leaves no non-"all" option
                // unchecked, "all" at index 0 is checked too. For example, checking the last of
                // three options turns "all" on.
                checkedItemTypeList.add(nearbyOption)
                var isAllChecked = true
                for (otherNearbyOption in nearbyOptionList) {
                    if ((otherNearbyOption.title != R.string.NEARBY_OPTION_ALL) && !otherNearbyOption.isChecked)
                        isAllChecked = false
                }
                if (isAllChecked && !nearbyOptionList[0].isChecked) {
                    nearbyOptionList[0].isChecked = true
                    notifyItemChanged(0)
                }
            }
            // Called after every toggle, whichever branch ran.
            listener.onNearbyOptionClicked(checkedItemTypeList)
        }
    }

    inner class NearbyOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
    }
}
