/*
 * Binds a list of SafetyAuditRequest posts into items_my_posts cards, one card per list item. Each
 * card shows a rating icon, the title, the address and the posting date, plus an upload prompt for
 * items not yet uploaded. The icon's source depends on the item's name: a Feeling item maps its
 * whole-number score, and an Audit item maps its averageScore in bands. Taps on the card, on its
 * overflow menu and on its upload button go to the OnCardClickListener along with the bound
 * position. The list is read directly, so the caller must notify the adapter after changing it.
 */
package com.evtenor.mysafetipin.presentation.mypost

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest

class MyPostAdapter(
    val context: Context,
    val myPostItems: ArrayList<SafetyAuditRequest>,
    val listner: OnCardClickListener,
) :
    RecyclerView.Adapter<MyPostAdapter.MyPostViewHolder>() {


    /**
     * Looks up every child view once per holder, so binding makes no findViewById calls.
     */
    inner class MyPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val feelingImageView: ImageView = itemView.findViewById(R.id.feelingImageView)
        val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        val addressTextView: TextView = itemView.findViewById(R.id.addressTextView)
        val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
        val uploadButton: MaterialButton = itemView.findViewById(R.id.uploadButton)
        val uploadPendingLayout: RelativeLayout = itemView.findViewById(R.id.uploadPendingLayout)
        val cardView: CardView = itemView.findViewById(R.id.cardView)
        val overflowMenu: ImageView = itemView.findViewById(R.id.overflowMenuImageView)
        val feelingLayout: LinearLayout = itemView.findViewById(R.id.feelingLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPostViewHolder {

        // Passes attachToRoot as false because RecyclerView attaches the returned view itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.items_my_posts, parent, false)
        return MyPostViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: MyPostViewHolder, position: Int) {

        val myPostListItem = myPostItems[position]

        val iconFiveStar = R.drawable.ic_smiley_5_fill
        val iconFourStar = R.drawable.ic_smiley_4_fill
        val iconThreeStar = R.drawable.ic_smiley_3_fill
        val iconTwoStar = R.drawable.ic_smiley_2_fill
        val iconOneStar = R.drawable.ic_smiley_1_fill
        // A name other than Feeling or Audit loads no icon, which leaves feelingImageView showing
        // whatever it last displayed.
        if (myPostListItem.name == "Feeling") {
            // A Feeling score is shifted up by one to choose the icon: 0 or below gives icon 1, 2
            // gives icon 3, and 4 gives icon 5. A score above 4 matches no branch.
            val score = myPostListItem.score.toInt()
            when {
                score <= 0 -> GlideApp.with(context).load(iconOneStar).into(holder.feelingImageView)
                score == 1 -> GlideApp.with(context).load(iconTwoStar).into(holder.feelingImageView)
                score == 2 -> GlideApp.with(context).load(iconThreeStar)
                    .into(holder.feelingImageView)
                score == 3 -> GlideApp.with(context).load(iconFourStar)
                    .into(holder.feelingImageView)
                score == 4 -> GlideApp.with(context).load(iconFiveStar)
                    .into(holder.feelingImageView)
            }
        } else if (myPostListItem.name == "Audit") {
            // An Audit average falls into bands of width one. For example, 2.7 gives icon 3, and
            // 4.99 and 5.0 give icon 5. A value above 5.0 matches no branch.
            val score = myPostListItem.averageScore.toDouble()
            when {
                score < 1.0 -> GlideApp.with(context).load(iconOneStar)
                    .into(holder.feelingImageView)
                score < 2.0 -> GlideApp.with(context).load(iconTwoStar)
                    .into(holder.feelingImageView)
                score < 3.0 -> GlideApp.with(context).load(iconThreeStar)
                    .into(holder.feelingImageView)
                score < 4.0 -> GlideApp.with(context).load(iconFourStar)
                    .into(holder.feelingImageView)
                score <= 5.0 -> GlideApp.with(context).load(iconFiveStar)
                    .into(holder.feelingImageView)
            }
        }

        holder.titleTextView.text = myPostListItem.name
        holder.addressTextView.text = myPostListItem.address
        holder.dateTextView.text = myPostListItem.postedOn

        // The lambda captures position and the item's fields at bind time, so the listener
        // receives the values shown when the card was bound.
        holder.overflowMenu.setOnClickListener {
            listner.onOverflowMenuClicked(
                position, it,
                myPostListItem.id,
                myPostListItem.name,
                myPostListItem.postedOn,
                myPostListItem.address
            )
        }

        holder.cardView.setOnClickListener {
            listner.onItemClicked(position)
        }

        // The upload listener is set only while the item is pending. For uploaded items the layout
        // is hidden, so its button cannot be tapped.
        if (!myPostListItem.isUploaded) {
            holder.uploadPendingLayout.visibility = View.VISIBLE
            holder.uploadButton.setOnClickListener {
                listner.onUploadClicked(position)
            }
        } else
            holder.uploadPendingLayout.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return myPostItems.size
    }

    /**
     * Callbacks into the host screen, where each position is an index into myPostItems.
     */
    interface OnCardClickListener {
        fun onOverflowMenuClicked(
            position: Int,
            view: View,
            id: Int,
            name: String,
            postedOn: String,
            address: String
        )

        fun onItemClicked(position: Int)
        fun onUploadClicked(position: Int)
    }

}
