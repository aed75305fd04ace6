/*
 * Shows audit tabs as icons only, drawing the selected tab at full opacity with a visible marker
 * view and the others faded with the marker hidden. There is no click handling here, so selection
 * comes only from the isSelected flags already set on the AuditTab list passed in.
 */
package com.evtenor.mysafetipin.presentation.safetyaudit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.AuditTab

class SafetyAuditTabsAdapter constructor(
    val context: Context,
    val iconsList: ArrayList<AuditTab>
) :
    RecyclerView.Adapter<SafetyAuditTabsAdapter.SafetyAuditTabsViewHolder>() {

    inner class SafetyAuditTabsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private val fadeAlpha = 0.3F
    private val originalAlpha = 1.0F

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SafetyAuditTabsViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_audit_tabs, null)
        return SafetyAuditTabsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return iconsList.size
    }

    override fun onBindViewHolder(holder: SafetyAuditTabsViewHolder, position: Int) {
        val icon = iconsList[position]
        holder.setIsRecyclable(false)
        holder.itemView.findViewById<ImageView>(R.id.iconImageView).setImageResource(icon.icon)
        // Both branches set alpha and marker visibility, so a bound view never keeps the state of
        // an earlier item. INVISIBLE, unlike GONE, keeps the marker's space in the layout.
        if (icon.isSelected) {
            holder.itemView.findViewById<ImageView>(R.id.iconImageView).alpha = originalAlpha
            holder.itemView.findViewById<View>(R.id.selectedView).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iconImageView).alpha = fadeAlpha
            holder.itemView.findViewById<View>(R.id.selectedView).visibility = View.INVISIBLE
        }

    }

}
