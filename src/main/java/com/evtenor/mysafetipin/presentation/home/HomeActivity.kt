/*
 * Runs the safety map screen. initView sets the place on show, wires the drawer, the three lists,
 * the map and location, and calls loadPlace; loadPlace asks the view model for the score, the
 * object id and the pins, and handlerViewModel observes each answer and updates the panel, the
 * markers and the lists. The place on show lives in latitude and longitude and is moved by the
 * start intent, by position updates while isPlaceFixed is false, by map taps and by the
 * my-location button, and each move goes through loadPlace. Nearby places come from the Places SDK
 * and are filtered by the options chosen on screen. Rating, camera pictures and logout go out
 * through the view model or an activity result and come back through the observers.
 */
package com.evtenor.mysafetipin.presentation.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.NearbyOption
import com.evtenor.mysafetipin.data.model.NearbyPlace
import com.evtenor.mysafetipin.data.model.RatingRequest
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.ScoreExplained
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.LocationListenerInterface
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.dashboard.dto.CurrentLocBaseResponse
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity
import com.evtenor.mysafetipin.presentation.home.dialog.HomeCommentsDialog
import com.evtenor.mysafetipin.presentation.home.dialog.HomeSafetyScoreDialog
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity
import com.evtenor.mysafetipin.utils.compress
import com.evtenor.mysafetipin.utils.convertIntoFile
import com.evtenor.mysafetipin.utils.dialog.ForceUpdateDialog
import com.evtenor.mysafetipin.utils.dialog.NearByPlacesNotFoundDialog
import com.evtenor.mysafetipin.utils.toast
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_home.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The safety map. It shows the safety score of a place as a marker and in the bottom panel, with
 * its comments, the score explained and a "how safe do you feel here" rating; the pins of rated
 * places around; and nearby places of the chosen kinds. A tap on the map moves all of it to the
 * tapped place.
 *
 * from names what opened it: "search" shows the searched place (AppPreferences.searchlatitude /
 * searchlongitude), a nearby category of the search screen ("Atm", "Petrol", "BusStop", "Station",
 * "Hospital", "Police", "Restaurants", "Cafe", "Market") shows the user's position with only that
 * kind of nearby place chosen, and "" shows the user's position.
 */
class HomeActivity : BaseActivity<HomeViewModel>(), OnMapReadyCallback,
    NearbyOptionsAdapter.NearbyOptionsListener, LocationListenerInterface {

    /**
     * KEY_FROM names the extra that start writes and initView reads; the two request codes tell
     * results apart in onActivityResult.
     */
    companion object {
        const val KEY_FROM = "from"
        /**
         * TAKE_PICTURE marks the camera result; an OK result for RC_LOCATION_SETTINGS restarts
         * location updates in onActivityResult.
         */
        private const val TAKE_PICTURE = 2
        private const val RC_LOCATION_SETTINGS = 987

        /**
         * Any from that is neither "search" nor a key of CATEGORY_OPTIONS acts like "", because
         * those are the only values compared against mFrom.
         */
        fun start(context: Context, from: String) {
            context.startActivity(Intent(context, HomeActivity::class.java).putExtra(KEY_FROM, from))
        }

        /**
         * The nearby option chosen for each category name of the search screen.
         */
        private val CATEGORY_OPTIONS = mapOf(
            "Atm" to R.string.NEARBY_OPTION_ATM,
            "Petrol" to R.string.NEARBY_OPTION_PETROL,
            "BusStop" to R.string.NEARBY_OPTION_BUS_STOP,
            "Station" to R.string.NEARBY_OPTION_STATION,
            "Hospital" to R.string.NEARBY_OPTION_HOSPITAL,
            "Police" to R.string.NEARBY_OPTION_POLICE,
            "Restaurants" to R.string.NEARBY_OPTION_RESTAURAUNT,
            "Cafe" to R.string.NEARBY_OPTION_CAFE,
            "Market" to R.string.NEARBY_OPTION_MARKET
        )
    }

    /**
     * initViewModel reads this factory, so injection must have filled it before the view model is
     * first asked for.
     */
    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    override fun getLayoutRes(): Int = R.layout.activity_home

    override fun initViewModel(): HomeViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)

    /**
     * Set once in initView from the start extra, "" when the extra is missing; it is read again
     * whenever the options or the places arrive.
     */
    private var mFrom = ""
    /**
     * The app's own LocationManager, not the platform class; its currentLocation feeds the
     * position observer, and this screen calls init, updateLocation, startLocationUpdates and
     * checkLocationSettings on it.
     */
    private val locationManager = com.evtenor.mysafetipin.utils.LocationManager(this)
    /**
     * lateinit: onStart registers it as a receiver, so initView must have built it before the
     * screen starts.
     */
    private lateinit var gpsListener: GPSLocationListener
    /**
     * Null until onMapReady; moveMap and showPinsItem return early while it is null, and nearby
     * markers are skipped through the safe call.
     */
    private var mMap: GoogleMap? = null

    /**
     * The place on show: the user's position, the searched place or a tapped point.
     */
    private var latitude: String = AppPreferences.latitude
    /**
     * Both are kept as text; loadPlace and moveMap do nothing while either one does not parse as a
     * Double.
     */
    private var longitude: String = AppPreferences.longitude

    /**
     * While false, position updates move the place on show; a search result or a tapped point
     * sets it, and the my-location button clears it.
     */
    private var isPlaceFixed = false
    /**
     * Last location-data answer, handed as it stands to both dialogs, so they get null before the
     * first answer.
     */
    private var userResponse: CurrentLocBaseResponse? = null
    /**
     * Last score whose success flag was true; moveMap and setExplainedScore need it, so an earlier
     * failure leaves the previous score on show.
     */
    private var safetyScoreData: SafetyScore? = null
    /**
     * Only one score marker exists at a time: moveMap removes this one before adding the next.
     */
    private var scoreMarker: Marker? = null

    /**
     * Each list below is handed to its adapter by reference, so it is cleared and refilled in
     * place and the adapter notified; putting a new list object in the field would leave the
     * adapter on the old one.
     */
    private val drawerItemList = arrayListOf<DrawerItem>()
    private lateinit var drawerItemAdapter: DrawerItemAdapter
    private val nearbyOptionsList = arrayListOf<NearbyOption>()
    private lateinit var nearbyOptionsAdapter: NearbyOptionsAdapter
    private val placesListFromGoogleApi = arrayListOf<Place>()
    /**
     * True after the first successful Places answer; showCategoryPlaces waits for it.
     */
    private var isPlacesLoaded = false
    /**
     * One entry per matching place, while groupedNearbyPlaceList holds one entry per kind with its
     * count.
     */
    private val nearbyPlaceList = arrayListOf<NearbyPlace>()
    private val groupedNearbyPlaceList = arrayListOf<NearbyPlace>()
    private lateinit var nearbyPlacesAdapter: NearbyPlacesAdapter
    private val nearbyMarkerList = arrayListOf<Marker>()
    private val scoreExplainedList = arrayListOf<ScoreExplained>()
    private lateinit var scoreExplainedAdapter: ScoreExplainedAdapter
    private val commentsList = arrayListOf<CommentsMapped>()
    /**
     * A non-empty list means the pins are on show: the pins button and loadPlace both decide by
     * it.
     */
    private val pinsMarkerList = arrayListOf<Marker>()
    /**
     * Camera pictures wait here until a rating is saved with them.
     */
    private val pictures = AuditPictures()

    override fun initView() {
        // "search" takes the searched coordinates and fixes the place, so position updates do not
        // move it away.
        mFrom = intent.getStringExtra(KEY_FROM) ?: ""
        if (mFrom == "search") {
            latitude = AppPreferences.searchlatitude
            longitude = AppPreferences.searchlongitude
            isPlaceFixed = true
        }

        setSupportActionBar(toolbarHome)
        toolbarHome.setNavigationIcon(R.drawable.ic_menu)
        toolbarHome.setNavigationOnClickListener { drawerLayoutHome.openDrawer(GravityCompat.START) }

        // Logout from the drawer ends in logout, which sends the push unsubscription through this
        // screen's view model.
        drawerItemAdapter = DrawerNavigator.attach(this, drawerLayoutHome, drawerListViewHome, drawerItemList) { logout() }

        nearbyOptionsAdapter = NearbyOptionsAdapter(this, nearbyOptionsList, this)
        nearbyOptionsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        nearbyOptionsRecyclerView.adapter = nearbyOptionsAdapter

        // The adapter gets both the grouped rows and the full list of places.
        nearbyPlacesAdapter = NearbyPlacesAdapter(this, groupedNearbyPlaceList, nearbyPlaceList)
        nearbyPlacesRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        nearbyPlacesRecyclerView.adapter = nearbyPlacesAdapter

        scoreExplainedAdapter = ScoreExplainedAdapter(this, scoreExplainedList)
        scoreExplainedRecyclerView.layoutManager = LinearLayoutManager(this)
        scoreExplainedRecyclerView.adapter = scoreExplainedAdapter

        (supportFragmentManager.findFragmentById(R.id.mapHome) as SupportMapFragment?)?.getMapAsync(this)

        // Built here because onStart registers it and onStop unregisters it.
        gpsListener = GPSLocationListener(this)
        locationManager.init()

        // The force-update check and the nearby places do not depend on the place, so only
        // loadPlace returns early when the coordinates are not numbers.
        loadPlace()
        viewModel.checkForForceUpdate()
        getNearbyPlaces()
    }

    /**
     * Everything shown for the place follows it: score, comments (through its object id) and the
     * address card.
     */
    private fun loadPlace() {
        // Non-numeric coordinates skip every request; while the place is not fixed, the next
        // position fix calls again.
        if (latitude.toDoubleOrNull() == null || longitude.toDoubleOrNull() == null) return
        viewModel.fetchSafetyScoreAndCommentCount(latitude, longitude, "")
        // The object id answer starts the comments and comment-count calls, so these two calls
        // cover everything shown for the place.
        viewModel.getObjectId(latitude, longitude)
        getCurrentLocationDataApi()
        // Pins are fetched again only when they are on show, so the pins button keeps its state
        // across moves.
        if (pinsMarkerList.isNotEmpty()) viewModel.fetchAllPins(latitude, longitude)
    }

    /**
     * The address, city and comment total of the place, kept for the score and comments dialogs.
     */
    private fun getCurrentLocationDataApi() {
        // onData only runs for a successful answer while this screen is still open, so
        // userResponse keeps the previous place until then.
        loadCurrentLocationData(latitude, longitude) { data ->
            userResponse = data
            // Null parts are dropped: address "A" and city "B" give "A, B", a null address gives
            // just "B", and both null give an empty line.
            tvHomeAddress.text = listOfNotNull(data.locationAddress, data.city).joinToString(", ")
        }
    }

    override fun handlerViewModel() {
        // The drawer rows are asked for again on each onResume, so this refill runs every time the
        // screen comes back.
        viewModel.drawerItemList.observe(this, Observer { resource ->
            if (resource is Resource.Success) {
                drawerItemList.clear()
                drawerItemList.addAll(resource.data)
                drawerItemAdapter.notifyDataSetChanged()
            }
        })

        // A category from the search screen leaves only its own option chosen.
        viewModel.nearbyOptionList.observe(this, Observer { resource ->
            if (resource is Resource.Success) {
                nearbyOptionsList.clear()
                nearbyOptionsList.addAll(resource.data)
                // With mFrom "Cafe", only the option titled NEARBY_OPTION_CAFE stays checked and
                // every other one is unchecked; other values of mFrom keep the flags as they came.
                CATEGORY_OPTIONS[mFrom]?.let { title ->
                    nearbyOptionsList.forEach { it.isChecked = it.title == title }
                }
                nearbyOptionsAdapter.notifyDataSetChanged()
                // The options may arrive after the places, so this path tries to show the category
                // too.
                showCategoryPlaces()
            }
        })

        viewModel.scoreExplainedItems.observe(this, Observer { resource ->
            if (resource is Resource.Success) {
                scoreExplainedList.clear()
                scoreExplainedList.addAll(resource.data)
                // The score may arrive before or after these rows; both paths call
                // setExplainedScore so row 0 ends up with the current score.
                safetyScoreData?.let { setExplainedScore(it) }
                scoreExplainedAdapter.notifyDataSetChanged()
            }
        })

        viewModel.safetyScore.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Any answer that got through clears the no-internet state, even one whose
                    // success flag is false.
                    noInternetConnection(false)
                    val safetyScore = resource.data
                    if (safetyScore.success) {
                        safetyScoreData = safetyScore
                        // The score arrives out of 5 and is shown out of 10; no score shows "-".
                        tvHomeScore.text = if (safetyScore.score == 0.0) "-" else "${safetyScore.score * 2}/10"
                        setExplainedScore(safetyScore)
                        scoreExplainedAdapter.notifyDataSetChanged()
                        // The marker follows each new score, since moveMap draws the score on it.
                        moveMap()
                    }
                }
                is Resource.Failure -> {
                    // Only an unknown host counts as no connection; any other failure shows the
                    // general error toast.
                    if (resource.throwable is UnknownHostException) noInternetConnection(true)
                    else toast(getString(R.string.something_went_wrong), this)
                }
                else -> {}
            }
        })

        viewModel.objectId.observe(this, Observer { resource ->
            // The comments screen reads the place from this preference, and the ratings saved
            // here are counted for it.
            if (resource is Resource.Success && resource.data.status == "success") {
                // Only a status of "success" saves the id and asks for the comments and their
                // count; any other answer leaves the previous ones on show.
                AppPreferences.commentsObjectId = resource.data.object_id
                viewModel.getSafetyScoreComments(resource.data.object_id)
                viewModel.getCommmentsCount(resource.data.object_id)
            }
        })

        viewModel.comments.observe(this, Observer { resource ->
            if (resource is Resource.Success) {
                // The list is handed to the comments dialog by reference when the count is tapped.
                commentsList.clear()
                commentsList.addAll(resource.data)
            }
        })

        viewModel.commentCount.observe(this, Observer { resource ->
            if (resource is Resource.Success && resource.data.success) {
                tvHomeCommentCount.text = "${resource.data.totalComments} ${getString(R.string.comments)}"
            }
        })

        // A pins answer always replaces the pins on show, since showPinsItem removes the old
        // markers first.
        viewModel.pinsItems.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> showPinsItem(resource.data)
                is Resource.Failure -> toast(getString(R.string.something_went_wrong), this)
                else -> {}
            }
        })

        viewModel.ratingSubmitted.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    // Loading was shown in submitRating, so each answer hides it here.
                    hideLoading()
                    // A reply other than "success" keeps the form and the pictures, so the user
                    // can send them again.
                    if (resource.data.status != "success") {
                        toast(getString(R.string.something_went_wrong), this)
                        return@Observer
                    }
                    toast(getString(R.string.rating_saved_successfully), this)
                    ratingGroup.clearCheck()
                    commentEditText.text?.clear()
                    // Both picture lists are cleared together, keeping them the same length and
                    // order.
                    pictures.picturesList.clear()
                    pictures.picturesFileList.clear()
                    tvHomePhotoCount.visibility = View.GONE
                    // The new rating changes the score and adds to the comments of the place.
                    loadPlace()
                }
                is Resource.Failure -> {
                    // On failure the form and pictures are kept as they were.
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
                else -> {}
            }
        })

        viewModel.forceUpdateData.observe(this, Observer { resource ->
            if (resource is Resource.Success && resource.data.is_force_update == "1") {
                ForceUpdateDialog(this, object : ForceUpdateDialog.ForceUpdateDialogListener {
                    override fun onUpdateClicked() {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    }

                    override fun onNoThanksClicked() {
                    }
                }).show()
            }
        })

        // Logout ends here whatever the server answered.
        viewModel.unsubscribePushNotification.observe(this, Observer {
            // Any value, success or failure, clears the stored user data and returns to the
            // dashboard.
            hideLoading()
            AppPreferences.clear
            DashboardActivty.gotoDash(this)
            finish()
        })

        locationManager.currentLocation.observe(this, Observer { location ->
            if (location != null) {
                // The position is saved even while the place is fixed, so the my-location button
                // can jump to it at once.
                AppPreferences.latitude = location.latitude.toString()
                AppPreferences.longitude = location.longitude.toString()
                if (!isPlaceFixed) {
                    // Only a move to another place reloads it.
                    val moved = latitude != AppPreferences.latitude || longitude != AppPreferences.longitude
                    latitude = AppPreferences.latitude
                    longitude = AppPreferences.longitude
                    if (moved) {
                        loadPlace()
                        // The nearby places are asked for again, since they are found around the
                        // device.
                        getNearbyPlaces()
                    }
                }
            }
        })
    }

    override fun handlerClicks() {
        ivHomeSearch.setOnClickListener { SearchPlaceActivity.start(this) }
        ivHomeDirections.setOnClickListener { FindSaferRouteActivity.start(this) }
        // Jumps to the last saved position at once and asks for a fresh fix; the observer reloads
        // again only if the fix differs.
        ivHomeCurrentLoc.setOnClickListener {
            isPlaceFixed = false
            latitude = AppPreferences.latitude
            longitude = AppPreferences.longitude
            loadPlace()
            locationManager.updateLocation()
        }
        // The button toggles: no pins on show fetches them for the place, pins on show removes
        // them.
        btnHomePins.setOnClickListener {
            if (pinsMarkerList.isEmpty()) {
                viewModel.fetchAllPins(latitude, longitude)
            } else {
                removePins()
            }
        }

        // The dialog gets the address data and score as last loaded, null before their first
        // answers.
        tvHomeScore.setOnClickListener {
            HomeSafetyScoreDialog(this, null, userResponse, safetyScoreData,
                object : HomeSafetyScoreDialog.HomeSafetyScoreDialogListener {
                    override fun onCancelClicked() {
                    }
                }).show()
        }
        // The dialog reads commentsList as it stands when tapped.
        tvHomeCommentCount.setOnClickListener {
            HomeCommentsDialog(this, null, userResponse, commentsList,
                object : HomeCommentsDialog.CommentsDialogListener {
                    override fun onCancelClicked() {
                    }
                }).show()
        }
        // Each tap flips the explained rows between shown and gone.
        tvHomeScoreExplained.setOnClickListener {
            scoreExplainedRecyclerView.visibility =
                if (scoreExplainedRecyclerView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        addImageView.setOnClickListener { openCamera() }
        ratingSubmitButton.setOnClickListener { submitRating() }
    }

    /**
     * The first explained row is the overall score, on the same ten-point scale as the panel.
     */
    private fun setExplainedScore(safetyScore: SafetyScore) {
        // Only row 0 is changed, and only when the rows are there; a score of 4.0 gives an average
        // of 8.0 on a 0 to 10 range.
        if (scoreExplainedList.isNotEmpty()) {
            scoreExplainedList[0].minScore = 0.0
            scoreExplainedList[0].maxScore = 10.0
            scoreExplainedList[0].avgScore = safetyScore.score * 2
        }
    }

    /**
     * The faces run from 0 (least safe) to 4 (safest); one must be chosen. Ratings are filed
     * under the user's account, so a guest logs in first.
     */
    private fun submitRating() {
        // "na" stands for no logged-in user; the rating form is left as it is for after login.
        if (AppPreferences.userHash == "na") {
            toast(getString(R.string.home_log_in_to_rate), this)
            LoginPhoneActivity.start(this, "Rating")
            return
        }
        // With nothing checked, the lookup finds no view and indexOfChild gives -1, which the next
        // check rejects.
        val position = ratingGroup.indexOfChild(ratingGroup.findViewById<View>(ratingGroup.checkedRadioButtonId))
        if (position < 0) {
            toast(getString(R.string.home_select_rating), this)
            return
        }
        showLoading()
        // The files are copied into a new list, so clearing pictures after a save does not change
        // the sent request; a null comment goes as "".
        viewModel.saveRating(RatingRequest(ArrayList(pictures.picturesFileList), "${commentEditText.text ?: ""}", position))
    }

    /**
     * The camera needs both permissions; it returns a small picture in the "data" extra.
     */
    private fun openCamera() = runWithPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
        // The capture intent has no output uri, so the result carries only the small picture.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            TAKE_PICTURE -> if (resultCode == Activity.RESULT_OK) {
                // A result without a bitmap in "data" adds nothing.
                val imageBitmap = data?.extras?.get("data") as? Bitmap ?: return
                // The file is named by the current time in milliseconds.
                val file = imageBitmap.convertIntoFile(this, "${System.currentTimeMillis()}")
                // Each new picture goes first in both lists, so index 0 is always the latest and
                // both lists stay in step.
                pictures.picturesList.add(0, imageBitmap.compress())
                pictures.picturesFileList.add(0, file)
                tvHomePhotoCount.visibility = View.VISIBLE
                tvHomePhotoCount.text = getString(R.string.home_photos_added, pictures.picturesFileList.size)
            }
            RC_LOCATION_SETTINGS -> if (resultCode == Activity.RESULT_OK) locationManager.startLocationUpdates()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // The my-location layer is turned on only when either location permission is already
        // granted; no permission is asked for here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.isMyLocationEnabled = true
        }
        // A tap shows the tapped place and keeps it until the my-location button.
        googleMap.setOnMapClickListener { point ->
            isPlaceFixed = true
            latitude = point.latitude.toString()
            longitude = point.longitude.toString()
            loadPlace()
        }
        // The score may already be there when the map arrives, so the marker is drawn now.
        moveMap()
    }

    /**
     * Puts the score marker (the score out of 10 drawn on the marker image) on the place and
     * moves the camera there. Does nothing before the map and the score are there.
     */
    private fun moveMap() {
        // Any missing part returns; the score observer and onMapReady each call again, so the
        // marker appears after whichever comes last.
        val map = mMap ?: return
        val safetyScore = safetyScoreData ?: return
        val lat = latitude.toDoubleOrNull() ?: return
        val lng = longitude.toDoubleOrNull() ?: return
        val latLng = LatLng(lat, lng)
        val score = safetyScore.score * 2

        // The marker image is scaled to a 120 by 120 bitmap and the score drawn in bold red text
        // in the middle.
        val size = 120
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_score_marker), size, size, false), 0F, 0F, paint)
        paint.isAntiAlias = true
        paint.textSize = 42F
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.color = ContextCompat.getColor(this, R.color.red)
        // The text is drawn with its baseline at the centre: a score of 3.5 is drawn as "7.0", and
        // 0.0 as "-".
        canvas.drawText(if (score == 0.0) "-" else "$score", size / 2F, size / 2F, paint)

        scoreMarker?.remove()
        scoreMarker = map.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
        // The camera zooms to level 14 on each new marker.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
    }

    /**
     * Only points of type "0" are pins; the rounded score picks the colour: up to 3 red, up to 6
     * yellow, up to 10 green.
     */
    private fun showPinsItem(fetchPinsResponse: FetchPinsResponse) {
        val map = mMap ?: return
        removePins()
        // The three pin images are scaled once per answer to 15 by 15 and shared by every marker.
        val bmpRed = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_red_pin), 15, 15, false)
        val bmpYellow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_yellow_pin), 15, 15, false)
        val bmpGreen = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_green_pin), 15, 15, false)
        for (point in fetchPinsResponse.d.points) {
            // Points of any other type are skipped, as are points whose Y or X does not parse.
            if (point.T != "0") continue
            val lat = point.Y.toDoubleOrNull() ?: continue
            val lng = point.X.toDoubleOrNull() ?: continue
            // AS "6.5" rounds to 7 and shows green, "2.4" rounds to 2 and shows red, "11" falls to
            // red, and unreadable text counts as 0, red.
            val score = Math.round(point.AS.toDoubleOrNull() ?: 0.0).toInt()
            val bmp = when {
                score <= 3 -> bmpRed
                score <= 6 -> bmpYellow
                score <= 10 -> bmpGreen
                else -> bmpRed
            }
            // Only markers the map returned are kept, so removePins can take them all off.
            map.addMarker(MarkerOptions().position(LatLng(lat, lng)).title("").icon(BitmapDescriptorFactory.fromBitmap(bmp)))
                ?.let { pinsMarkerList.add(it) }
        }
        // The button now offers to hide them; removePins sets it back.
        btnHomePins.text = getString(R.string.home_hide_pins)
    }

    private fun removePins() {
        pinsMarkerList.forEach { it.remove() }
        pinsMarkerList.clear()
        btnHomePins.text = getString(R.string.home_show_pins)
    }

    /**
     * Asks for the places around the device; with a category from the search screen they are
     * filtered at once.
     */
    private fun getNearbyPlaces() {
        // Each success replaces the whole list of places; a failure keeps the old list and is only
        // logged.
        val placeFields = listOf(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES)
        val request = FindCurrentPlaceRequest.builder(placeFields).build()
        Places.createClient(this).findCurrentPlace(request)
            .addOnSuccessListener { response ->
                placesListFromGoogleApi.clear()
                for (placeLikelihood in response.placeLikelihoods) {
                    placesListFromGoogleApi.add(placeLikelihood.place)
                }
                isPlacesLoaded = true
                // The places may arrive after the options, so this path tries to show the category
                // too.
                showCategoryPlaces()
            }
            .addOnFailureListener { exception ->
                Log.e("NearbyPlaces", exception.toString())
            }
    }

    /**
     * With a category from the search screen, its places show once both the options and the
     * places are there, whichever comes last.
     */
    private fun showCategoryPlaces() {
        // Needs a category start, the places and the options; with any of them missing nothing
        // happens yet.
        if (CATEGORY_OPTIONS.containsKey(mFrom) && isPlacesLoaded && nearbyOptionsList.isNotEmpty()) {
            onNearbyOptionClicked(nearbyOptionsList.filter { it.isChecked })
        }
    }

    /**
     * Shows the places of the chosen kinds as markers and as one row per kind (with the count of
     * the others). None found says so.
     */
    override fun onNearbyOptionClicked(list: List<NearbyOption>) {
        // The list is rebuilt from the places each time, so an empty selection clears the markers
        // and rows.
        nearbyPlaceList.clear()
        for (place in placesListFromGoogleApi) {
            // A place is listed once, under the first chosen kind it belongs to.
            val option = list.firstOrNull { option ->
                option.title != R.string.NEARBY_OPTION_ALL && place.types?.any { option.type.contains(it.name) } == true
            } ?: continue
            // A place without a name or address gets "" and one without a position is put at 0, 0.
            nearbyPlaceList.add(NearbyPlace(place.name ?: "", place.address ?: "", place.latLng ?: LatLng(0.0, 0.0), option.title))
        }

        nearbyMarkerList.forEach { it.remove() }
        nearbyMarkerList.clear()
        for (item in nearbyPlaceList) {
            // Kinds without their own icon, such as police and station, use the station icon.
            val icon = when (item.type) {
                R.string.NEARBY_OPTION_PETROL -> R.drawable.ic_petrol
                R.string.NEARBY_OPTION_BUS_STOP -> R.drawable.ic_bus_stop
                R.string.NEARBY_OPTION_RESTAURAUNT -> R.drawable.ic_restaurant
                R.string.NEARBY_OPTION_CAFE -> R.drawable.ic_cafe
                R.string.NEARBY_OPTION_ATM -> R.drawable.ic_atm
                R.string.NEARBY_OPTION_HOSPITAL -> R.drawable.ic_hospital
                R.string.NEARBY_OPTION_MARKET -> R.drawable.ic_market
                else -> R.drawable.ic_station
            }
            // Markers of the previous selection were removed above, so only the current kinds are
            // on the map.
            mMap?.addMarker(MarkerOptions().position(item.latLng).title(item.name).icon(BitmapDescriptorFactory.fromResource(icon)))
                ?.let { nearbyMarkerList.add(it) }
        }

        groupedNearbyPlaceList.clear()
        // groupBy keeps the order in which kinds were first met; each row is the kind's first
        // place with itemCount set, such as three cafes giving one cafe row with a count of 3.
        nearbyPlaceList.groupBy { it.type }.values.forEach { places ->
            groupedNearbyPlaceList.add(places[0].copy(itemCount = places.size))
        }
        nearbyPlacesAdapter.notifyDataSetChanged()
        // The row list hides when no kind has a place.
        nearbyPlacesRecyclerView.visibility = if (groupedNearbyPlaceList.isEmpty()) View.GONE else View.VISIBLE

        // The dialog shows only when something was chosen and nothing matched; an empty selection
        // clears quietly.
        if (nearbyPlaceList.isEmpty() && list.isNotEmpty()) {
            NearByPlacesNotFoundDialog(this, object : NearByPlacesNotFoundDialog.NearByDialogListener {
                override fun onOkClicked() {
                }
            }).show()
        }
    }

    /**
     * A change of the location providers makes the location manager check the settings again.
     */
    override fun onGpSstateChanged() {
        locationManager.checkLocationSettings()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so the two calls stay paired.
        registerReceiver(gpsListener, IntentFilter("android.location.PROVIDERS_CHANGED"))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(gpsListener)
    }

    override fun onResume() {
        super.onResume()
        // The drawer rows are asked for on every return, so a login or logout elsewhere shows on
        // the next visit.
        viewModel.getDrawerItems()
    }

    override fun onBackPressed() {
        // With the drawer open, back only closes it.
        if (drawerLayoutHome.isDrawerOpen(GravityCompat.START)) drawerLayoutHome.closeDrawer(GravityCompat.START)
        else super.onBackPressed()
    }

    private fun logout() {
        // Loading stays until the unsubscription observer ends the logout, whatever the server
        // answers.
        showLoading()
        viewModel.unsubscribleFromPush(
            FirebaseSubscription(AppPreferences.userHash, AppPreferences.firebaseNotificationId, "Android", AppPreferences.deviceId)
        )
    }
}

/**
 * Asks for the location data of a position (address, city, score, comment total) and hands a
 * successful answer to onData while this screen is still open. A failure is only logged.
 */
internal fun Activity.loadCurrentLocationData(latitude: String, longitude: String, onData: (CurrentLocBaseResponse) -> Unit) {
    // A new service is built on each call, so every call runs on its own.
    val apiService = RetrofitInterface.RetrofitClient.getHomeCardClient()!!.create(ApiService::class.java)
    apiService.getCurrentLocationData(
        ApiService.CallCurrentLocationService.CurrentLocationdataUrl(latitude, longitude, "200", "74")
    ).enqueue(object : Callback<CurrentLocBaseResponse> {
        override fun onResponse(call: Call<CurrentLocBaseResponse>, response: Response<CurrentLocBaseResponse>) {
            val data = response.body()
            // A non-2xx code, a null body or a closing screen drops the answer without calling
            // onData.
            if (!response.isSuccessful || data == null || isFinishing) return
            onData(data)
        }

        override fun onFailure(call: Call<CurrentLocBaseResponse>, t: Throwable) {
            // Failures reach only the log; the caller keeps whatever it showed before.
            Log.e("LocationData", t.message ?: "")
        }
    })
}
