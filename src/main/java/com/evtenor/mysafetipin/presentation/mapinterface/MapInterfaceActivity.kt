/*
 * Runs the main map screen: a Google map with a safety score marker, cards filled from two HTTP
 * calls, sliding score, rating and score-explained panels, nearby places, score pins and a polygon
 * the user taps out. Location fixes are reverse-geocoded on an io thread. When an address comes
 * back, the coordinates are saved and the view model is asked for an object id, whose result loads
 * the comments and their count. View model results arrive as Resource values that show or hide the
 * loading indicator and refill lists shared with adapters. Map work needs onMapReady to have set
 * mMap first.
 */
package com.evtenor.mysafetipin.presentation.mapinterface

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.firebase.iid.FirebaseInstanceId
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.FetchedData
import com.evtenor.mysafetipin.data.model.NearbyOption
import com.evtenor.mysafetipin.data.model.NearbyPlace
import com.evtenor.mysafetipin.data.model.RatingRequest
import com.evtenor.mysafetipin.data.model.ScoreExplained
import com.evtenor.mysafetipin.data.model.User
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.LocationListenerInterface
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.dto.BottomCardDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.BottomDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.CorousalDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.CurrentLocBaseResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.HomeCardBaseResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.SecondCardDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.ThirdCard
import com.evtenor.mysafetipin.presentation.dashboard.dto.ThirdDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.TopCardDataum
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity
import com.evtenor.mysafetipin.presentation.home.GPSLocationListener
import com.evtenor.mysafetipin.presentation.home.HomeCommentsAdapter
import com.evtenor.mysafetipin.presentation.home.NearbyOptionsAdapter
import com.evtenor.mysafetipin.presentation.home.NearbyPlacesAdapter
import com.evtenor.mysafetipin.presentation.home.ScoreExplainedAdapter
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditConfirmationDialog
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity
import com.evtenor.mysafetipin.utils.computeDistance
import com.evtenor.mysafetipin.utils.compress
import com.evtenor.mysafetipin.utils.convertIntoFile
import com.evtenor.mysafetipin.utils.getPx
import com.evtenor.mysafetipin.utils.REQUEST_CHECK_SETTINGS
import com.evtenor.mysafetipin.utils.toast
import com.evtenor.mysafetipin.utils.dialog.ContactNotExistsDialog
import com.evtenor.mysafetipin.utils.dialog.ForceUpdateDialog
import com.evtenor.mysafetipin.utils.dialog.NearByPlacesNotFoundDialog
import com.evtenor.mysafetipin.utils.dialog.ShareSafetyPinDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_mapinterface.*
import kotlinx.android.synthetic.main.layout_strategy_screen_6.*
import kotlinx.android.synthetic.main.layout_strategy_screen_7.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

/**
 * The activity is its own callback for the map, for nearby-option picks and for GPS state changes.
 * onMapReady registers it as the click, long-click and marker listener. A map keeps one listener
 * of each kind, so the click lambda set in onMapReady, and the marker lambda set in plotDVMarkers,
 * take over from these methods once they are registered.
 */
class MapInterfaceActivity : BaseActivity<MapInterfaceViewModel>(), NearbyOptionsAdapter.NearbyOptionsListener, OnMapReadyCallback,
    LocationListenerInterface, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Must be injected before initViewModel reads it. ViewModelProviders keeps one
     * MapInterfaceViewModel per activity scope, so an instance recreated after a configuration
     * change gets the same view model back.
     */
    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    override fun initViewModel(): MapInterfaceViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(MapInterfaceViewModel::class.java)

    /**
     * Field initializers run while the activity is being constructed, so this reference, and every
     * adapter and helper built from it below, receives the activity before it has a base context.
     * A Context call made on it before onCreate would fail.
     */
    var context: Context = this
    /**
     * Holds the "PageFlag" extra as text. Because initView wraps the extra in a string template, a
     * missing extra becomes the four letters "null" rather than an empty string.
     */
    private var mFromPage = ""
    /**
     * Request code for the camera intent started in openCamera and matched in onActivityResult. It
     * must stay distinct from REQUEST_CHECK_SETTINGS and the other codes in that when.
     */
    private val TAKE_PICTURE = 2

    private lateinit var gpsListener: GPSLocationListener

    private var isHIdeLoadingForNEarbyOptions = 0
    /**
     * Counts successful comment loads. The comments observer hides the loading indicator only once
     * this passes 1, so the first load gives 1 and hides nothing, while the second gives 2 and
     * hides it.
     */
    private var isHIdeLoadingForComments = 0
    /**
     * Wraps location updates for this screen. Its currentLocation LiveData feeds the geocoding
     * chain in handlerViewModel; initView starts it, and an OK from the settings dialog restarts
     * updates.
     */
    private val locationManager = com.evtenor.mysafetipin.utils.LocationManager(context)
    private val drawerItemList = arrayListOf<DrawerItem>()
    private lateinit var mMap: GoogleMap
    /**
     * Handles for nearby-place markers, filled by showNearbyPlacesMarker and removed from the map
     * by removeNearbyPlacesMarker. mMap.clear also takes the markers off the map but leaves the
     * handles here.
     */
    private val nearbyMarkerList = arrayListOf<Marker>()
    /**
     * Markers drawn by plotDVMarkers, each tagged with its place id so that a marker tap can find
     * its data again.
     */
    private val DVMarkerList = arrayListOf<Marker>()
    private val dvPolylinesList = arrayListOf<Polyline>()
    private var latitude: String = AppPreferences.latitude
    private var longitude: String = AppPreferences.longitude
    /**
     * Place type names found and not found among nearby places. As sets, they keep a name added
     * twice only once; listOfNotItemsFound only grows, since nothing here clears it.
     */
    private val listOfItemsFound = hashSetOf<String>()
    private val listOfNotItemsFound = hashSetOf<String>()
    private var isFirstTimeClickedNearbyOption = true
    /**
     * Set to true by checkForTheBoxes as soon as any option is checked; nothing here sets it back
     * to false.
     */
    private var checkForFirstFlace = false
    private var isGpsEnabled: Boolean = false
    private var locManager: LocationManager? = null

    private var googleMap: GoogleMap? = null
    private var isCameraPermissionGranted = false

    private var user: User? = null
    private var isContactExists = false
    /**
     * Tag and marker of the DV marker currently shown with its highlight icon. Both are cleared
     * whenever the map is cleared, because the marker no longer exists after that.
     */
    private var selectedDVMarkerTag: String? = null
    private var idForDoubleTapOnMarker: String? = null
    private var isDvPolylineRemoved = false
    /**
     * True once a polygon has been closed. Map taps then stop adding points until a long press
     * sets it back to false.
     */
    private var checkClick: Boolean = false
    private var firstTymApiHit = false


    companion object {
        /**
         * NEW_TASK together with CLEAR_TASK makes this activity the only one in a fresh task,
         * dropping whatever was on the back stack. As onBackPressed does nothing, the user has no
         * screen to return to from here.
         */
        fun start(context: Context, mFromPage: String) {
            val starter = Intent(context, MapInterfaceActivity::class.java)
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            starter.putExtra("PageFlag", mFromPage)
            context.startActivity(starter)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_mapinterface

    private var isAllFieldsChecked: Int = 0

    private var nearbyOptionsList = arrayListOf<NearbyOption>()
    /**
     * The adapter holds the same list instance that the nearbyOptionList observer clears and
     * refills in place.
     */
    private val nearbyOptionsAdapter = NearbyOptionsAdapter(context, nearbyOptionsList, this)
    var corousalData: List<CorousalDataum>? = null

    private val placesListFromGoogleApi = arrayListOf<Place>()
    private val nearbyPlaceList = arrayListOf<NearbyPlace>()
    private val groupedNearbyPlaceList = arrayListOf<NearbyPlace>()
    /**
     * Both lists are the adapter's own data. Replacing their contents in place, never the
     * references, is what keeps the adapter in step with them.
     */
    private val nearbyPlacesAdapter = NearbyPlacesAdapter(context, groupedNearbyPlaceList, nearbyPlaceList)
    /**
     * Points tapped on the map, in tap order. The list is created in initMap and the tap handlers
     * use it with !!, so initMap must run before the first tap.
     */
    private var arrayPoints: ArrayList<LatLng>? = null
    var polylineOptions: PolylineOptions? = null

    var mCorousalData: List<CorousalDataum>? = null
    private var selectedDvMarker: Marker? = null
    private var dvResourcesList: ArrayList<FetchedData> = arrayListOf()
    private var pushSubs: FirebaseSubscription? = null
    /**
     * Rebuilt by each HTTP method below before use, so the two calls share whichever client was
     * created last.
     */
    private lateinit var apiService: ApiService
    var lineOptions: PolylineOptions? = null

    var bottomCardData: BottomCardDataum? = null

    var secondCardData: SecondCardDataum? = null

    private var isAllPinsShown: Boolean = false

    private lateinit var mRetrofit: Retrofit
    var topCardData: TopCardDataum? = null

    var thirdCardData: ThirdCard? = null
    private val scoreExplainedList = arrayListOf<ScoreExplained>()

    private val scoreExplainedAdapter = ScoreExplainedAdapter(context, scoreExplainedList)

    private var isSubmitAndAuditClicked = false
    private val commentsList = arrayListOf<CommentsMapped>()
    private val commentsAdapter = HomeCommentsAdapter(context, commentsList)
    /**
     * Score pins added by showPinsItem. mMap.clear takes them off the map but does not empty this
     * list.
     */
    private val allPinsMarkerList = arrayListOf<Marker>()
    private var commentsId = ""

    /**
     * Order matters here. The location manager is initialised first, and the map fragment is asked
     * for the map, which arrives later in onMapReady. gpsListener is created here because onStart
     * registers it, and reading the lateinit field before this line would throw.
     */
    override fun initView() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
            .penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build())
        // Initialize LocationManager , and handle the locationUpdate in Activity
        locationManager.init()
        mFromPage = "${intent.getStringExtra("PageFlag")}"

        initMap()

        initLayout()
        getFireBaseToken()

        gpsListener = GPSLocationListener(this)

        // Both HTTP requests are only queued here. Their callbacks arrive later and fill the
        // labels and cards independently of each other and of the map.
        getSafetyScoreDataApi()
        getHomePageDataApi()

    }

    private fun initToolbar() {
        setSupportActionBar(toolbarMap)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu)
    }

    /**
     * getMapAsync returns at once, and mMap stays uninitialised until onMapReady runs, which is
     * what the ::mMap.isInitialized checks rely on. A missing fragment makes the cast yield null,
     * and the request is skipped.
     */
    private fun initMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapLoc) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        arrayPoints = ArrayList()
    }

    /**
     * Fetches the score summary for the stored coordinates. An HTTP error or a failed request is
     * swallowed, and a response that cannot be read shows an error. In each case the labels keep
     * their previous text.
     */
    private fun getSafetyScoreDataApi() {

        try {

            val userLatitude: String = AppPreferences.latitude
            val userLongitude: String = AppPreferences.longitude
            // A null client becomes an exception through !!, the outer catch absorbs it, and no
            // request is sent.
            mRetrofit = RetrofitInterface.RetrofitClient.getHomeCardClient()!!
            apiService = mRetrofit.create(ApiService::class.java)

            // The URL is built from the stored coordinate strings plus two fixed values. The same
            // builder is called again on the next line only to log the URL.
            val callCurrentLocationData: Call<CurrentLocBaseResponse> = apiService.getCurrentLocationData(ApiService.CallCurrentLocationService.CurrentLocationdataUrl(userLatitude, userLongitude, "200", "74"))
            Log.d("URL >>", "" + ApiService.CallCurrentLocationService.CurrentLocationdataUrl(userLatitude, userLongitude, "200", "74"))

            callCurrentLocationData.enqueue(object : Callback<CurrentLocBaseResponse> {
                override fun onResponse(call: Call<CurrentLocBaseResponse>, response: Response<CurrentLocBaseResponse>) {

                    if (response.isSuccessful) {

                        try {

                            // A null body throws inside the try, so neither label is updated. On
                            // Android, Retrofit delivers these callbacks on the main thread, so
                            // views can be set directly.
                            val mCurrLocData = response.body()!!

                            val emojiUrl = mCurrLocData.emojiUrl
                            val city = mCurrLocData.city
                            val safetyScore = mCurrLocData.safetyScore
                            val maxScrore = mCurrLocData.maxScrore
                            val comments = mCurrLocData.comments

                            // For example, safetyScore 7 and maxScrore 10 give "7/10". A null
                            // field would print as the text "null" through the template.
                            tvMapSafeScore.text = "${safetyScore}/${maxScrore}"
                            tvMapComments.text = "${comments} Comments"

                        } catch (e: Exception) {
                            val message = e.message
                            toast(getString(R.string.something_went_wrong), context)
                        }

                    } else {

                        val message = response.message()!!

                    }

                }

                override fun onFailure(call: Call<CurrentLocBaseResponse>, t: Throwable) {

                    val message = t.message

                }
            })
        } catch (e: Exception) {
            val message = e.message
        }

    }


    private fun getHomePageDataApi() {

        try {

            mRetrofit = RetrofitInterface.RetrofitClient.getHomeCardClient()!!
            apiService = mRetrofit.create(ApiService::class.java)

            // Same client pattern as the score call. The card URL carries the stored user hash and
            // the device id.
            val createHomeCardData: Call<HomeCardBaseResponse> = apiService.getCreateHomeCardData(ApiService.CallHomeCardService.createHomeCardUrl(AppPreferences.userHash, AppPreferences.deviceId))
            Log.d("URL >>", "" + ApiService.CallHomeCardService.createHomeCardUrl(AppPreferences.userHash, AppPreferences.deviceId))

            createHomeCardData.enqueue(object : Callback<HomeCardBaseResponse> {
                override fun onResponse(call: Call<HomeCardBaseResponse>, response: Response<HomeCardBaseResponse>) {

                    if (response.isSuccessful) {

                        try {

                            // All four cards are required: a null body or any null card throws
                            // inside the try. Because rendering only starts after all four
                            // assignments, nothing is drawn in that case, though cards assigned
                            // before the first null one stay set. secondCardData is stored but not
                            // drawn by this method.
                            val mHomeData = response.body()!!

                            topCardData = mHomeData.topCardData!!
                            secondCardData = mHomeData.secondCardData!!
                            thirdCardData = mHomeData.thirdCardData!!
                            bottomCardData = mHomeData.bottomCardData!!

                            initTopCardViewData(topCardData!!)
                            initThirdCardViewData(thirdCardData!!)
                            initBottomCardViewData(bottomCardData!!)

                            tvHeadLineSaferDec.text = mHomeData.bottomCardData!!.title

                        } catch (e: Exception) {
                            val message = e.message
                        }

                    } else {

                        val message = response.message()!!

                    }

                }

                override fun onFailure(call: Call<HomeCardBaseResponse>, t: Throwable) {

                    val message = t.message

                }
            })
        } catch (e: Exception) {
            val message = e.message
        }

    }


    /**
     * Reads name, title, level and maxLevel. The views are set in order, so an empty name throws
     * at the initial after the name and title are already shown, leaving the progress unchanged. A
     * maxLevel of 0 throws ArithmeticException, and the catch absorbs that as well.
     */
    private fun initTopCardViewData(mTopCardData: TopCardDataum) {
        try {

            val title = mTopCardData.name
            val subtitle1 = mTopCardData.title
            val level = mTopCardData.level
            val name = mTopCardData.name
            val maxlevel = mTopCardData.maxLevel

            tvDashUsrName.text = title
            tvDashSafetyGuide.text = subtitle1
            tvDashCapitalName.text = name!![0].toString()

            // Integer percentage, truncated rather than rounded: level 3 with maxLevel 8 gives 300
            // / 8 = 37.
            val scaledLevel = level!! * 100
            val levelPercent = scaledLevel / maxlevel!!

            pbCircularProgressbar.progress = levelPercent

        } catch (e: Exception) {
            e.message
        }
    }


    /**
     * Inflates one row per item and appends it to linMapThirdCardRow without clearing the
     * container, so a second call adds a second set of rows. The exact title string, case
     * included, picks both the click action and the fallback icon; a title outside the listed ones
     * gets neither.
     */
    private fun initThirdCardViewData(mBottomCardData : ThirdCard) {
        try {
            val mThirdCardItemNameData: List<ThirdDataum> = mBottomCardData.thirdCardData!!
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in mThirdCardItemNameData.indices) {
                val title = mThirdCardItemNameData[i].title
                val subtitle1 = mThirdCardItemNameData[i].points
                val image = mThirdCardItemNameData[i].imageUrl
                val rootView = layoutInflater.inflate(R.layout.third_card_layout, null)
                val tvThirdCardItemName = rootView.findViewById(R.id.tvThirdCardItemName) as TextView
                val tvThirdCardItemPoint = rootView.findViewById(R.id.tvThirdCardItemPoint) as TextView
                val ivThirdCardItemImage = rootView.findViewById(R.id.ivThirdCardItemImg) as ImageView
                val linearThirdCard = rootView.findViewById(R.id.linThirdCardItem) as LinearLayout
                tvThirdCardItemName.text = title
                tvThirdCardItemPoint.text = "$subtitle1 Points"
                // "Add new place", and any title without a branch, leaves the row with no action,
                // so tapping it does nothing.
                linearThirdCard.setOnClickListener { when(title){
                    "Quick audit"->
                    {
                        getQuickSafetyAudit()
                    }

                    "Do safety audit" ->
                    {
                        getDoSafetyAudit()
                    }

                    "Share app" ->
                    {
                        getShareSafetyPin()
                    }
                } }

                // A non-empty URL is loaded with the title's icon as both placeholder and error
                // image. A null or empty URL sets that icon directly, with no load.
                if (image != null && image.isNotEmpty()) {
                    if (title == "Quick audit") {
                        GlideApp.with(context)
                                .load(image)
                                .placeholder(R.drawable.ic_audit)
                                .error(R.drawable.ic_audit)
                                .into(ivThirdCardItemImage)
                    }
                    else if (title == "Add new place") {
                        GlideApp.with(context)
                                .load(image)
                                .placeholder(R.drawable.ic_add_place)
                                .error(R.drawable.ic_add_place)
                                .into(ivThirdCardItemImage)
                    }
                    else if (title == "Do safety audit") {
                        GlideApp.with(context)
                                .load(image)
                                .placeholder(R.drawable.ic_safety_audit)
                                .error(R.drawable.ic_safety_audit)
                                .into(ivThirdCardItemImage)
                    }
                    else if (title == "Share app") {
                        GlideApp.with(context)
                                .load(image)
                                .placeholder(R.drawable.ic_share)
                                .error(R.drawable.ic_share)
                                .into(ivThirdCardItemImage)
                    }

                }
                else {
                    if (title == "Quick audit") {
                        ivThirdCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_audit))
                    }
                    else if (title == "Add new place") {
                        ivThirdCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_add_place))
                    }
                    else if (title == "Do safety audit") {
                        ivThirdCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_safety_audit))
                    }
                    else if (title == "Share app") {
                        ivThirdCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_share))
                    }

                }
                linMapThirdCardRow.addView(rootView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun getDoSafetyAudit() {

        SafetyAuditActivity.start(this)
    }

    /**
     * The quick audit starts only after OK is pressed in the dialog; cancel simply closes it.
     */
    private fun getQuickSafetyAudit() {

        QuickAuditConfirmationDialog(this, object : QuickAuditConfirmationDialog.QuickAuditConfirmationDialogListener {
            override fun onOkClicked() {
                QuickSafetyAuditActivity.start(context,"2")
            }

            override fun onCancelClicked() {

            }

        }).show()
    }

    private fun getShareSafetyPin() {

        // Every option shares the same text. The four named apps are targeted by package name and
        // go through checkIfAppExists, while onOthersClicked passes an intent with no package
        // straight to startActivity.
        ShareSafetyPinDialog(this, object : ShareSafetyPinDialog.ShareSaftipinDialogListner {
            override fun onWhatsappClicked() {
                val whatsappIntent = Intent()
                whatsappIntent.action = Intent.ACTION_SEND
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at:https://play.google.com/store/apps/details?id=com.evtenor.mysafetipin&hl=en")
                whatsappIntent.type = "text/plain"
                whatsappIntent.setPackage("com.whatsapp")
                checkIfAppExists(whatsappIntent, "Whstapp")
            }

            override fun onTwitterClicked() {
                val whatsappIntent = Intent()
                whatsappIntent.action = Intent.ACTION_SEND
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at:https://play.google.com/store/apps/details?id=com.evtenor.mysafetipin&hl=en")
                whatsappIntent.type = "text/plain"
                whatsappIntent.setPackage("com.twitter.android")
                checkIfAppExists(whatsappIntent, "Twitter")
            }

            override fun onFacebookClicked() {
                val whatsappIntent = Intent()
                whatsappIntent.action = Intent.ACTION_SEND
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at:https://play.google.com/store/apps/details?id=com.evtenor.mysafetipin&hl=en")
                whatsappIntent.type = "text/plain"
                whatsappIntent.setPackage("com.facebook.katana")
                checkIfAppExists(whatsappIntent, "Facebook")
            }

            override fun onGooglePlusClicked() {
                val whatsappIntent = Intent()
                whatsappIntent.action = Intent.ACTION_SEND
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at:https://play.google.com/store/apps/details?id=com.evtenor.mysafetipin&hl=en")
                whatsappIntent.type = "text/plain"
                whatsappIntent.setPackage("com.google.android.apps.plus")
                checkIfAppExists(whatsappIntent, "GooglePlus")
            }

            // With no target package, the system offers the installed apps that accept a
            // text/plain send.
            override fun onOthersClicked() {
                val whatsappIntent = Intent()
                whatsappIntent.action = Intent.ACTION_SEND
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at:https://play.google.com/store/apps/details?id=com.evtenor.mysafetipin&hl=en")
                whatsappIntent.type = "text/plain"
                startActivity(whatsappIntent)
            }

        }
        ).show()
    }

    /**
     * Records in isGpsEnabled whether GPS is on. Without a saved contact, the dialog sends the
     * user to the profile screen; otherwise the tracker starts with both route entries in the
     * bundle set to null.
     */
    private fun getUserTrack() {
        isGpsEnabled =
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (AppPreferences.isContactExists.not()) {
            ContactNotExistsDialog(this, object : ContactNotExistsDialog.ContactNotExistsDialogListener {
                override fun onOkClicked() {
                    MyProfileActivity.start(context)

                }
            }).show()
            return

        } else {
            val bundle = Bundle()
            bundle.putParcelable("key_destination_safeest_route", null)
            bundle.putParcelable("key_legs_safeest_route", null)
            TrackerActivity.start(this, true, null, bundle)

        }
    }

    /**
     * Builds rows the same way as the third card, appending them to linMapBottomCardRow without
     * clearing it. A non-empty URL is loaded at its original size, keeping only the decoded
     * resource in the disk cache. Otherwise the icon follows the title, and "Track" and unknown
     * titles share the track icon.
     */
    private fun initBottomCardViewData(mBottomCardData : BottomCardDataum) {
        try {
            val mBottomCardItemNameData: List<BottomDataum> = mBottomCardData.bottomCardData!!
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in mBottomCardItemNameData.indices) {
                val title = mBottomCardItemNameData[i].title
                val subtitle1 = mBottomCardItemNameData[i].subTitle
                val image = mBottomCardItemNameData[i].imageUrl
                val rootView = layoutInflater.inflate(R.layout.bottom_card_layout, null)
                val tvBottomCardItemName = rootView.findViewById(R.id.tvBottomCardItemName) as TextView
                val ivBottomCardItemDesc = rootView.findViewById(R.id.ivBottomCardItemDesc) as TextView
                val ivBottomCardItemImage = rootView.findViewById(R.id.ivBottomCardItem) as ImageView
                val linearBottomCard = rootView.findViewById(R.id.linBottomCard) as LinearLayout
                tvBottomCardItemName.text = title
                ivBottomCardItemDesc.text = subtitle1
                // Only "Care" and "Safe Route" respond to a tap. "Care" restarts this activity
                // with "Care" as its page flag, which clears the task through the start flags; any
                // other title does nothing.
                linearBottomCard.setOnClickListener { when(title){
                    "Care"->
                    {
                        start(this,"Care")
                    }

                   "Safe Route" ->
                   {
                        FindSaferRouteActivity.start(this)
                   }
                } }

                if (image != null && image.isNotEmpty()) {
                    Glide.with(context)
                            .load(image)
                            .apply(RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                            .into(ivBottomCardItemImage)
                }
                else {
                    if (title == "Care") {
                        ivBottomCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_care))
                    }
                    else if (title == "Track") {
                        ivBottomCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_track))
                    }
                    else if (title == "Safe Route") {
                        ivBottomCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_safe_route))
                    }
                    else {
                        ivBottomCardItemImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_track))
                    }
                }
               linMapBottomCardRow.addView(rootView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so results arrive only while it is at
     * least started. Loading shows the indicator, and most Success and Failure branches hide it,
     * the comments counter being the exception.
     */
    override fun handlerViewModel() {
        viewModel.forceUpdateData.observe(this, { it ->
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    if (it.data.is_force_update == "1") {
                        ForceUpdateDialog(this, object : ForceUpdateDialog.ForceUpdateDialogListener {
                            override fun onUpdateClicked() {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                            }
                            override fun onNoThanksClicked() {}
                        }).show()
                    }
                }
                is Resource.Failure -> hideLoading()
            }
        })

        viewModel.nearbyOptionList.observe(this, { resouce ->
            when (resouce) {
                is Resource.Loading -> {
                    showLoading()
                }

                is Resource.Success -> {
                    hideLoading()
                    // Refilled in place, so the adapter keeps the same list instance.
                    nearbyOptionsList.clear()
                    nearbyOptionsList.addAll(resouce.data)
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel.comments.observe(this, { resouce ->
            when (resouce) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    isHIdeLoadingForComments++
                    if (isHIdeLoadingForComments > 1) {
                        hideLoading()
                    }
                    commentsList.clear()
                    commentsList.addAll(resouce.data)
                    commentsAdapter.notifyDataSetChanged()
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel.objectId.observe(this, { it ->
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    val commetObjectIdResponse = it.data
                    // Only a "success" status is acted on. The id is saved so that the rating
                    // observer can later reload comments for the same object, and then the
                    // comments and their count are requested.
                    if (commetObjectIdResponse.status == "success") {
                        AppPreferences.commentsObjectId = commetObjectIdResponse.object_id
                        viewModel.getSafetyScoreComments(commetObjectIdResponse.object_id)
                        viewModel.getCommmentsCount(commetObjectIdResponse.object_id)
                        AppPreferences.firstTymComment = true
                        firstTymApiHit = true
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel.scoreExplainedItems.observe(this, { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    scoreExplainedList.clear()
                    scoreExplainedList.addAll(resource.data)
                    scoreExplainedAdapter.notifyDataSetChanged()
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel.pinsItems.observe(this, { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    showPinsItem(resource.data)
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel.safetyScore.observe(this, { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()

                    val safetyScore = resource.data
                    if (safetyScore.success) {

                        // mMap.clear removes every marker, polyline and polygon, including the
                        // nearby, pin and DV markers, so the selected-DV state is dropped first.
                        // The map may not be ready yet, hence the check.
                        if (::mMap.isInitialized) {
                            clearSelectedDvMarkerData()
                            mMap.clear()
                        }

                        // The server score is doubled onto a ten-point scale: 3.5 becomes 7.0,
                        // shown as "7.0/10" in the labels and "7.0" on the map marker. Because the
                        // value is a Double, whole numbers keep their ".0".
                        moveMap(latitude.toDouble(), longitude.toDouble(), (safetyScore.score*2))

                        // An exact 0.0 is treated as no score and shown as "-". moveMap applies
                        // the same test to the doubled value, so the marker shows "-" as well.
                        if (safetyScore.score==0.0) {
                            scoreCollapsedScoreTextView.text = "-"
                            scoreExpandedScoreTextView.text = "-"
                        } else {
                            scoreCollapsedScoreTextView.text = "${(safetyScore.score)*2}/10"
                            scoreExpandedScoreTextView.text = "${(safetyScore.score*2)}/10"
                        }

                        if (scoreExplainedList.size > 0) {
                            // Only the first explained item receives the score, raw rather than
                            // doubled, and only if that list has already loaded.
                            scoreExplainedList[0].avgScore = (safetyScore.score)
                        }

                        hideLoading1()
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    // An UnknownHostException is taken to mean there is no network, and the
                    // offline view is shown. Retry finishes the activity and starts it again with
                    // the same intent, so all state here is rebuilt. Any other failure only shows
                    // a toast.
                    if (resource.throwable is UnknownHostException) {
                        noInternetConnection(true)
                        retryButton.setOnClickListener {
                            noInternetConnection(false)
                            finish()
                            startActivity(intent)
                        }
                    } else {
                        toast(getString(R.string.something_went_wrong), this)
                    }
                }
            }
        })

        viewModel.commentCount.observe(this, { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    val commentCount = resource.data
                    if (commentCount.success) {
                        scoreCollapsedCommentCount.text = "${commentCount.totalComments} ${getString(R.string.comments)}"

                        // With no comments, the score panel loses its click listener. Otherwise,
                        // tapping the score panel toggles it open or closed.
                        if (commentCount.totalComments == 0) {
                            // A count of exactly 0 removes the listener. Any other count
                            // re-attaches it, so the panel becomes tappable again after a comment
                            // is added.
                            removeSafetyClickListner()
                        } else {
                            safetyScoreLayout.setOnClickListener { toggleSafetyScore() }
                        }
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel.ratingSubmitted.observe(this, { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    toast(getString(R.string.rating_saved_successfully), context)
                    // Setting the position to -1 and calling ratingExpanded unchecks every smiley
                    // in both rows, because -1 matches no branch. The pictures and the comment
                    // text are then cleared, and the picture views are laid out empty.
                    ratingPosition = -1
                    ratingExpanded(ratingPosition)
                    pictures.picturesFileList.clear()
                    pictures.picturesList.clear()
                    commentEditText.text?.clear()
                    expandedRatingPictures(pictures)
                    // The audit screen opens only after a successful save. A failed save leaves
                    // the flag set, so the next successful save opens it.
                    if (isSubmitAndAuditClicked) {
                        isSubmitAndAuditClicked = false
                        SafetyAuditActivity.start(context)
                    }
                    // Reloads comments with the object id saved earlier by the objectId observer.
                    viewModel.getSafetyScoreComments(AppPreferences.commentsObjectId)
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        // Observable.fromCallable defers getAddress until subscription, so the Geocoder lookup
        // runs on the io scheduler set by subscribeOn. The coordinates are stored, and the score,
        // force-update and nearby queries fire, only when that lookup returns at least one address.
        locationManager.currentLocation.observe(this, { location ->
            if (location != null) {
                Observable.fromCallable { getAddress(location) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        if (it) {
                            AppPreferences.latitude = location.latitude.toString()
                            AppPreferences.longitude = location.longitude.toString()
                            latitude = location.latitude.toString()
                            longitude = location.longitude.toString()

                            // getObjectId feeds the objectId observer, which chains the comment
                            // loads. The force-update check and the nearby-places lookup run
                            // alongside it, and getNearbyPlaces fills placesListFromGoogleApi
                            // asynchronously.
                            viewModel.getObjectId(latitude, longitude)
                            viewModel.checkForForceUpdate()

                            safetyScoreExplainedAddressTextView.text = AppPreferences.address

                            getNearbyPlaces()
                        }
                    }
            }

        })

    }

    override fun onPause() {
        super.onPause()
        isHideLoading = true
    }

    /**
     * Sets checkForFirstFlace once any option in the list is checked. An empty or all-unchecked
     * list leaves the field as it was.
     */
    private fun checkForTheBoxes(t1: List<NearbyOption>) {
        for (item in t1) {
            if (item.isChecked)
                checkForFirstFlace = true
        }
    }


    /**
     * Only reports whether reverse geocoding finds an address; the address itself is not kept.
     * Geocoder runs synchronously, so callers must keep this off the main thread, as the chain in
     * handlerViewModel does. IOException covers a missing network or service.
     * IllegalArgumentException covers a latitude outside -90..90 or a longitude outside -180..180.
     * A null result counts as empty.
     */
    fun getAddress(location: Location): Boolean {
        val latitude = location.latitude
        val longitude = location.longitude
        var addressList: List<Address> = emptyList<Address>()
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            addressList = geocoder.getFromLocation(latitude, longitude, 1) ?: emptyList<Address>()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (illegalArgumentException: IllegalArgumentException) {
            illegalArgumentException.printStackTrace()
            return false
        }

        if (addressList.isEmpty()) {
            return false
        }

        return true
    }


    /**
     * Requires mMap to be initialised. The three pin drawables must be bitmap resources, because
     * the cast to BitmapDrawable throws for other drawable types. Each icon is scaled once to 15
     * by 15 pixels and reused for every pin. Only points whose T is "0" are plotted, and their
     * markers are kept in allPinsMarkerList.
     */
    fun showPinsItem(fetchPinsResponse: FetchPinsResponse) {
        //retrieve and resize pins
        val bmpRed = Bitmap.createScaledBitmap((resources.getDrawable(R.drawable.ic_red_pin) as BitmapDrawable).getBitmap(), 15, 15, false)
        val bmpYellow = Bitmap.createScaledBitmap((resources.getDrawable(R.drawable.ic_yellow_pin) as BitmapDrawable).getBitmap(), 15, 15, false)
        val bmpGreen = Bitmap.createScaledBitmap((resources.getDrawable(R.drawable.ic_green_pin) as BitmapDrawable).getBitmap(), 15, 15, false)

        //plot pins
        for (v in fetchPinsResponse.d.points) {
            val type = v.T
            if (type == "0") {
                //this is a pin
                var score = Math.round(v.AS.toDouble()).toInt()

                //determine pin type
                val bmp: Bitmap
                // The rounded average picks the colour: 2.4 rounds to 2 and is red, 4.6 rounds to
                // 5 and is yellow, 6.5 rounds to 7 and is green. Any value above 10, or below 0,
                // uses red.
                if (score <= 3)
                    bmp = bmpRed
                else if (score <= 6)
                    bmp = bmpYellow
                else
                    bmp = if (score <= 10) bmpGreen else bmpRed

                //add to map
                val point = LatLng(v.Y.toDouble(), v.X.toDouble())
                // Y is the latitude and X the longitude. The empty title gives the marker no text.
                val op = MarkerOptions().position(point).title("").icon(BitmapDescriptorFactory.fromBitmap(bmp))
                //add marker to google map
                allPinsMarkerList.add(mMap.addMarker(op))
            }
        }
    }


    /**
     * Resets the collapsed row: each smiley gets its selector background back and is unchecked.
     * ratingPosition is left unchanged.
     */
    private fun refreshRatingHandler() {
        rating1.setBackgroundResource(R.drawable.ic_smiley_1_selector)
        rating1.isChecked = false
        rating2.setBackgroundResource(R.drawable.ic_smiley_2_selector)
        rating2.isChecked = false
        rating3.setBackgroundResource(R.drawable.ic_smiley_3_selector)
        rating3.isChecked = false
        rating4.setBackgroundResource(R.drawable.ic_smiley_4_selector)
        rating4.isChecked = false
        rating5.setBackgroundResource(R.drawable.ic_smiley_5_selector)
        rating5.isChecked = false
    }

    private fun removeSafetyClickListner() {
        safetyScoreLayout.setOnClickListener(null)
    }

    private var isHideLoading = false
    /**
     * The current-location button shows the loading indicator and asks for a fresh fix, which
     * comes back through the currentLocation observer; it also reloads the nearby options.
     */
    override fun handlerClicks() {
        ivMapSearch.setOnClickListener {
            navigateToSearchActivity()
        }

        ivMapCurrentLoc.setOnClickListener {
            showLoading()
            locationManager.updateLocation()
            viewModel.getNearbyOptions()
        }
    }


    /**
     * Opening first closes the other two panels at once, without animation, and then slides this
     * one up. Closing waits for the slide-down to end before swapping visibility, because the
     * expanded view must stay visible while it moves.
     */
    private fun toggleSafetyScore() {
        if (safetyScoreCollapsedLayout.visibility == View.VISIBLE) {

            slideDownRating()
            slideDownScoreExplained()

            slideUp(safetyScoreExpandedLayout, safetyScoreCollapsedLayout)
        } else {

            slideDown(safetyScoreExpandedLayout, safetyScoreCollapsedLayout).setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    safetyScoreExpandedLayout.visibility = View.GONE
                    safetyScoreCollapsedLayout.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
    }

    private var ratingPosition = -1
    /**
     * Positions 0 to 4 check the matching smiley in both the expanded and the collapsed row; any
     * other value, such as -1, leaves them all unchecked. The click listeners are set again on
     * every call, replacing the old ones, and each stores its index through this same method. For
     * example, tapping the third smiley calls ratingExpanded(2), which checks expandedRating3 and
     * rating3.
     */
    private fun ratingExpanded(position: Int) {
        ratingPosition = position

        ratingCollapsed(position)

        expandedRating1.isChecked = false
        expandedRating2.isChecked = false
        expandedRating3.isChecked = false
        expandedRating4.isChecked = false
        expandedRating5.isChecked = false

        when (position) {
            0 -> expandedRating1.isChecked = true
            1 -> expandedRating2.isChecked = true
            2 -> expandedRating3.isChecked = true
            3 -> expandedRating4.isChecked = true
            4 -> expandedRating5.isChecked = true
        }

        expandedRating1.setOnClickListener {
            ratingExpanded(0)
        }

        expandedRating2.setOnClickListener {
            ratingExpanded(1)
        }

        expandedRating3.setOnClickListener {
            ratingExpanded(2)
        }

        expandedRating4.setOnClickListener {
            ratingExpanded(3)
        }

        expandedRating5.setOnClickListener {
            ratingExpanded(4)
        }
    }

    private fun ratingCollapsed(position: Int) {

        rating1.isChecked = false
        rating2.isChecked = false
        rating3.isChecked = false
        rating4.isChecked = false
        rating5.isChecked = false

        when (position) {
            0 -> rating1.isChecked = true
            1 -> rating2.isChecked = true
            2 -> rating3.isChecked = true
            3 -> rating4.isChecked = true
            4 -> rating5.isChecked = true
        }
    }

    /**
     * Holds two lists kept in step: picturesList has the bitmaps for display and picturesFileList
     * the files sent with the rating. onActivityResult prepends to both at index 0, so the same
     * index always refers to the same photo.
     */
    private val pictures = AuditPictures()
    /**
     * Pictures are stored newest first. imageView2 shows the newest, imageView3 the second and
     * imageView1 the third, which lies under the add button, so that button is hidden then (the
     * "add photo" text still opens the camera); later pictures are not shown. Views without a
     * picture are hidden.
     */
    private fun expandedRatingPictures(item: AuditPictures) {
        val size = item.picturesList.size
        if (size >= 1) {
            imageView2.visibility = View.VISIBLE
            imageView2.setImageBitmap(item.picturesList[0])
        } else {
            imageView2.visibility = View.GONE
        }

        if (size >= 2) {
            imageView3.visibility = View.VISIBLE
            imageView3.setImageBitmap(item.picturesList[1])
        } else {
            imageView3.visibility = View.GONE
        }

        if (size >= 3) {
            imageView1.visibility = View.VISIBLE
            imageView1.setImageBitmap(item.picturesList[2])
            addImageView.visibility = View.GONE
        } else {
            imageView1.visibility = View.GONE
            addImageView.visibility = View.VISIBLE
        }

        addImageView.setOnClickListener {
            openCamera()
        }

        takePictureLayout.setOnClickListener {
            openCamera()
        }

        // The request is sent with whatever position is stored, which is -1 if no smiley was
        // picked. The panel slides down at once, before the server answers; on success, the rating
        // observer then clears the pictures and the comment text.
        ratingSubmitButton.setOnClickListener {

                showLoading()
                val request = RatingRequest(pictures.picturesFileList, "${commentEditText.text}", ratingPosition)
                AppAnalytics.log("audit_comment_added")
                viewModel.saveRating(request)

                slideDown(ratingExpandedLayout, ratingCollapsedLayout).setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        ratingExpandedLayout.visibility = View.GONE
                        ratingCollapsedLayout.visibility = View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationStart(animation: Animation?) {}
                })
                refreshRatingHandler()
            }
        }

    /**
     * runWithPermissions runs the block only after both permissions are granted. Without
     * EXTRA_OUTPUT, the camera app returns a small thumbnail bitmap in the "data" extra, which
     * onActivityResult reads.
     */
    private fun openCamera() = runWithPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(takePictureIntent, TAKE_PICTURE)
    }

    /**
     * Uses the same open and close pattern as toggleSafetyScore. The score panel is hidden while
     * the rating panel is open and only reappears when the slide-down finishes.
     */
    private fun toggleRating() {
        if (ratingCollapsedLayout.visibility == View.VISIBLE) {
            slideDownSafetyScore()
            slideDownScoreExplained()
            slideUp(ratingExpandedLayout, ratingCollapsedLayout)
            safetyScoreLayout.visibility = View.GONE
        } else {
            slideDown(ratingExpandedLayout, ratingCollapsedLayout).setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    ratingExpandedLayout.visibility = View.GONE
                    ratingCollapsedLayout.visibility = View.VISIBLE

                    safetyScoreLayout.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
    }

    /**
     * Opening hides both the score and rating panels; they reappear only when the slide-down of
     * this panel ends.
     */
    private fun toggleScoreExplained() {
        if (scoreExplainedCollapsedLayout.visibility == View.VISIBLE) {
            slideDownSafetyScore()
            slideDownRating()
            slideUp(scoreExplainedExpandedLayout, scoreExplainedCollapsedLayout)
            safetyScoreLayout.visibility = View.GONE
            ratingLayout.visibility = View.GONE
        } else {
            slideDown(scoreExplainedExpandedLayout, scoreExplainedCollapsedLayout).setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    scoreExplainedExpandedLayout.visibility = View.GONE
                    scoreExplainedCollapsedLayout.visibility = View.VISIBLE

                    safetyScoreLayout.visibility = View.VISIBLE
                    ratingLayout.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
    }


    /**
     * Collapses instantly, with no animation, and only if the panel is expanded. Each toggle calls
     * the two helpers for the other panels, so only the panel being opened stays expanded.
     */
    private fun slideDownSafetyScore() {
        if (safetyScoreExpandedLayout.visibility == View.VISIBLE) {
            safetyScoreExpandedLayout.visibility = View.GONE
            safetyScoreCollapsedLayout.visibility = View.VISIBLE
        }
    }

    private fun slideDownRating() {
        if (ratingExpandedLayout.visibility == View.VISIBLE) {
            ratingExpandedLayout.visibility = View.GONE
            ratingCollapsedLayout.visibility = View.VISIBLE
        }
    }

    private fun slideDownScoreExplained() {
        if (scoreExplainedExpandedLayout.visibility == View.VISIBLE) {
            scoreExplainedExpandedLayout.visibility = View.GONE
            scoreExplainedCollapsedLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The expanded view starts one full height lower and rises into place over 300 ms, and
     * fillAfter keeps its end position. Its height comes from the last layout pass, so a view not
     * laid out yet reports 0 and appears without sliding.
     */
    private fun slideUp(expandedView: View, collapsedView: View) {
        expandedView.visibility = View.VISIBLE
        val animate = TranslateAnimation(
                0f,                 // fromXDelta
                0f,                 // toXDelta
                expandedView.height.toFloat(),  // fromYDelta
                0f)                 // toYDelta
        animate.duration = 300
        animate.fillAfter = true
        expandedView.startAnimation(animate)


        collapsedView.visibility = View.GONE
    }

    /**
     * Moves the expanded view down by its height, minus the collapsed height, plus getPx(30). For
     * example, a 600 px panel, a 150 px collapsed view and a getPx(30) of 90 px give a 540 px
     * drop. The animation is already running when it is returned, and callers attach a listener at
     * once to swap visibility when it ends.
     */
    private fun slideDown(expandedView: View, collapsedView: View): TranslateAnimation {
        val animate = TranslateAnimation(
                0f,                 // fromXDelta
                0f,                 // toXDelta
                0f,                 // fromYDelta
                expandedView.height.toFloat() - collapsedView.height + getPx(30)) // toYDelta
        animate.duration = 300
        animate.fillAfter = true
        expandedView.startAnimation(animate)

        return animate
    }

    /**
     * Only logs the instance-ID token, or the error; nothing is stored or sent.
     */
    private fun getFireBaseToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e(task.exception)
                    return@addOnCompleteListener
                }
                // Get new Instance ID token
                val token = task.result?.token
                Timber.d(token)
            }
    }

    /**
     * Every pairing of a place from the last current-place lookup, one of that place's types, and
     * an option whose type contains that type's name produces one NearbyPlace labelled with the
     * option's title. A place that matches one option through two types therefore appears twice. A
     * missing name or address becomes an empty string, and a missing position becomes 0,0. If the
     * lookup has not completed, the result is empty.
     */
    override fun onNearbyOptionClicked(list: List<NearbyOption>) {
        Observable.fromIterable(placesListFromGoogleApi)
            .flatMap { place: Place ->
                Observable.fromIterable(place.types)
                    .flatMap { types ->
                        Observable.fromIterable(list)
                            .flatMap {
                                Observable.just(it)
                                    .filter { selectedNearbyOption ->
                                        selectedNearbyOption.type.contains(types.name)
                                    }
                                    .take(1)
                                    .map {
                                        return@map it
                                    }
                            }
                    }
                    .map { selectedNearbyOption ->
                        return@map NearbyPlace(
                            place.name ?: "",
                            place.address ?: "",
                            place.latLng ?: LatLng(0.0, 0.0),
                            selectedNearbyOption.title
                        )
                    }
            }
            .toList()
            .subscribe { t1, t2 ->
                nearbyPlaceList.clear()
                // subscribe receives either the list or an error. On an error t1 is null, so a
                // failure in the chain, such as a place with no types, also ends in the not-found
                // dialog.
                if (t1 != null && t1.size > 0) {
                    nearbyPlaceList.addAll(t1)
                    checkForThePlaces()
                    // Old markers are removed before new ones are drawn, because
                    // showNearbyPlacesMarker empties its handle list without taking markers off
                    // the map. In the empty case this still clears the old markers and draws none.
                    removeNearbyPlacesMarker()
                    showNearbyPlacesMarker()
                } else {
                    removeNearbyPlacesMarker()
                    showNearbyPlacesMarker()

                    NearByPlacesNotFoundDialog(this, object : NearByPlacesNotFoundDialog.NearByDialogListener {
                        override fun onOkClicked() {
                        }
                    }).show()
                }

            }.addTo(disposable)
    }


    /**
     * The else-if chain adds at most one name per call: the first of options 1 to 9 that is
     * checked while its string is missing from listOfItemsFound. Option 0 is never examined. An
     * index is read only after its string is found missing, yet the list must reach index 9 if the
     * chain gets that far.
     */
    private fun checkForThePlaces() {
        if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_ATM)) && nearbyOptionsList[1].isChecked) {
            listOfNotItemsFound.add("ATM")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_BUS_STOP)) && nearbyOptionsList[2].isChecked) {
            listOfNotItemsFound.add("Bus Stop")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_CAFE)) && nearbyOptionsList[3].isChecked) {
            listOfNotItemsFound.add("Cafe")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_HOSPITAL)) && nearbyOptionsList[4].isChecked) {
            listOfNotItemsFound.add("Hospital")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_MARKET)) && nearbyOptionsList[5].isChecked) {
            listOfNotItemsFound.add("Market")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_PETROL)) && nearbyOptionsList[6].isChecked) {
            listOfNotItemsFound.add("Petrol")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_POLICE)) && nearbyOptionsList[7].isChecked) {
            listOfNotItemsFound.add("Police")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_RESTAURAUNT)) && nearbyOptionsList[8].isChecked) {
            listOfNotItemsFound.add("Restaurant")
        } else if (!listOfItemsFound.contains(getString(R.string.NEARBY_OPTION_STATION)) && nearbyOptionsList[9].isChecked) {
            listOfNotItemsFound.add("Station")
        }

        if (listOfNotItemsFound.size > 0) {

            val join = TextUtils.join(",", listOfNotItemsFound)

        }

    }

    /**
     * Without fine or coarse location permission, the method returns right after storing the map,
     * so neither the listeners nor the my-location layer are set up.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap


        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return
        }

        mMap.setMyLocationEnabled(true)
        mMap.setOnMapClickListener(this)
        mMap.setOnMapLongClickListener(this)
        mMap.setOnMarkerClickListener(this)


        // This lambda replaces the activity as the click listener. Until the polygon is closed,
        // each tap adds a marker and draws a new polyline through all points so far, so taps at A,
        // B and C draw A, then A-B, then A-B-C, stacked on the map. Every tap, whether closed or
        // not, moves the working coordinates to that point and requests its object id.
        mMap.setOnMapClickListener(GoogleMap.OnMapClickListener { point ->

                lineOptions = PolylineOptions()
                if (!checkClick) {
                    val marker = MarkerOptions()
                    mMap.addMarker(marker.position(point).icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_myplaces)))
                    arrayPoints!!.add(point);
                    lineOptions?.addAll(arrayPoints)
                    lineOptions?.width(7f)
                    lineOptions?.color(Color.BLUE)
                    mMap.addPolyline(lineOptions);

                }

                latitude = point.latitude.toString()
                longitude = point.longitude.toString()

                viewModel.getObjectId(latitude, longitude)

        })
    }


    /**
     * For TAKE_PICTURE, the thumbnail is saved as a file named by the current time and as a
     * compressed bitmap, both placed first in their lists, and the picture views are refreshed. A
     * missing or non-bitmap extra is caught, and nothing is added. An OK result from the location
     * settings dialog resumes location updates.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TAKE_PICTURE -> {
                if (resultCode == Activity.RESULT_OK) {


                    try {
                        val imageBitmap = data?.extras?.get("data") ?: throw NullPointerException()
                        imageBitmap as Bitmap
                        val file = imageBitmap.convertIntoFile(this, "${System.currentTimeMillis()}")
                        val compressedBitmap = imageBitmap.compress()
                        pictures.picturesList.add(0, compressedBitmap)
                        pictures.picturesFileList.add(0, file)
                        expandedRatingPictures(pictures)
                    } catch (ex: Exception) {
                        ex.printStackTrace()

                    }
                }
            }

            REQUEST_CHECK_SETTINGS -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        locationManager.startLocationUpdates()
                    }
                }
            }

            4 -> {

            }

            Activity.RESULT_OK -> isHideLoading = true
        }
    }


    /**
     * Rebuilds the map around one point. It clears everything, draws a 120 by 120 pixel marker
     * with the score in bold red 42 px text, and animates the camera to zoom 14. The text is
     * centred horizontally at x 60 with its baseline at y 60, so it sits in the upper half.
     * Nothing happens before onMapReady.
     */
    private fun moveMap(latitude: Double, longitude: Double, score: Double) {
        if (::mMap.isInitialized) {
            clearSelectedDvMarkerData()
            mMap.clear()
            var defaultLatLng = LatLng(latitude, longitude)

            // get the safety marker icon from resources
            val width = 120
            val height = 120
            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            val paint01 = Paint()
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_score_marker), width, height, false), 0F, 0F, paint01)

            // draw the score text on the canvas
            paint01.isAntiAlias = true
            paint01.isFilterBitmap = true
            paint01.textSize = 42F
            paint01.textAlign = Paint.Align.CENTER
            paint01.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            paint01.color = ContextCompat.getColor(this, R.color.red)

            canvas.drawText(if (score == 0.0) "-" else "$score", newBitmap.width / 2F, newBitmap.height / 2F, paint01)

            // create the marker for safety score
            val markerOptions = MarkerOptions().position(defaultLatLng).icon(BitmapDescriptorFactory.fromBitmap(newBitmap))
            mMap.addMarker(markerOptions)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 14f))

            // The tooltip flag is set on the first run, and later calls find it already true. Each
            // call then asks the view model for the strategy screen data.
            if (!AppPreferences.isToolTipVisible) {
                AppPreferences.isToolTipVisible = true
            }

            viewModel.getUserStrategyScreen()

        }

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    /**
     * Direction and search return true to mark the tap as handled; every other item goes to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_direction -> {
                FindSaferRouteActivity.start(this)
                true
            }
            R.id.action_search -> {
                navigateToSearchActivity()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


    /**
     * Places.createClient needs Places to be initialized for this app, and findCurrentPlace needs
     * the fine location permission. On success, placesListFromGoogleApi is replaced with the
     * likely places in the order returned. A failure is only logged and leaves the previous list,
     * which onNearbyOptionClicked then reads.
     */
    private fun getNearbyPlaces() {
        initNearbyPlaces()

        // Use fields to define the data types to return.
        val placeFields = listOf(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.TYPES)

        // Use the builder to create a FindCurrentPlaceRequest.
        val request = FindCurrentPlaceRequest.builder(placeFields).build()

        val placesClient = Places.createClient(this)

        placesClient.findCurrentPlace(request)
            .addOnSuccessListener { response ->
                placesListFromGoogleApi.clear()


                for (placeLikelihood in response.placeLikelihoods) {
                    Timber.e("${placeLikelihood.place.name}   ,   ${placeLikelihood.place.types}")
                    placesListFromGoogleApi.add(placeLikelihood.place)
                }

            }
            .addOnFailureListener { exception ->
                Timber.e("${exception.toString()}")
            }
    }


    /**
     * The caller must remove the old markers first, because the handle list is emptied here
     * without taking them off the map. Each place type is compared with string resource ids:
     * police uses the restaurant icon, and any unmatched type, station included, uses the station
     * icon.
     */
    private fun showNearbyPlacesMarker() {
        nearbyMarkerList.clear()
        for (item in nearbyPlaceList) {
            var icon = R.drawable.ic_restaurant
            when (item.type) {
                R.string.NEARBY_OPTION_PETROL -> icon = R.drawable.ic_petrol
                R.string.NEARBY_OPTION_BUS_STOP -> icon = R.drawable.ic_bus_stop
                R.string.NEARBY_OPTION_RESTAURAUNT -> icon = R.drawable.ic_restaurant
                R.string.NEARBY_OPTION_CAFE -> icon = R.drawable.ic_cafe
                R.string.NEARBY_OPTION_ATM -> icon = R.drawable.ic_atm
                R.string.NEARBY_OPTION_HOSPITAL -> icon = R.drawable.ic_hospital
                R.string.NEARBY_OPTION_MARKET -> icon = R.drawable.ic_market
                R.string.NEARBY_OPTION_POLICE -> icon = R.drawable.ic_restaurant
                else -> icon = R.drawable.ic_station
            }
            nearbyMarkerList.add(
                mMap.addMarker(
                    MarkerOptions()
                        .position(item.latLng)
                        .title(item.name)
                        .icon(BitmapDescriptorFactory.fromResource(icon)))
            )
        }

        groupedNearbyPlaceList.clear()
        groupedNearbyPlaceList.addAll(nearbyPlaceList)

        // count the places of each type, keeping one entry per type
        Observable.fromIterable(groupedNearbyPlaceList)
            .groupBy {
                it.type
            }
            .flatMapSingle {
                // reduce returns the first place of each group, with its itemCount raised by one
                // for each further place. Three cafes whose count starts at 1 yield one cafe entry
                // with 3, and a group of one passes through unchanged. The counts change the same
                // objects that nearbyPlaceList holds.
                it.reduce({ t1, t2 ->
                    t1.itemCount = t1.itemCount + 1
                    t1
                }).toSingle()

            }
            .toList()
            .subscribe { t1, _ ->
                groupedNearbyPlaceList.clear()
                // The grouped entries replace the raw copy made above, and the adapter is told to
                // redraw.
                groupedNearbyPlaceList.addAll(t1)
                nearbyPlacesAdapter.notifyDataSetChanged()
            }.addTo(disposable)
    }

    /**
     * Takes the markers off the map but keeps the handles; showNearbyPlacesMarker empties the list
     * afterwards.
     */
    private fun removeNearbyPlacesMarker() {
        nearbyMarkerList.forEach {
            it.remove()
        }
    }


    override fun onResume() {
        super.onResume()
        // Reloads the user details every time the screen returns to the foreground.
        viewModel.getUserDetails()

        AppPreferences.firstTymComment

    }

    private fun navigateToSearchActivity() =
            SearchPlaceActivity.start(this)

    /**
     * Returns true only when none of the first ten options is checked, and false as soon as one
     * is; with only index 4 checked, for example, the result is false. When the earlier entries
     * are all unchecked the list must have at least ten of them, or the indexing throws.
     */
    private fun isAllFieldsAreChecked(t1: List<NearbyOption>): Boolean {
        if (t1[0].isChecked) {
            return false
        }

        if (t1[1].isChecked) {
            return false
        }

        if (t1[2].isChecked) {
            return false
        }

        if (t1[3].isChecked) {
            return false
        }

        if (t1[4].isChecked) {
            return false
        }

        if (t1[5].isChecked) {
            return false
        }

        if (t1[6].isChecked) {
            return false
        }

        if (t1[7].isChecked) {
            return false
        }

        if (t1[8].isChecked) {
            return false
        }

        if (t1[9].isChecked) {
            return false
        }

        return true
    }


    override fun onGpSstateChanged() {
        // Rechecks the location settings on every GPS provider change reported by gpsListener.
        locationManager.checkLocationSettings()

    }

    override fun onStop() {
        super.onStop()
        // Registration and removal are paired across onStart and onStop. Unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the two calls must move
        // together.
        unregisterReceiver(gpsListener)
    }

    override fun onStart() {
        super.onStart()
        // The filter matches the system broadcast that is sent whenever the set of enabled
        // location providers changes.
        registerReceiver(gpsListener, IntentFilter("android.location.PROVIDERS_CHANGED"))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            4 -> {
                // An empty grantResults means the request was interrupted, so the method returns
                // before reading index 0.
                if (grantResults.isEmpty()) {
                    return
                }
                when (grantResults[0]) {
                    1 -> {

                    }
                }
            }
        }
    }

    /**
     * Not calling super is what stops the back key from finishing the activity.
     */
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    private fun checkIfAppExists(appIntent: Intent, appName: String) {
        // resolveActivity returns null when no installed app accepts the intent, so the user gets
        // a toast naming the app instead of a launch.
        if (appIntent.resolveActivity(packageManager) != null) {
            startActivity(appIntent)
        } else {
            Toast.makeText(this, "Please Install $appName", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows strategy layout 6 through the stub. Tapping the layout slides the image up, hides both
     * the image and the stub, and then moves on to showStrategyScreen6. The floating button hides
     * them the same way but does not move on.
     */
    private fun showStrategyScreen5() {
        viewStubMap.layoutResource = R.layout.layout_strategy_screen_6
        viewStubMap.inflate()
        strategyScreen6Layout.setOnClickListener {
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.sllide_up_strategy_screen)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    strategyScreenImage6.visibility = View.GONE
                    viewStubMap.visibility = View.GONE
                    showStrategyScreen6()
                }

                override fun onAnimationStart(p0: Animation?) {
                }


            })
            strategyScreenImage6.startAnimation(animation)
        }
        fabStrategyScreen6.setOnClickListener {
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.sllide_up_strategy_screen)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    strategyScreenImage6.visibility = View.GONE
                    viewStubMap.visibility = View.GONE
                }

                override fun onAnimationStart(p0: Animation?) {
                }


            })
            strategyScreenImage6.startAnimation(animation)
        }
    }

    /**
     * Works like the previous screen with layout 7, except that both the layout and the button end
     * the sequence.
     */
    private fun showStrategyScreen6() {
        viewStubMap.layoutResource = R.layout.layout_strategy_screen_7
        viewStubMap.inflate()
        strategyScreen7Layout.setOnClickListener {
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.sllide_up_strategy_screen)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    strategyScreenImage7.visibility = View.GONE
                    viewStubMap.visibility = View.GONE
                }

                override fun onAnimationStart(p0: Animation?) {
                }


            })
            strategyScreenImage7.startAnimation(animation)
        }
        fabStrategyScreen7.setOnClickListener {
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.sllide_up_strategy_screen)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    strategyScreenImage7.visibility = View.GONE
                    viewStubMap.visibility = View.GONE
                }

                override fun onAnimationStart(p0: Animation?) {
                }


            })
            strategyScreenImage7.startAnimation(animation)
        }
    }

    private fun initNearbyPlaces() {

    }

    private fun initLayout() {

    }


    /**
     * For each place, a marker with the downloaded icon is added and tagged with the place id,
     * while the place nearest the working coordinates is tracked, -1 meaning no distance yet. The
     * camera then fits the nearest place and the working position with 70 px padding; an empty
     * list fits the position alone. Icons are fetched through getBitmapFromLink on the calling
     * thread.
     */
    private fun plotDVMarkers(lstPlacePoint: MutableList<FetchedData>) {

        try {
            DVMarkerList.clear()
            val builder = LatLngBounds.Builder()
            var minDistance = -1.0
            var closestPlacePoint: FetchedData? = null
            for (placePoint in lstPlacePoint) {

                when (placePoint.dv_category_id) {
                    "1" -> {}
                    "2" -> {}
                    "3" -> {}
                    "4" -> {}
                }

                val markerOptions = MarkerOptions()
                    .position(
                        LatLng(
                            placePoint.lat.toDouble(),
                            placePoint.lng.toDouble()
                        )
                    )
                    .title(placePoint.name)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            getBitmapFromLink(
                                placePoint.icon_image
                            )
                        )
                    )
                val placeMarker = mMap.addMarker(markerOptions)
                placeMarker.tag = placePoint.id
                DVMarkerList.add(placeMarker)

                val distance = LatLng(
                        latitude.toDouble(),
                        longitude.toDouble()
                    ).computeDistance(
                    LatLng(
                        placePoint.lat.toDouble(),
                        placePoint.lng.toDouble()
                    )
                )
                // For example, distances of 500, 200 and 300 metres keep the second place. A tie
                // keeps the earlier place, since only a strictly smaller distance replaces it.
                if (minDistance == -1.0 || distance < minDistance) {
                    minDistance = distance
                    closestPlacePoint = placePoint
                }


                drawPolyLines(lstPlacePoint)
            }

            if (closestPlacePoint != null) builder.include(
                LatLng(closestPlacePoint.lat.toDouble(), closestPlacePoint.lng.toDouble())
            )
            builder.include(LatLng(latitude.toDouble(), longitude.toDouble()))
            val cu =CameraUpdateFactory.newLatLngBounds(builder.build(), 70)
            mMap.moveCamera(cu)

            // This listener replaces the activity's onMarkerClick. Each tap restores the normal
            // icon of the previous DV marker, which needs that marker's tag to still be in the
            // list. It then switches the tapped marker to its highlight icon and records it.
            // Returning true consumes the tap, so the map neither opens an info window nor
            // recenters.
            mMap.setOnMarkerClickListener { marker ->


                // set Dv icon to previous marker tag
                if (selectedDvMarker != null && selectedDVMarkerTag != null) {
                    val dvMarkerData =
                        getDVMarkerData(selectedDVMarkerTag!!, lstPlacePoint)
                    val bitmapDescriptorFactory = BitmapDescriptorFactory.fromBitmap(
                        getBitmapFromLink(dvMarkerData!!.icon_image))
                    selectedDvMarker!!.setIcon(bitmapDescriptorFactory)
                }

                val getDVMarkerDataForHighlightedIcon = getDVMarkerData("${marker.tag}", lstPlacePoint)
                if (getDVMarkerDataForHighlightedIcon != null) {
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            getBitmapFromLink(getDVMarkerDataForHighlightedIcon.highlight_icons_image)
                        )
                    )
                }


                getMarkerData("${marker.tag}", lstPlacePoint)

                // This is for double Tap on Marker
                if (idForDoubleTapOnMarker != null && idForDoubleTapOnMarker.equals("${marker.tag}")) {
                }

                selectedDvMarker = marker
                selectedDVMarkerTag = "${marker.tag}"
                idForDoubleTapOnMarker = "${marker.tag}"


                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Draws a straight red 5 px line from the working position to each place and keeps the
     * handles, so that removeDVPolyLines can delete the lines later.
     */
    private fun drawPolyLines(placePointList: MutableList<FetchedData>) {
        try {
            for (placePoint in placePointList) {
                val polyLine = mMap.addPolyline(
                    PolylineOptions()
                        .add(
                            LatLng(
                                latitude.toDouble(),
                                longitude.toDouble()
                            ),
                            LatLng(placePoint.lat.toDouble(), placePoint.lng.toDouble())
                        )
                        .width(5f).color(Color.RED)
                )
                dvPolylinesList.add(polyLine)
            }
            isDvPolylineRemoved = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes every DV line and marker off the map and empties both lists, so later calls start from
     * nothing.
     */
    private fun removeDVPolyLines() {
        for (dvPolyLine in dvPolylinesList) {
            dvPolyLine.remove()
        }
        dvPolylinesList.clear()
        for (dvMarker in DVMarkerList) {
            dvMarker.remove()
        }
        DVMarkerList.clear()
    }

    private fun getMarkerData(marker: String, placePointList: MutableList<FetchedData>) {
        try {
            for (placePoint in placePointList) {
                placePoint.id.equals(marker)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A linear scan that compares ids. With duplicate ids the last match wins, and no match
     * returns null.
     */
    private fun getDVMarkerData(marker: String, lstPlacePoint: MutableList<FetchedData>): FetchedData? {
        var dvPlacepoint: FetchedData? = null
        for (placePoint in lstPlacePoint) {
            if (placePoint.id.equals(marker)) {
                dvPlacepoint = placePoint
            }
        }
        return dvPlacepoint
    }

    /**
     * Performs the same lookup as getDVMarkerData, with the same last-match and null rules.
     */
    private fun getDVMarkerDataForHighlightedIcon(
        marker: String,
        placePointList: MutableList<FetchedData>
    ): FetchedData? {
        var dvPlacepoint: FetchedData? = null
        for (placePoint in placePointList) {
            if (placePoint.id.equals(marker)) {
                dvPlacepoint = placePoint
            }
        }
        return dvPlacepoint
    }


    /**
     * A blocking download: it opens the URL on the calling thread and decodes the stream. A
     * malformed link or a failed read ends in IOException and returns null. Errors from the first
     * connect are ignored, because getInputStream connects again and reports them. Data that
     * cannot be decoded yields a null bitmap from decodeStream.
     */
    private fun getBitmapFromLink(link: String?): Bitmap? {
        try {
            val url = URL(link)
            val connection: URLConnection = url.openConnection()
            try {
                connection.connect()
            } catch (e: Exception) {
            }
            val input: InputStream = connection.getInputStream()
            return BitmapFactory.decodeStream(input)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Called before every mMap.clear, because the marker stored here is removed along with
     * everything else on the map.
     */
    private fun clearSelectedDvMarkerData() {
        selectedDvMarker = null
        selectedDVMarkerTag = null
    }


    /**
     * Tap handler that onMapReady registers before its lambda takes over. While drawing is open,
     * it adds a marker and stores the point.
     */
    override fun onMapClick(point: LatLng?) {
            if (!checkClick) {
                val marker = MarkerOptions()
                mMap.addMarker(
                    marker.position(point!!).icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_myplaces)))
                arrayPoints!!.add(point);
            }
    }

    /**
     * A long press resets the drawing. It clears the whole map, including the score marker and the
     * pins, drops all points and reopens drawing for new taps.
     */
    override fun onMapLongClick(p0: LatLng?) {
        mMap.clear()
        arrayPoints?.clear()
        checkClick = false
        if (lineOptions != null) {
            lineOptions = null
        }

    }

    /**
     * Four or more points close the shape: further taps stop adding points, and the points are
     * drawn as a filled polygon, which the map closes from the last point back to the first. With
     * fewer than four points nothing happens, and taps keep adding points.
     */
    fun countPolygonPoints() {
        if (arrayPoints!!.size >= 4) {

            checkClick = true
            var pickedPoly = PolygonOptions()
            pickedPoly.addAll(arrayPoints)
            pickedPoly.strokeColor(Color.BLUE)
            pickedPoly.strokeWidth(7f)
            pickedPoly.fillColor(Color.CYAN)
            mMap.addPolygon(pickedPoly)

        }
    }

    /**
     * Tapping the marker whose position equals the first stored point, compared with LatLng
     * equality, tries to close the polygon. Returning false lets the map also run its default
     * marker behaviour.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        println("Marker lat long=${marker.position}")

        val firstPoint = arrayPoints?.firstOrNull()
        println("First postion check${firstPoint}")
        println("**********All arrayPoints***********${arrayPoints}")

        if (firstPoint != null && firstPoint == marker.position) {
            println("********First Point choose************")
            countPolygonPoints()

        }
        return false
}

}
