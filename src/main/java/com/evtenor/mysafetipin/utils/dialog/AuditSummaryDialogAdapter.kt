/*
 * Binds each AuditQuestion to a grid cell showing its title and the label and icon of its selected
 * answer. The dialog passes in its question list once. The adapter reads it by position and keeps
 * no other state.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.AuditIcon
import com.evtenor.mysafetipin.data.model.AuditQuestion

class AuditSummaryDialogAdapter(
    val context: Context,
    val answersList: List<AuditQuestion>
) :
    RecyclerView.Adapter<AuditSummaryDialogAdapter.SummaryViewHolder>() {

    /**
     * Looks up the three child views once per inflated cell, so binding only has to set their
     * content.
     */
    inner class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.iconImageView)
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val selectedAnswerTextView: TextView = itemView.findViewById(R.id.selectedAnswerTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuditSummaryDialogAdapter.SummaryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_item_summary_answer, null)
        return SummaryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return answersList.size
    }

    override fun onBindViewHolder(holder: AuditSummaryDialogAdapter.SummaryViewHolder, position: Int) {
        // title is a string resource id, resolved through the context.
        holder.titleTextView.text = context.getString(answersList[position].title)
        var selectedIcon: AuditIcon? = null
        // Scans every icon without stopping, so when more than one is selected the last one wins.
        // For icons A, B (selected) and C (selected), C is shown.
        answersList[position].iconList.forEach {
            if (it.isSelected) selectedIcon = it
        }
        holder.selectedAnswerTextView.text = context.getString(selectedIcon?.title!!)
        if (null != selectedIcon) {
            holder.iconImageView.setImageResource(selectedIcon!!.icon)
        }
    }

}
