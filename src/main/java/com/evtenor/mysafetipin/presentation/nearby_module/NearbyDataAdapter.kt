/*
 * Shows nearby places as cards in a RecyclerView, one card per NearbyListData entry.
 * onCreateViewHolder inflates a card, ViewHolder looks up its views once, and onBindViewHolder
 * fills them from the entry at that position and wires two buttons. The safer-route button opens
 * FindSaferRouteActivity. The rating button opens NearbyRatingActivity, or the login screen when
 * AppPreferences.userHash is "na". Both buttons pass the place in Bundle extras and do nothing
 * when context is null.
 */
package com.evtenor.mysafetipin.presentation.nearby_module

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity
import com.evtenor.mysafetipin.presentation.nearby_module.dto.NearbyListData

/**
 * Both the list and the context may be null; a null list gives zero items, so binding never reads
 * from it.
 */
class NearbyDataAdapter(private val mList: List<NearbyListData>?, val context: Context?) : RecyclerView.Adapter<NearbyDataAdapter.ViewHolder>() {

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the nearby card view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_card_view_nearby,parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // sets the image to the imageview from our itemHolder class
        if(mList?.get(position)?.category == "public_transport") {
            holder.ivIcon.setImageResource(R.drawable.icon_transport)
        }
        else if(mList?.get(position)?.category == "public_park") {
            holder.ivIcon.setImageResource(R.drawable.icon_park)
        }
        else{
            // Any other category, null included, gets the toilet icon.
            holder.ivIcon.setImageResource(R.drawable.icon_toilet)
        }

        // sets the text to the textview from our itemHolder class
        holder.tvName.text = mList?.get(position)?.name

        holder.tvAddress.text = mList?.get(position)?.address

        if(mList?.get(position)?.safetyscore == "0") {
            // A score of "0" is shown as "-".
            holder.tvSafetyScore.text = "-"
        }
        else{
            // Any other score is shown as a fraction, so "7" becomes "7/10"; a null score shows
            // "null/10".
            holder.tvSafetyScore.text ="${mList?.get(position)?.safetyscore}/10"
        }

        // The listener captures this bind's position, and rebinding the holder replaces it.
        holder.btnSaferRoute.setOnClickListener {
            if(context != null) {
                var bundle = Bundle()
                // Coordinates travel as strings; toString on a null value yields the text "null".
                bundle.putString("destLat", mList?.get(position)?.lat.toString())
                bundle.putString("destLng", mList?.get(position)?.lng.toString())
                bundle.putString("destName", mList?.get(position)?.name.toString())
                val intent = Intent(context, FindSaferRouteActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }

        holder.btnRating.setOnClickListener {
            if(context != null) {
                if (AppPreferences.userHash == "na") {
                    // A userHash of "na" leads to the login screen instead of the rating screen,
                    // passing "Nearby Ratings" to it.
                    LoginPhoneActivity.start(context, "Nearby Ratings")
                }else{
                    var intent = Intent(context, NearbyRatingActivity::class.java)
                    var bundle = Bundle()
                    // Unlike the route screen, the rating screen also gets the category, so it
                    // receives four extras.
                    bundle.putString("destCategory", mList?.get(position)?.category.toString())
                    bundle.putString("destName", mList?.get(position)?.name.toString())
                    bundle.putString("destLat", mList?.get(position)?.lat.toString())
                    bundle.putString("destLng", mList?.get(position)?.lng.toString())

                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        // A category with nothing nearby has no list (empty lists are not stored): no cards.
        return mList?.size ?: 0
    }

    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View): RecyclerView.ViewHolder(ItemView) {
        /**
         * Each lookup runs once per holder, so recycled cards reuse these references when they are
         * bound again.
         */
        val ivIcon: ImageView = itemView.findViewById((R.id.ivNearbyIcon))
        val tvName: TextView = itemView.findViewById((R.id.tvNearbyName))
        val tvAddress: TextView = itemView.findViewById((R.id.tvNearbyAddress))
        val tvSafetyScore: TextView = itemView.findViewById((R.id.tvNearbySafeScore))
        val btnSaferRoute: Button = itemView.findViewById((R.id.btnNearbySaferRoute))
        val btnRating: Button = itemView.findViewById((R.id.btnNearbyRating))
    }
}
