/*
 * Lets the user pick a place through the Places autocomplete overlay and then shows that place's
 * safety information on a Google map. Choosing a place resets the screen and stores the place in
 * preferences. It also starts view-model requests whose LiveData results are observed here: a
 * doubled score drawn onto a custom marker, a comment count, a comment list for a shared adapter,
 * and optional colored pins around the place. The map arrives asynchronously through onMapReady,
 * and the last chosen position in latLng is shared by the score observer and the pins toggle.
 */
package com.evtenor.mysafetipin.presentation.searchplace

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity
import com.evtenor.mysafetipin.presentation.home.HomeActivity
import com.evtenor.mysafetipin.presentation.home.HomeCommentsAdapter
import com.evtenor.mysafetipin.utils.LocationManager
import com.evtenor.mysafetipin.utils.getPx
import com.evtenor.mysafetipin.utils.toast
import kotlinx.android.synthetic.main.activity_search_place.*

import javax.inject.Inject

class SearchPlaceActivity : BaseActivity<SearchPlaceViewModel>(),
    OnMapReadyCallback {

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory
    /**
     * Tags the autocomplete launch in navigateToSearch so that onActivityResult handles only
     * results carrying this same code.
     */
    private val AUTOCOMPLETE_REQUEST_CODE = 100
    /**
     * Assigned only in onMapReady; the observers and resetData draw on or clear this map once it
     * exists.
     */
    private lateinit var mMap: GoogleMap
    private val commentsList = arrayListOf<CommentsMapped>()
    /**
     * The adapter is built over the same list instance the comments observer refills, so clearing
     * and adding to commentsList followed by notifyDataSetChanged is how new comments reach the
     * RecyclerView.
     */
    private val commentsAdapter = HomeCommentsAdapter(this, commentsList)
    /**
     * Whether the nearby pins are currently on; flipped by the show-all-pins button and forced
     * back to false by resetData.
     */
    private var isAllPinsShown = false
    /**
     * Keeps every pin marker added by the pins observer so the toggle can remove them individually
     * without clearing the score marker.
     */
    private val allPinsMarkerList = arrayListOf<Marker>()
    private val locationManager = LocationManager(this)
    /**
     * The currently selected place; stays null until a search succeeds, which is what the
     * show-all-pins button checks before fetching.
     */
    private var latLng: LatLng? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_place
    }

    override fun initViewModel(): SearchPlaceViewModel {
        return ViewModelProviders.of(this, mViewModelFactory).get(SearchPlaceViewModel::class.java)
    }

    /**
     * navigateToSearch runs last, so the autocomplete overlay opens as soon as the screen is set
     * up, before the user taps anything.
     */
    override fun initView() {
        initToolbar()
        initMap()
        initLayout()
        navigateToSearch()
    }

    override fun handlerViewModel() {
        with(viewModel.safetyScore) {
            observe(this@SearchPlaceActivity, Observer {
                hideLoading()
                if (it.success) {
                    // The incoming score is doubled before display, so a score of 4 is shown as 8
                    // out of 10 in both the collapsed and expanded views.
                    scoreCollapsedScoreTextView.text = "${it.score * 2}/10"
                    scoreExpandedScoreTextView.text = "${it.score * 2}/10"
                    // Builds a 120 by 120 marker image: the score marker drawable is scaled to
                    // fill it, then the doubled score is painted on top in bold red.
                    val bmp = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    val paint = Paint()
                    canvas.drawBitmap(
                        Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.drawable.ic_score_marker
                            ), 120, 120, false
                        ),
                        0.toFloat(),
                        0.toFloat(),
                        paint
                    )
                    paint.apply {
                        isAntiAlias = true
                        isFilterBitmap = true
                        textSize = 42f
                        textAlign = Paint.Align.CENTER
                        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                        color = ContextCompat.getColor(this@SearchPlaceActivity, R.color.red)
                    }
                    // drawText treats y as the text baseline, so passing the center (60, 60) puts
                    // the baseline, not the text's middle, at the bitmap center.
                    canvas.drawText(
                        (it.score * 2).toString(),
                        bmp.width / 2f,
                        bmp.height / 2f,
                        paint
                    )

                    // The marker is placed at latLng, which onActivityResult sets before
                    // requesting the score, so it marks the searched place itself.
                    mMap.addMarker(
                        MarkerOptions().position(latLng!!)
                            .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    )
                }
            })
        }
        with(viewModel.commentCount) {
            observe(this@SearchPlaceActivity, Observer {
                if (it.success) {
                    scoreCollapsedCommentCount.text = "${it.totalComments} ${getString(R.string.comments)}"
                }
            })
        }
        with(viewModel.comments) {
            observe(this@SearchPlaceActivity, Observer {
                // Replaces rather than appends, so each new comments emission fully replaces what
                // the list showed before.
                commentsList.clear()
                commentsList.addAll(it)
                commentsAdapter.notifyDataSetChanged()
            })
        }
        with(viewModel.pinsItems) {
            observe(this@SearchPlaceActivity, Observer {
                hideLoading()
                // All three pin bitmaps are scaled to 15 by 15 once per emission and reused for
                // every point in the loop.
                val redPin =
                    (resources.getDrawable(R.drawable.ic_red_pin) as BitmapDrawable).bitmap
                val resizedRedpin = Bitmap.createScaledBitmap(redPin, 15, 15, false)
                val yellowPin =
                    (resources.getDrawable(R.drawable.ic_yellow_pin) as BitmapDrawable).bitmap
                val resizedYellowPin = Bitmap.createScaledBitmap(yellowPin, 15, 15, false)
                val greenPin =
                    (resources.getDrawable(R.drawable.ic_green_pin) as BitmapDrawable).bitmap
                val resizedGreenPin = Bitmap.createScaledBitmap(greenPin, 15, 15, false)
                for (points in it.d.points) {
                    // Only points whose T equals "0" get a marker; all others are skipped.
                    if (points.T == "0") {
                        // AS is parsed as a double and rounded to the nearest whole number, so
                        // "4.6" becomes 5 and "6.5" becomes 7.
                        val safetyScore = Math.round(points.AS.toDouble()).toInt()
                        // Rounded values up to 3 (including negatives) use red, 4 to 6 yellow, 7
                        // to 10 green; anything above 10, such as 10.6 rounding to 11, falls to
                        // the else branch and is red.
                        val pin = when {
                            safetyScore <= 3 -> resizedRedpin
                            safetyScore > 3 && safetyScore <= 6 -> resizedYellowPin
                            safetyScore > 6 && safetyScore <= 10 -> resizedGreenPin
                            else -> resizedRedpin
                        }
                        // Y fills the latitude slot and X the longitude slot of the position.
                        val latLng = LatLng(points.Y.toDouble(), points.X.toDouble())
                        allPinsMarkerList.add(
                            mMap.addMarker(
                                MarkerOptions().position(latLng).title("")
                                    .icon(BitmapDescriptorFactory.fromBitmap(pin))
                            )
                        )
                    }
                }
            })
        }
    }

    override fun handlerClicks() {
        toolbar.setOnClickListener {
            navigateToSearch()
        }
        safetyScoreLayout.setOnClickListener {
            toggleSafetyScore()
        }
        viewAllButton.setOnClickListener {
            CommentsActivity.start(this)
        }
        showAllPinsButton.setOnClickListener {
            // Without a chosen place there is nothing to center the pins on, so the toggle only
            // shows a toast and its state stays unchanged.
            if (latLng != null) {
                if (isAllPinsShown) {
                    showAllPinsButton.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@SearchPlaceActivity,
                            R.color.white
                        )
                    )
                    imageViewRoadSegment.setImageResource(R.drawable.ic_road_segment_grey)
                    // Turning off removes each stored marker from the map; the score marker is not
                    // in this list and stays.
                    for (marker in allPinsMarkerList) {
                        marker.remove()
                    }
                } else {
                    // Turning on only requests the pins; markers appear later when the pinsItems
                    // observer fires, which also hides the loading indicator started below.
                    viewModel.fetchAllPins(latLng!!)
                    showAllPinsButton.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.gray_70
                        )
                    )
                    imageViewRoadSegment.setImageResource(R.drawable.ic_white_road_segment)
                    showLoading()
                }
                // Flipped after either branch, so the next tap takes the opposite path.
                isAllPinsShown = !isAllPinsShown
            } else {
                toast(getString(R.string.please_select_a_place_first), this)
            }
        }
    }



    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.search_for_a_location_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

    private fun initMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun initLayout() {
        commentsRecyclerView.adapter = commentsAdapter
    }

    private fun toggleSafetyScore() {
        // The collapsed view being visible means the panel is closed, so it is opened; otherwise
        // the expanded panel is slid down and closed.
        if (safetyScoreCollapsedLayout.visibility == View.VISIBLE) {
            slideUp(safetyScoreExpandedLayout, safetyScoreCollapsedLayout)
        } else {
            val animation = slideDown(safetyScoreExpandedLayout, safetyScoreCollapsedLayout)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                // The visibility swap waits for the slide-down to finish so the expanded panel
                // stays visible while it moves.
                override fun onAnimationEnd(animation: Animation?) {
                    safetyScoreExpandedLayout.visibility = View.GONE
                    safetyScoreCollapsedLayout.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
        }
    }

    private fun slideUp(safetyScoreExpandedLayout: View, safetyScoreCollapsedLayout: View) {
        // Made visible first so it can animate upward from a full height offset into place while
        // the collapsed view is hidden at once.
        safetyScoreExpandedLayout.visibility = View.VISIBLE
        val animate = TranslateAnimation(
            0.toFloat(),                 // fromXDelta
            0.toFloat(),                 // toXDelta
            safetyScoreExpandedLayout.height.toFloat(),  // fromYDelta
            0.toFloat()                 // toYDelta
        )
        animate.duration = 300
        // fillAfter keeps the view at the animation's end position instead of snapping back when
        // it finishes.
        animate.fillAfter = true
        safetyScoreExpandedLayout.startAnimation(animate)
        safetyScoreCollapsedLayout.visibility = View.GONE
    }

    private fun slideDown(safetyScoreExpandedLayout: View, safetyScoreCollapsedLayout: View): TranslateAnimation {
        // Slides the expanded panel down by its height minus the collapsed height plus getPx(30);
        // with heights 400 and 100 and getPx(30) giving 90, it moves 390 pixels.
        val animate = TranslateAnimation(
            0.toFloat(),                 // fromXDelta
            0.toFloat(),                 // toXDelta
            0.toFloat(),                 // fromYDelta
            safetyScoreExpandedLayout.height.toFloat() - safetyScoreCollapsedLayout.height + getPx(
                30
            )
        )
        animate.duration = 300
        animate.fillAfter = true
        safetyScoreExpandedLayout.startAnimation(animate)
        return animate
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.mMap = googleMap
    }

    private fun navigateToSearch() {
        val fields =
            arrayListOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val intent: Intent =
            Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                .build(this)
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    // Resetting first removes the previous place's markers, pins and comments
                    // before the new place's data arrives.
                    resetData()
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    supportActionBar?.title = place.address
                    val bundle = Bundle()
                    bundle.putString(
                        "user_searched_address_from_home_activity",
                        place.address
                    )
                    AppAnalytics.log("user_searched_from_home_activity_for", bundle)
                    showLoading()
                    // Stored before the fetch calls so the score observer can place its marker at
                    // this position.
                    latLng = place.latLng!!
                    AppPreferences.searchlatitude = place.latLng!!.latitude.toString()
                    AppPreferences.searchlongitude = place.latLng!!.longitude.toString()
                    // HomeActivity is started with "search" right after the coordinates are saved
                    // to AppPreferences.
                    HomeActivity.start(this, "search")
                    viewModel.fetchSafetyScoreAndCommentCount(latLng!!)
                    viewModel.getSafetyScoreComments()
                }
                // On an autocomplete error the results layout is swapped for a not-found view
                // whose button reruns initView, reopening the search overlay and restoring the
                // layout.
                AutocompleteActivity.RESULT_ERROR -> {
                    searchNotFound.visibility = View.VISIBLE
                    searchPlaceLayout.visibility = View.GONE
                    searchAgainButton.setOnClickListener {
                        initView()
                        searchNotFound.visibility = View.GONE
                        searchPlaceLayout.visibility = View.VISIBLE
                    }
                    toast(getString(R.string.something_went_wrong), this)
                }
                // Cancelling the overlay, including the one opened automatically at startup,
                // closes this screen.
                RESULT_CANCELED -> {
                    finish()
                }
            }
        }
    }

    private fun resetData() {
        supportActionBar?.title = getString(R.string.search_for_a_location_toolbar_title)
        // The map may not be ready yet, so it is cleared only once onMapReady has assigned it.
        if (::mMap.isInitialized) mMap.clear()
        // mMap.clear already removed these markers from the map; the list is emptied so a later
        // toggle does not act on them again.
        allPinsMarkerList.clear()
        isAllPinsShown = false
        showAllPinsButton.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
        imageViewRoadSegment.setImageResource(R.drawable.ic_road_segment_grey)
        commentsList.clear()
        commentsAdapter.notifyDataSetChanged()
        // Resets the displayed score and comment count to zero until the new place's results
        // arrive.
        scoreCollapsedScoreTextView.text = "0/10"
        scoreExpandedScoreTextView.text = "0/10"
        scoreCollapsedCommentCount.text = "0 comments"
    }

    private fun getNearbyPlaces(placeId: String) {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search_place, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_direction -> {
                FindSaferRouteActivity.start(this)
                AppAnalytics.log("user_pressed_safest_route_from_seach_activity")
                true
            }
            // The toolbar's up arrow closes this screen rather than moving to another.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super.onBackPressed, which normally finishes the activity.
        AppAnalytics.log("search_bar")
    }

    companion object {
        /**
         * Starts this screen with a plain intent; no extras are passed, since the place comes from
         * the autocomplete overlay.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchPlaceActivity::class.java))
        }
    }
}
