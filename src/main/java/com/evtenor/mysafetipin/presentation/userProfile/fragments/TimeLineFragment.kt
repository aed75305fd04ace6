/*
 * Shows a user's timeline as a vertical list of cards built from the timelineDataList of the
 * UserProfileBaseResponse given to the constructor. onAttach stores the context first, and
 * onCreateView uses it to attach a TimeLineListAdapter when the list has entries. Each ViewHolder
 * bind formats the entry's date, builds a points label, and sets the title and subtitle through
 * TranslationUtils. It also loads the logo and background images with Glide, or falls back to
 * drawables. Tapping a card starts the ProfileTimelineDialog activity with the entry's
 * notification and share fields as Intent extras.
 */
package com.evtenor.mysafetipin.presentation.userProfile.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.userProfile.dialog.ProfileTimelineDialog
import com.evtenor.mysafetipin.presentation.userProfile.dto.TimelineDataEntity
import com.evtenor.mysafetipin.presentation.userProfile.dto.UserProfileBaseResponse
import com.evtenor.mysafetipin.utils.TranslationUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The defaulted parameter also gives a no-argument constructor; a fragment created that way holds
 * an empty response and shows an empty list.
 */
class TimeLineFragment(userResponse: UserProfileBaseResponse = UserProfileBaseResponse()) : Fragment() {

    var mView: View? = null
    var mUserResponse: UserProfileBaseResponse? = userResponse
    var mTimelineDataList: List<TimelineDataEntity>? = null
    var mContext: Context? = null
    var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_timeline, container, false)
        try {

            val recyclerView = mView?.findViewById<RecyclerView>(R.id.recyclerTimeLineList) as RecyclerView
            mTimelineDataList = mUserResponse?.timelineDataList

            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            // A null or empty timeline list leaves the RecyclerView without an adapter, so no
            // cards are shown.
            if (mTimelineDataList != null && mTimelineDataList!!.size > 0) {
                recyclerView.adapter = TimeLineListAdapter(mContext!!, mTimelineDataList!!)
            }
        } catch (e: Exception) {
            e.message
        }
        return mView
    }

    /**
     * Keeps the list it is given and creates one card per entry, in list order.
     */
    class TimeLineListAdapter(val mContext: Context, mTimelineDataList: List<TimelineDataEntity>) : RecyclerView.Adapter<TimeLineListAdapter.ViewHolder>() {
        val mTimelineDataList: List<TimelineDataEntity>
        var cntx: Context? = mContext

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.timeline_list_layout, parent, false)

            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(mTimelineDataList[position])
        }

        override fun getItemCount(): Int { return mTimelineDataList.size }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Read once when the holder is created, before any bind has changed the background
             * alpha. Each bind restores it first, because a recycled holder may still carry the
             * 1.0 alpha set for an earlier entry.
             */
            private val defaultBgAlpha = itemView.findViewById<ImageView>(R.id.ivTimeLineBg).alpha

            fun bindItems(data: TimelineDataEntity) {

                val imgBg = itemView.findViewById<ImageView>(R.id.ivTimeLineBg)
                val imgLogo = itemView.findViewById<ImageView>(R.id.ivTimeLineLogo)
                val tvPoints = itemView.findViewById<TextView>(R.id.txtTimeLinePoints)
                val tvDate = itemView.findViewById<TextView>(R.id.txtTimeLineDate)
                val tvTitle = itemView.findViewById<TextView>(R.id.tvTimeLineTitle)
                val description = itemView.findViewById<TextView>(R.id.tvTimeLineDesc)
                val layout = itemView.findViewById<RelativeLayout>(R.id.relTimeLine)


                // finalDate stays null for a null or empty date, and also when the date fails to
                // parse; it is passed to translateText either way.
                var finalDate: String? = null
                if (!data.date.isNullOrEmpty()) {
                    finalDate = parseDateToddMMyyyy(data.date)
                }
                TranslationUtils.translateText(finalDate, tvDate)

                // A missing or empty value shows "0 Points", while for example "15" becomes "15
                // Points". The suffix is added before translation, so the whole label is
                // translated together.
                if (!data.points.isNullOrEmpty()) {
                    val str = data.points + " Points"
                    TranslationUtils.translateText(str, tvPoints)
                } else {
                    val str = "0 Points"
                    TranslationUtils.translateText(str, tvPoints)
                }
                if (!data.title.isNullOrEmpty()) {
                    TranslationUtils.translateText(data.title, tvTitle)
                } else {
                    tvTitle.text = ""
                }
                if (!data.subTitle.isNullOrEmpty()) {
                    TranslationUtils.translateText(data.subTitle, description)
                } else {
                    description.text = ""
                }
                // Alpha is reset first, and each image that is present raises it to fully opaque.
                // Only when both the logo and the background are absent does the layout's default
                // alpha remain.
                imgBg.alpha = defaultBgAlpha
                if (!data.image.isNullOrEmpty()) {
                    Glide.with(itemView.context).load(data.image).into(imgLogo)
                    imgBg.alpha = 1.0f
                } else {
                    // Clearing cancels any Glide request still pending on this recycled view, so
                    // an earlier entry's image cannot replace the fallback drawable after it is
                    // set.
                    Glide.with(itemView.context).clear(imgLogo)
                    imgLogo.setImageResource(R.drawable.ic_badges1)
                }
                if (!data.bg_img.isNullOrEmpty()) {
                    GlideApp.with(itemView.context).load(data.bg_img).into(imgBg)
                    imgBg.alpha = 1.0f
                } else {
                    GlideApp.with(itemView.context).clear(imgBg)
                    imgBg.setImageResource(R.drawable.red_timeline_backround)
                }

                // The listener is replaced on every bind and captures this row's data, so a
                // recycled card opens the entry it currently shows.
                layout.setOnClickListener {
                    // ProfileTimelineDialog is started as an Activity from the item's context, and
                    // each extra below carries one field of the tapped entry.
                    val intent = Intent(itemView.context, ProfileTimelineDialog::class.java)
                    intent.putExtra("NotificationImage", data.notificationImage)
                    intent.putExtra("NotificationTitle", data.notificationTitle)
                    intent.putExtra("NotificationSubTitle", data.notificationSubTitle)
                    intent.putExtra("NotificationDescription", data.notificationDesc)
                    intent.putExtra("NotificationShareTxt", data.notificationShareTxt)
                    intent.putExtra("NotificationType", data.notificationType)
                    intent.putExtra("ShareDesc", data.shareDesc)
                    intent.putExtra("ShareImage", data.shareImage)
                    itemView.context.startActivity(intent)
                }
            }

            // Reformats a "yyyy-MM-dd HH:mm:ss" timestamp for display; null if it cannot be parsed
            fun parseDateToddMMyyyy(time: String?): String? {
                // The output pattern gives an abbreviated month, the day, and a 12-hour time with
                // an AM/PM marker, with no year. Both formats use the default locale and time
                // zone.
                val inputPattern = "yyyy-MM-dd HH:mm:ss"
                val outputPattern = "MMM dd, hh:mm a"
                val inputFormat = SimpleDateFormat(inputPattern)
                val outputFormat = SimpleDateFormat(outputPattern)

                val date: Date?
                var str: String? = null

                // Only a ParseException is caught; on that path str stays null and null is
                // returned.
                try {
                    date = inputFormat.parse(time)
                    str = outputFormat.format(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                return str
            }


        }

        /**
         * This init block assigns the val declared without an initializer above. It runs during
         * construction, so the list is set before RecyclerView calls any adapter method.
         */
        init { this.mTimelineDataList = mTimelineDataList }

    }

    /**
     * Stores the context that onCreateView later passes to the layout manager and the adapter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

}
