/*
 * Shows one vertical row per category key of the map, in the map's insertion order. Each row holds
 * an icon, a header title and its own horizontal list of places. onCreateViewHolder inflates the
 * row. onBindViewHolder picks the key by position and reads the first place under that key for the
 * icon and title, then setCategoryViewAdapter hands the whole list to a nested
 * FindSupportCategoryViewAdapter. An empty selectedCategory hides every row, because getItemCount
 * and onBindViewHolder both check it.
 */
package com.evtenor.mysafetipin.presentation.findsupport

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.FetchedData

class FindSupportCategoryDataAdapter(
    val context: Context,
    private val hashMap: LinkedHashMap<String, List<FetchedData>>,
    private val selectedCategory: String
) :
    RecyclerView.Adapter<FindSupportCategoryDataAdapter.ViewHolder>() {
    private var screenWidth = 0
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
         val imageView: ImageView = itemView.findViewById(R.id.dvCategoryHeaderImage)
         val textView: TextView = itemView.findViewById(R.id.dvCategoryHeader)
         val findSupportCategoryViewList: RecyclerView = itemView.findViewById(R.id.findSupportCategoryViewList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val metrics = DisplayMetrics()
        (context as FindSupportActivity).windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_find_support_category_data,parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set the image for each position
        if(selectedCategory.isEmpty()) return
        // Keys are copied in insertion order on each bind, so with keys "a" then "b", position 1
        // reads the list under "b".
        val keysAsArray: ArrayList<String> = ArrayList(hashMap.keys)
        val fetchedData = hashMap[keysAsArray[position]]?.get(0)
        // The category id of the first place chooses the header icon; any other id, or a null
        // place, gets the default drawable.
        val imageRes = when (fetchedData?.dv_category_id) {
            "1" -> R.drawable.police_station_card_icon
            "2" -> R.drawable.police_station_with_any_women_special_unit_facility_card_icon
            "3" -> R.drawable.one_stop_crisis_centres_card_icon
            "4" -> R.drawable.shelters_or_support_centres_card_icon
            "5" -> R.drawable.state_commissions_card_icon
            "6" -> R.drawable.ic_legal_help
            "7" -> R.drawable.ic_protection_officer
            else -> R.drawable.ic_cafe // Default image
        }
        holder.imageView.setImageResource(imageRes)
        holder.textView.text=fetchedData?.larger_category
        val position = hashMap[keysAsArray[position]]
        if (position != null) {
            setCategoryViewAdapter(holder, position)
        }
    }

    override fun getItemCount(): Int {
        // Return the number of categories
        if(selectedCategory.isEmpty()) return 0
        return hashMap.size
    }
    /**
     * Each bind sets a fresh horizontal layout manager and nested adapter, replacing whatever a
     * recycled row held before.
     */
    private fun setCategoryViewAdapter(holder: ViewHolder, data: List<FetchedData>) {
        val layoutManager =
            LinearLayoutManager(holder.findSupportCategoryViewList.context, RecyclerView.HORIZONTAL, false)
        val analyticsAdapter = FindSupportCategoryViewAdapter(context, data)
        holder.findSupportCategoryViewList.layoutManager = layoutManager
        holder.findSupportCategoryViewList.adapter = analyticsAdapter
    }
}
