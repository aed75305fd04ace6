/*
 * Shows the friends list through TrackMeFriendsAdapter, backed by trackList, which the fragment
 * owns and refills in place from arguments, the pager adapter or callers. The current selection is
 * read back from the same FriendMapped objects, both by setSelectedList and when the add-friends
 * row opens AddFriendsActivity. trackingStarted is mirrored into the adapter and also sets whether
 * the add-friends row is visible. The adapter's three-dot events are forwarded on this fragment's
 * own threeDots subject.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackme

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * Defaults to false; trackingStarted() and clearList() change it later.
 */
class TrackMeFriendsFragment(private var trackingStarted: Boolean = false) : Fragment() {

    /**
     * Set in onAttach; reading it earlier throws, and the add-friends tap needs it to be an
     * Activity.
     */
    private lateinit var ctx: Context

    /**
     * Created in onViewCreated; the public list and tracking methods throw if they are called
     * before that.
     */
    private lateinit var trackListListAdapter: TrackMeFriendsAdapter
    /**
     * The adapter holds this very instance, so it is always cleared and refilled rather than
     * replaced.
     */
    private val trackList: MutableList<FriendMapped> = mutableListOf()
    private val RC_FETCHED_FRIEND_LIST = 1
    val threeDots: PublishSubject<FriendMapped> = PublishSubject.create()
    val disposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        ctx = context
        super.onAttach(context)
    }

    /**
     * Does the same as updateCurrentList.
     */
    fun getDataFromPagerAdapter(list: ArrayList<FriendMapped>) {
        trackList.clear()
        trackList.addAll(list)
        trackListListAdapter.notifyDataSetChanged()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_friends_tracking_me, container, false)
        rootView.findViewById<LinearLayout>(R.id.addFriends).setOnClickListener {
            // Only friends still marked selected are passed on; after binding, these are accepted
            // friends the user has not unchecked.
            val selectedList = arrayListOf<FriendMapped>()
            trackList.forEach {
                if (it.isSelected) {
                    selectedList.add(it)
                }
            }
            AddFriendsActivity.start(ctx as Activity, selectedList, RC_FETCHED_FRIEND_LIST)
        }
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must contain this key, otherwise the !! here or below throws.
        val list = arguments!!.getParcelableArrayList<FriendMapped>("key_selected_friend_list")

        trackListListAdapter = TrackMeFriendsAdapter(ctx, trackList)
        view.findViewById<RecyclerView>(R.id.friendsTrackingMeRecyclerView).adapter = trackListListAdapter
        // Set before the first notify so the initial bind already hides checkboxes when tracking
        // has started.
        trackListListAdapter.trackingStarted = trackingStarted

        trackList.clear()
        trackList.addAll(list!!)
        trackListListAdapter.notifyDataSetChanged()

        requireView().findViewById<LinearLayout>(R.id.addFriends)?.visibility = if(trackingStarted) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The subscription lives in disposable and is cleared in onDestroyView.
        trackListListAdapter.threeDots.subscribe {
            threeDots.onNext(it)
        }.addTo(disposable)

    }



    /**
     * Returns a new list of the selected friends in list order, or an empty list if none are
     * selected.
     */
    fun setSelectedList() : List<FriendMapped> {
        val list = mutableListOf<FriendMapped>()
        trackList.forEach {
            if (it.isSelected) {
                list.add(it)
            }
        }
        return list
    }


    /**
     * Hides the add-friends row whatever the argument is, then rebinds so the checkboxes follow
     * the new flag.
     */
    fun trackingStarted(trackingStarted: Boolean) {
        this.trackingStarted = trackingStarted
        requireView().findViewById<LinearLayout>(R.id.addFriends)?.visibility = View.GONE
        trackListListAdapter.trackingStarted = trackingStarted
        trackListListAdapter.notifyDataSetChanged()
    }


    fun updateCurrentList(friendsList: ArrayList<FriendMapped>) {
        trackList.clear()
        trackList.addAll(friendsList)
        trackListListAdapter.notifyDataSetChanged()
    }


    /**
     * Returns to the pre-tracking state: empty list, add-friends row shown, and checkboxes shown
     * again on the next bind.
     */
    fun clearList() {
        trackList.clear()
        trackingStarted = false
        trackListListAdapter.trackingStarted = false
        requireView().findViewById<LinearLayout>(R.id.addFriends)?.visibility = View.VISIBLE
        trackListListAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear (not dispose) so subscriptions added for a recreated view stay alive
        disposable.clear()
    }

}
