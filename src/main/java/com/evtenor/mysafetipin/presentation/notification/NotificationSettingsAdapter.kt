/*
 * Displays settings entries as rows with a title, a description and a section that can be
 * collapsed. Tapping a row's arrow flips that entry's expanded flag and asks the adapter to redraw
 * the row. The expanded state is stored on the SettingsItem objects in the list, not on the views,
 * so it survives view recycling.
 */
package com.evtenor.mysafetipin.presentation.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.SettingsItem

class NotificationSettingsAdapter(
    val context: Context,
    val notificationSettingsItemList: List<SettingsItem>
) : RecyclerView.Adapter<NotificationSettingsAdapter.NotificationSettingsViewHolder>() {

    /**
     * Looks up the row's child views once, so each bind can reuse them.
     */
    inner class NotificationSettingsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val descriptionTextView: TextView = itemView.findViewById(R.id.descriptionTextView)
        val moreImageView: ImageView = itemView.findViewById(R.id.moreImageView)
        val moreLayout: LinearLayout = itemView.findViewById(R.id.moreLayout)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationSettingsViewHolder {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_settings, parent, false)
        return NotificationSettingsViewHolder(itemView)
    }

    override fun getItemCount(): Int = notificationSettingsItemList.size

    override fun onBindViewHolder(holder: NotificationSettingsViewHolder, position: Int) {
        val item = notificationSettingsItemList[position]
        holder.titleTextView.text = item.title
        holder.descriptionTextView.text = item.description
        // Both branches set the arrow and the visibility because a recycled holder still shows
        // whatever the previous item left.
        if (item.isExpanded) {
            holder.moreImageView.setImageResource(R.drawable.ic_arrow_up)
            holder.moreLayout.visibility = View.VISIBLE
        } else {
            holder.moreImageView.setImageResource(R.drawable.ic_arrow_down)
            holder.moreLayout.visibility = View.GONE
        }
        // The listener is replaced on every bind, so it always acts on the item that is currently
        // bound.
        holder.moreImageView.setOnClickListener {
            item.isExpanded = !item.isExpanded
            // Rebinding this row runs the isExpanded check again, which swaps the arrow and shows
            // or hides moreLayout.
            notifyItemChanged(position)
        }
    }
}
