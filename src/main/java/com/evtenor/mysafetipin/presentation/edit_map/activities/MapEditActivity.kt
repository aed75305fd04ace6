/*
 * Lets the user outline an area on a map, score it through a capture-area request, and then save a
 * snapshot of the map. The view model holds all shared state: the map, the tapped points, the
 * drawn polylines, the line options and the checkClick flag. Each map tap adds a draggable marker
 * whose snippet is its index in the point list, then draws a polyline through every point so far.
 * Tapping the marker with snippet "0" once four or more points exist opens the confirm panel.
 * Confirming posts the points, and the returned score moves the map to the polygon's center;
 * accepting snapshots the map as Base64 for the view model.
 */
package com.evtenor.mysafetipin.presentation.edit_map.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.EditMapViewModel
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.LocationListenerInterface
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.edit_map.dto.CaptureAreaResponse
import com.evtenor.mysafetipin.presentation.home.GPSLocationListener
import com.evtenor.mysafetipin.presentation.home.HomeActivity
import com.evtenor.mysafetipin.utils.LocationManager
import com.evtenor.mysafetipin.utils.REQUEST_CHECK_SETTINGS
import com.evtenor.mysafetipin.utils.compress
import com.evtenor.mysafetipin.utils.convertIntoFile
import com.evtenor.mysafetipin.utils.toast
import java.net.UnknownHostException
import java.util.HashMap
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_map.*
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MapEditActivity : BaseActivity<EditMapViewModel>(),
    View.OnClickListener,
    OnMapReadyCallback,
    LocationListenerInterface,
    GoogleMap.OnMarkerDragListener,
    GoogleMap.OnMarkerClickListener {

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    companion object {
        /**
         * Clearing the task and starting a new one makes this screen the only activity in the back
         * stack. The new-task flag also allows the call from a context that is not an activity.
         */
        fun gotoEditMap(context: Context) {
            Intent(context, MapEditActivity::class.java).run {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_edit_map

    override fun initViewModel(): EditMapViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(EditMapViewModel::class.java)

    override fun initView() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork()
                .penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build()
        )

        // The view model's checkClick, context, location manager and GPS listener are all set
        // here, before the map is requested.
        viewModel.checkClick = false
        viewModel.context = this
        viewModel.locationManager = LocationManager(this)
        viewModel.gpsListener = GPSLocationListener(this)
        // initMap also resets the point list to empty, so a later call (such as after a permission
        // grant) throws away any points drawn so far.
        initMap()
        verifystoragepermissions(this)
        handlerClicks()

        tvMapEditMsg.text = resources.getString(R.string.map_redraw_instructions)
        redrawButton1.text = resources.getString(R.string.no)
        confButton.text = resources.getString(R.string.confirm_area)
        okButton.text = resources.getString(R.string.yes)
        redrawButton.text = resources.getString(R.string.redraw)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    private fun initMap() {
        // The cast throws if the layout's mapEdit fragment is not a SupportMapFragment;
        // getMapAsync delivers the map later, through onMapReady.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapEdit) as SupportMapFragment
        mapFragment.getMapAsync(this)
        viewModel.arrayPoints = arrayListOf()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Zoom is handled by these custom buttons, because onMapReady turns off the built-in
            // zoom controls once location permission is held.
            R.id.ivMapZoom -> viewModel.mMap.animateCamera(CameraUpdateFactory.zoomIn())
            R.id.ivMapMin -> viewModel.mMap.animateCamera(CameraUpdateFactory.zoomOut())
            R.id.ivMapEditCross -> {
                HomeActivity.start(this, "")
                finish()
            }
            R.id.ivMapFocus -> {
                viewModel.locationManager?.updateLocation()
            }
            R.id.confButton -> {
                SaveEditMapArea()
            }
            R.id.redrawButton -> {
                // clear() removes every marker and polyline from the map; the point list and flag
                // are reset with it, so the next tap starts a new shape whose first marker again
                // gets snippet "0".
                viewModel.mMap.clear()
                viewModel.arrayPoints?.clear()
                viewModel.checkClick = false
                if (viewModel.lineOptions != null) {
                    viewModel.lineOptions = null
                }
                relBottomMapEdit.visibility = View.VISIBLE
                relBottomMapEditOptions.visibility = View.GONE

                tvMapEditMsg.text = resources.getString(R.string.tap_to_redraw)
            }
            R.id.okButton -> {
                // Taking a snapshot is asynchronous: the bitmap arrives later in onSnapshotReady.
                // A null Base64 result skips the upload, and any exception there is only printed.
                val callback: GoogleMap.SnapshotReadyCallback =
                    object : GoogleMap.SnapshotReadyCallback {
                        var bitmap: Bitmap? = null
                        override fun onSnapshotReady(snapshot: Bitmap?) {
                            bitmap = snapshot
                            try {
                                val imageString =
                                    viewModel.bitmapToBase64(bitmap)
                                imageString?.let { viewModel.updateMapArea(it) }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                viewModel.mMap.snapshot(callback)
            }
            R.id.redrawButton1 -> {
                HomeActivity.start(this, "")
                finish()
            }
        }
    }

    override fun handlerClicks() {
        ivMapEditCross.setOnClickListener(this)
        ivMapMin.setOnClickListener(this)
        ivMapZoom.setOnClickListener(this)
        ivMapFocus.setOnClickListener(this)
        redrawButton.setOnClickListener(this)
        confButton.setOnClickListener(this)
        okButton.setOnClickListener(this)
        redrawButton1.setOnClickListener(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        viewModel.mMap = googleMap
        viewModel.mMap.uiSettings.isZoomControlsEnabled = true
        // The location layer is enabled only when fine or coarse location is granted. Otherwise
        // permissions are requested and the method returns without setting any listeners. The
        // request uses request code 1, the same code as the storage request, so a grant runs
        // initMap again and brings the map back here.
        if (ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_EXTERNAL_STORAGE
            )
            return
        }
        viewModel.mMap.isMyLocationEnabled = true
        viewModel.mMap.uiSettings.isZoomControlsEnabled = false
        val center =
            LatLng(
                AppPreferences.latitude.toDouble(),
                AppPreferences.longitude.toDouble()
            )
        viewModel.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 10f))

        viewModel.mMap.setOnMarkerDragListener(this)
        viewModel.mMap.setOnMarkerClickListener(this)

        // Every tap stores its coordinates as strings in the view model, even when checkClick
        // blocks adding a point.
        viewModel.mMap.setOnMapClickListener { point ->
            viewModel.latitude = point.latitude.toString()
            viewModel.longitude = point.longitude.toString()

            if (!viewModel.checkClick) {
                viewModel.arrayPoints?.add(point)

                // The snippet is the new point's index: on the third tap the list holds 3 points,
                // so the snippet is "2". onMarkerDragEnd and onMarkerClick read this index back.
                viewModel.allMarker =
                    MarkerOptions().position(point).snippet(
                        (viewModel.arrayPoints?.size?.minus(1)).toString()
                    ).draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_edit_marker))
                viewModel.aMarker = viewModel.mMap.addMarker(viewModel.allMarker)

                // A fresh PolylineOptions built from the whole list is drawn as one more polyline
                // on top of the earlier ones. Every polyline is kept in polylineFinal so a later
                // drag can remove them.
                viewModel.lineOptions = PolylineOptions()
                viewModel.lineOptions?.addAll(viewModel.arrayPoints)
                viewModel.lineOptions?.width(7F)
                viewModel.lineOptions?.color(Color.parseColor("#008EA7"))

                val polylineFinal: Polyline =
                    viewModel.mMap.addPolyline(viewModel.lineOptions)
                viewModel.polylineFinal.add(polylineFinal)
            }
            if (viewModel.arrayPoints!!.size == 1) {
                tvMapEditMsg.text = resources.getString(R.string.tap_to_redraw)
            }
        }
    }

    override fun onMarkerDrag(marker: Marker?) {
    }

    override fun onMarkerDragStart(marker: Marker?) {
    }

    override fun onMarkerDragEnd(marker: Marker?) {

        // The snippet gives the index of the dragged point. For points A, B, C, D, dragging the
        // marker with snippet "2" to C' gives A, B, C', D. toInt() throws if the snippet is not a
        // number.
        val pointIndex = marker?.snippet?.toInt()
        pointIndex?.let {
            viewModel.arrayPoints?.removeAt(it)
            viewModel.arrayPoints?.add(it, marker?.position!!)

            // All polylines drawn so far are taken off the map, and a single new line is drawn
            // through the updated points, so the old shape does not stay visible.
            for (polyline in viewModel.polylineFinal) {
                polyline.remove()
            }

            viewModel.lineOptions = PolylineOptions()
            viewModel.lineOptions?.addAll(viewModel.arrayPoints)
            viewModel.lineOptions?.width(7F)
            viewModel.lineOptions?.color(Color.parseColor("#008EA7"))

            val polylineFinal: Polyline =
                viewModel.mMap.addPolyline(viewModel.lineOptions)
            viewModel.polylineFinal.add(polylineFinal)
        }
    }

    /**
     * When this callback fires, location settings are checked again through the location manager.
     */
    override fun onGpSstateChanged() {
        viewModel.locationManager?.checkLocationSettings()
    }

    override fun onStop() {
        super.onStop()
        // Unregistering pairs with the registration in onStart. The receiver listens for
        // location-provider changes only while the activity is started.
        unregisterReceiver(viewModel.gpsListener)
    }

    override fun onStart() {
        super.onStart()
        registerReceiver(viewModel.gpsListener, IntentFilter("android.location.PROVIDERS_CHANGED"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // For a picture result, the "data" extra holds a Bitmap. It is written to a file named by
        // the current millisecond timestamp and then compressed. A missing extra makes the cast
        // throw, and the exception is only printed.
        if (requestCode == viewModel.TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val mPhoto = data?.extras?.get("data") as Bitmap
                    val timeStamp = System.currentTimeMillis().toString()
                    mPhoto.convertIntoFile(this, timeStamp)
                    mPhoto.compress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {

            // RESULT_OK here means the user accepted the location-settings dialog, so location
            // updates start with a loading indicator.
            if (resultCode == Activity.RESULT_OK) {
                showLoading()
                viewModel.locationManager?.startLocationUpdates()
            }
        }
    }

    /**
     * Request code 1 is shared by the storage request and the location request in onMapReady, so
     * onRequestPermissionsResult cannot tell them apart.
     */
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val permissionStorage = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Only the write permission is checked, but when it is missing both the write and read
     * permissions are requested. A null activity throws at the !! operator.
     */
    fun verifystoragepermissions(activity: Activity?) {
        val permission: Int = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity,
                permissionStorage,
                REQUEST_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Each point becomes an object whose lat and lng are strings, for example
     * [{"lat":"12.5","lng":"77.1"}]. The whole array is sent as one string under "coordinates",
     * next to the user hash from preferences.
     */
    private fun SaveEditMapArea() {

        showLoading()
        val jsonArray = JSONArray()
        for (i in 0 until viewModel.arrayPoints!!.size) {
            val jsonObject = JSONObject()
            jsonObject.put("lat", "" + viewModel.arrayPoints!![i].latitude)
            jsonObject.put(
                "lng",
                "" + viewModel.arrayPoints!![i].longitude
            )
            jsonArray.put(jsonObject)
        }
        val resultmap: HashMap<String, String> = HashMap<String, String>()
        resultmap["userHash"] = "" + AppPreferences.userHash
        resultmap["coordinates"] = "" + jsonArray

        // The !! throws if the header client is null, and that exception is not caught here.
        val retroHeaderClient = RetrofitInterface.RetrofitHeaderInstance.getHeaderCleint()!!

        val apiService = retroHeaderClient.create(
            ApiService::class.java
        )
        // The user hash is kept out of the log
        Log.i("Capture Area ", "" + resultmap["coordinates"])
        apiService.hitCaptureArea(ApiService.CallCaptureService.createCaptureAreaUrl(), resultmap)
            .enqueue(object : Callback<CaptureAreaResponse?> {
                override fun onResponse(
                    call: Call<CaptureAreaResponse?>,
                    responses: Response<CaptureAreaResponse?>
                ) {
                    // On success, the polygon's center becomes the new latitude and longitude
                    // strings, and these are parsed back to doubles for moveMap along with the
                    // score. The bottom area then switches to the OK panel. A null body or center
                    // throws, and the catch only reads the message, so the loading indicator stays
                    // hidden and the panel does not change.
                    if (responses.isSuccessful) {
                        try {
                            hideLoading()
                            val score = responses.body()!!.score
                            val centerOfPolygon =
                                viewModel.getCenterOfPolygon(viewModel.arrayPoints!!)
                            viewModel.latitude = centerOfPolygon?.latitude.toString()
                            viewModel.longitude = centerOfPolygon?.longitude.toString()

                            viewModel.moveMap(viewModel.latitude.toDouble(),
                                viewModel.longitude.toDouble(),
                                score.toDouble())

                            relBottomMapOKOptions.visibility = View.VISIBLE
                            relBottomMapEditOptions.visibility = View.GONE

                            tvMapEditMsg.text =
                                resources.getString(R.string.like_to_save)
                        } catch (e: java.lang.Exception) {
                            e.message
                        }
                    } else {
                        hideLoading()
                        responses.message()
                    }
                }

                // Network or conversion failures hide the loader and show a generic error toast.
                override fun onFailure(call: Call<CaptureAreaResponse?>, t: Throwable) {
                    hideLoading()
                    getString(R.string.something_went_wrong).toast(this@MapEditActivity)
                }
            })
    }

    override fun handlerViewModel() {
        // Loading shows the spinner. A Success with success set hides it through hideLoading1. A
        // Success without the flag, or a Failure other than an unknown host, shows the generic
        // error.
        viewModel.captureAreaScore.observe(this, {
            when (it) {
                is Resource.Loading -> {showLoading()}
                is Resource.Success -> {
                    if (it.data.success){
                        hideLoading1()
                    } else {
                        hideLoading()
                        getString(R.string.something_went_wrong).toast(this)
                    }
                }
                is Resource.Failure -> {
                    hideLoading()
                    // UnknownHostException is treated as having no connection. Retry hides that
                    // view, finishes the activity and restarts it with the same intent, so any
                    // drawn points are lost.
                    if (it.throwable is UnknownHostException) {
                        noInternetConnection(true)
                        retryButton.setOnClickListener {
                            noInternetConnection(false)
                            finish()
                            startActivity(intent)
                        }
                    } else {
                        val msg = getString(R.string.something_went_wrong)
                        msg.toast(this)
                    }
                }
                else -> {}
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE -> {
                // Any single granted permission is enough to run initMap again. This also covers a
                // location grant that reuses this request code, and it empties the point list.
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    initMap()
                }
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        try {
            // Only the first marker (snippet "0") closes the shape, and it needs at least 4
            // points. With fewer points, tapping any marker shows the draw-polygon toast. Tapping
            // another marker once four or more points exist does nothing here.
            if (marker.snippet.equals("0")) {
                if (viewModel.arrayPoints!!.size >= 4) {
                    tvMapEditMsg.text = resources.getString(R.string.is_this_the_area)
                    relBottomMapEdit.visibility = View.GONE
                    relBottomMapEditOptions.visibility = View.VISIBLE

                    /*----- Counting Polygon edge points ------*/
                    viewModel.countPolygonPoints()
                } else if (viewModel.arrayPoints!!.size < 4) {
                    Toast.makeText(
                        this@MapEditActivity,
                        resources.getString(R.string.draw_polygon),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else if (viewModel.arrayPoints!!.size < 4) {
                Toast.makeText(
                    this@MapEditActivity,
                    resources.getString(R.string.draw_polygon),
                    Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            // Exceptions, such as a null point list at the !! operator, are caught and only their
            // message is read, so nothing is shown to the user.
            e.message
        }

        // Returning false does not consume the click, so the map keeps its default marker behavior
        // of centering the camera and showing the info window.
        return false
    }
}
