/*
 * Displays a list of friends, each row with name, number, photo, a selection checkbox and buttons
 * to text, dial or open a menu. Selection is stored on the shared FriendMapped objects
 * (isSelected), so the owner of the list can read it back. Binding resets that flag from the
 * accepted field. Checkbox changes post a TrackToggleEvent over EventBus, but only when the
 * context is a TrackerActivity. Three-dot taps go out through the threeDots subject, and
 * trackingStarted hides the checkboxes of accepted friends.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.event.TrackToggleEvent
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus

/**
 * trackfriends is kept by reference, so changes the owner makes to it show only after the owner
 * calls a notify method.
 */
class TrackMeFriendsAdapter(val context: Context, val trackfriends: MutableList<FriendMapped>) : RecyclerView.Adapter<TrackMeFriendsAdapter.FriendsTrackingMeViewHolder>() {

    /**
     * Emits the tapped row's friend; a PublishSubject delivers only to subscribers present at the
     * moment of the tap.
     */
    val threeDots: PublishSubject<FriendMapped> = PublishSubject.create()
    /**
     * Read only while binding, so rows already bound keep their old state until
     * notifyDataSetChanged.
     */
    var trackingStarted = false


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendsTrackingMeViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_friends_tracking_me, parent, false)
        return FriendsTrackingMeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FriendsTrackingMeViewHolder, position: Int) {
        val roles = trackfriends[position]
        holder.nameTextView.text = roles.name
        holder.numberTextView.text = roles.number
        // The holder may be recycled from another friend, and setting isChecked below would
        // otherwise fire that row's old listener and post a stray event.
        holder.checkBox.setOnCheckedChangeListener(null)

        loadUserPic(holder.imageView, roles)

        // Only the exact string "true" counts as accepted; any other value shows the pending
        // label. Binding also resets isSelected, so accepted friends become selected and pending
        // friends are never selected; the checkbox then shows that selection.
        if (roles.accepted.equals("true")) {
            holder.checkBox.visibility = if (trackingStarted) View.GONE else View.VISIBLE
            holder.tv_request_pending.visibility = View.GONE
            roles.isSelected = true
        } else {
            roles.isSelected = false
            holder.checkBox.visibility = View.GONE
            holder.tv_request_pending.visibility = View.VISIBLE
        }
        holder.checkBox.isChecked = roles.isSelected

        if (roles.tracking) {
            holder.trackingTextView.visibility = View.VISIBLE
        } else {
            holder.trackingTextView.visibility = View.GONE
        }

        //message click listener
        holder.messageImageView.setOnClickListener {
            val smsIntent = Intent(Intent.ACTION_VIEW)
            smsIntent.data = Uri.parse("sms:" + roles.number)
            smsIntent.putExtra("sms_body", "This is my text to sent")
            context.startActivity(smsIntent)
        }

        //phonecall click listener
        holder.phoneCallImageView.setOnClickListener {
            val phoneIntent = Intent(Intent.ACTION_DIAL)
            phoneIntent.data = Uri.parse("tel:" + roles.number)
            context.startActivity(phoneIntent)

        }

        // Checking posts true at once without scanning. Unchecking rescans the list, so two
        // selected friends minus one still posts true, and the last one posts false.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            roles.isSelected = isChecked

            if (isChecked && context is TrackerActivity) {
                EventBus.getDefault().post(TrackToggleEvent(true, trackfriends))
            } else {
                checkForSelected()
            }
        }
        holder.threeDotImageView.setOnClickListener {
            threeDots.onNext(roles)
        }
    }

    /**
     * Icon takes priority over image; only the image path shows the ic_user placeholder while
     * loading.
     */
    private fun loadUserPic(imageView: ImageView, friendMapped: FriendMapped) {
        if (friendMapped.icon != null) {
            GlideApp.with(context)
                    .load(friendMapped.icon)
                    .into(imageView)
        } else {
            Glide.with(context)
                    .load(friendMapped.image)
                    .apply(RequestOptions().placeholder(R.drawable.ic_user))
                    .into(imageView)
        }
    }


    /**
     * Stops at the first selected friend; an empty list or no selection posts false.
     */
    private fun checkForSelected() {
        var stop = true
        for (friend in trackfriends) {
            if (friend.isSelected) {
                stop = false
                break
            }
        }

        if (context is TrackerActivity) {
            EventBus.getDefault().post(TrackToggleEvent(!stop, trackfriends))
        }
    }

    override fun getItemCount(): Int {
        return trackfriends.size
    }


    fun onTheeDotClicked(): PublishSubject<FriendMapped> {
        return threeDots
    }


    /**
     * Views are looked up once per holder and reused on every bind.
     */
    inner class FriendsTrackingMeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<CircleImageView>(R.id.image)
        val nameTextView = itemView.findViewById<TextView>(R.id.name)
        val numberTextView = itemView.findViewById<TextView>(R.id.number)
        val checkBox = itemView.findViewById<CheckBox>(R.id.trackingcheckbox)
        val trackingTextView = itemView.findViewById<TextView>(R.id.tvtracking)
        val tv_request_pending = itemView.findViewById<TextView>(R.id.tv_request_pending)
        val threeDotImageView = itemView.findViewById<ImageView>(R.id.threeDotImageView)
        val messageImageView = itemView.findViewById<ImageView>(R.id.messageImageView)
        val phoneCallImageView = itemView.findViewById<ImageView>(R.id.phoneCallImageView)
    }


}
