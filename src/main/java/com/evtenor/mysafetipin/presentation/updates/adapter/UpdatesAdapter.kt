/*
 * Shows a list of update entries, each with a title, a description, a date and author line, up to
 * two images and a detail panel that opens and closes. onCreateViewHolder inflates one row, and
 * onBindViewHolder resets that row, fills its text through translateText, loads its images with
 * Glide and sets its click listeners. Tapping the header runs expand or collapse, which animate
 * the panel's height. The share and read-more buttons start intents with the item's shareLink.
 */
package com.evtenor.mysafetipin.presentation.updates.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.blogc.android.views.ExpandableTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.updates.dto.UpdatesDataEntity
import com.evtenor.mysafetipin.utils.TranslationUtils.Companion.translateText

import kotlinx.android.synthetic.main.updates_list_layout.view.*

class UpdatesAdapter(
    val context: Context,
    val updateListItems: ArrayList<UpdatesDataEntity>,
) :
    RecyclerView.Adapter<UpdatesAdapter.UpdatesViewHolder>(), View.OnClickListener {
    // Each row keeps its own expand state in its view holder; bind resets it to false.
    var isExpand = false


    // Caches the row's views once per inflated layout, so a bind does not look them up again; its
    // isExpand tells the header listener whether this row's panel is open.
    inner class UpdatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvUpdateTitle: TextView = itemView.tvUpdateTitle
        val linUpdate: RelativeLayout = itemView.linUpdate
        val linUpdateArrow: LinearLayout = itemView.linUpdateArrow
        val ivUpdateArrow: ImageView = itemView.ivUpdateArrow
        val linUpdateDescri: LinearLayout = itemView.linUpdateDescriDetail
        val expTv: ExpandableTextView = itemView.expandableTextView
        val linReadMore: LinearLayout = itemView.linReadMore
        var tvReadMore: TextView = itemView.tvReadMore
        val linUpdateImageRow: LinearLayout = itemView.linUpdateImageRow
        val iv_one: ImageView = itemView.iv_one
        val iv_Two: ImageView = itemView.iv_Two
        val tvdateAuthor: TextView = itemView.tvdateAuthor
        val linUpdateShare: LinearLayout = itemView.linUpdateShare
        val ivUpdateShare :ImageView = itemView.ivUpdateShare
        var isExpand = false
    }

    // attachToRoot is false because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdatesViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.updates_list_layout, parent, false)
        return UpdatesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return updateListItems.size
    }

    // A recycled holder may still show the last item's open panel, so the flag, panel, share icon
    // and arrow are reset first and every bound row starts closed.
    override fun onBindViewHolder(holder: UpdatesViewHolder, position: Int) {
        val items = updateListItems[position]
        holder.isExpand = false
        collapse(holder.linUpdateDescri)
        holder.linUpdateDescri.visibility = View.GONE
        holder.ivUpdateShare.visibility = View.GONE
        holder.linUpdateArrow.visibility = View.VISIBLE
        holder.ivUpdateArrow.setImageResource(R.drawable.ic_arrow_down)
        // translateText puts its result into the view it is given; the same call fills the label,
        // title, description and date line.
        translateText("Read More", holder.tvReadMore)
        val titletext = items.title
        translateText(titletext, holder.tvUpdateTitle)
        holder.expTv.expand()
        val descryttext = items.description
        translateText(descryttext, holder.expTv)
        val datetext = items.timestamp
        val auther = "Author:"
        val aout = items.author

        // With timestamp T and author A this gives "T | Author:A", with no space after the colon.
        val dateauth = "$datetext | $auther$aout"
        translateText(dateauth, holder.tvdateAuthor)
        // With a null or empty URL no load is started and the ImageView is cleared.
        if (items.imageOneUrl != null && items.imageOneUrl!!.isNotEmpty()) {
            // RESOURCE keeps the decoded image in the disk cache, and SIZE_ORIGINAL loads it at
            // its full pixel size instead of the view's size.
            Glide.with(context)
                .load(items.imageOneUrl)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                )
                .into(holder.iv_one)
        } else {
            Glide.with(context).clear(holder.iv_one)
            holder.iv_one.setImageDrawable(null)
        }
        if (items.imageTwoUrl != null && items.imageTwoUrl!!.isNotEmpty()) {
            Glide.with(context)
                .load(items.imageTwoUrl)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                )
                .into(holder.iv_Two)
        } else {
            Glide.with(context).clear(holder.iv_Two)
            holder.iv_Two.setImageDrawable(null)
        }
        if (updateListItems.size - 1 == position) {
            collapse(holder.linUpdateDescri)

        }
        // Listeners are set again on each bind, so on a recycled holder they replace the old ones
        // and use the current item.
        holder.linUpdateShare.setOnClickListener {
            var shareLink = items.shareLink
            getShareEvent(shareLink!!)
        }
        // Toggles the panel and keeps the flag, share icon and arrow in step with it.
        holder.linUpdate.setOnClickListener {
            if (!holder.isExpand) {
                expand(holder.linUpdateDescri)
                holder.isExpand = true
                holder.ivUpdateShare.visibility = View.VISIBLE
                holder.ivUpdateArrow.setImageResource(R.drawable.ic_arrow_upsign)

            } else {
                collapse(holder.linUpdateDescri)
                holder.isExpand = false
                holder.ivUpdateShare.visibility = View.GONE
                holder.ivUpdateArrow.setImageResource(R.drawable.ic_arrow_down)
            }
        }

        // Opens the item's shareLink with ACTION_VIEW, the same link that the share button sends.
        holder.linReadMore.setOnClickListener {
            var urll = items.shareLink

            val url = urll
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }
    }

    // Measures the panel's natural height, starts it at 1 px and visible, and then grows it to
    // that height.
    fun expand(v: View) {
        // Width matches the parent exactly; height is measured unconstrained
        val matchParentMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY)
        val wrapContentMeasureSpec : Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targtetHeight = v.measuredHeight
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // On the last frame the height goes back to WRAP_CONTENT, so later changes in
                // content size are not cut to a fixed pixel height.
                v.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targtetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            // Returning true tells the animation framework that the view's bounds change while it
            // runs.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        // Dividing pixels by density gives about 1 ms per dp; 300 px at density 2.0 gives 150 ms.
        a.duration = (targtetHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(a)
    }

    // Starts from the last measured height and shrinks it in a straight line; for example 200 px
    // at interpolatedTime 0.25 gives 150 px.
    fun collapse(v: View) {
        val initialHeight = v.measuredHeight
        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                if (interpolatedTime == 1f) {
                    // On the last frame the view becomes GONE and its height is left at the value
                    // from the previous frame; expand later sets the height again.
                    v.visibility = View.GONE
                } else {
                    v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        // The duration uses the same px-to-dp rule as expand, so a height of 0 gives an animation
        // of 0 ms.
        a.duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
        v.startAnimation(a)
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }
    // Sends the link as plain text through a chooser titled "Updates", so the user picks the app
    // that receives it.
    private fun getShareEvent(shareurl :String ){
        var intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, shareurl)
        context.startActivity(Intent.createChooser(intent, "Updates"))
}
}
