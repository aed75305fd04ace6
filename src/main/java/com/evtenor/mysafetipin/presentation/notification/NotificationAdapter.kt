/*
 * Shows a list of notifications in a RecyclerView and picks one of five row layouts from each
 * notification's type string. getItemViewType turns that string into a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder sends the same
 * string to one bind method. Each bind method fills in the name and time and tints unread rows
 * (isRead "0"). It also sets click listeners that change isRead to "1" in the shared list and
 * report the tap to the NotificationsAdapterClicked listener. Rows with buttons also set each
 * button's colour, alpha and enabled state from is_accepted.
 */
package com.evtenor.mysafetipin.presentation.notification

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.Notification
import com.evtenor.mysafetipin.utils.NOTIFICATION_ITEM_DISABLE_LOCATION_SHARING
import com.evtenor.mysafetipin.utils.NOTIFICATION_ITEM_FRIEND_REQUEST_ACCEPTED
import com.evtenor.mysafetipin.utils.NOTIFICATION_ITEM_GOT_FRIEND_REQUEST
import com.evtenor.mysafetipin.utils.NOTIFICATION_ITEM_REQUEST_ACCEPTED_STAY_WITH_ME
import com.evtenor.mysafetipin.utils.NOTIFICATION_ITEM_REQUEST_STAY_WITH_ME
import com.evtenor.mysafetipin.utils.NOTIFICATION_TYPE_DISABLE_LOCATION_SHARING
import com.evtenor.mysafetipin.utils.NOTIFICATION_TYPE_FRIEND_REQUEST_ACCEPTED
import com.evtenor.mysafetipin.utils.NOTIFICATION_TYPE_GOT_FRIEND_REQUEST
import com.evtenor.mysafetipin.utils.NOTIFICATION_TYPE_REQUEST_ACCEPTED_STAY_WITH_ME
import com.evtenor.mysafetipin.utils.NOTIFICATION_TYPE_REQUEST_STAY_WITH_ME

/**
 * Rows are bound straight from notificationList, and taps change its items in place by setting
 * isRead to "1", so the list passed in sees those changes. context supplies the inflater and the
 * string and colour resources.
 */
class NotificationAdapter(
    val context: Context,
    val notificationList: MutableList<Notification>,
    val listener: NotificationsAdapterClicked
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each int here must match one that getItemViewType returns for a type string. parent is
     * passed to inflate for layout params, with attachToRoot false because RecyclerView adds the
     * view itself. Any other view type gets the track-request layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NOTIFICATION_TYPE_REQUEST_STAY_WITH_ME -> TrackRequestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_track_request, parent, false))  // R_stay_with_me request
            NOTIFICATION_TYPE_REQUEST_ACCEPTED_STAY_WITH_ME -> TrackRequestAcceptedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_track_request_accepted, parent, false))  // A_stay_with_me
            NOTIFICATION_TYPE_GOT_FRIEND_REQUEST -> GotFriendRequestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_got_friend_request, parent, false))  // request
            NOTIFICATION_TYPE_DISABLE_LOCATION_SHARING -> DisableLocationSharingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_stop_sharing_location, parent, false))  // disable_location_sharing
            NOTIFICATION_TYPE_FRIEND_REQUEST_ACCEPTED -> FriendsRequestAcceptedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_friend_request_accepted, parent, false))  // friend_request_accepted
            else -> TrackRequestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_track_request, parent, false))
        }
    }

    /**
     * The size is read on each call, so adding or removing items needs a matching notify call to
     * keep the RecyclerView in step.
     */
    override fun getItemCount(): Int = notificationList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notification = notificationList[position]

        // The casts here hold only because getItemViewType maps these same strings to the holders
        // created in onCreateViewHolder. Changing one mapping without the other throws
        // ClassCastException. A type not listed here falls back to view type 0, gets a
        // track-request holder and is bound as a track request.
        when (notification.type) {
            NOTIFICATION_ITEM_REQUEST_STAY_WITH_ME -> bindTrackRequest(holder as TrackRequestViewHolder, notification, position)
            NOTIFICATION_ITEM_REQUEST_ACCEPTED_STAY_WITH_ME -> bindTrackRequestAccepted(holder as TrackRequestAcceptedViewHolder, notification, position)
            NOTIFICATION_ITEM_GOT_FRIEND_REQUEST -> bindGotFriendRequest(holder as GotFriendRequestViewHolder, notification, position)
            NOTIFICATION_ITEM_DISABLE_LOCATION_SHARING -> bindDisableLocationSharing(holder as DisableLocationSharingViewHolder, notification, position)
            NOTIFICATION_ITEM_FRIEND_REQUEST_ACCEPTED -> bindFriendRequestAccepted(holder as FriendsRequestAcceptedViewHolder, notification, position)
            else -> bindTrackRequest(holder as TrackRequestViewHolder, notification, position)
        }
    }

    /**
     * Any type string not listed falls to the stay-with-me request view type, which matches the
     * else branches in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (notificationList[position].type) {
            NOTIFICATION_ITEM_REQUEST_STAY_WITH_ME -> NOTIFICATION_TYPE_REQUEST_STAY_WITH_ME
            NOTIFICATION_ITEM_REQUEST_ACCEPTED_STAY_WITH_ME -> NOTIFICATION_TYPE_REQUEST_ACCEPTED_STAY_WITH_ME
            NOTIFICATION_ITEM_GOT_FRIEND_REQUEST -> NOTIFICATION_TYPE_GOT_FRIEND_REQUEST
            NOTIFICATION_ITEM_DISABLE_LOCATION_SHARING -> NOTIFICATION_TYPE_DISABLE_LOCATION_SHARING
            NOTIFICATION_ITEM_FRIEND_REQUEST_ACCEPTED -> NOTIFICATION_TYPE_FRIEND_REQUEST_ACCEPTED
            else -> NOTIFICATION_TYPE_REQUEST_STAY_WITH_ME
        }
    }

    /**
     * Builds the stay-with-me request row: the title, the button states from is_accepted, the
     * unread tint and three click listeners. The listeners capture item and position at bind time,
     * so position stays right only while no row shifts without a rebind.
     */
    private fun bindTrackRequest(holder: TrackRequestViewHolder, item: Notification, position: Int) {
        val sorryText = context.getString(R.string.tracking_request_sent_notification_1)
        val trackHerText = context.getString(R.string.tracking_request_sent_notification_2)

        holder.dateTextView.text = item.createdTime
        // With name N and the two strings S1 and S2 this gives " N S1  S2 ": a leading space, a
        // double space between the strings and a trailing space.
        holder.titleTextView.text = " ${item.name} $sorryText  $trackHerText "

        // Holders are recycled, so every branch sets colour, alpha and enabled on both buttons.
        // Without that, a row could keep the dimmed, disabled look of an earlier item.
        when {
            // For "1", Track Her turns light green and Sorry stays blue. Both drop to 30% alpha
            // and are disabled, so taps no longer reach their click listeners.
            item.is_accepted == "1" -> {
                holder.trackHerTextView.setTextColor(ContextCompat.getColor(context, R.color.light_green))
                holder.sorryTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    isEnabled = false
                    isFocusable = false
                    alpha = 0.3f
                }
                holder.trackHerTextView.apply {
                    alpha = 0.3f
                    isEnabled = false
                    isFocusable = false
                }
            }
            // For "2" the colours swap: Sorry is light green and Track Her is blue. Both buttons
            // are again dimmed to 0.3 and disabled, with Track Her's alpha set on its own line
            // below.
            item.is_accepted == "2" -> {
                holder.sorryTextView.setTextColor(ContextCompat.getColor(context, R.color.light_green))
                holder.trackHerTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    isEnabled = false
                    isFocusable = false
                }
                holder.sorryTextView.apply {
                    isFocusable = false
                    isEnabled = false
                    alpha = 0.3f
                }
                holder.trackHerTextView.alpha = 0.3f
            }
            // The "0" branch and the else branch end the same way: both buttons blue, fully opaque
            // and enabled.
            item.is_accepted == "0" -> {
                holder.sorryTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    alpha = 1.0f
                    isEnabled = true
                }
                holder.trackHerTextView.apply {
                    alpha = 1.0f
                    isEnabled = true
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                }
            }
            else -> {
                holder.sorryTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    alpha = 1.0f
                    isEnabled = true
                }
                holder.trackHerTextView.apply {
                    isEnabled = true
                    alpha = 1.0f
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                }
            }
        }

        // Set background for unread
        if (item.isRead == "0") {
            // Only the exact string "0" counts as unread. Any other value, "1" included, gives a
            // white row.
            holder.trackRequestLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.blue_transparent)
            )
        } else {
            holder.trackRequestLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.white)
            )
        }

        // Click on entire item - mark as read only
        holder.trackRequestLayout.setOnClickListener {
            // The row tap acts only on an unread item, so a second tap sends no further read call.
            // The background turns white at once, and notifyItemChanged then rebinds the row from
            // the updated isRead.
            if (item.isRead == "0") {
                item.isRead = "1"
                listener.hitsReadApiOnClicked(item.id, position)
                holder.trackRequestLayout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.white)
                )
                // notifyItemChanged uses the position captured at bind time, so it refreshes this
                // row only if nothing has shifted it since binding.
                notifyItemChanged(position)
            }
        }

        // Click on "I'm Sorry" - auto mark as read
        holder.sorryTextView.setOnClickListener {
            // Button number 1 tells hitsReadApiOnButtonClicked that Sorry was tapped; 2 is Track
            // Her, 3 is Ignore and 4 is Accept. Both listener calls go out on each tap that
            // reaches here, read or unread. Only the local change of isRead is limited to unread
            // items.
            listener.hitsReadApiOnButtonClicked(item, position, 1)
            listener.requestStayWithMeSorry(item.tracker_id, item.senderUserId)
            if (item.isRead == "0") {
                item.isRead = "1"
                notifyItemChanged(position)
            }
        }

        // Click on "Track Her" - auto mark as read
        holder.trackHerTextView.setOnClickListener {
            listener.hitsReadApiOnButtonClicked(item, position, 2)
            listener.requestStayWithMeTrack(item.tracker_id, item.senderUserId)
            if (item.isRead == "0") {
                item.isRead = "1"
                notifyItemChanged(position)
            }
        }
    }

    /**
     * The friend-request-accepted row has no buttons, only the title, time, unread tint and a row
     * tap that marks it read. Read rows here use Color.WHITE directly, not the R.color.white
     * resource that the track request and disable rows use.
     */
    private fun bindFriendRequestAccepted(holder: FriendsRequestAcceptedViewHolder, item: Notification, position: Int) {
        val friendsRequestAcceptedText = context.getString(R.string.freind_request_accepted_notification)

        if (item.isRead == "0") {
            holder.friendRequestAcceptedLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.blue_transparent)
            )
        } else {
            holder.friendRequestAcceptedLayout.setBackgroundColor(Color.WHITE)
        }

        holder.dateTextView.text = item.createdTime
        // The title is the name, one space and the resource text, with no leading or trailing
        // space, unlike the track request and friend request titles.
        holder.titleTextView.text = "${item.name} $friendsRequestAcceptedText"

        holder.friendRequestAcceptedLayout.setOnClickListener {
            if (item.isRead == "0") {
                item.isRead = "1"
                listener.hitsReadApiOnClicked(item.id, position)
                holder.friendRequestAcceptedLayout.setBackgroundColor(Color.WHITE)
                notifyItemChanged(position)
            }
        }
    }

    private fun bindTrackRequestAccepted(holder: TrackRequestAcceptedViewHolder, item: Notification, position: Int) {
        val sharedLocationText = context.getString(R.string.tracker_request_accepeted_notification_2)

        holder.dateTextView.text = item.createdTime
        // The name gets "'s", then two spaces, the text and a trailing space, so N and S give "N's
        // S ".
        holder.titleTextView.text = "${item.name}'s  $sharedLocationText "

        if (item.isRead == "0") {
            holder.trackRequestAcceptedLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.blue_transparent)
            )
        } else {
            holder.trackRequestAcceptedLayout.setBackgroundColor(Color.WHITE)
        }

        // As with the other rows, only an unread item triggers the read call, the white background
        // and the rebind.
        holder.trackRequestAcceptedLayout.setOnClickListener {
            if (item.isRead == "0") {
                item.isRead = "1"
                listener.hitsReadApiOnClicked(item.id, position)
                holder.trackRequestAcceptedLayout.setBackgroundColor(Color.WHITE)
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Builds the friend request row. Besides the row tap it has Accept and Ignore buttons, and
     * both pass the sender's user id to the listener.
     */
    private fun bindGotFriendRequest(holder: GotFriendRequestViewHolder, item: Notification, position: Int) {
        val friendRequestText = context.getString(R.string.friend_request_sent_notification)

        holder.dateTextView.text = item.createdTime
        holder.tittleTextView.text = " ${item.name} $friendRequestText "

        if (item.isRead == "0") {
            holder.gotFriendRequestLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.blue_transparent)
            )
        } else {
            holder.gotFriendRequestLayout.setBackgroundColor(Color.WHITE)
        }

        // Click on entire item - mark as read only
        holder.gotFriendRequestLayout.setOnClickListener {
            // Same rule as the track request row: only an unread item sends the read call and is
            // redrawn.
            if (item.isRead == "0") {
                item.isRead = "1"
                listener.hitsReadApiOnClicked(item.id, position)
                holder.gotFriendRequestLayout.setBackgroundColor(Color.WHITE)
                notifyItemChanged(position)
            }
        }

        // Set button states based on is_accepted
        when {
            // Accept and Ignore follow the same "1"/"2" scheme as the track request. "1" greens
            // Accept, "2" greens Ignore, and both are dimmed and disabled. Any other value
            // re-enables both buttons, as "0" does.
            item.is_accepted == "1" -> {
                holder.acceptTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.light_green))
                    isEnabled = false
                    isFocusable = false
                    alpha = 0.3f
                }
                holder.ignoreTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    alpha = 0.3f
                    isFocusable = false
                    isEnabled = false
                }
            }
            item.is_accepted == "2" -> {
                holder.ignoreTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.light_green))
                    isEnabled = false
                }
                holder.acceptTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    isEnabled = false
                    alpha = 0.3f
                }
                holder.ignoreTextView.alpha = 0.3f
                holder.acceptTextView.isFocusable = false
                holder.ignoreTextView.isFocusable = false
            }
            // The "0" branch sets Ignore's colour in one apply block and its alpha and enabled
            // state in another. The end result matches the else branch.
            item.is_accepted == "0" -> {
                holder.ignoreTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                }
                holder.acceptTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    alpha = 1.0f
                    isEnabled = true
                }
                holder.ignoreTextView.apply {
                    isEnabled = true
                    alpha = 1.0f
                }
            }
            else -> {
                holder.ignoreTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    isEnabled = true
                    alpha = 1.0f
                }
                holder.acceptTextView.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.blue))
                    isEnabled = true
                    alpha = 1.0f
                }
            }
        }

        // Click on "Ignore" - auto mark as read
        holder.ignoreTextView.setOnClickListener {
            // The two buttons call the listener in different orders. Ignore first passes its
            // position and sender id, then reports button 3. Accept first reports button 4, then
            // passes only the sender id.
            listener.gotFriendRequestIgnoreTextView(position, item.senderUserId)
            listener.hitsReadApiOnButtonClicked(item, position, 3)
            if (item.isRead == "0") {
                item.isRead = "1"
                notifyItemChanged(position)
            }
        }

        // Click on "Accept" - auto mark as read
        holder.acceptTextView.setOnClickListener {
            listener.hitsReadApiOnButtonClicked(item, position, 4)
            listener.gotFriendRequestAcceptedTextView(item.senderUserId)
            if (item.isRead == "0") {
                item.isRead = "1"
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Builds the disable-location-sharing row. The title ends with a period, so N and S give "N
     * S.", and a row tap marks the item read.
     */
    private fun bindDisableLocationSharing(holder: DisableLocationSharingViewHolder, item: Notification, position: Int) {
        val stopSharingLocationNotification = context.getString(R.string.disable_location_sharing_notification)

        holder.dateTextView.text = item.createdTime
        holder.titleTextView.text = "${item.name} $stopSharingLocationNotification."

        if (item.isRead == "0") {
            holder.stopSharingLocationLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.blue_transparent)
            )
        } else {
            holder.stopSharingLocationLayout.setBackgroundColor(
                ContextCompat.getColor(context, R.color.white)
            )
        }

        holder.stopSharingLocationLayout.setOnClickListener {
            // Unlike the other rows, this tap does not call notifyItemChanged. The row looks read
            // only through the direct background change, and a later rebind keeps it white because
            // isRead is now "1".
            if (item.isRead == "0") {
                item.isRead = "1"
                listener.hitsReadApiOnClicked(item.id, position)
                holder.stopSharingLocationLayout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.white)
                )
            }
        }
    }

    // ViewHolders
    inner class TrackRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder looks up its views once, when it is built, and binding reuses those
         * references. The inflated layout must contain every id, or assigning null to these
         * non-null properties throws at construction.
         */
        val titleTextView: TextView = itemView.findViewById(R.id.trackingRequestTitleTextView)
        val imageView: ImageView = itemView.findViewById(R.id.trackingRequestImageView)
        val dateTextView: TextView = itemView.findViewById(R.id.trackingRequestDateTextView)
        val sorryTextView: TextView = itemView.findViewById(R.id.trackingRequestSorryTextView)
        val trackHerTextView: TextView = itemView.findViewById(R.id.trackingRequestTrackTextView)
        val trackRequestLayout: RelativeLayout = itemView.findViewById(R.id.trackRequestLayout)
    }

    inner class TrackRequestAcceptedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.trackingRequestAcceptedTitleTextView)
        val imageView: ImageView = itemView.findViewById(R.id.trackingRequestAcceptedImageView)
        val dateTextView: TextView = itemView.findViewById(R.id.trackingRequestAcceptedDateTextView)
        val trackRequestAcceptedLayout: RelativeLayout = itemView.findViewById(R.id.trackRequestAcceptedLayout)
    }

    inner class GotFriendRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title field is spelled tittleTextView here, and bindGotFriendRequest uses that
         * spelling.
         */
        val tittleTextView: TextView = itemView.findViewById(R.id.gotFriendRequestTitleTextView)
        val imageView: ImageView = itemView.findViewById(R.id.gotFriendRequestImageView)
        val dateTextView: TextView = itemView.findViewById(R.id.gotFriendRequestDateTextView)
        val ignoreTextView: TextView = itemView.findViewById(R.id.gotFriendRequestIgnoreTextView)
        val acceptTextView: TextView = itemView.findViewById(R.id.gotFriendRequestAcceptedTextView)
        val gotFriendRequestLayout: RelativeLayout = itemView.findViewById(R.id.gotFriendRequestLayout)
    }

    inner class DisableLocationSharingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTextView: TextView = itemView.findViewById(R.id.stopSharingLocationTitleTextView)
        val dateTextView: TextView = itemView.findViewById(R.id.stopSharingLocationDateTextView)
        val imageView: ImageView = itemView.findViewById(R.id.stopSharingLocationImageView)
        val stopSharingLocationLayout: RelativeLayout = itemView.findViewById(R.id.stopSharingLocationLayout)
    }

    inner class FriendsRequestAcceptedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These ids must exist in item_notification_friend_request_accepted, the layout
         * onCreateViewHolder inflates for this holder.
         */
        val titleTextView: TextView = itemView.findViewById(R.id.friendRequestAccepetdTitleTextView)
        val imageView: ImageView = itemView.findViewById(R.id.friendRequestAcceptedImageView)
        val dateTextView: TextView = itemView.findViewById(R.id.friendRequestAcceptedDateTextView)
        val friendRequestAcceptedLayout: RelativeLayout = itemView.findViewById(R.id.friendRequestAcceptedLayout)
    }

    // Interface
    interface NotificationsAdapterClicked {
        /**
         * These callbacks are called from the click listeners above, so they run on the UI thread.
         * hitsReadApiOnClicked gets the notification id for a tap on an unread row.
         * hitsReadApiOnButtonClicked gets the whole notification and a button number from 1 to 4
         * on every button tap.
         */
        fun requestAcceptedTrack(position: Int, trackerId: String)
        fun requestStayWithMeTrack(trackerId: String, senderUserId: String)
        fun requestStayWithMeSorry(trackerId: String, senderUserId: String)
        fun hitsReadApiOnClicked(id: String, position: Int)
        fun hitsReadApiOnButtonClicked(id: Notification, position: Int, buttonClickNumber: Int)
        fun gotFriendRequestAcceptedTextView(userId: String)
        fun gotFriendRequestIgnoreTextView(position: Int, senderUserId: String)
    }
}
