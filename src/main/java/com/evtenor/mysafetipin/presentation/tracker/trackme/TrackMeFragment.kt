/*
 * Runs the live "track me" screen: it starts or restores a tracking session, shows the friends
 * following it, streams timeline messages, and draws the route and message markers on a Google
 * map. Server replies arrive through the view model's LiveData observers registered in
 * handlerViewModel. Each observer updates the shared fields friendsList, friendsContactList and
 * timeLineMsgList, then pushes them into the ViewPager pages, which are found by the tag
 * FragmentPagerAdapter gives them. Starting a session also launches the StartTrackingInForground
 * service, and the stop chip stops that service before asking the server to stop. The map arrives
 * later through onMapReady, GPS state controls the start chip, and TrackToggleEvent messages
 * update the chip and tab count while the fragment is started.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.event.TrackToggleEvent
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseFragment
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity
import com.evtenor.mysafetipin.presentation.tracker.TrackerViewPagerAdapter
import com.evtenor.mysafetipin.utils.DataParser
import com.evtenor.mysafetipin.utils.toast

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_track_me.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import timber.log.Timber

/**
 * Hosted by TrackerActivity, whose helpers draw markers and routes and keep the session id; the
 * fragment is its own map-ready and map-click listener.
 */
class TrackMeFragment : BaseFragment<TrackMeViewModel, TrackerActivity>(), OnMapReadyCallback,
    GoogleMap.OnMapClickListener {

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * True while a session is active: set when a start succeeds or when restored details list
     * friends, and cleared on stop; onMapClick does nothing while it is false.
     */
    var trackingStarted = false
    lateinit var addFriendsCardView: CardView
    private var currentLocationMarker: Marker? = null
    /**
     * Friends shown on page 0; this same list object is handed to the pager adapter in
     * initTabViews, so clearing or adding here changes the list the adapter holds.
     */
    val friendsList: ArrayList<FriendMapped> =
        ArrayList()

    lateinit var imgTrackFriend: ImageView
    lateinit var tvTrackFriendName: TextView
    lateinit var trackFriendList: CardView

    /**
     * Timestamps of messages already in timeLineMsgList; an incoming message whose timestamp is
     * listed is treated as an update rather than a new entry.
     */
    private var keyTimeStampOfTimeLineMsg: ArrayList<String> = ArrayList()
    /**
     * Newest first, because new messages are inserted at index 0; the list object is passed to
     * TrackerViewPagerAdapter and pushed to the timeline page by updateTimeLineFragmentData.
     */
    private var timeLineMsgList: ArrayList<TimeLineMsgs> = ArrayList()
    private lateinit var map: GoogleMap
    private var mapAnimated = false
    private var isGpsEnabled = false
    /**
     * Set when the user confirms a friend's three-dots menu and read when the server confirms
     * removal; reading it before any pick throws UninitializedPropertyAccessException.
     */
    private lateinit var friendRemovedFromTracker: FriendMapped
    /**
     * Phone numbers of the tracked friends, filled from friendsList when a session starts or is
     * restored; calculateReadStatus matches message halt ids against it.
     */
    private var friendsContactList: java.util.ArrayList<String> = java.util.ArrayList()
    /**
     * Last position from setLocation, sent with startTracking and to the service; stays 0.0 until
     * a location arrives after the map is ready.
     */
    private var lat = 0.0
    private var longitude = 0.0
    private var myForegroundService: StartTrackingInForground? = null


    /**
     * Needs mViewModelFactory injected before it runs, or the lateinit access throws.
     */
    override fun initViewModel(): TrackMeViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(TrackMeViewModel::class.java)

    /**
     * Resets the activity's marker and animation state, attaches the map, then asks the server for
     * the saved session's details; the trackerDetails observer rebuilds the screen from the reply.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        activity.run {
            setCurrentLocationMarker(null)
            setMapAnimated(false)
        }
        initMap(savedInstanceState)
        // firebaseSessionId holds the tracker id stored by an earlier successful start, so
        // reopening the screen restores that session.
        viewModel.getTrackerDetails(AppPreferences.firebaseSessionId)
        addFriendsCardView = view.findViewById(R.id.addFriendsCardView)
        trackFriendList = view.findViewById(R.id.trackFriendList)
        tvTrackFriendName = view.findViewById(R.id.tvTrackFriendName)
        imgTrackFriend = view.findViewById(R.id.imgTrackFriend)
    }


    /**
     * Every observer uses the fragment as lifecycle owner, so LiveData delivers only while it is
     * started and drops the observer when it is destroyed.
     */
    override fun handlerViewModel() {

        // On a "success" status this switches the screen into tracking mode and starts the
        // background service; any other status only shows the server's message.
        viewModel.startTracking.observe(this, Observer {
            when (it) {

                is Resource.Loading -> {
                    activity.showLoading()
                }
                is Resource.Success -> {
                    activity.hideLoading()
                    val response = it.data
                    if (response.status == "success") {
                        AppAnalytics.log("tracking_started")
                        // The session id must be on the activity before startTrackingFriends and
                        // listenTimeLineMsgChanges below, which read it back.
                        activity.setSessionId(response.trackerId)
                        trackingStarted = true
                        // ViewPager page 0 holds the friends list
                        val currentFragment =
                            childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0")

                        // The type check skips the call when page 0 has not been created yet.
                        if (currentFragment is TrackMeFriendsFragment) {
                            currentFragment.trackingStarted(trackingStarted)
                        }
                        requireView().startSharingChip.visibility = View.GONE
                        requireView().stopSharingChip.visibility = View.VISIBLE
                        viewModel.startTrackingFriends(activity.getSessionId())
                        // Persisted so that trackerDetails can restore this session the next time
                        // the screen opens.
                        AppPreferences.firebaseSessionId = response.trackerId

                        myForegroundService =
                            StartTrackingInForground(
                                activity
                            )
                        // The service receives the route JSON, the last known coordinates and the
                        // new tracker id as extras.
                        val serviceIntent =
                            Intent(
                                activity,
                                StartTrackingInForground::class.java
                            )
                        serviceIntent.putExtra(
                            "safest_route_json",
                            activity.getLegsModelJSONResponse()
                        )
                        serviceIntent.putExtra("latitude", lat)
                        serviceIntent.putExtra("longitude", longitude)
                        serviceIntent.putExtra("sessions", response.trackerId)
                        activity.startService(serviceIntent)

                        // Fills the numbers that calculateReadStatus checks message halt ids
                        // against.
                        friendsList.forEach {
                            friendsContactList.add(it.number)
                        }
                        viewModel.listenTimeLineMsgChanges(activity.getSessionId())
                    } else {
                        response.message.toast(activity)
                    }
                }
                is Resource.Failure -> {
                    activity.hideLoading()
                    getString(R.string.something_went_wrong).toast(activity)
                }
            }
        })
        // Marks each local friend as tracking or not by comparing phone numbers with the accepted
        // entries of the live friend list.
        viewModel.firebaseFriends.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {
                    activity.showLoading()
                }
                is Resource.Success -> {
                    activity.hideLoading()
                    val onlineTrackingData = it.data

                    val list: ArrayList<FriendMapped> = ArrayList()
                    // For each friend, the inner loop sets tracking to false on every non-matching
                    // entry and to true on a match, then stops, so the flag ends true only if some
                    // accepted entry has the same phone. Example: online [(111, pending), (222,
                    // accepted)] leaves friend 222 true and friend 111 false; an empty online list
                    // leaves every flag as it was.
                    friendsList.forEach { friend ->
                        for (onlineFriend in onlineTrackingData) {
                            if (onlineFriend.status == "accepted" && onlineFriend.phone == friend.number) {
                                friend.tracking = true
                                break
                            } else {
                                friend.tracking = false
                            }
                        }
                        // Every friend is kept, tracked or not, so page 0 still lists the whole
                        // group.
                        list.add(friend)
                    }

                    val currentFragment =
                        childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0")
                    if (currentFragment is TrackMeFriendsFragment) {
                        currentFragment.updateCurrentList(list)
                    }
                }

                is Resource.Failure -> {
                    activity.hideLoading()
                    getString(R.string.error_in_updating_friend_status).toast(activity)

                }
            }
        })

        // On success this resets all local session state; a non-success status only hides the
        // loader.
        viewModel.stopTracking.observe(this, Observer {
            when (it) {

                is Resource.Loading -> {
                    activity.showLoading()
                }
                is Resource.Success -> {
                    activity.hideLoading()
                    val response = it.data
                    if (response.status == "success") {
                        AppAnalytics.log("tracking_stopped")
                        getString(R.string.tracking_stopped_successfully).toast(activity)
                        addFriendsCardView.visibility = View.VISIBLE
                        requireView().trackerCardView.visibility = View.GONE
                        friendsList.clear()
                        requireView().stopSharingChip.visibility = View.GONE
                        AppPreferences.firebaseSessionId = ""
                        activity.setLegsModelJSONResponse("")
                        // map.clear removes the route and every marker, which is why the location
                        // marker reference is dropped too.
                        map.clear()
                        currentLocationMarker = null
                        trackingStarted = false
                        timeLineMsgList.clear()
                        keyTimeStampOfTimeLineMsg.clear()
                        // Empties page 0 and refreshes the timeline page with the now empty
                        // message list.
                        updateTrackMeFriendsAdapter()
                        updateTimeLineFragmentData()
                    }
                    activity.hideLoading()
                }
                is Resource.Failure -> {
                    activity.hideLoading()
                    getString(R.string.error_in_stopping_tracking).toast(activity)
                }
            }
        })


        // Restores a session after the screen opens: rebuilds friendsList from the server and,
        // when it is not empty, puts the screen back into tracking mode.
        viewModel.trackerDetails.observe(this, Observer {
            when (it) {

                is Resource.Loading -> {
                    activity.showLoading()
                }
                is Resource.Success -> {
                    activity.hideLoading()
                    val response = it.data
                    if (response.status == "success") {
                        // The session id comes from preferences, not from the reply.
                        activity.setSessionId(AppPreferences.firebaseSessionId)
                        friendsList.clear()
                        response.imageBasePath?.let {
                            AppPreferences.imageBasePath = it
                        }
                        for (datum in response.data.tracking_me) {
                            // The photo URL is the base path plus the photo name, and a null base
                            // path leaves only the photo name; for example base "img/" and photo
                            // "a.jpg" give "img/a.jpg". The accepted flag comes from
                            // tracking_status being "accepted".
                            val friend =   FriendMapped(
                                    datum.name,
                                    datum.contact,
                                    null,
                                    "",
                                    "true",
                                    true,
                                    datum.tracking_status == "accepted",
                                    false,
                                    response.imageBasePath.orEmpty() + datum.photo
                                )
                            friendsList.add(friend)
                        }

                        viewModel.listenTimeLineMsgChanges(activity.getSessionId())

                        // An empty friend list means no active session, so the add-friends card is
                        // shown instead.
                        if (friendsList.size > 0) {
                            addFriendsCardView.visibility = View.GONE
                            requireView().trackerCardView.visibility = View.VISIBLE
                            trackingStarted = true

                            val currentFragment =
                                childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0")

                            // With no page 0, the tabs and adapter are built from this list;
                            // otherwise the existing friends page is given the list. The cast
                            // throws if page 0 holds another fragment type.
                            if (currentFragment == null) {
                                initTabViews(friendsList, true)
                            } else {
                                (currentFragment as TrackMeFriendsFragment).getDataFromPagerAdapter(friendsList)
                            }

                            requireView().startSharingChip.visibility = View.GONE
                            requireView().stopSharingChip.visibility = View.VISIBLE
                            viewModel.startTrackingFriends(activity.getSessionId())
                            viewModel.getTimeLineMessages(activity.getSessionId())
                            // The stored route string is wrapped under a "data" key before
                            // parseSingleLeg reads it, and it is drawn once the map view supplies
                            // its map.
                            if (response.safestRoute.isNotEmpty()) {
                                val jsonObj = JSONObject()
                                jsonObj.put("data", JSONObject(response.safestRoute))
                                val parser = DataParser()
                                val legModel = parser.parseSingleLeg(jsonObj.toString())
                                requireView().mapView.getMapAsync { activity.drawSafeRoute(legModel, it) }
                            }

                            updateFriendsCount(friendsList)

                            friendsList.forEach {
                                friendsContactList.add(it.number)
                            }
                            // A route chosen on the find-safer-route screen is sent to the server
                            // for this session; the reply goes to safestRouteUpdateObserver.
                            if (activity.is_from_findsafer_route() && activity.getLegsModelJSONResponse()
                                    .isNotEmpty()
                            ) {
                                viewModel.updateSafestRoute(
                                    activity.getSessionId(),
                                    activity.getLegsModelJSONResponse()
                                )
                            }
                        } else {
                            addFriendsCardView.visibility = View.VISIBLE
                            requireView().trackerCardView.visibility = View.GONE
                            trackingStarted = false
                        }
                        // Runs for every successful reply, with or without friends, so the
                        // activity always gets the current list of people this user tracks.
                        activity.showOtherLiveTrackingUsersByMe(response.data.tracked_by_me)
                    }
                    activity.hideLoading()
                }
                is Resource.Failure -> {
                    activity.hideLoading()
                    // A failure is only logged; the user sees no message.
                    Timber.e(it.throwable)
                }
            }
        })

        viewModel.safestRouteUpdateObserver.observe(this, Observer {
            when (it) {

                is Resource.Loading -> {
                    activity.showLoading()
                }
                is Resource.Success -> {
                    activity.hideLoading()
                    val response = it.data
                    if (response.status == "success") {
                        // Uses the application context, so the toast does not rely on the activity
                        // still being shown.
                        getString(R.string.safety_route_updated).toast(activity.applicationContext)

                    } else {
                        getString(R.string.error_in_updating_route).toast(activity.applicationContext)
                    }
                }
                is Resource.Failure -> {
                    activity.hideLoading()

                }
            }
        })

        // Each delivered message is either new, when its timestamp is unknown, or an update to a
        // message already listed.
        viewModel.listenTimeLineMsgs.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    val response = it.data
                    val isCurrentTimeLineExist = keyTimeStampOfTimeLineMsg.contains(response.timestamp)
                    // An update is applied only when it now counts as read; unread updates are
                    // ignored.
                    if (isCurrentTimeLineExist) {
                        val isRead = calculateReadStatus(response.haltIds)
                        if (isRead) {
                            var msgIndexInArray = 0
                            var index = 0
                            // The loop does not break, so it keeps the last index with this
                            // timestamp; for example timestamps [t3, t2, t1] and an update for t2
                            // give index 1.
                            for (timeLine in timeLineMsgList) {
                                if (timeLine.timestamp == response.timestamp)
                                    msgIndexInArray = index
                                index++
                            }
                            timeLineMsgList[msgIndexInArray] = response
                            // The flag is set on the same object just placed in the list, so the
                            // list sees it.
                            response.readStatus = true
                            updateTimeLineFragmentData()
                        }
                    } else {
                        // New messages go first, and their timestamp is recorded so later
                        // deliveries count as updates.
                        timeLineMsgList.add(0, response)
                        keyTimeStampOfTimeLineMsg.add(response.timestamp)
                        if (calculateReadStatus(response.haltIds)) {
                            response.readStatus = true
                            updateTimeLineFragmentData()
                        } else {
                            updateTimeLineFragmentData()
                        }
                        // Only new messages add a marker: type "blue" uses marker code 0 and every
                        // other type uses 1, the same codes the dots observer uses for types "1"
                        // and "2".
                        when (response.type) {
                            "blue" -> {
                                activity.addMarkerBlueOrRed(0, response.lat, response.lng, map)
                            }
                            else -> {
                                activity.addMarkerBlueOrRed(1, response.lat, response.lng, map)
                            }
                        }
                    }
                }
                is Resource.Failure -> {


                }
            }
        })

        viewModel.timeLineMsgsList.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {}

                is Resource.Success -> {

                }
                is Resource.Failure -> {

                }
            }
        })

        viewModel.updateTimeLineMsgs.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {}

                is Resource.Success -> {

                }
                is Resource.Failure -> {

                }
            }
        })


        // Draws a marker for each stored dot in the reply; types other than "1" and "2" are
        // skipped.
        viewModel.timeLineDostObserver.observe(this, Observer {
            when (it) {

                is Resource.Loading -> {
                    activity.showLoading()
                }
                is Resource.Success -> {
                    activity.hideLoading()
                    val response = it.data
                    if (response.status == "success") {
                        for (data in response.dotsData) {
                            when(data.type_of_message) {
                                "1" -> {
                                    activity.addMarkerBlueOrRed(0, data.lat.toDouble(), data.lng.toDouble(), map)
                                }
                                "2" -> {
                                    activity.addMarkerBlueOrRed(1, data.lat.toDouble(), data.lng.toDouble(), map)
                                }
                            }

                        }
                    }
                }
                is Resource.Failure -> {
                    activity.hideLoading()
                }
            }
        })

        // On success this removes the friend saved by the three-dots handler, and every stored
        // contact with that number, then refreshes page 0 if it exists; a non-success status shows
        // nothing.
        viewModel.removeFriendFromTracking.observe(this, Observer {
            when (it) {

                is Resource.Loading -> {
                    activity.showLoading()
                }
                is Resource.Success -> {
                    activity.hideLoading()
                    val response = it.data
                    if (response.status == "success") {

                        getString(R.string.friend_removed).toast(activity.applicationContext)
                        friendsList.remove(friendRemovedFromTracker)
                        friendsContactList.removeAll { number -> number == friendRemovedFromTracker.number }

                        val currentFragment =
                            childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0")

                        if (currentFragment != null) {
                            (currentFragment as TrackMeFriendsFragment).updateCurrentList(friendsList)
                        }

                    }
                }
                is Resource.Failure -> {
                    activity.hideLoading()
                }
            }
        })
    }

    // Only the first halt id is checked against the tracked friends' numbers
    fun calculateReadStatus(mutableList: List<String>): Boolean {
        // The loop returns on its first pass, so a message with no halt ids falls through to false
        // and stays unread.
        for(status in mutableList) {
            return friendsContactList.contains(status)
        }
        return false
    }

    /**
     * While a session is active, each tap on the map toggles the tracker card.
     */
    override fun onMapClick(p0: LatLng?) {
        if (!trackingStarted) {
            return
        }
        if (requireView().trackerCardView.visibility == View.VISIBLE) {
            requireView().trackerCardView.visibility = View.GONE
        } else if (requireView().trackerCardView.visibility == View.GONE) {
            requireView().trackerCardView.visibility = View.VISIBLE
        }
        if (trackingStarted) {
            requireView().stopSharingChip.visibility = View.VISIBLE
            requireView().startSharingChip.visibility = View.GONE
        } else {
            requireView().startSharingChip.visibility = View.VISIBLE
            requireView().stopSharingChip.visibility = View.GONE
        }
    }

    /**
     * Also called again from onResume, where each call replaces the earlier listeners.
     */
    override fun handlerClicks() {
        // Passes the currently selected friends to the add-friends screen; its result comes back
        // through onActivityResult.
        addFriendsCardView.setOnClickListener {

            val selectedList = ArrayList<FriendMapped>()

            for (friend in friendsList) {
                if (friend.isSelected) {
                    selectedList.add(friend)
                }
            }

            activity.showAddFriendsActivity(selectedList)
        }
        requireView().startSharingChip.setOnClickListener {
            val service = context?.getSystemService(Context.LOCATION_SERVICE)
                    as LocationManager
            // With GPS off, the chip's listener is removed and the chip is dimmed. onResume turns
            // it back on once GPS is enabled.
            isGpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // Tracking starts only through page 0, whose selection decides who is asked to follow;
            // if that page is missing, the click does nothing.
            if (isGpsEnabled) {
                val currentFragment =
                    childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0")
                if (currentFragment is TrackMeFriendsFragment) {
                    val friendsToStartTracking = currentFragment.setSelectedList()
                    viewModel.startTracking(friendsToStartTracking, lat, longitude, activity.getLegsModelJSONResponse())
                }
            } else {
                requireView().startSharingChip.setOnClickListener(null)
                requireView().startSharingChip.alpha = 0.3f
                "Please Turn On your GPS".toast(activity)
            }
        }

        // stopService returns false when no running service matched. The server stop is requested
        // in both cases, but in that case local state is also cleared and the activity is closed
        // without waiting for the reply.
        requireView().stopSharingChip.setOnClickListener {
            var serviceIntent =
                Intent(
                    activity,
                    StartTrackingInForground::class.java
                )
            val result: Boolean = activity.stopService(serviceIntent)
            if(result) {
                viewModel.stopTracking(activity.getSessionId())
            } else {
                viewModel.stopTracking(activity.getSessionId())
                AppPreferences.firebaseSessionId = ""
                timeLineMsgList.clear()
                friendsList.clear()
                friendsContactList.clear()
                activity.finish()
            }
        }
    }

    /**
     * MapView needs onCreate forwarded before the map is requested; onMapReady is called later
     * with the map.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        requireView().mapView.onCreate(savedInstanceState)
        requireView().mapView.getMapAsync(this)
    }

    /**
     * Keeps the map for the marker helpers, and redraws a route the activity has already parsed.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnMapClickListener(this)

        if (activity.getLegsModel() != null) {
            activity.drawSafeRoute(activity.getLegsModel(), googleMap)
        }
    }

    /**
     * Adds three tabs (friends with count, timeline, settings icon) and then attaches a pager
     * adapter built over the given friend list and timeLineMsgList.
     */
    private fun initTabViews(friendsToPagerAdapter: ArrayList<FriendMapped>, trackingStarted: Boolean) {
        requireView().tabLayout.addTab(
            requireView().tabLayout.newTab()
                .setText(getString(R.string.friends_tracking_me_with_count)
                    .format(updateFriendsCount(friendsToPagerAdapter)))
        )
        requireView().tabLayout.addTab(
            requireView().tabLayout.newTab()
                .setText(getString(R.string.lbl_timeline))
        )
        requireView().tabLayout.addTab(
            requireView().tabLayout.newTab().setIcon(R.drawable.ic_settings)
        )
        val pagerAdapter =
            TrackerViewPagerAdapter(
                requireContext(),
                childFragmentManager, friendsToPagerAdapter, trackingStarted,
                timeLineMsgList
            )
        requireView().viewPager.adapter = pagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter, so the settings icon is set again
        // at index 2; the !! throws if the adapter has fewer than three pages.
        requireView().tabLayout.setupWithViewPager(requireView().viewPager)
        requireView().tabLayout.getTabAt(2)!!.setIcon(R.drawable.ic_settings)

        // On a friend's three-dots tap, removing the only remaining friend is refused; otherwise
        // the friend is saved for the removal observer and a confirmation dialog is shown. The
        // subscription is added to disposable.
        pagerAdapter.threeDots.subscribe {
            if (friendsList.size == 1) {
                getString(R.string.msg_remove_last_friend).toast(activity.applicationContext)
            } else {
                friendRemovedFromTracker = it
                showRemoveFriendOption(it)
            }
        }.addTo(disposable)
    }

    /**
     * Yes sends the removal request only when the friend has an id, and No just closes the dialog;
     * the server reply goes to the removeFriendFromTracking observer.
     */
    fun showRemoveFriendOption(it: FriendMapped) {
        val builder =
            AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.msg_remove_friend))
        builder.setTitle(getString(R.string.title_remove_friend_from_tracking))
        builder.setCancelable(true)
        builder.setPositiveButton(
            getString(R.string.yes)
        ) { dialog, which ->
            val friendId = it.friendId
            if (friendId != null)
                viewModel.removeFriendFromTracking(activity.getSessionId(), friendId)


        }
        builder.setNegativeButton(
            getString(R.string.no)
        ) { dialog, which -> dialog?.cancel() }
        val alertDialog =
            builder.create()
        alertDialog.show()
    }

    /**
     * Only the fetched-friends request with RESULT_OK is handled; the !! calls throw if the result
     * has no intent or no list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TrackerActivity.RC_FETCHED_FRIEND_LIST
            && resultCode == Activity.RESULT_OK
        ) {
            addFriendsCardView.visibility = View.GONE
            requireView().trackerCardView.visibility = View.VISIBLE

            friendsList.addAll(data!!.getParcelableArrayListExtra("key_fetch_friend_list")!!)
            // Keep only the first friend for each phone number
            val uniqueFriendsHash: HashSet<String> = HashSet()
            val uniqueFriendsArray: ArrayList<FriendMapped> =
                ArrayList()
            for (friend: FriendMapped in friendsList) {
                if (uniqueFriendsHash.add(friend.number)) {
                    uniqueFriendsArray.add(friend)
                }
            }
            friendsList.clear()
            friendsList.addAll(uniqueFriendsArray)

            // The start chip appears only when at least one friend is present.
            if (friendsList.size > 0) {
                requireView().startSharingChip.visibility = View.VISIBLE
            }

            val currentFragment =
                childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0")

            if (currentFragment == null) {
                // Passes false because no session has started when friends are first added.
                initTabViews(friendsList, false)
            } else {
                (currentFragment as TrackMeFriendsFragment).getDataFromPagerAdapter(friendsList)
                updateFriendsCount(friendsList)
            }
        }
    }


    /**
     * Counts friends whose accepted value is "true" and who are selected, writes that count into
     * the first tab's label and returns it. For example three friends, two accepted and one of
     * those selected, give 1. It iterates over a copy, so changes to the given list during the
     * loop do not affect the count.
     */
    fun updateFriendsCount(friendsCount: ArrayList<FriendMapped>): Int {
        var count = 0
        for (i in ArrayList(friendsCount)) {
            if (i.accepted.equals("true") && i.isSelected) {
                count++
            }
        }
        val tab = requireView().tabLayout.getTabAt(0)
        tab?.text = requireContext().getString(R.string.friends_tracking_me_with_count)
            .format(count)

        return count
    }

    /**
     * Shows or hides the start chip as the event says and recounts the tab from the event's
     * friends; it is delivered on the main thread only between the register in onStart and the
     * unregister in onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TrackToggleEvent) {
        requireView().startSharingChip.visibility =
            if (event.isTrackVisible) View.VISIBLE else View.GONE

        updateFriendsCount(ArrayList(event.friendMappeds))
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        requireView().mapView?.onResume()
        // Alpha below 1 means an earlier start click found GPS off and removed the listener; once
        // GPS is on, the chip is restored and the listeners are attached again.
        if (requireView().startSharingChip.alpha < 1f &&
            (requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            requireView().startSharingChip.alpha = 1f
            handlerClicks()
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // The map view is destroyed before super, while the fragment's view still exists.
        view?.mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.mapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the map's state into the bundle that initMap later passes to mapView.onCreate.
        view?.mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.mapView?.onLowMemory()
    }

    /**
     * Ignored until onMapReady has set the map, so lat and longitude update only after that; the
     * pin image is scaled to 50 by 50 pixels before the activity shows it.
     */
    fun setLocation(location: Location) {
        if (::map.isInitialized) {
            val latLng = LatLng(location.latitude, location.longitude)
            val imagePin = BitmapFactory.decodeResource(resources,
                R.drawable.ic_score_marker
            )
            lat = location.latitude
            longitude = location.longitude
            val customMarker: Bitmap = Bitmap.createScaledBitmap(imagePin, 50, 50, false)
            activity.showMarker(
                latLng,customMarker, map
            )
        }
    }

    /**
     * Pushes timeLineMsgList to page 1, or builds the whole tab set from friendsList when that
     * page does not exist yet; the cast throws if page 1 holds another fragment type.
     */
    fun updateTimeLineFragmentData() {
        // ViewPager page 1 holds the timeline
        val currentFragment =
            childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:1")

        if (currentFragment == null) {
            initTabViews(friendsList, true)
        } else {
            (currentFragment as TrackMeTimelineFragment).updateListItems(timeLineMsgList)
        }
    }


    /**
     * Clears the friends page only if it exists and is a TrackMeFriendsFragment.
     */
    fun updateTrackMeFriendsAdapter() {
        val currentFragment =
            childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:0")

        if (currentFragment is TrackMeFriendsFragment) {
            currentFragment.clearList()
        }
    }

    private fun moveMap(latitude: Double, longitude: Double, score: Double) {
        if (::map.isInitialized) {
            map.clear()
            val latLng = LatLng(latitude, longitude)
            val iconWidth = 120
            val iconHeight = 120
            val textSize = 42
            val iconResId = R.drawable.ic_score_marker
            val iconSize =
                Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888)
            val bitmapDrawable = Canvas(iconSize)
            val redPaint = Paint()
            bitmapDrawable.drawBitmap(
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        iconResId
                    ), iconWidth, iconHeight, false
                ), 0f, 0f, redPaint
            )
            redPaint.apply {
                isAntiAlias = true
                isFilterBitmap = true
                this.textSize = textSize.toFloat()
                textAlign = Paint.Align.CENTER
            }
            val text = score.toString()
            val typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            redPaint.typeface = typeface
            redPaint.color = ContextCompat.getColor(requireContext(), R.color.red)
            bitmapDrawable.drawText(
                text,
                iconSize.width / 2f,
                iconSize.height / 2f,
                redPaint
            )
            val iconOptions = MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(iconSize))
            map.addMarker(iconOptions)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_track_me

}
