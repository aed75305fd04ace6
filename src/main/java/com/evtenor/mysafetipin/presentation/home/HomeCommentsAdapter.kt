/*
 * Binds a list of CommentsMapped entries to RecyclerView rows, each showing a user photo, name and
 * comment text. The holder looks up its views once, and onBindViewHolder fills them per position.
 * The photo is loaded through Glide with a default user icon.
 */
package com.evtenor.mysafetipin.presentation.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.CommentsMapped
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class HomeCommentsAdapter(val context: Context, val list: ArrayList<CommentsMapped>) :
    RecyclerView.Adapter<HomeCommentsAdapter.CommentsViewHolder>() {

    inner class CommentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes building a holder throw if item_home_safety_score_expanded lacks
         * userPicImageView. The two text views, by contrast, are only null-checked when assigned.
         */
        val imageView = itemView.findViewById<CircleImageView>(R.id.userPicImageView)!!
        val nameTextView = itemView.findViewById<TextView>(R.id.nameTextView)
        val reviewTextView = itemView.findViewById<TextView>(R.id.reviewTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_home_safety_score_expanded, parent, false)
        return CommentsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list is read directly with no copy, so changing it requires the caller to notify the
        // adapter.
        return list.size
    }

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        val item = list[position]
        holder.nameTextView.text = item.userName
        holder.reviewTextView.text = item.content
        // ic_user shows while loading and replaces a photo that fails to load, so a reused row
        // does not keep showing the previous user's picture.
        GlideApp.with(context)
            .load(item.photo)
            .placeholder(R.drawable.ic_user)
            .error(R.drawable.ic_user)
            .into(holder.imageView)
    }

}
