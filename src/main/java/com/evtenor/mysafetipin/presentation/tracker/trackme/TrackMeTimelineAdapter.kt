/*
 * Binds timeline messages to rows, styling each row as a live blue entry or a red alert. It picks
 * a status icon from the sender and the current user's contact. Rows also open SMS and dial
 * screens for the sender. Clicking an alert's bell adds the user's contact to that message's
 * haltIds, emits the message on bellClicked and disables the bell. The changed haltIds keep the
 * bell pressed when the row is bound again.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs

import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TrackMeTimelineAdapter(
    val context: Context,
    val timeLineMessages: List<TimeLineMsgs>
) : RecyclerView.Adapter<TrackMeTimelineAdapter.MyTimelineViewHolder>() {

    /**
     * Emits a message each time the user acknowledges its bell; subscribers get only clicks made
     * after they subscribe.
     */
    val bellClicked = PublishSubject.create<TimeLineMsgs>()

    var contactNo: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTimelineViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.items_my_timeline, parent, false)
        return MyTimelineViewHolder(view)
    }


    /**
     * Listeners and visibility are set on every bind because holders are reused across positions,
     * and a stale value would otherwise carry over from an earlier row.
     */
    override fun onBindViewHolder(holder: MyTimelineViewHolder, position: Int) {
        val timelineEvent = timeLineMessages[position]
        // Only the exact string "blue" gets live styling; any other type, not just "red", gets
        // alert styling with the sender's number shown.
        if (timelineEvent.type == "blue") {
            holder.iv_ballon.setBackgroundResource(R.drawable.dot_live_indicator)
            holder.ll_user_contact.visibility = View.GONE
            holder.timeTextView.setTextColor(
                ContextCompat.getColor(
                    holder.timeTextView.context,
                    R.color.blue
                )
            )
        } else {
            holder.iv_ballon.setBackgroundResource(R.drawable.red_timeline_backround)
            holder.timeTextView.setTextColor(
                ContextCompat.getColor(
                    holder.timeTextView.context,
                    R.color.red
                )
            )
            holder.ll_user_contact.visibility = View.VISIBLE
            holder.number.text = timelineEvent.senderContact
        }

        holder.descriptionTextView.text = timelineEvent.msg
        val millis = timelineEvent.timestamp.toLong()
        formatTime(millis, holder.timeTextView)
        // Alerts sent by the current user show a read tick instead of a bell, and it is visible
        // only once readStatus is true.
        if (timelineEvent.senderContact == AppPreferences.userContact && timelineEvent.type == "red") {
            if (timelineEvent.readStatus) {
                holder.iv_msg_status.setImageResource(R.drawable.ic_done_all_read)
                holder.iv_msg_status.visibility = View.VISIBLE
                // The empty listener replaces any bell listener that a reused holder may still
                // carry.
                holder.iv_msg_status.setOnClickListener {
                }
            } else {
                holder.iv_msg_status.setImageResource(R.drawable.ic_done_all_grey)
                holder.iv_msg_status.visibility = View.GONE
            }
        } else if (timelineEvent.type == "red") {
            holder.iv_msg_status.visibility = View.VISIBLE
            // haltIds holds the contacts who already acknowledged the alert, so a contact found
            // there sees the pressed bell with clicks turned off.
            if (timelineEvent.haltIds.contains(AppPreferences.userContact)) {
                holder.iv_msg_status.setImageResource(R.drawable.ic_bell_notification_pressed)
                holder.iv_msg_status.setOnClickListener(null)
            } else {
                holder.iv_msg_status.setImageResource(R.drawable.ic_bell_notification_filled)
                // Mark this alert as acknowledged by the current user and notify listeners once
                holder.iv_msg_status.setOnClickListener {
                    (timelineEvent.haltIds as MutableList<String>).add(AppPreferences.userContact)
                    bellClicked.onNext(timelineEvent)
                    holder.iv_msg_status.setImageResource(R.drawable.ic_bell_notification_pressed)
                    // Clearing the listener makes a second tap do nothing, so one click emits at
                    // most one event.
                    holder.iv_msg_status.setOnClickListener(null)
                }
            }
        } else if (timelineEvent.type == "blue") {
            holder.iv_msg_status.visibility = View.GONE
        }
        // Opens the messaging app addressed to the sender with a prefilled body; the user still
        // has to send it.
        holder.messageImageView.setOnClickListener {
            val smsIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("sms:${timelineEvent.senderContact}")
                putExtra("sms_body", "This is my text to sent")
            }
            context.startActivity(smsIntent)
        }
        // ACTION_DIAL only fills in the sender's number, and the user places the call.
        holder.phoneImageView.setOnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${timelineEvent.senderContact}")
            }
            context.startActivity(callIntent)
        }
    }

    override fun getItemCount(): Int = timeLineMessages.size

    /**
     * Formats epoch milliseconds as a 12-hour time in the device's default time zone with English
     * AM/PM and drops the date, so 14:05 shows as "2:05 PM".
     */
    private fun formatTime(timeStamp: Long, timeView: TextView) {
        val sdf = SimpleDateFormat("h:mm a", Locale.ENGLISH)
        val time: String = sdf.format(Date(timeStamp))
        timeView.text = time
    }

    inner class MyTimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descriptionTextView: TextView = itemView.findViewById(R.id.description)
        val timeTextView: TextView = itemView.findViewById(R.id.time)
        val iv_ballon: ImageView = itemView.findViewById(R.id.iv_ballon)
        val iv_msg_status: ImageView = itemView.findViewById(R.id.iv_msg_status)
        val ll_user_contact: LinearLayout = itemView.findViewById(R.id.ll_user_contact)
        val messageImageView: ImageView = itemView.findViewById(R.id.messageBubble)
        val phoneImageView: ImageView = itemView.findViewById(R.id.phoneImageView)
        val number: TextView = itemView.findViewById(R.id.number)
    }
}
