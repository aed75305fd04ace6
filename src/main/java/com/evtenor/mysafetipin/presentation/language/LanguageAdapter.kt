/*
 * Shows each LanguageResponse title in a row and keeps a single selection through the isSelected
 * flags on the list items. A tap clears every flag, sets the tapped one and redraws all rows.
 * Binding then gives the selected row a blue background with white text and reports its position
 * through OnLanguageClicked. Because the activity passes in its own list, the selection state
 * lives on those shared objects.
 */
package com.evtenor.mysafetipin.presentation.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.LanguageResponse

class LanguageAdapter(
    val context: Context,
    val languageList: ArrayList<LanguageResponse>,
    val listener: OnLanguageClicked
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    interface OnLanguageClicked {
        fun onLanguageClicked(position: Int)
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.languageTextView)
        val languageLayout: LinearLayout = itemView.findViewById(R.id.languageLayout)

    }


    /**
     * Row colours depend only on isSelected, so a recycled view always gets both its colours reset
     * here.
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val currentItem = languageList[position]

        holder.titleTextView.text = currentItem.title

        // Clearing every flag before setting one keeps at most one row selected.
        holder.languageLayout.setOnClickListener {
            for (response in languageList) {
                response.isSelected = false
            }
            currentItem.isSelected = true
            // Redrawing every row is needed so the previously selected row goes back to white.
            notifyDataSetChanged()
        }
        if (currentItem.isSelected) {
            holder.languageLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.blue
                )
            )
            holder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
            // This runs on every bind of the selected row, not only on taps. For example,
            // scrolling that row back into view reports the same position again.
            listener.onLanguageClicked(position)
        } else {
            holder.languageLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.blue))
        }

    }

    override fun getItemCount() = languageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageAdapter.LanguageViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.items_language_screen, parent, false)
        return LanguageViewHolder(itemView)
    }
}
