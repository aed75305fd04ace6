/*
 * Declares a RecyclerView adapter that holds a Context and pairs with an inner view holder type
 * wrapping each row's View.
 */
package com.evtenor.mysafetipin.presentation.domesticvoilence

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class DomesticResourcesAdapter(val context: Context) : RecyclerView.Adapter<DomesticResourcesAdapter.DomesticResourcesViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomesticResourcesViewHolder {
        TODO("not implemented")
    }

    override fun getItemCount(): Int {
        TODO("not implemented")
    }

    override fun onBindViewHolder(holder: DomesticResourcesViewHolder, position: Int) {
        TODO("not implemented")
    }


    /**
     * As an inner class, each holder can reach the enclosing adapter and its context.
     */
    inner class DomesticResourcesViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {


    }
}
