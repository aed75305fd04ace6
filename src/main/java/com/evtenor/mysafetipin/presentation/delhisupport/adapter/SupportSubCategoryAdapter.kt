/*
 * Shows each support subcategory as a row. Tapping a titled row logs an analytics event and opens
 * the info screen with the subcategory id, its category id and the city given to the constructor.
 * RecyclerView inflates rows in onCreateViewHolder and fills them in onBindViewHolder. The click
 * listener is attached again on every bind, so a recycled row acts on its current item.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportInfoActivity
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportSubCategoryDataEntity

import java.util.ArrayList

class SupportSubCategoryAdapter(val context: Context, val updateListItems: ArrayList<SupportSubCategoryDataEntity>,
                                val mCity: String): RecyclerView.Adapter<SupportSubCategoryAdapter.UpdatesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdatesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.support_subcategory_list_layout, parent, false)
        return UpdatesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return updateListItems.size
    }

    override fun onBindViewHolder(holder: UpdatesViewHolder, position: Int) {
        val updates = updateListItems[position]
        // id and categoryId are required. A null in either of them throws here, and this
        // method has no catch.
        val id = updates.id!!
        // name falls back to "" so the checks below treat null and empty alike, and both cases
        // show "NA".
        val name = updates.name ?: ""

        val categoryId = updates.categoryId!!

        if (updates.name != null && name.isNotEmpty()) {
            holder.tvCategoryTitle.text = updates.name
        } else {
            holder.tvCategoryTitle.text = "NA"
        }
        // The whole row takes the tap, not just the title. A row showing "NA" does nothing when
        // tapped.
        holder.relSubCategoryList.setOnClickListener  {
            if (updates.name != null && name.isNotEmpty()) {
                AppAnalytics.log("delhi_find_support_subcategory_clicked")
                DelhiSupportInfoActivity.start(context, id, categoryId, mCity)
            }
        }
    }

    /**
     * This holder reads the subcategory layout, so the title comes from tvSubCategoryTitle and the
     * tap target is the row's RelativeLayout.
     */
    inner class UpdatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryTitle = itemView.findViewById<TextView>(R.id.tvSubCategoryTitle)
        val relSubCategoryList = itemView.findViewById<RelativeLayout>(R.id.relSubCategoryList)
    }

}
