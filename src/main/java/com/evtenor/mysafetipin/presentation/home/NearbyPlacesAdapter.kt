/*
 * Lists one row per grouped nearby place. Each row shows a marker icon chosen from the place type,
 * the name, the address, and a count of other places. Tapping the count opens NearbyListActivity
 * with the complete place list. The directions button sends a navigation intent to the Google Maps
 * app for that place's name and address.
 */
package com.evtenor.mysafetipin.presentation.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.NearbyPlace
import com.evtenor.mysafetipin.presentation.nearby.NearbyListActivity

/**
 * groupedPlaceList drives the rows and the count. placeList is never indexed here and is passed
 * whole to the list screen.
 */
class NearbyPlacesAdapter(
    val context: Context,
    val groupedPlaceList: List<NearbyPlace>,
    val placeList: ArrayList<NearbyPlace>
) : RecyclerView.Adapter<NearbyPlacesAdapter.NearbyPlaceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyPlaceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_nearby_places, parent, false)
        return NearbyPlaceViewHolder(view)
    }

    override fun getItemCount(): Int = groupedPlaceList.size

    override fun onBindViewHolder(holder: NearbyPlaceViewHolder, position: Int) {
        val nearbyPlace = groupedPlaceList[position]

        // Type is a string resource id matched to a marker drawable. Any type not listed falls
        // back to the ATM marker.
        val drawableId = when (nearbyPlace.type) {
            R.string.NEARBY_OPTION_ATM -> R.drawable.ic_atm_marker
            R.string.NEARBY_OPTION_BUS_STOP -> R.drawable.ic_bus_stop_marker
            R.string.NEARBY_OPTION_RESTAURAUNT -> R.drawable.ic_restaurant_marker
            R.string.NEARBY_OPTION_CAFE -> R.drawable.ic_cafe_marker
            R.string.NEARBY_OPTION_POLICE -> R.drawable.ic_restaurant_marker
            R.string.NEARBY_OPTION_STATION -> R.drawable.ic_station_marker
            R.string.NEARBY_OPTION_MARKET -> R.drawable.ic_market_marker
            R.string.NEARBY_OPTION_HOSPITAL -> R.drawable.ic_hospital_marker
            R.string.NEARBY_OPTION_PETROL -> R.drawable.ic_petrol_marker
            else -> R.drawable.ic_atm_marker
        }
        holder.imageView.setImageResource(drawableId)

        holder.nameTextView.text = nearbyPlace.name
        holder.addressTextView.text = nearbyPlace.address
        val other = context.getString(R.string.other_nearby_places)
        // Prints itemCount before the localized suffix. An itemCount of 4 gives "4 " followed by
        // the other_nearby_places string.
        holder.otherTextView.text = "${nearbyPlace.itemCount} $other"
        // Every row opens the same screen with the full placeList, not just this row's group.
        holder.otherTextView.setOnClickListener { NearbyListActivity.start(context, placeList) }
        holder.directionButton.setOnClickListener {
            // Name and address are encoded separately so that commas, spaces or ampersands inside
            // them don't break the query. The mode=w parameter asks for walking directions.
            val gmmIntentUri =
                Uri.parse("google.navigation:q=${Uri.encode(nearbyPlace.name)},+${Uri.encode(nearbyPlace.address)}&mode=w")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // With the package set, the intent goes only to the Google Maps app rather than to
            // whatever handles the URI.
            mapIntent.setPackage("com.google.android.apps.maps")
            context.startActivity(mapIntent)
        }
    }

    inner class NearbyPlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView = itemView.findViewById(R.id.imageView)
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val addressTextView: TextView = itemView.findViewById(R.id.addressTextView)
        val otherTextView: TextView = itemView.findViewById(R.id.otherTextView)
        val directionButton: MaterialButton = itemView.findViewById(R.id.directionsButton)
    }
}
