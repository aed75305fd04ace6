/*
 * Turns a list of OnboardingItem into pager pages, one page per item. Each page inflates
 * item_onboarding and binds the item's image and title to it. OnboardingActivity replaces the
 * whole list through setItems once the pages have loaded.
 */
package com.evtenor.mysafetipin.presentation.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.OnboardingItem

/**
 * One intro page per OnboardingItem: its picture above its title. Empty until setItems.
 */
class OnboardingAdapter : RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    /**
     * Owned by the adapter: setItems copies the caller's items into it, so later changes to the
     * caller's list do not show.
     */
    private val items = ArrayList<OnboardingItem>()

    inner class OnboardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.onboardingImageView)
        val titleTextView: TextView = itemView.findViewById(R.id.onboardingTitleTextView)
    }

    fun setItems(newItems: List<OnboardingItem>) {
        items.clear()
        items.addAll(newItems)
        // Every page is redrawn, because the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding, parent, false)
        return OnboardingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        // image is passed to setImageResource, so it is a drawable resource id.
        holder.imageView.setImageResource(items[position].image)
        holder.titleTextView.setText(items[position].title)
    }

    override fun getItemCount() = items.size
}
