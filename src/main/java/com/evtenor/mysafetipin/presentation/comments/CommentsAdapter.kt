/*
 * Binds each comment to a row that shows the user name, the comment text and a circular avatar
 * loaded with Glide. The adapter reads the list it was given directly. Additions by the owner
 * appear only after the owner calls a notify method.
 */
package com.evtenor.mysafetipin.presentation.comments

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

class CommentsAdapter(
    val context: Context,
    val comments: List<CommentsMapped>
): RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_comments, parent, false)
        return CommentsViewHolder(view)
    }

    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        // position is used directly as an index, so it must stay within the size reported by
        // getItemCount.
        val comment = comments[position]
        holder.nameTextView.text = comment.userName
        holder.reviewTextView.text = comment.content

        // ic_user is shown while the photo loads and also when it fails. Loading into a recycled
        // row's view replaces that view's earlier Glide request.
        GlideApp.with(context)
            .load(comment.photo)
            .placeholder(R.drawable.ic_user)
            .error(R.drawable.ic_user)
            .into(holder.imageView)

    }

    /**
     * The views are looked up once per holder rather than on every bind.
     */
    inner class CommentsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageView: CircleImageView = itemView.findViewById(R.id.userPicImageView)
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val reviewTextView: TextView = itemView.findViewById(R.id.reviewTextView)
    }

}
