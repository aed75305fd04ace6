/*
 * Binds NearbyPlace items to list rows. Each row shows a marker icon, the name and the address. A
 * directions button on each row opens walking navigation. Row views are looked up once per holder,
 * and onBindViewHolder fills them by position.
 */
package com.evtenor.mysafetipin.presentation.nearby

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

class NearbyListAdapter(
    val context: Context, val nearbyPlaceList: List<NearbyPlace>
) : RecyclerView.Adapter<NearbyListAdapter.NearbyListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        return NearbyListViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_nearby_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return nearbyPlaceList.size
    }

    override fun onBindViewHolder(holder: NearbyListViewHolder, position: Int) {
        val nearbyPlace = nearbyPlaceList[position]

        // type holds a string resource id compared against NEARBY_OPTION constants; any id not
        // listed, including unknown ones, gets the ATM marker.
        val markerRes = when (nearbyPlace.type) {
            R.string.NEARBY_OPTION_CAFE -> R.drawable.ic_cafe_marker
            R.string.NEARBY_OPTION_STATION -> R.drawable.ic_station_marker
            R.string.NEARBY_OPTION_HOSPITAL -> R.drawable.ic_hospital_marker
            R.string.NEARBY_OPTION_POLICE -> R.drawable.ic_restaurant_marker
            R.string.NEARBY_OPTION_MARKET -> R.drawable.ic_market_marker
            R.string.NEARBY_OPTION_BUS_STOP -> R.drawable.ic_bus_stop_marker
            R.string.NEARBY_OPTION_PETROL -> R.drawable.ic_petrol_marker
            R.string.NEARBY_OPTION_RESTAURAUNT -> R.drawable.ic_restaurant_marker
            else -> R.drawable.ic_atm_marker
        }
        holder.imageView.setImageResource(markerRes)

        holder.nameTextView.text = nearbyPlace.name
        holder.addressTextView.text = nearbyPlace.address

        // The listener is replaced on each bind, so a recycled row always navigates to its current
        // place.
        holder.directionButton.setOnClickListener {
            // Name and address are each percent-encoded and joined by ",+"; a name of "Cafe A"
            // becomes "Cafe%20A". The parameter mode=w asks for walking directions.
            val uri: Uri =
                Uri.parse("google.navigation:q=${Uri.encode(nearbyPlace.name)},+${Uri.encode(nearbyPlace.address)}&mode=w")
            val mapIntent = Intent(Intent.ACTION_VIEW, uri)
            // Only the Google Maps app may handle this intent; if Maps is not installed,
            // startActivity throws ActivityNotFoundException.
            mapIntent.setPackage("com.google.android.apps.maps")
            context.startActivity(mapIntent)
        }
    }

    /**
     * Inner so it could reach adapter members; it caches the four views found once when the row is
     * inflated.
     */
    inner class NearbyListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<AppCompatImageView>(R.id.imageView)
        val nameTextView = itemView.findViewById<TextView>(R.id.nameTextView)
        val addressTextView = itemView.findViewById<TextView>(R.id.addressTextView)
        /**
         * The layout id is directionsButton, not directionButton.
         */
        val directionButton = itemView.findViewById<MaterialButton>(R.id.directionsButton)
    }
}
