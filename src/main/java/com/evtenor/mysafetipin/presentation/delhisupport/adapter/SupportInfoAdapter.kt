/*
 * Lists support contacts, one row per entry. Each row shows the title, address and two phone
 * numbers as text, with three buttons that hand off to other apps: dial, walking navigation and
 * email. onBindViewHolder fills the texts and shows the email and directions buttons only when
 * their field is non-empty. It also attaches click listeners that capture that entry's fields, so
 * a tap acts on the item the row currently shows. Each button logs its own analytics event before
 * it starts its intent.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportInfoDataEntity

import java.util.ArrayList

class SupportInfoAdapter(val context: Context, val updateListItems: ArrayList<SupportInfoDataEntity>): RecyclerView.Adapter<SupportInfoAdapter.InfoUpdatesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoUpdatesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.support_info_list_item, parent, false)
        return InfoUpdatesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return updateListItems.size
    }

    override fun onBindViewHolder(holder: InfoUpdatesViewHolder, position: Int) {
        // The views, visibilities and listeners below are set on every bind.
        // A null text field leaves its view empty.
        try {
            val updates = updateListItems[position]
            // Missing fields are handled by the null checks below
            updates.id
            val title = updates.title
            val address = updates.address
            val contact_number = updates.contact_number
            val alternative_number = updates.alternative_number
            val email = updates.email
            updates.lat
            updates.lng
            updates.state
            val city = updates.city
            // The button labels come from string resources and are set again on every bind.
            holder.mbtnSupportInfoEmail.text = context.resources.getString(R.string.email)
            holder.mbtnSupportInfoDirection.text = context.resources.getString(R.string.directions)
            holder.mbtnSupportInfoCall.text = context.resources.getString(R.string.call)
            if (title != null) {
                holder.mtxtSupportInfoTitle.text = title
            } else {
                holder.mtxtSupportInfoTitle.text = ""
            }
            if (address != null) {
                holder.mtxtSupportInfoAddress.text = address
            } else {
                holder.mtxtSupportInfoAddress.text = ""
            }
            if (contact_number != null) {
                holder.mtxtSupportInfoContact.text = contact_number
            } else {
                holder.mtxtSupportInfoContact.text = ""
            }
            if (alternative_number != null) {
                holder.mtxtSupportInfoAlternative.text = alternative_number
            } else {
                holder.mtxtSupportInfoAlternative.text = ""
            }
            // A null or empty email hides the button with INVISIBLE, which keeps the button's
            // space in the layout, unlike GONE.
            if(email == null) {
                holder.mbtnSupportInfoEmail.visibility = View.INVISIBLE
            }
            else if (email.isNotEmpty()) {
                holder.mbtnSupportInfoEmail.visibility = View.VISIBLE
            }
            else {
                holder.mbtnSupportInfoEmail.visibility = View.INVISIBLE
            }
            // The directions button follows the same rule on address, because the navigation query
            // is built from the address.
            if(address == null) {
                holder.mbtnSupportInfoDirection.visibility = View.INVISIBLE
            }
            else if (address.isNotEmpty()) {
                holder.mbtnSupportInfoDirection.visibility = View.VISIBLE
            }
            else {
                holder.mbtnSupportInfoDirection.visibility = View.INVISIBLE
            }

            // This code never changes the call button's visibility, so the button keeps whatever
            // visibility its view already has. ACTION_DIAL opens the dialler with the number
            // filled in but does not place the call. Any exception from starting the intent is
            // caught and dropped.
            holder.mbtnSupportInfoCall.setOnClickListener {
                AppAnalytics.log("delhi_find_support_call")
                try {
                    val number = Uri.parse("tel:$contact_number")
                    val intent =  Intent(Intent.ACTION_DIAL, number)
                    context.startActivity(intent);
                } catch(e: Exception) {
                    e.message
                }

            }

            holder.mbtnSupportInfoDirection.setOnClickListener {
                AppAnalytics.log("delhi_find_support_direction")
                try {
                    // The query is city then address, each URI-encoded. For example, city "Delhi" and
                    // address "Ring Road" give "q=Delhi,+Ring%20Road". mode=w asks for walking directions.
                    val intent =  Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${Uri.encode(city)},+${Uri.encode(address)}&mode=w"))
                    // setPackage limits the intent to the Google Maps app. If that app is missing,
                    // startActivity throws ActivityNotFoundException, which the catch below
                    // swallows.
                    intent.setPackage("com.google.android.apps.maps")
                    context.startActivity(intent);
                } catch(e: Exception) {
                    e.message
                }
            }

            // This listener has no try of its own. The outer try only covers the bind, not later
            // clicks, so an exception thrown by startActivity here is not caught in this method.
            holder.mbtnSupportInfoEmail.setOnClickListener {
                AppAnalytics.log("delhi_find_support_email")
                val intent = Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Support");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // EXTRA_EMAIL takes an array of addresses, here just one. The message/rfc822 type
                // asks for apps that handle email messages, and the chooser lets the user pick one
                // of them.
                intent.type = "message/rfc822";
                context.startActivity(
                    Intent.createChooser(intent, "Choose an Email client :")
                );
            }
        } catch(e: java.lang.Exception) {
            e.message
        }

    }

    /**
     * Each view is looked up once, when the row is inflated, so later binds reuse the same
     * references.
     */
    inner class InfoUpdatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mtxtSupportInfoTitle = itemView.findViewById<TextView>(R.id.txtSupportInfoTitle)
        val mtxtSupportInfoAddress = itemView.findViewById<TextView>(R.id.txtSupportInfoAddress)
        val mtxtSupportInfoContact = itemView.findViewById<TextView>(R.id.txtSupportInfoContact)
        val mtxtSupportInfoAlternative = itemView.findViewById<TextView>(R.id.txtSupportInfoAlternative)
        val mbtnSupportInfoCall = itemView.findViewById<MaterialButton>(R.id.btnSupportInfoCall)
        val mbtnSupportInfoDirection = itemView.findViewById<MaterialButton>(R.id.btnSupportInfoDirection)
        val mbtnSupportInfoEmail = itemView.findViewById<MaterialButton>(R.id.btnSupportInfoEmail)
    }
}
