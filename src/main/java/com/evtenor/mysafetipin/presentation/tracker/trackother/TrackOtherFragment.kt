/*
 * Shows another user's live tracking session on a map, with an info tab and a timeline tab below
 * it. initView starts the view-model streams, all keyed by the activity's session id, and
 * handlerViewModel turns their results into map markers, distance, battery and time, timeline
 * entries and the safe route. The map arrives later through onMapReady, so drawing checks whether
 * map is initialized and replays earlier data once it is ready. The child tabs are looked up by
 * the ViewPager's "android:switcher:<id>:<position>" tag (position 0 is info, 1 is timeline). They
 * are only updated after initTabViews has created adapter.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackother

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.sample.FirebaseLocation
import com.evtenor.mysafetipin.data.model.sample.FirebaseUser
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs
import com.evtenor.mysafetipin.data.model.sample.UserMiscData
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseFragment
import com.evtenor.mysafetipin.presentation.tracker.TrackViewPAgerAdapterOther
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity
import com.evtenor.mysafetipin.presentation.tracker.TrackerHelperClass
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeTimelineFragment
import com.evtenor.mysafetipin.utils.DataParser
import com.evtenor.mysafetipin.utils.toast

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_track_others.*

import org.json.JSONObject

import timber.log.Timber

/**
 * Acts as its own map-ready callback and map-click listener, so getMapAsync and
 * setOnMapClickListener both receive this.
 */
class TrackOtherFragment : BaseFragment<TrackOtherViewModel, TrackerActivity>(),
    OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Must be injected before initViewModel runs, because it builds the TrackOtherViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory
    /**
     * Assigned only in initTabViews on the first user-details success. The update helpers check
     * isInitialized before looking up child fragments.
     */
    lateinit var adapter: TrackViewPAgerAdapterOther

    /**
     * Set only in onMapReady. Code paths that may run before the map exists check isInitialized
     * first.
     */
    private lateinit var map: GoogleMap
    private lateinit var trackerCardViewOther: CardView
    private lateinit var trackingYouLyt: CardView
    private lateinit var tv_track_by_you: TextView
    private lateinit var tv_track_by_you_phn: TextView
    /**
     * Latest position of the tracked user. setMarker needs both this and map.
     */
    private lateinit var firebaseLocation: FirebaseLocation
    private lateinit var firebaseUser: FirebaseUser
    private var currentLocationMarker: Marker? = null
    private lateinit var userMiscData: UserMiscData
    private var mapAnimated = false
    /**
     * Tracked user's position, updated in place on each location success. It is the target of
     * calculatedistance.
     */
    private var sourceLocation = Location("")
    /**
     * Viewer's own position. It is replaced from outside through setSelfLocation.
     */
    private var selfLocationGlobal = Location("")
    /**
     * Timestamps of entries already in timeLineMsgList. A message whose timestamp is listed
     * replaces the old entry instead of adding a new one.
     */
    private var keyTimeStampOfTimeLineMsg = ArrayList<String>()
    private var forMultipleRedTimeStampOfTimeLineMsg = ArrayList<String>()
    /**
     * Newest entry first, since new messages are inserted at index 0. The timeline tab receives
     * this same list.
     */
    private var timeLineMsgList = ArrayList<TimeLineMsgs>()

    override fun getLayoutRes() = R.layout.fragment_track_others

    override fun initViewModel() =
        ViewModelProviders.of(this, mViewModelFactory).get(TrackOtherViewModel::class.java)

    /**
     * Resets the activity's marker and animation state and starts the MapView. It then asks the
     * view model for location, misc data, tracking status, safest route and removed-friends data
     * for the current session.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        AppAnalytics.log("track_others")
        activity.setCurrentLocationMarker(null)
        activity.setMapAnimated(false)
        initMap(savedInstanceState)
        viewModel.startTrackingLocation(activity.getSessionId())
        viewModel.startTrackingUserMiscData(activity.getSessionId())
        viewModel.getTrackingMeStatus(activity.getSessionId())
        viewModel.getSelectedSafestRoute(activity.getSessionId())
        viewModel.getFriendsRemovedFromTracking(activity.getSessionId())
        trackerCardViewOther = view.findViewById(R.id.trackerCardViewOther)
        trackingYouLyt = view.findViewById(R.id.trackingYouLyt)
        tv_track_by_you = view.findViewById(R.id.tv_track_by_you)
        tv_track_by_you_phn = view.findViewById(R.id.tv_track_by_you_phn)
    }

    override fun handlerViewModel() {
        // Draws the marker first, then copies the coordinates into sourceLocation before
        // updateMilesAway, so the distance uses the new position.
        viewModel.location.observe(this, Observer {
            if (it is Resource.Success) {
                firebaseLocation = it.data
                setMarker()
                sourceLocation.latitude = firebaseLocation.currentlat
                sourceLocation.longitude = firebaseLocation.currentlong
                updateMilesAway(firebaseLocation.currentlat, firebaseLocation.currentlong)
            }
        })

        // userMiscData is stored before the user-details request is fired. The user-details
        // observer reads userMiscData.batteryStatus.
        viewModel.userMiscData.observe(this, Observer {
            if (it is Resource.Success) {
                userMiscData = it.data
                viewModel.getUserDetailsFromFirebase(activity.getSessionId())
                updateBatteryAndTime(userMiscData.timeStamp, userMiscData.batteryStatus)
            }
        })

        // On the first success no fragment sits at pager position 0, so the tabs are built. Later
        // successes only replace the existing info fragment's arguments. Either way the user's
        // battery is copied from the misc data, and the timeline and safe-route-flag listeners are
        // started again.
        viewModel.userDetails.observe(this, Observer {
            if (it is Resource.Success) {
                firebaseUser = it.data
                trackerCardViewOther.visibility = View.VISIBLE
                val frag =
                    childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPagerOther}:${0}")
                if (frag == null) {
                    firebaseUser = it.data
                    firebaseUser.batteryStatus = userMiscData.batteryStatus
                    initTabViews(it.data)
                } else {
                    firebaseUser = it.data
                    firebaseUser.batteryStatus = userMiscData.batteryStatus
                    val bundle = Bundle()
                    bundle.putParcelable("user", firebaseUser)
                    (frag as TrackOtherInfoFragment).arguments = bundle
                }
                viewModel.listenTimeLineMsgChanges(activity.getSessionId())
                viewModel.getSafestRouteUpdatedFlagFlowwable(activity.getSessionId())
            }
        })

        // Only the value "stopped" acts here. It hides the card, blanks the user and hands control
        // back to the track-me screen.
        viewModel.trackMeStatus.observe(this, Observer {
            if (it is Resource.Success) {
                if (it.data == "stopped") {
                    toast(
                        getString(R.string.tracking_stopped_successfully),
                        activity.applicationContext
                    )
                    trackerCardViewOther.visibility = View.GONE
                    firebaseUser = FirebaseUser("", "", "", "", "")
                    activity.startTrackMeFragment()
                }
            } else if (it is Resource.Failure) {
                toast(
                    getString(R.string.error_in_getting_stop_track_response),
                    activity.applicationContext
                )
            }
        })

        // The stored route string is wrapped as the "data" member of a new JSON object before
        // parseSingleLeg reads it. Malformed JSON throws inside the try, is printed, and leaves
        // the map unchanged.
        viewModel.safestRouteObserver.observe(this, Observer {
            if (it is Resource.Success) {
                if (it.data.status == "success" && it.data.safestRoute.isNotEmpty()) {
                    try {
                        val json = JSONObject()
                        json.put("data", JSONObject(it.data.safestRoute))
                        activity.drawSafeRoute(DataParser().parseSingleLeg(json.toString()),map)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (it is Resource.Failure) {
            }
        })

        viewModel.listenTimeLineMsgsForOthers.observe(this, Observer {
            if (it is Resource.Success) {
                val timeLineMsg = it.data
                // With more than two entries, an incoming red message whose type and text match
                // the entry at index size-2 is ignored. For example, with five entries it is
                // compared against index 3.
                if (timeLineMsgList.size > 2) {
                    if ((timeLineMsgList.get(timeLineMsgList.size - 2)).type == it.data.type && it.data.type == "red" && (timeLineMsgList.get(
                            timeLineMsgList.size - 2
                        )).msg == it.data.msg
                    ) {
                        return@Observer
                    }
                } else if (timeLineMsgList.size < 2 && timeLineMsgList.size > 1) {
                    if ((timeLineMsgList.get(timeLineMsgList.size - (timeLineMsgList.size - 1))).type == it.data.type && it.data.type == "red" && (timeLineMsgList.get(
                            timeLineMsgList.size - (timeLineMsgList.size - 1)
                        )).msg == it.data.msg
                    ) {
                        return@Observer
                    }
                }

                // The timestamp is known, so the matching entry is replaced. return@forEach only
                // skips to the next element, so index ends at the last entry with that timestamp.
                if (keyTimeStampOfTimeLineMsg.contains(timeLineMsg.timestamp)) {
                    var index = 0
                    timeLineMsgList.withIndex().forEach() {
                        if (it.value.timestamp == timeLineMsg.timestamp) {
                            index = it.index
                            return@forEach
                        }
                    }
                    timeLineMsgList[index] = timeLineMsg
                } else {
                    // A new message goes to the front. Its marker is drawn as kind 0 for "blue"
                    // and 1 for anything else, but only if the map exists; onMapReady replays the
                    // list otherwise. A "red" message also plays the notification sound.
                    timeLineMsgList.add(0, timeLineMsg)
                    keyTimeStampOfTimeLineMsg.add(timeLineMsg.timestamp)
                    if (this::map.isInitialized) {
                    if (timeLineMsg.type == "blue")
                        activity.addMarkerBlueOrRed(
                            0,
                            timeLineMsg.lat,
                            timeLineMsg.lng,
                            map
                        )
                    else
                        activity.addMarkerBlueOrRed(
                            1,
                            timeLineMsg.lat,
                            timeLineMsg.lng,
                            map
                        )
                    }
                    if (timeLineMsg.type == "red") {
                        activity.playNotificationSound()
                    }

                }
                // Runs after both the replace and the insert path, so edits to existing entries
                // reach the timeline tab too.
                updateTimeLineFragmentData()
            } else if (it is Resource.Failure) {
            }
        })

        viewModel.timeLineMsgsListForOthers.observe(this, Observer {
            if (it is Resource.Success) {
            } else if (it is Resource.Failure) {
            }
        })

        // Success draws type_of_message "1" as marker kind 0 and "2" as kind 1. Other types are
        // skipped.
        viewModel.timeLineDostObserver.observe(this, Observer {
            if (it is Resource.Loading) {
                activity.showLoading()
            } else if (it is Resource.Success) {
                if (it.data.status == "success") {
                    it.data.dotsData.forEach {
                        if (it.type_of_message == "1") {
                            activity.addMarkerBlueOrRed(
                                0,
                                it.lat.toDouble(),
                                it.lng.toDouble(),
                                map
                            )
                        } else if (it.type_of_message == "2") {
                            activity.addMarkerBlueOrRed(
                                1,
                                it.lat.toDouble(),
                                it.lng.toDouble(),
                                map
                            )
                        }
                    }
                }
            } else if (it is Resource.Failure) {
            }
        })

        viewModel.safestRouteUpdateFlag.observe(this, Observer {
            if (it is Resource.Success) {
                // A "True" flag re-requests the route, whose result is drawn by
                // safestRouteObserver.
                if (it.data == "True") viewModel.getSelectedSafestRoute(activity.getSessionId())
            } else if (it is Resource.Failure) {
            }
        })

        // If this device's contact is in the removed list, the viewer leaves this screen just as
        // when tracking stops.
        viewModel.friendsRemovedFromTracking.observe(this, Observer {
            if (it is Resource.Success) {
                if (it.data.contains(AppPreferences.userContact)) {
                    trackerCardViewOther.visibility = View.GONE
                    firebaseUser = FirebaseUser("", "", "", "", "")
                    activity.startTrackMeFragment()
                }
            } else if (it is Resource.Failure) {
            }
        })
    }

    // Walks the timeline from the end and drops repeated red halt messages
    fun removeDuplicateHaltsMsg() {

        var msgRepeated = false

        var timelineList = arrayListOf<TimeLineMsgs>()
       // The loop scans from the oldest entry (end of the list) toward index 1, collecting kept
       // entries in oldest-first order. Each step with i > 1 compares entry i-1 with the newer
       // entry i-2. Example: [A blue, B red "x", C red "x" whose haltIds hold this contact]. At
       // i=3, C matches B, so C is not kept and msgRepeated becomes true. At i=2, B differs from A
       // and is kept, giving [A, B].
       for (i in timeLineMsgList.size downTo  0) {
           if(i > 1) {
               if (msgRepeated) {
                   if(timeLineMsgList[i-1].msg.equals(timeLineMsgList[i-2].msg)) {
                       timelineList.remove(timeLineMsgList[i-1])
                       continue
                   }
               }

               if (timeLineMsgList[i - 1].type == "red") {
                   if (timeLineMsgList[i - 1].msg.equals(timeLineMsgList[i - 2].msg)) {
                       var contactNo = AppPreferences.userContact;
                       if (timeLineMsgList[i - 1].haltIds.contains(contactNo)) {
                           timelineList.remove(timeLineMsgList[i - 2])
                           msgRepeated = true
                       }
                   } else {
                       timelineList.add(timeLineMsgList[i - 1])
                       msgRepeated = false
                   }
               } else {
                   timelineList.add(timeLineMsgList[i - 1])
                   msgRepeated = false
               }
           }
       }

        // Index 0 is never added inside the loop, so it is appended last. Reversing then restores
        // newest-first order.
        if (timeLineMsgList.isNotEmpty()) timelineList.add(timeLineMsgList[0])
        timeLineMsgList.clear()
        timeLineMsgList.addAll(timelineList.asReversed())

    }

    /**
     * Only toggles between VISIBLE and GONE. An INVISIBLE card is left unchanged.
     */
    override fun onMapClick(p0: LatLng) {
        if (trackerCardViewOther.visibility == View.VISIBLE) {
            trackerCardViewOther.visibility = View.GONE
        } else if (trackerCardViewOther.visibility == View.GONE) {
            trackerCardViewOther.visibility = View.VISIBLE
        }
    }

    /**
     * MapView needs onCreate with the saved state before getMapAsync, which later calls
     * onMapReady.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    /**
     * Replays anything that arrived before the map existed: the current marker, a marker for every
     * timeline entry, and the safe route from the activity's stored legs.
     */
    override fun onMapReady(p0: GoogleMap) {
        map = p0

        if (this::firebaseLocation.isInitialized) {
            setMarker()
        }

        timeLineMsgList.forEach {
            activity.addMarkerBlueOrRed(if (it.type == "blue") 0 else 1, it.lat, it.lng, map)
        }

        map.setOnMapClickListener(this)
        activity.drawSafeRoute(activity.getLegsModel(), p0)
    }

    /**
     * The marker icon is decoded and scaled to 50x50 pixels on each call.
     */
    private fun setMarker() {
        if (this::firebaseLocation.isInitialized && this::map.isInitialized) {
            val latLng =
                LatLng(
                    firebaseLocation.currentlat,
                    firebaseLocation.currentlong
                )
            Timber.w(latLng.latitude.toString() + "  " + latLng.longitude.toString())
            var markerImg = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ic_score_marker), 50, 50, false
            )
            activity.showMarker(latLng, markerImg, map)
        }
    }

    /**
     * MapView requires its host to forward lifecycle events. The safe call covers the view no
     * longer being present.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun handlerClicks() {

    }

    /**
     * Tab order (info, then timeline) matches the pager positions 0 and 1 used by the update
     * helpers. The adapter starts with an empty timeline, which updateTimeLineFragmentData fills
     * later. Edits the adapter emits are sent to the view model, and the subscription is tied to
     * the fragment's disposable.
     */
    private fun initTabViews(firebaseUser: FirebaseUser) {
        tabLayoutOther.addTab(tabLayoutOther.newTab().setText(getString(R.string.tracking_info)))
        tabLayoutOther.addTab(tabLayoutOther.newTab().setText(getString(R.string.timeline)))
        adapter =
            TrackViewPAgerAdapterOther(
                requireContext(),
                childFragmentManager,
                firebaseUser,
                ArrayList<TimeLineMsgs>()
            )
        viewPagerOther.adapter = adapter
        tabLayoutOther.setupWithViewPager(viewPagerOther)

        if (this::adapter.isInitialized) {
            adapter.timeLineMsgUpdate.subscribe { value ->
                viewModel.updateTimeLineMsg(activity.getSessionId(), value)
            }.addTo(disposable)
        }
    }

    /**
     * Location.distanceTo returns meters, from the viewer's position to the tracked user.
     */
    private fun calculatedistance(): Float {
        return selfLocationGlobal.distanceTo(sourceLocation)
    }

    /**
     * Only swaps the reference. The displayed distance changes at the next location update of the
     * tracked user.
     */
    fun setSelfLocation(selfLocation: Location) {
        selfLocationGlobal = selfLocation
    }

    /**
     * Does nothing until the tabs exist and the pager has created the info fragment. It passes the
     * distance in meters and a geocoded address.
     */
    private fun updateMilesAway(currentlat: Double, currentlong: Double) {
        if (this::adapter.isInitialized) {
            var frag =
                childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPagerOther}:${0}")

            if (frag != null) {
                (frag as TrackOtherInfoFragment).updateDistance(calculatedistance())
                frag.updateAddress(updateAddress(currentlat, currentlong))
            }
        }
    }

    /**
     * Same guard as updateMilesAway. The timestamp and battery text are passed through unchanged.
     */
    private fun updateBatteryAndTime(timeStamp: Long, batteryPercentage: String) {
        if (this::adapter.isInitialized) {
            var frag =
                childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPagerOther}:${0}")

            if (frag != null) {
                (frag as TrackOtherInfoFragment).showSenderTimeBattery(timeStamp, batteryPercentage)
            }
        }
    }

    /**
     * Targets pager position 1, which the pager may not have created yet. In that case this update
     * is skipped.
     */
    fun updateTimeLineFragmentData() {
        if (this::adapter.isInitialized) {
            var frag =
                childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPagerOther}:${1}")
            if (frag != null) {
                (frag as TrackMeTimelineFragment).updateListItems(timeLineMsgList)
            }

        }
    }

    /**
     * Uses the TrackerHelperClass singleton with this fragment's context to turn the coordinates
     * into an address string.
     */
    private fun updateAddress(currentlat: Double, currentlong: Double): String {
        return TrackerHelperClass.getInstance().getAddressFromLatLong(
            currentlat,
            currentlong,
            context
        )
    }
}
