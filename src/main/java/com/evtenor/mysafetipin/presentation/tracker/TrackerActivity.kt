package com.evtenor.mysafetipin.presentation.tracker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.media.RingtoneManager
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.LegsModel
import com.evtenor.mysafetipin.data.model.sample.TrackedByMe
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsActivity
import com.evtenor.mysafetipin.presentation.tracker.trackme.LocationUpdatesCallback
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeFragment
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherFragment
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackingMultipleUsersAdapter
import com.evtenor.mysafetipin.utils.ContinousLocationManager

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import timber.log.Timber

/**
 * Hosts the tracker: TrackMeFragment for the user's own session, or TrackOtherFragment for a
 * friend's session. Both fragments keep the shared map state here (session id, chosen route,
 * the moving marker) and draw through it. The user's own position is read here and handed to
 * whichever fragment is shown.
 */
class TrackerActivity : BaseActivity<TrackerViewModel>(), LocationUpdatesCallback {

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * The session the shown fragment follows: the user's own tracker id on the track-me screen,
     * the friend's tracker id on the track-other screen.
     */
    private var sessionId: String = ""
    /**
     * Route chosen on the find-safer-route screen, null when the tracker was opened from elsewhere.
     */
    private var legsModel: LegsModel? = null
    /**
     * Raw JSON of that route ({"data": {"leg": ...}}), "" when there is none or after a stop.
     */
    private var legsModelJSONResponse: String = ""
    private var isFromFindSaferRoute = false
    /**
     * The marker showMarker moves. The fragments reset it to null when they build a new map.
     */
    private var currentLocationMarker: Marker? = null
    /**
     * The camera is moved to the marker only once per map, so later moves don't fight the user's
     * panning.
     */
    private var mapAnimated = false
    /**
     * True when the tracker was opened for a friend's session, false when it was opened for the
     * user's own.
     */
    private var startedForOtherSession = false
    private lateinit var locationManager: ContinousLocationManager
    /**
     * Friends' sessions shared with the user. The adapter holds this same list.
     */
    private val trackedByMeList = ArrayList<TrackedByMe>()
    private val trackingUsersAdapter = TrackingMultipleUsersAdapter(trackedByMeList)

    companion object {
        /**
         * Request code of AddFriendsActivity. TrackMeFriendsFragment starts it with the same value
         * 1, and both results arrive in onActivityResult here.
         */
        const val RC_FETCHED_FRIEND_LIST = 1

        /**
         * With isTracker and a non-empty sessionId the friend's session sessionId is shown; with an
         * empty or null one, the user's own session. args are copied into the extras: the route
         * keys "key_legs_safeest_route" (LegsModel), "legsModelJSONResponse" (String) and
         * "is_from_findsafer_route" (Boolean) are read here.
         */
        fun start(context: Context, isTracker: Boolean, sessionId: String?, args: Bundle) {
            val intent = Intent(context, TrackerActivity::class.java)
            intent.putExtras(args)
            intent.putExtra("key_tracker", isTracker)
            intent.putExtra("key_session_id", sessionId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_tracker

    override fun initViewModel(): TrackerViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(TrackerViewModel::class.java)

    override fun initView() {
        initToolbar()
        legsModel = intent.getParcelableExtra("key_legs_safeest_route")
        legsModelJSONResponse = intent.getStringExtra("legsModelJSONResponse") ?: ""
        isFromFindSaferRoute = intent.getBooleanExtra("is_from_findsafer_route", false)

        findViewById<RecyclerView>(R.id.trackingUsersRecyclerView).adapter = trackingUsersAdapter
        // A tap on a followed friend switches the screen to that friend's session.
        trackingUsersAdapter.postTrackerId.subscribe {
            startTrackOtherFragment(it)
        }.addTo(disposable)

        val otherSessionId = intent.getStringExtra("key_session_id")
        if (intent.getBooleanExtra("key_tracker", true) && !otherSessionId.isNullOrEmpty()) {
            startedForOtherSession = true
            sessionId = otherSessionId
            showFragment(TrackOtherFragment())
        } else {
            showFragment(TrackMeFragment())
        }

        locationManager = ContinousLocationManager(this)
        locationManager.setlocationUpdatesCallback(this)
        locationManager.init()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.tracker_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

    override fun handlerViewModel() {
    }

    override fun handlerClicks() {
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.trackerContainer, fragment)
            .commit()
    }

    private fun currentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.trackerContainer)

    /**
     * Back to the user's own session, e.g. when the followed friend stops sharing or removes the
     * user.
     */
    fun startTrackMeFragment() {
        showFragment(TrackMeFragment())
    }

    private fun startTrackOtherFragment(trackedByMe: TrackedByMe) {
        sessionId = trackedByMe.tracker_id
        showFragment(TrackOtherFragment())
    }

    /**
     * Lists the friends whose sessions were shared with the user above the map; hidden when there
     * are none. isCurrentlyTrackedByMe is shown as the server sends it.
     */
    fun showOtherLiveTrackingUsersByMe(list: ArrayList<TrackedByMe>) {
        trackedByMeList.clear()
        trackedByMeList.addAll(list)
        trackingUsersAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.trackingUsersRecyclerView).visibility =
            if (trackedByMeList.isEmpty()) View.GONE else View.VISIBLE
    }

    fun showAddFriendsActivity(selectedList: ArrayList<FriendMapped>) {
        AddFriendsActivity.start(this, selectedList, RC_FETCHED_FRIEND_LIST)
    }

    /**
     * AddFriendsActivity is started from this activity, so its result lands here and is handed to
     * the track-me screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = currentFragment()
        if (fragment is TrackMeFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun getSessionId(): String = sessionId

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun getLegsModel(): LegsModel? = legsModel

    fun getLegsModelJSONResponse(): String = legsModelJSONResponse

    fun setLegsModelJSONResponse(legsModelJSONResponse: String) {
        this.legsModelJSONResponse = legsModelJSONResponse
    }

    fun is_from_findsafer_route(): Boolean = isFromFindSaferRoute

    fun setCurrentLocationMarker(marker: Marker?) {
        currentLocationMarker = marker
    }

    fun setMapAnimated(mapAnimated: Boolean) {
        this.mapAnimated = mapAnimated
    }

    /**
     * Draws each step of the route in the colour of its score, as the find-safer-route screen does,
     * and marks the destination. A null route draws nothing.
     */
    fun drawSafeRoute(legs: LegsModel?, map: GoogleMap) {
        if (legs == null) {
            return
        }
        for (step in legs.stepList) {
            val polyLineOptions = PolylineOptions()
            polyLineOptions.addAll(step.listLatLng)
            polyLineOptions.width(10f)
            // Same bands as FindSaferRouteActivity: 0 gray, 1..3 pink, 4..6 yellow, else green.
            when (step.colorValue) {
                0 -> polyLineOptions.color(ContextCompat.getColor(this, R.color.gray_70))
                in 1..3 -> polyLineOptions.color(ContextCompat.getColor(this, R.color.pink))
                in 3..6 -> polyLineOptions.color(ContextCompat.getColor(this, R.color.light_yellow))
                else -> polyLineOptions.color(ContextCompat.getColor(this, R.color.light_green))
            }
            map.addPolyline(polyLineOptions)
        }
        // A route that could not be parsed has no steps and no real destination.
        if (legs.stepList.isNotEmpty()) {
            map.addMarker(MarkerOptions().position(LatLng(legs.endLocLat, legs.endLocLng)))
        }
    }

    /**
     * Places the marker at latLng the first time, then glides it there. The camera follows only
     * the first position of each map.
     */
    fun showMarker(latLng: LatLng, icon: Bitmap, map: GoogleMap) {
        val marker = currentLocationMarker
        if (marker == null) {
            currentLocationMarker = map.addMarker(
                MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(icon))
            )
        } else {
            TrackerHelperClass.getInstance()
                .animateMarkerToGB(marker, latLng, LatLngInterpolator.Spherical())
        }
        if (!mapAnimated) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            mapAnimated = true
        }
    }

    /**
     * Marks a timeline message on the map: kind 0 is a blue live update, kind 1 a red alert.
     */
    fun addMarkerBlueOrRed(kind: Int, lat: Double, lng: Double, map: GoogleMap) {
        val iconRes =
            if (kind == 0) R.drawable.dot_live_indicator else R.drawable.red_timeline_backround
        map.addMarker(
            MarkerOptions().position(LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
        )
    }

    /**
     * Plays the default notification sound, used when a followed friend raises a red alert.
     */
    fun playNotificationSound() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        RingtoneManager.getRingtone(applicationContext, uri)?.play()
    }

    /**
     * The user's own position goes to the shown fragment. While the user's own session runs it is
     * also written to that session, so friends see it even when the tracking service is not
     * running.
     */
    override fun onlocationUpdated(location: Location) {
        when (val fragment = currentFragment()) {
            is TrackMeFragment -> {
                fragment.setLocation(location)
                if (fragment.trackingStarted && sessionId.isNotEmpty()) {
                    viewModel.sendLocation(sessionId, location.latitude, location.longitude)
                }
            }
            is TrackOtherFragment -> fragment.setSelfLocation(location)
        }
    }

    /**
     * A friend's session picked from the list goes back to the user's own session first.
     */
    override fun onBackPressed() {
        if (!startedForOtherSession && currentFragment() is TrackOtherFragment) {
            startTrackMeFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Updates are requested only once the client has connected, so there may be none to remove.
        try {
            locationManager.stopLocationUpdates()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
        super.onDestroy()
    }
}
