/*
 * Shows each support category as a one-line row holding its title, and when a titled row is tapped
 * it logs an analytics event and opens the subcategory screen for that category's id and the city
 * given to the constructor. RecyclerView calls onCreateViewHolder to inflate a row from the
 * category layout, then onBindViewHolder to fill that row for a position in the list.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportSubCategoryActivity
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportCategoryDataEntity

import java.util.ArrayList

class SupportCategoryAdapter(val context: Context, val updateListItems: ArrayList<SupportCategoryDataEntity>,
                             val mCity: String): RecyclerView.Adapter<SupportCategoryAdapter.UpdatesViewHolder>(), View.OnClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdatesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.support_category_list_layout, parent, false)
        return UpdatesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return updateListItems.size
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: UpdatesViewHolder, position: Int) {
        val updates = updateListItems[position]
        // id is required: a null id throws here, before the row is filled.
        val id = updates.id!!
        var name = updates.name

        // A null or empty name shows "NA". For example, name "" gives "NA", and name "Shelter"
        // shows "Shelter".
        if (name != null) {
            if (name.isNotEmpty()) {
                holder.tvCategoryTitle.text = updates.name
            } else {
                holder.tvCategoryTitle.text = "NA"
            }
        } else {
            holder.tvCategoryTitle.text = "NA"
        }

        // The listener is set again on every bind, so a recycled view opens the id of the item it
        // now shows. A row showing "NA" does nothing when tapped.
        holder.tvCategoryTitle.setOnClickListener {
            if (updates.name != null) {
                if (updates.name!!.isNotEmpty()) {
                    AppAnalytics.log("delhi_find_support_category_clicked")
                    DelhiSupportSubCategoryActivity.start(context, id, mCity)
                }
            }
        }

    }

    inner class UpdatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryTitle = itemView.findViewById<TextView>(R.id.tvCategoryTitle)
    }
}
