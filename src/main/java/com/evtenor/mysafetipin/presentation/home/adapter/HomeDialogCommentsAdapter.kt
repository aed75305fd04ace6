/*
 * Binds a list of mapped comments into the rows of the home dialog's comment list. Each row shows
 * the author name, the comment text and an avatar that Glide loads.
 */
package com.evtenor.mysafetipin.presentation.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.CommentsMapped

class HomeDialogCommentsAdapter(
    val context: Context,
    val comments: List<CommentsMapped>
) :
    RecyclerView.Adapter<HomeDialogCommentsAdapter.ViewHolder>() {

    /**
     * Looks up the three row views once for each inflated row, so binding does not repeat
     * findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView1)
        val reviewTextView: TextView = itemView.findViewById(R.id.reviewTextView1)
        val userPicImageView: ImageView = itemView.findViewById(R.id.userPicImageView1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_item_comments, parent, false)
        return ViewHolder(view)
    }

    /**
     * The row count comes straight from the list passed in, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = comments[position]

        holder.nameTextView.text = user.userName
        holder.reviewTextView.text = user.content
        // The user icon shows while the photo loads and stays if loading fails, so the avatar slot
        // is not left blank during or after a load.
        GlideApp.with(context)
            .load(user.photo)
            .placeholder(R.drawable.ic_user)
            .error(R.drawable.ic_user)
            .into(holder.userPicImageView)
    }
}
