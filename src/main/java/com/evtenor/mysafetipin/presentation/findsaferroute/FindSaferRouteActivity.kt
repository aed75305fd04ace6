/*
 * Lets the user pick an origin, a destination and a travel mode, then finds and shows scored
 * alternative routes on a Google map. showDirections builds a directions request and runs FetchUrl
 * in the background. FetchUrl starts ParserTask, which draws every returned route in gray, and
 * LegsTask, which splits the response into leg JSON strings and sends each one to the view model
 * for scoring. Each scored leg comes back through routeScore and showPolyline, which draws it as
 * coloured step segments keyed by an arrival index shared by mapOfPoliylines,
 * legsModelJSONResponse and the leg's indexPolyline. The route list adapter then emits selection,
 * navigation and tracking clicks, which this activity turns into map highlighting, an external
 * Maps intent or a TrackerActivity launch.
 */
package com.evtenor.mysafetipin.presentation.findsaferroute

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core.base_config.ServerConfig
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.LegsModel
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity
import com.evtenor.mysafetipin.utils.DataParser
import com.evtenor.mysafetipin.utils.LocationManager
import com.evtenor.mysafetipin.utils.TranslationUtils
import com.evtenor.mysafetipin.utils.computeDistance
import com.evtenor.mysafetipin.utils.dialog.ContactNotExistsDialog
import com.evtenor.mysafetipin.utils.toast

import io.reactivex.rxkotlin.addTo

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_find_safer_route.*

import org.json.JSONObject

import timber.log.Timber

import kotlin.math.ceil

/**
 * Acts as the map ready callback and as the GoogleApiClient connection listener; a successful
 * connection only asks the fused provider for the last location.
 */
class FindSaferRouteActivity : BaseActivity<FindSafeRouteViewModel>(), OnMapReadyCallback,
  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  @Inject
  lateinit var viewModelFactory: DaggerViewModelFactory

  private var isContactExists = false
  private lateinit var mMap: GoogleMap
  private var googleApiClient: GoogleApiClient? = null
  private var latitude = 0.0
  private var longitude = 0.0
  private lateinit var locationRequest: LocationRequest
  private lateinit var locationSettingsRequest: LocationSettingsRequest
  private var resourceId: Int = 0


  private val ORIGIN_LOCATION_REQUEST_CODE = 1
  private val DESTINATION_LOCATION_REQUEST_CODE = 2
  /**
   * Holds one LegsModel per scored leg; the adapter reads this same list, so every change is
   * followed by notifyDataSetChanged.
   */
  private val safeRouteList = ArrayList<LegsModel>()
  private val safeRouteAdapter = SafeRoutesAdapter(this, safeRouteList)
  private val locationManager = LocationManager(this)
  private var directionType: String = DirectionType.DRIVE.value
  /**
   * Starts at (0,0) rather than null, so it stays non-null even when the stored preference
   * coordinates cannot be parsed.
   */
  private var originLatLng: LatLng? = LatLng(0.0, 0.0)
  private var destinationLatLng: LatLng? = null
  /**
   * Maps a leg's arrival index to all step polylines drawn for it, so a whole route can be shown
   * or hidden together.
   */
  private val mapOfPoliylines = HashMap<Int, ArrayList<Polyline>>()
  /**
   * Holds the raw leg JSON under the same arrival index as mapOfPoliylines, so the tracker gets
   * the exact text that was parsed for the chosen leg.
   */
  private val legsModelJSONResponse = SparseArray<String>()
  /**
   * Counts scored legs as they arrive and becomes the next leg's indexPolyline; showDirections
   * resets it to 0 before each new search.
   */
  private var indexMapPolyline: Int = 0
  private lateinit var model: LegsModel

  override fun getLayoutRes(): Int = R.layout.activity_find_safer_route

  override fun initViewModel(): FindSafeRouteViewModel =
    ViewModelProviders.of(this, viewModelFactory)[FindSafeRouteViewModel::class.java]

  /**
   * Builds the toolbar, map, list and location client; initLayout may already start a search when
   * a destination was set from the intent.
   */
  override fun initView() {
    initToolbar()
    initMap()
    initLayout()
    buildGoogleApiClient()
    createLocationRequest()
    buildLocationSettingsRequest()
  }

  override fun handlerViewModel() {
    // Keeps latitude and longitude in step with each non-null location the LocationManager
    // publishes.
    locationManager.currentLocation.observe(this, Observer { location ->
      location?.let {
        latitude = location.latitude
        longitude = location.longitude
      }
    })
    // Gets one event per scored leg, since LegsTask calls fetchRouteScore once for each leg.
    viewModel.routeScore.observe(this, Observer {
      when (it) {
        is Resource.Loading -> {
          showLoading()
        }
        is Resource.Success -> {
          safeRoutesCardView.visibility = View.VISIBLE
          currentLocationButton.visibility = View.VISIBLE
          hideLoading()
          AppAnalytics.log("safest_route_searched_scuccessfully")
          // Draws the new leg and adds it to the list; the list is then re-sorted with LegsModel
          // as the comparator and only its first entry is marked selected and left visible on the
          // map.
          showPolyline(it.data)
          Collections.sort(safeRouteList, LegsModel())
          for (legsModelItem in safeRouteList) {
            legsModelItem.isSelected = false
          }
          safeRouteList[0].isSelected = true
          highLightSelectedRouteInMap(safeRouteList[0].indexPolyline)
        }
        is Resource.Failure -> {
          hideLoading()
          AppAnalytics.log("safest_route_search_fail")
          when (it.throwable) {
            is UnknownHostException -> {
              // Only a missing host triggers the retry view; the retry scores viewModel.failedLegs
              // again, while any other error just shows a toast.
              noInternetConnection(true)
              retryButton.setOnClickListener {
                noInternetConnection(false)
                viewModel.fetchRouteScore(viewModel.failedLegs)
              }
            }
            else -> {
              hideLoading()
              toast(getString(R.string.something_went_wrong), this)
            }

          }
        }
      }
    })
  }

  override fun handlerClicks() {

    // Resets the origin to the location stored in preferences and drops the destination, route
    // list and route panel, so a new destination must be chosen before another search.
    currentLocationButton.setOnClickListener {
      if (::mMap.isInitialized) {
        mMap.clear()
      }
      val latLng = LatLng(AppPreferences.latitude.toDouble(), AppPreferences.longitude.toDouble())
      originLatLng = latLng
      mMap.addMarker(MarkerOptions()
        .position(latLng)
        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN)))
      mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
      TranslationUtils.translateText(AppPreferences.address, originLocationEditText)
      destinationLocationEditText.text?.clear()
      destinationLatLng = null
      safeRouteList.clear()
      safeRouteAdapter.notifyDataSetChanged()
      safeRoutesCardView.visibility = View.GONE
      currentLocationButton.visibility = View.GONE
    }

    iv_switch_location.setOnClickListener {
      switchOriginAndDestination()
    }

    ll_walking.setOnClickListener {
      setDirectionTypeAndUpdateView(DirectionType.WALK)
    }

    ll_drive.setOnClickListener {
      setDirectionTypeAndUpdateView(DirectionType.DRIVE)
    }

    ll_transit.setOnClickListener {
      setDirectionTypeAndUpdateView(DirectionType.TRANSIT)
    }

    originLocationEditText.setOnClickListener {
      val fields = arrayListOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
      val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
        .build(this)
      startActivityForResult(intent, ORIGIN_LOCATION_REQUEST_CODE)
    }

    destinationLocationEditText.setOnClickListener {
      val fields = arrayListOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
      val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
        .build(this)
      startActivityForResult(intent, DESTINATION_LOCATION_REQUEST_CODE)
    }

    // Turns the adapter's navigate click into a Google Maps directions URL for that leg, using the
    // current travel mode as the leg's mode type.
    safeRouteAdapter.takeDirectionType()
      .subscribe({
        if (directionType == DirectionType.WALK.value) {
          it.modeType = "walking"
        } else if (directionType == DirectionType.DRIVE.value) {
          it.modeType = "driving"
        } else if (directionType == DirectionType.TRANSIT.value) {
          it.modeType = "transit"
        }
        val url = createNavigationUrlForMaps(it, directionType)
        val gmmIntentUri = Uri.parse(url)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Targets the Maps app's activity by explicit class name, so the intent opens there and
        // not in a browser.
        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        startActivity(mapIntent)
      }, { it.printStackTrace() })
      .addTo(disposable)

    // A click on a row in the list only changes which leg's polylines are visible; the selection
    // flags are left as they are.
    safeRouteAdapter.takeRouteClick()
      .subscribe({
        highLightSelectedRouteInMap(it.indexPolyline)
      }, {

      }).addTo(disposable)

    // Gets a position in safeRouteList; without a saved contact the user is sent to the profile
    // screen, otherwise TrackerActivity is started with that leg.
    safeRouteAdapter.getTrackedWithSafestRouteClick()
      .subscribe({
        if (!AppPreferences.isContactExists) {
          ContactNotExistsDialog(this, object : ContactNotExistsDialog.ContactNotExistsDialogListener {
            override fun onOkClicked() {
              MyProfileActivity.start(this@FindSaferRouteActivity)
            }
          }).show()
        } else {
          val args = Bundle()

          args.putParcelable("key_destination_safeest_route", destinationLatLng)
          args.putParcelable("key_legs_safeest_route", safeRouteList[it])
          // Looks up the JSON by the leg's indexPolyline, not by its list position, because
          // sorting changes positions but not arrival indexes.
          args.putString("legsModelJSONResponse", legsModelJSONResponse[safeRouteList[it].indexPolyline])
          args.putBoolean("is_from_findsafer_route", true)

          TrackerActivity.start(this, true, "", args)
        }
      })
      .addTo(disposable)
  }

  /**
   * Builds a Maps directions URL from the leg's start and end plus evenly spaced step end points
   * used as waypoints.
   */
  private fun createNavigationUrlForMaps(legsModelItem: LegsModel, directionType: String): String {

    var latLngListForWayPoints: MutableList<LatLng> = arrayListOf()
    val latLngList: MutableList<LatLng> = arrayListOf()
    val count = legsModelItem.stepList.size
    for (index in 0 until count) {
      latLngList.add(LatLng(legsModelItem.stepList[index].endLocationLat!!.toDouble(),
        legsModelItem.stepList[index].endLocationLng!!.toDouble()))
    }
    //Take Equal Listing
    var step = ceil((latLngList.size.toDouble() / WAYPOINTS_COUNT.toDouble())).toInt()
    // The step is the step count divided by WAYPOINTS_COUNT, rounded up, so at most 8 points are
    // kept; for 20 steps it is ceil(2.5) = 3, giving indexes 0, 3, 6, 9, 12, 15 and 18. An empty
    // list gives 0, which is forced to 1 so the stepped range stays valid.
    if (step == 0) {
      step = 1
    }
    for (i in 0 until latLngList.size step step) {
      print(i)
      latLngListForWayPoints.add(latLngList[i])
    }

    // Locale.ENGLISH keeps a dot as the decimal separator in the coordinates whatever the device
    // locale is.
    var url = String.format(Locale.ENGLISH,
      "https://www.google.com/maps/dir/?api=1&origin=%f,%f&destination=%f,%f&travelmode=%s",
      legsModelItem.startLocLat,
      legsModelItem.startLocLng,
      legsModelItem.endLocLat,
      legsModelItem.endLocLng,
      legsModelItem.modeType)
    // Waypoints are only added for walking and driving
    if (DirectionType.TRANSIT.value != directionType) {
      // This if governs only the parameter name, so an empty waypoint list adds nothing to the
      // URL.
      if (latLngListForWayPoints.size > 0)
        url += "&waypoints="
      for (latLng in latLngListForWayPoints) {
        url += String.format(Locale.ENGLISH, "%f,%f", latLng.latitude, latLng.longitude)
        //  Check latlng value should not append "|" symbol for last element
        if (latLngListForWayPoints.last() != latLng) {
          url += "|"
        }

      }
    }
    return url
  }

  /**
   * Makes visible only the polylines stored under the given index and hides all others; the gray
   * lines from ParserTask are not in the map and stay shown.
   */
  private fun highLightSelectedRouteInMap(indexPolyline: Int) {
    for ((index, polyLineList) in mapOfPoliylines) {
      if (index == indexPolyline) {
        for (polyline in polyLineList) {
          polyline.isVisible = true
        }
      } else {
        for (polyline in polyLineList) {
          polyline.isVisible = false
        }
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun onConnectionFailed(p0: ConnectionResult) {}

  override fun onConnectionSuspended(p0: Int) {}

  /**
   * Requests the last known location from the fused provider; the returned value is not used here.
   */
  override fun onConnected(p0: Bundle?) {
    updateUI()
  }

  private fun initToolbar() {
    setSupportActionBar(toolbar)
    supportActionBar?.title = getString(R.string.select_safe_route)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
  }

  private fun initMap() {
    val mapFragment = supportFragmentManager
      .findFragmentById(R.id.map) as SupportMapFragment
    mapFragment.getMapAsync(this)
  }

  /**
   * Fills the origin from stored preferences; if the stored values are not numbers, the origin
   * keeps its initial value and no search starts.
   */
  private fun initLayout() {
    recycler_safe_routes.adapter = safeRouteAdapter
    TranslationUtils.translateText(AppPreferences.address, originLocationEditText)
    try {
      originLatLng = LatLng(AppPreferences.latitude.toDouble(), AppPreferences.longitude.toDouble())
      showDirections()
    } catch (e: NumberFormatException) {
      Timber.d(e)
    }
  }

  @Synchronized
  private fun buildGoogleApiClient() {
    googleApiClient = GoogleApiClient.Builder(this)
      .addConnectionCallbacks(this)
      .addOnConnectionFailedListener(this)
      .addApi(LocationServices.API).build()
  }

  /**
   * Asks for high-accuracy updates every 10000 ms and at most every 5000 ms.
   */
  private fun createLocationRequest() {
    locationRequest = LocationRequest()
    locationRequest.interval = 10000
    locationRequest.fastestInterval = 5000
    locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
  }

  private fun buildLocationSettingsRequest() {
    val builder = LocationSettingsRequest.Builder()
    builder.addLocationRequest(locationRequest)
    locationSettingsRequest = builder.build()
  }

  @SuppressLint("MissingPermission")
  private fun updateUI() {
    LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
  }


  /**
   * Runs once the map is ready; a search that started before this point cannot draw, because mMap
   * is only set here.
   */
  override fun onMapReady(gMap: GoogleMap?) {
    mMap = gMap!!
    // Tapping the map shows or hides the app bar.
    mMap.setOnMapClickListener {
      appBarLayout.visibility = if (appBarLayout.visibility == View.VISIBLE) View.GONE
      else View.VISIBLE
    }

    // Finds the first leg whose myCustomTag equals the clicked polyline's tag, shows only that
    // leg's lines and marks it as the selected row.
    mMap.setOnPolylineClickListener {
      var myPosition: Int? = null

      it?.let {
        for (legModel in safeRouteList.withIndex()) {
          if (it.tag!! == legModel.value.myCustomTag) {
            myPosition = legModel.index
            break
          }
        }
      }
      myPosition?.let { clickedPosition ->
        highLightSelectedRouteInMap(safeRouteList[clickedPosition].indexPolyline)
        for (legsModelItem in safeRouteList) {
          legsModelItem.isSelected = false
        }
        safeRouteList[clickedPosition].isSelected = true
        safeRouteAdapter.notifyDataSetChanged()
      }
    }

    // A non-empty nearbyDestName means onCreate took a destination from the intent, so markers and
    // a search are started as soon as the map exists.
    if (nearbyDestName.isNotEmpty()) {
      moveMap()
      showDirections()
      destinationLocationLayout.hint = nearbyDestName
    }
  }

  /**
   * Places markers for whichever endpoints are set and fits the camera to both only when both
   * exist, with 100 px padding.
   */
  private fun moveMap() {
    if (::mMap.isInitialized) {
      if (originLatLng != null) {
        mMap.addMarker(MarkerOptions().position(originLatLng!!))
      }
      if (destinationLatLng != null) {
        mMap.addMarker(MarkerOptions().position(destinationLatLng!!))
      }
      val builder = LatLngBounds.Builder()
      if (originLatLng != null && destinationLatLng != null) {
        builder.include(originLatLng!!)
        builder.include(destinationLatLng!!)
        val bounds = builder.build()
        val padding = 100 // offset from edges of the map in pixels
        val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)
        mMap.animateCamera(cu)
      }
    }
  }

  /**
   * Swaps both the field texts and the coordinates; when no destination was set, the origin
   * becomes null and showDirections does nothing.
   */
  private fun switchOriginAndDestination() {
    val origin = originLocationEditText.text.toString()
    val originLatLng2 = originLatLng
    val destination = destinationLocationEditText.text.toString()
    TranslationUtils.translateText(destination, originLocationEditText)
    originLatLng = destinationLatLng
    TranslationUtils.translateText(origin, destinationLocationEditText)
    destinationLatLng = originLatLng2
    mMap.clear()
    safeRouteList.clear()
    safeRouteAdapter.notifyDataSetChanged()
    moveMap()
    showDirections()
  }

  /**
   * Resets all three mode buttons, clears the map and list, highlights the chosen mode, stores its
   * value and searches again with it.
   */
  private fun setDirectionTypeAndUpdateView(directionType: DirectionType) {
    setDefaultValuesToDirectionTypeViews()
    if (::mMap.isInitialized) {
      mMap.clear()
    }
    safeRouteList.clear()
    safeRouteAdapter.notifyDataSetChanged()
    moveMap()

    when (directionType) {
      DirectionType.WALK -> {
        ll_walking.background = ContextCompat.getDrawable(this, R.drawable.drawable_selected_travel_type)
        iv_walking.setImageResource(R.drawable.ic_walking)
        tv_walking.setTextColor(ContextCompat.getColor(this, R.color.blue))
        this.directionType = DirectionType.WALK.value
      }
      DirectionType.DRIVE -> {
        ll_drive.background = ContextCompat.getDrawable(this, R.drawable.drawable_selected_travel_type)
        iv_drive.setImageResource(R.drawable.ic_drive)
        tv_drive.setTextColor(ContextCompat.getColor(this, R.color.blue))
        this.directionType = DirectionType.DRIVE.value
      }
      DirectionType.TRANSIT -> {
        ll_transit.background = ContextCompat.getDrawable(this, R.drawable.drawable_selected_travel_type)
        iv_transit.setImageResource(R.drawable.ic_transit)
        tv_transit.setTextColor(ContextCompat.getColor(this, R.color.blue))
        this.directionType = DirectionType.TRANSIT.value
      }
    }
    showDirections()
  }

  private fun setDefaultValuesToDirectionTypeViews() {
    ll_walking.background = null
    ll_drive.background = null
    ll_transit.background = null
    iv_walking.setImageResource(R.drawable.ic_walking_gray)
    iv_drive.setImageResource(R.drawable.ic_drive_gray)
    iv_transit.setImageResource(R.drawable.ic_transit_gray)
    tv_walking.setTextColor(ContextCompat.getColor(this, R.color.primary_text_default_material_light))
    tv_drive.setTextColor(ContextCompat.getColor(this, R.color.primary_text_default_material_light))
    tv_transit.setTextColor(ContextCompat.getColor(this, R.color.primary_text_default_material_light))
  }

  /**
   * Both request codes copy the chosen place's name and coordinates into the matching field, clear
   * the old routes and search again; an error only shows a toast.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == ORIGIN_LOCATION_REQUEST_CODE) {
      when (resultCode) {
        Activity.RESULT_OK -> {
          val place = Autocomplete.getPlaceFromIntent(data!!)
          originLocationEditText.setText(place.name)
          mMap.clear()
          safeRouteList.clear()
          AppAnalytics.log("searched_from_safest_route")
          safeRouteAdapter.notifyDataSetChanged()
          originLatLng = place.latLng
          moveMap()
          showDirections()
        }
        AutocompleteActivity.RESULT_ERROR -> {
          toast(getString(R.string.something_went_wrong), this)
        }
        Activity.RESULT_CANCELED -> {
          // The user canceled the operation.
        }
      }
    } else if (requestCode == DESTINATION_LOCATION_REQUEST_CODE) {
      when (resultCode) {
        Activity.RESULT_OK -> {
          val place = Autocomplete.getPlaceFromIntent(data!!)
          destinationLocationEditText.setText(place.name)
          mMap.clear()
          safeRouteList.clear()
          safeRouteAdapter.notifyDataSetChanged()
          destinationLatLng = place.latLng
          moveMap()
          showDirections()
        }
        AutocompleteActivity.RESULT_ERROR -> {
          toast(getString(R.string.something_went_wrong), this)
        }
        Activity.RESULT_CANCELED -> {
          // The user canceled the operation.
        }
      }
    }
  }

  /**
   * Needs both endpoints; with either one null it does nothing.
   */
  private fun showDirections() {
    if (originLatLng != null && destinationLatLng != null) {
      showLoading()
      safeRoutesCardView.visibility = View.GONE
      currentLocationButton.visibility = View.GONE
      // The computeDistance result is scaled by 0.001 and compared with 70; a result of 80000
      // becomes 80, so the search is refused with a toast.
      if (destinationLatLng?.let { originLatLng?.computeDistance(it)!! * 0.001 }!! > 70) {
        hideLoading()
        toast(getString(R.string.cannot_find_safest_route), this)
      } else {
        val url = getUrl(originLatLng!!, destinationLatLng!!, directionType)
        // Clears the arrival counter and both index-keyed stores before the request, so indexes
        // from an earlier search cannot clash with the new ones.
        indexMapPolyline = 0
        mapOfPoliylines.clear()
        legsModelJSONResponse.clear()
        FetchUrl().execute(url)
        hideLoading()
      }
    }
  }

  /**
   * Parses one scored leg, stores it under the next arrival index and draws one polyline per step,
   * coloured by the step's colorValue.
   */
  private fun showPolyline(strLegJson: String){
    mMap.addMarker(MarkerOptions().position(originLatLng!!))
    mMap.addMarker(MarkerOptions().position(destinationLatLng!!))

    model = DataParser().parseSingleLeg(strLegJson)
    // Ties the model to its polylines and JSON through the same index, which the highlighting and
    // tracker code later use as a key.
    model.indexPolyline = indexMapPolyline

    safeRouteList.add(model)
    safeRouteAdapter.notifyDataSetChanged()

    val listLatLngs = model.stepList
    val list = ArrayList<Polyline>()
    for (index in listLatLngs.indices) {
      val listLatLngSorted = ArrayList<LatLng>()
      for (j in listLatLngs[index].listLatLng) {
        listLatLngSorted.add(j)
      }

      val polyLineOptions = PolylineOptions()
      polyLineOptions.addAll(listLatLngSorted)
      polyLineOptions.width(10f)

      // The when picks the first match, so 0 is gray, 1 to 3 are pink (3 also lies in the second
      // range), 4 to 6 are light yellow, and any other value is light green.
      when (listLatLngs[index].colorValue) {
        0 -> polyLineOptions.color(ContextCompat.getColor(this, R.color.gray_70))
        in 1..3 ->
          polyLineOptions.color(ContextCompat.getColor(this, R.color.pink))
        in 3..6 ->
          polyLineOptions.color(ContextCompat.getColor(this, R.color.light_yellow))
        else ->
          polyLineOptions.color(ContextCompat.getColor(this, R.color.light_green))
      }

      val polyline = mMap.addPolyline(polyLineOptions)
      polyline.isClickable = true
      // Every step line of the leg gets the leg's tag, so a click on any segment is traced back to
      // its leg in the polyline click listener.
      polyline.tag = model.myCustomTag
      list.add(polyline)
      polyline.isVisible = true
      polyline.zIndex = 5f
    }

    // Done after the loop, so the map entry holds all of this leg's step polylines at once.
    mapOfPoliylines[indexMapPolyline] = list
    legsModelJSONResponse.put(indexMapPolyline, strLegJson)
    indexMapPolyline++
  }

  /**
   * alternatives=true asks for more than one route, and mode carries the current direction type
   * value.
   */
  private fun getUrl(origin: LatLng, dest: LatLng, directionMode: String): String {
    val str_origin = "origin=" + origin.latitude + "," + origin.longitude
    val str_dest = "destination=" + dest.latitude + "," + dest.longitude
    val sensor = "sensor=false"
    val parameters =
      "$str_origin&$str_dest&$sensor&&alternatives=true&" +
          "mode=$directionMode&key=YOUR_MAPS_API_KEY"
    return ServerConfig.ServerUtil.directionsUrl() + "?$parameters"
  }

  /**
   * Catches every error inside, so a failed download returns an empty string instead of throwing.
   */
  @Throws(IOException::class)
  private fun downloadUrl(strUrl: String): String {
    var data = ""
    var inputStream: InputStream? = null
    var urlConnection: HttpURLConnection? = null
    try {
      val url = URL(strUrl)
      urlConnection = url.openConnection() as HttpURLConnection
      urlConnection.connect()
      inputStream = urlConnection.inputStream
      val br = BufferedReader(InputStreamReader(inputStream!!))
      val sb = StringBuffer()
      br.forEachLine { sb.append(it) }
      data = sb.toString()
      Timber.d(data)
      br.close()
    } catch (e: Exception) {
      Timber.d(e.toString())
    } finally {
      inputStream?.close()
      urlConnection?.disconnect()
    }
    // An empty result makes JSONObject throw in both parse tasks, which then return empty lists,
    // so nothing is drawn or scored.
    return data
  }

  /**
   * Downloads on a background thread, then starts both parse tasks on the same response from the
   * main thread.
   */
  private inner class FetchUrl : AsyncTask<String, Void, String>() {
    override fun doInBackground(vararg url: String): String {
      var data = ""
      try {
        data = downloadUrl(url[0])
        Timber.d(data)
      } catch (e: Exception) {
        Timber.d(e.toString())
      }
      return data
    }

    override fun onPostExecute(result: String) {
      super.onPostExecute(result)
      ParserTask().execute(result)
      LegsTask().execute(result)
    }
  }

  /**
   * Draws every decoded route as a 10 px gray polyline; these lines are not stored, so
   * highlighting and map clicks do not change them.
   */
  @SuppressLint("StaticFieldLeak")
  private inner class ParserTask : AsyncTask<String, Void, List<List<LatLng>>>() {
    override fun doInBackground(vararg jsonData: String): List<List<LatLng>> {
      val jObject: JSONObject
      var routes: List<List<LatLng>> = ArrayList()
      try {
        jObject = JSONObject(jsonData[0])
        Timber.d(jsonData[0])
        val parser = DataParser()
        Timber.d(parser.toString())
        routes = parser.parse(jObject)
        Timber.d("Executing routes")
        Timber.d(routes.toString())
      } catch (e: Exception) {
        Timber.d(e.toString())
        e.printStackTrace()
        routes = ArrayList()
      }
      return routes
    }

    /**
     * Runs on the main thread, where the map may be changed; an empty result draws nothing.
     */
    override fun onPostExecute(result: List<List<LatLng>>) {
      for (path in result) {
        val points = ArrayList<LatLng>()
        val lineOptions = PolylineOptions()
        for (point in path) {
          points.add(point)
        }
        lineOptions.apply {
          addAll(points)
          width(10f)
          color(Color.parseColor("#878787"))
        }
        Timber.d("onPostExecute lineoptions decoded")
        mMap.addPolyline(lineOptions)
      }
    }
  }

  /**
   * Splits the response into one JSON string per leg and sends each to the view model for scoring,
   * one request per leg.
   */
  @SuppressLint("StaticFieldLeak")
  private inner class LegsTask : AsyncTask<String, Void, List<String>>() {
    override fun doInBackground(vararg jsonData: String): List<String> {
      val jObject: JSONObject
      var routes: List<String> = ArrayList()
      try {
        jObject = JSONObject(jsonData[0])
        Timber.d(jsonData[0])
        val parser = DataParser()
        Timber.d(parser.toString())
        val listLegs: MutableList<String> = arrayListOf()
        listLegs.addAll(parser.getRouteLegs(jObject))
        routes = listLegs
        Timber.d("Executing routes")
        Timber.d(routes.toString())
      } catch (e: Exception) {
        Timber.d(e.toString())
        e.printStackTrace()
        routes = ArrayList()
      }
      return routes
    }

    override fun onPostExecute(result: List<String>) {
      for (strLeg in result) {
        viewModel.fetchRouteScore(strLeg)
      }
    }
  }

  private fun currentLocation() {
    locationManager.currentLocation.observe(this, Observer { location ->
      location?.let {
        latitude = location.latitude
        longitude = location.longitude
      }
    })
  }

  /**
   * The values are sent as the directions mode parameter and compared with directionType.
   */
  enum class DirectionType(val value: String) {
    WALK("walking"),
    DRIVE("driving"),
    TRANSIT("transit")
  }

  /**
   * Limits how many waypoints createNavigationUrlForMaps adds to the Maps URL.
   */
  val WAYPOINTS_COUNT = 8

  private var nearbyDestName: String = ""

  /**
   * Any extras bundle must carry destLat and destLng as numeric strings and a destName; a missing
   * one throws a NullPointerException here.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    intent.extras?.let { bundle ->
      val lat = bundle.getString("destLat")?.toDouble()!!
      val lng = bundle.getString("destLng")?.toDouble()!!
      destinationLatLng = LatLng(lat, lng)
      nearbyDestName = bundle.getString("destName")!!
    }
  }

  /**
   * Starts the screen with no extras, so there is no preset destination and onMapReady starts no
   * search.
   */
  companion object {
    fun start(context: Context) {
      val intent = Intent(context, FindSaferRouteActivity::class.java)
      context.startActivity(intent)
    }
  }
}
