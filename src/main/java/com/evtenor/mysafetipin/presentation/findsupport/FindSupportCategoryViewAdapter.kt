/*
 * Shows one card per place in data, with its name, address, optional distance and buttons to dial
 * or get directions. onBindViewHolder fills the card and decides from the place's fields which
 * parts to show. It then attaches click handlers that log an analytics event and start an external
 * activity with the adapter's context. The distance and phone fields treat the text "NULL", in any
 * letter case, as absent.
 */
package com.evtenor.mysafetipin.presentation.findsupport

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.FetchedData

import java.text.DecimalFormat

class FindSupportCategoryViewAdapter(
    val context:Context,
    private val data: List<FetchedData>
) :
    RecyclerView.Adapter<FindSupportCategoryViewAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {

        val  name         :TextView           = itemView.findViewById(R.id.dvCategoryName)
        val  address      :TextView           = itemView.findViewById(R.id.dvCategoryAddress)
        val  distance     :TextView           = itemView.findViewById(R.id.dvCategoryDistance)
        val callButton      :MaterialButton = itemView.findViewById(R.id.findSupportCallButton)
        val directionsButton :MaterialButton = itemView.findViewById(R.id.findSupportDirectionsButton)
        val llDistance : LinearLayout = itemView.findViewById(R.id.llDistance)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ItemView= LayoutInflater.from(parent.context).inflate(R.layout.adapter_find_support_category_card_view,parent, false)
        return ViewHolder(ItemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val it = data[position]

        holder.name.text = it.name
        holder.address.text = it.address

        if(it.distance!=null && !it.distance!!.equals("NULL", true)){
            holder.llDistance.visibility = View.VISIBLE
            // Distance is parsed as a double and shown with at most two decimals, so "3.14159"
            // becomes "3.14" and "2" stays "2".
            holder.distance.text =  DecimalFormat("#.##").format(it.distance!!.toDouble()).toString()
        }else{
            holder.llDistance.visibility = View.GONE
        }


        if(it.contact_no_1.equals("NULL", true)){
            holder.callButton.visibility = View.GONE
        }else{
            holder.callButton.visibility = View.VISIBLE
        }

        // The directions button is hidden only when both coordinates are null.
        if(data[position].lat==null && data[position].lng==null){
            holder.directionsButton.visibility = View.GONE
        }else{
            holder.directionsButton.visibility = View.VISIBLE
        }
        holder.callButton.setOnClickListener {
            AppAnalytics.log("find_support_call")
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.setData(Uri.parse("tel:"+data[position].contact_no_1))
            context.startActivity(intent)
        }

        holder.directionsButton.setOnClickListener {
            AppAnalytics.log("find_support_direction")
            // Builds a Google Maps directions URL from the stored current position (saddr) to this
            // place (daddr), for example saddr=12.9,77.5&daddr=13.0,77.6.
            val directionsUri = Uri.parse(
                "http://maps.google.com/maps?saddr=" +
                        AppPreferences.latitude + ","
                        + AppPreferences.longitude
                        +"&daddr="+data[position].lat+","+data[position].lng
            )
            var intent = Intent(Intent.ACTION_VIEW,directionsUri)
            // Setting the package sends the intent only to the Google Maps app instead of offering
            // a chooser.
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent)
        }
    }
}
