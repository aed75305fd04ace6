/*
 * Shows a list of audit icons with titles, where a tap leaves only the tapped icon selected and
 * reports its position through an Rx subject. Selection is held in the AuditIcon objects
 * themselves. A tap rewrites isSelected across the list and rebinds everything, and binding reads
 * the flags back as full or faded alpha.
 */
package com.evtenor.mysafetipin.presentation.safetyaudit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.AuditIcon

import io.reactivex.subjects.PublishSubject

class SafetyAuditIconsAdapter constructor(
    val context: Context,
    val iconsList: List<AuditIcon>,
    var isSubmitted: Boolean
) :
    RecyclerView.Adapter<SafetyAuditIconsAdapter.SafetyAuditIconsViewHolder>() {

    inner class SafetyAuditIconsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
    }

    /**
     * Emits the adapter position of each tapped icon. A PublishSubject delivers only to observers
     * subscribed at the time of the tap, so earlier taps are not replayed.
     */
    private val iconClickSubject: PublishSubject<Int> = PublishSubject.create()

    fun iconClick(): PublishSubject<Int> {
        return iconClickSubject
    }

    private val fadeAlpha = 0.3F
    private val originalAlpha = 1.0F

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SafetyAuditIconsViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_safety_audit_icons, null)
        return SafetyAuditIconsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return iconsList.size
    }

    override fun onBindViewHolder(holder: SafetyAuditIconsViewHolder, position: Int) {
        val icon = iconsList[position]
        holder.setIsRecyclable(false)
        holder.iconImageView.setImageResource(icon.icon)
        holder.titleTextView.text = context.getString(icon.title)
        if (icon.isSelected) holder.iconImageView.alpha = originalAlpha
        else holder.iconImageView.alpha = fadeAlpha
        // Clearing every flag before setting this one leaves a single selection, and
        // notifyDataSetChanged rebinds all rows so their alpha matches. Example: with three icons,
        // tapping position 2 leaves icon 2 at 1.0 and icons 0 and 1 at 0.3, and emits 2.
        holder.iconImageView.setOnClickListener {
            iconsList.forEach { it.isSelected = false }
            icon.isSelected = true
            iconClickSubject.onNext(position)
            notifyDataSetChanged()
        }
        // This runs after the selection check, so once submitted, every icon shows faded whatever
        // its isSelected value.
        if (isSubmitted) {
            holder.iconImageView.alpha = fadeAlpha
        }
    }

}
