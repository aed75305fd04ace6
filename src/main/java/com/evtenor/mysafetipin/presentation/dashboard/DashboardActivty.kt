package com.evtenor.mysafetipin.presentation.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.FetchedData
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity
import com.evtenor.mysafetipin.presentation.dashboard.dialog.NotificationConfirmationDialog
import com.evtenor.mysafetipin.presentation.dashboard.dto.BottomCardDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.CorousalDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.CurrentLocBaseResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.HomeCardBaseResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.SecondCardDataum
import com.evtenor.mysafetipin.presentation.dashboard.dto.SenderDetailResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.ThirdCard
import com.evtenor.mysafetipin.presentation.dashboard.dto.TopCardDataum
import com.evtenor.mysafetipin.presentation.edit_map.activities.MapEditActivity
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportActivity
import com.evtenor.mysafetipin.presentation.home.DrawerItemAdapter
import com.evtenor.mysafetipin.presentation.home.DrawerNavigator
import com.evtenor.mysafetipin.presentation.home.loadCurrentLocationData
import com.evtenor.mysafetipin.presentation.home.HomeActivity
import com.evtenor.mysafetipin.presentation.language.LanguageActivity
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity
import com.evtenor.mysafetipin.presentation.mypost.MyPostActivity
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyActivity
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditConfirmationDialog
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity
import com.evtenor.mysafetipin.presentation.search.MySearch
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile
import com.evtenor.mysafetipin.utils.dialog.ContactNotExistsDialog
import com.evtenor.mysafetipin.utils.dialog.ShareSafetyPinDialog
import com.evtenor.mysafetipin.utils.dialog.TrackFriendsRequestDialog
import javax.inject.Inject
import org.json.JSONObject
import kotlinx.android.synthetic.main.activity_dashboard.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home screen and launcher target. It shows the user's level card, the safety card of the
 * current location, help near by, the contribution carousel, the contribute actions and the
 * bottom actions, and holds the drawer menu. Each card leads to its screen; the map screen is
 * HomeActivity.
 *
 * On the first run it hands over to the language screen, which comes back here through gotoDash.
 * An invite link (https://.../?invitedby=<userHash>) opening this screen becomes a friend request
 * to answer once the user is logged in.
 */
class DashboardActivty : BaseActivity<DashViewModel>() {

    companion object {
        private const val KEY_INVITED_BY = "invitedby"

        /**
         * The timeline notification already shown in this process, so that coming back to the
         * dashboard does not open it again.
         */
        private var shownTimelineId: String? = null
        private var isTimelineShown = false

        /**
         * Opens the dashboard as the root of a new task; callers finish themselves after it.
         */
        fun gotoDash(context: Context) {
            val intent = Intent(context, DashboardActivty::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    override fun getLayoutRes(): Int = R.layout.activity_dashboard

    override fun initViewModel(): DashViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(DashViewModel::class.java)

    /**
     * The app's own location helper; it posts the device position to currentLocation.
     */
    private val locationManager = com.evtenor.mysafetipin.utils.LocationManager(this)
    private var isLocationLoaded = false
    private val drawerItemList = arrayListOf<DrawerItem>()
    private lateinit var drawerItemAdapter: DrawerItemAdapter
    private var currentLocData: CurrentLocBaseResponse? = null

    override fun initView() {
        // The language screen comes first, once; it returns here through gotoDash.
        if (!AppPreferences.isLanguageScreenVisible) {
            LanguageActivity.start(this)
            finish()
            return
        }
        initToolbar()
        initDrawer()
        showLoggedInMessage()
        readInviteLink(intent)

        getHomePageDataApi()
        // The stored position gives the location cards at once; the first fix refreshes them.
        if (AppPreferences.latitude.isNotEmpty() && AppPreferences.longitude.isNotEmpty()) {
            loadLocationCards(AppPreferences.latitude, AppPreferences.longitude)
        }
        locationManager.init()
    }

    /**
     * An invite link reaching the open dashboard is answered in the onResume that follows.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readInviteLink(intent)
    }

    override fun onResume() {
        super.onResume()
        if (isFinishing) return
        if (AppPreferences.userHash != "na") {
            viewModel.getUserDetails()
        }
        answerPendingFriendRequest()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbarDash)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        toolbarDash.setNavigationIcon(R.drawable.ic_menu)
        toolbarDash.setNavigationOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
    }

    private fun initDrawer() {
        drawerItemAdapter = DrawerNavigator.attach(this, drawerLayout, drawerListView, drawerItemList) { logout() }
    }

    /**
     * The welcome text saved by the code check is shown once.
     */
    private fun showLoggedInMessage() {
        if (AppPreferences.userLoggedInMessage.isNotEmpty()) {
            Toast.makeText(this, AppPreferences.userLoggedInMessage, Toast.LENGTH_LONG).show()
            AppPreferences.userLoggedInMessage = ""
        }
    }

    override fun handlerViewModel() {
        viewModel.drawerItemList.observe(this, Observer { resource ->
            if (resource is Resource.Success) {
                drawerItemList.clear()
                drawerItemList.addAll(resource.data)
                if (::drawerItemAdapter.isInitialized) drawerItemAdapter.notifyDataSetChanged()
            }
        })

        // The profile keeps the drawer header and the contact check up to date.
        viewModel.profileData.observe(this, Observer { resource ->
            if (resource is Resource.Success) {
                val user = resource.data.user
                if (user.nickName.isNotEmpty()) AppPreferences.nickName = user.nickName
                if (user.photo.isNotEmpty()) AppPreferences.userProfilePic = user.imgPath + user.photo
                if (user.email.isNotEmpty()) AppPreferences.userEmail = user.email
                if (user.contact1.isNotEmpty()) AppPreferences.userContact = user.contact1
                AppPreferences.isContactExists = user.contact1.isNotEmpty()
                viewModel.getDrawerItems()
            }
        })

        viewModel.objectId.observe(this, Observer { resource ->
            // The comments screen reads the place from this preference.
            if (resource is Resource.Success && resource.data.status == "success") {
                AppPreferences.commentsObjectId = resource.data.object_id
            }
        })

        viewModel.dvDetailsData.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> showDVCard(resource.data)
                is Resource.Failure -> linDashDvCard.visibility = View.GONE
                else -> {}
            }
        })

        // Accepting an invite first adds this user to the sender's friends, then accepts.
        viewModel.saveFriendItemsList.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> viewModel.acceptFriendRequest()
                is Resource.Failure -> {
                    hideLoading()
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        })

        viewModel.acceptRequest.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    hideLoading()
                    clearPendingFriendRequest()
                    // The reply is raw JSON; its status tells whether the server took the answer.
                    val status = try {
                        JSONObject(resource.data.string()).optString("status")
                    } catch (e: Exception) {
                        ""
                    }
                    Toast.makeText(this, getString(if (status == "success") R.string.dash_friend_request_accepted
                        else R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                }
                is Resource.Failure -> {
                    hideLoading()
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        })

        viewModel.ignoreRequest.observe(this, Observer { resource ->
            if (resource is Resource.Success || resource is Resource.Failure) {
                clearPendingFriendRequest()
                Toast.makeText(this, getString(R.string.dash_friend_request_ignored), Toast.LENGTH_LONG).show()
            }
        })

        // Logout ends here whatever the server answered: the stored user is wiped and the
        // dashboard starts again as a guest.
        viewModel.unsubscribePushNotification.observe(this, Observer {
            hideLoading()
            AppPreferences.clear
            gotoDash(this)
            finish()
        })

        // Only the first fix reloads the location cards, when it is not the stored position that
        // initView loaded them for; the refresh button reloads them later.
        locationManager.currentLocation.observe(this, Observer { location ->
            if (location != null) {
                val moved = AppPreferences.latitude != location.latitude.toString() ||
                        AppPreferences.longitude != location.longitude.toString()
                AppPreferences.latitude = location.latitude.toString()
                AppPreferences.longitude = location.longitude.toString()
                if (!isLocationLoaded) {
                    isLocationLoaded = true
                    if (moved) loadLocationCards(AppPreferences.latitude, AppPreferences.longitude)
                }
            }
        })
    }

    override fun handlerClicks() {
        if (isFinishing) return
        ivDashSearch.setOnClickListener { startActivity(Intent(this, MySearch::class.java)) }
        ivDashNotification.setOnClickListener { NotificationActivity.start(this) }
        // The last known position is stored at once by the observer, then the cards reload.
        ivDashRefresh.setOnClickListener {
            locationManager.updateLocation()
            loadLocationCards(AppPreferences.latitude, AppPreferences.longitude)
            getHomePageDataApi()
        }

        linDashTopCard.setOnClickListener {
            if (AppPreferences.userHash == "na") LoginPhoneActivity.start(this, "Profile")
            else MyUserProfile.start(this)
        }
        // The user's own posts are the contributions the carousel counts.
        tvDashMyPosts.setOnClickListener {
            if (AppPreferences.userHash == "na") LoginPhoneActivity.start(this, "Profile")
            else MyPostActivity.start(this)
        }
        btnDashViewMap.setOnClickListener { HomeActivity.start(this, "") }
        btnDashNearby.setOnClickListener {
            NearbyActivity.start(this, tvDashLocScore.text.toString(), currentLocData?.city ?: AppPreferences.cityName)
        }
        btnDashFindSupport.setOnClickListener { openFindSupport() }
        linDashDvCard.setOnClickListener { openFindSupport() }
        tvDashLocComments.setOnClickListener { CommentsActivity.start(this) }
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START)
        else super.onBackPressed()
    }

    /**
     * The safety card, the place id for comments and the help card all follow the position.
     */
    private fun loadLocationCards(latitude: String, longitude: String) {
        getCurrentLocationDataApi(latitude, longitude)
        viewModel.getObjectId(latitude, longitude)
        viewModel.getDVDetails(latitude, longitude)
    }

    /**
     * Fetches the safety card of the position. A failure leaves the card as it was.
     */
    private fun getCurrentLocationDataApi(latitude: String, longitude: String) {
        loadCurrentLocationData(latitude, longitude) { showLocationCard(it) }
    }

    /**
     * Fills the safety card; the city, state and country are kept for the drawer header and the
     * support screens.
     */
    private fun showLocationCard(data: CurrentLocBaseResponse) {
        currentLocData = data
        data.city?.let { AppPreferences.cityName = it }
        data.state?.let { AppPreferences.stateName = it }
        data.country?.let { AppPreferences.countryName = it }
        viewModel.getDrawerItems()

        tvDashLocCardTitle.text = data.card_title ?: ""
        // The score is out of maxScrore; no score at all shows "-".
        tvDashLocScore.text = if (data.safetyScore == null || data.safetyScore == 0f) "-"
        else "${data.safetyScore}/${data.maxScrore}"
        tvDashLocAddress.text = listOfNotNull(data.locationAddress, data.city).joinToString(", ")
        tvDashLocMessage.text = data.message ?: ""
        tvDashLocComments.text = "${data.comments ?: 0} ${getString(R.string.comments)}"
        btnDashFindSupport.visibility = if (data.visibleSupport == true) View.VISIBLE else View.GONE
        if (!data.emojiUrl.isNullOrEmpty()) {
            GlideApp.with(this@DashboardActivty).load(data.emojiUrl).into(ivDashLocEmoji)
        }
    }

    /**
     * Fetches the home cards. A card missing from the reply is left out; the others are still
     * drawn.
     */
    private fun getHomePageDataApi() {
        val apiService = RetrofitInterface.RetrofitClient.getHomeCardClient()!!.create(ApiService::class.java)
        apiService.getCreateHomeCardData(
            ApiService.CallHomeCardService.createHomeCardUrl(AppPreferences.userHash, AppPreferences.deviceId)
        ).enqueue(object : Callback<HomeCardBaseResponse> {
            override fun onResponse(call: Call<HomeCardBaseResponse>, response: Response<HomeCardBaseResponse>) {
                val data = response.body()
                if (!response.isSuccessful || data == null || isFinishing) return
                data.topCardData?.let { initTopCardViewData(it) }
                data.secondCardData?.let { initSecondCardViewData(it) }
                data.thirdCardData?.let { initThirdCardViewData(it) }
                data.bottomCardData?.let { initBottomCardViewData(it) }
                showTimelineNotification(data)
            }

            override fun onFailure(call: Call<HomeCardBaseResponse>, t: Throwable) {
                Log.e("HomePageData", t.message ?: "")
                Toast.makeText(this@DashboardActivty, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Name, title, the name's initial, and the level as a share of the highest level: level 3 of
     * 8 fills 37 %.
     */
    private fun initTopCardViewData(topCardData: TopCardDataum) {
        val name = topCardData.name ?: ""
        tvDashUsrName.text = name
        tvDashSafetyGuide.text = topCardData.title ?: ""
        tvDashCapitalName.text = if (name.isNotEmpty()) name[0].toUpperCase().toString() else ""
        val level = topCardData.level ?: 0
        val maxLevel = topCardData.maxLevel ?: 0
        tvDashLevel.text = getString(R.string.dash_level_format, level, maxLevel)
        pbCircularProgressbar.progress = if (maxLevel > 0) level * 100 / maxLevel else 0
    }

    /**
     * The carousel shows "IMG", "VID" and "Count" pages; when the reply has no "Count" page, the
     * contribution counters come first as one.
     */
    private fun initSecondCardViewData(secondCardData: SecondCardDataum) {
        tvDashSecondCardTitle.text = secondCardData.title ?: ""
        val pages = arrayListOf<CorousalDataum>()
        secondCardData.corousalData?.filterTo(pages) { it.type == "IMG" || it.type == "VID" || it.type == "Count" }
        val contribution = secondCardData.contributionCardData
        if (contribution != null && pages.none { it.type == "Count" }) {
            pages.add(0, CorousalDataum().apply {
                type = "Count"
                title = secondCardData.title
                points = contribution.points ?: 0
                contributions = contribution.contributions ?: 0
                levels = contribution.levels ?: 0
                bgImgUrl = contribution.bgImgUrl
            })
        }
        vpDashCarousel.visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
        vpDashCarousel.adapter = DashPagerAdapter(supportFragmentManager, pages)
    }

    /**
     * One tile per contribute action; the title picks its icon and what a tap does.
     */
    private fun initThirdCardViewData(thirdCard: ThirdCard) {
        linDashThirdCardRow.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (item in thirdCard.thirdCardData ?: emptyList()) {
            val rootView = inflater.inflate(R.layout.item_dash_third_card, linDashThirdCardRow, false)
            rootView.findViewById<TextView>(R.id.tvThirdCardItemName).text = item.title
            rootView.findViewById<TextView>(R.id.tvThirdCardItemPoint).text =
                getString(R.string.dash_points_format, item.points ?: 0)
            val icon = when (item.title) {
                "Quick audit" -> R.drawable.ic_audit
                "Do safety audit" -> R.drawable.ic_safety_audit
                "Share app" -> R.drawable.ic_share
                else -> R.drawable.ic_add_place
            }
            val imageView = rootView.findViewById<ImageView>(R.id.ivThirdCardItemImg)
            if (!item.imageUrl.isNullOrEmpty()) {
                GlideApp.with(this).load(item.imageUrl).placeholder(icon).error(icon).into(imageView)
            } else {
                imageView.setImageResource(icon)
            }
            rootView.findViewById<LinearLayout>(R.id.linThirdCardItem).setOnClickListener {
                when (item.title) {
                    "Quick audit" -> getQuickSafetyAudit()
                    "Do safety audit" -> SafetyAuditActivity.start(this)
                    "Share app" -> getShareSafetyPin()
                    "Add new place" -> MapEditActivity.gotoEditMap(this)
                }
            }
            linDashThirdCardRow.addView(rootView)
        }
    }

    /**
     * One row per bottom action: "Care" opens the support directory, "Safe Route" the route
     * search and "Track" the tracker.
     */
    private fun initBottomCardViewData(bottomCardData: BottomCardDataum) {
        tvHeadLineSaferDec.text = bottomCardData.title ?: ""
        linDashBottomCardRow.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (item in bottomCardData.bottomCardData ?: emptyList()) {
            val rootView = inflater.inflate(R.layout.item_dash_bottom_card, linDashBottomCardRow, false)
            rootView.findViewById<TextView>(R.id.tvBottomCardItemName).text = item.title
            rootView.findViewById<TextView>(R.id.ivBottomCardItemDesc).text = item.subTitle
            val icon = when (item.title) {
                "Care" -> R.drawable.ic_care
                "Safe Route" -> R.drawable.ic_safe_route
                else -> R.drawable.ic_track
            }
            val imageView = rootView.findViewById<ImageView>(R.id.ivBottomCardItem)
            if (!item.imageUrl.isNullOrEmpty()) {
                GlideApp.with(this).load(item.imageUrl).placeholder(icon).error(icon).into(imageView)
            } else {
                imageView.setImageResource(icon)
            }
            rootView.findViewById<LinearLayout>(R.id.linBottomCard).setOnClickListener {
                when (item.title) {
                    "Care" -> openFindSupport()
                    "Safe Route" -> FindSaferRouteActivity.start(this)
                    "Track" -> getUserTrack()
                }
            }
            linDashBottomCardRow.addView(rootView)
        }
    }

    /**
     * The nearest three help places over all groups, with the footer text. An empty reply hides
     * the card.
     */
    private fun showDVCard(data: DVDetailsResponse) {
        val places = arrayListOf<FetchedData>()
        listOf(
            data.police_stations?.data, data.women_police_station?.data, data.one_stop_centres?.data,
            data.shelter_homes?.data, data.state_commission?.data, data.legal_help?.data,
            data.protection_officers?.data, data.ngos?.data
        ).forEach { group -> group?.let { places.addAll(it) } }
        if (data.status != "success" || places.isEmpty()) {
            linDashDvCard.visibility = View.GONE
            return
        }
        places.sortBy { it.distance.toDoubleOrNull() ?: Double.MAX_VALUE }
        linDashDvCard.visibility = View.VISIBLE
        tvDashDvPlaces.text = places.take(3).joinToString("\n") {
            "${it.name} (${it.distance})"
        }
        tvDashDvFooter.text = data.footer ?: ""
    }

    private fun openFindSupport() {
        val data = currentLocData
        FindSupportActivity.start(
            this,
            data?.city ?: AppPreferences.cityName,
            data?.state ?: AppPreferences.stateName,
            data?.country ?: AppPreferences.countryName,
            AppPreferences.latitude,
            AppPreferences.longitude
        )
    }

    private fun getQuickSafetyAudit() {
        QuickAuditConfirmationDialog(this, object : QuickAuditConfirmationDialog.QuickAuditConfirmationDialogListener {
            override fun onOkClicked() {
                QuickSafetyAuditActivity.start(this@DashboardActivty, "${currentLocData?.safetyScore ?: 0}")
            }

            override fun onCancelClicked() {
            }
        }).show()
    }

    private fun getShareSafetyPin() {
        ShareSafetyPinDialog(this, object : ShareSafetyPinDialog.ShareSaftipinDialogListner {
            override fun onWhatsappClicked() = shareApp("com.whatsapp", "Whatsapp")

            override fun onTwitterClicked() = shareApp("com.twitter.android", "Twitter")

            override fun onFacebookClicked() = shareApp("com.facebook.katana", "Facebook")

            override fun onGooglePlusClicked() = shareApp("com.google.android.apps.plus", "GooglePlus")

            override fun onOthersClicked() = shareApp(null, "")
        }).show()
    }

    /**
     * Shares the store link through one app, or through the chooser when appPackage is null. A
     * missing app is named in a toast.
     */
    private fun shareApp(appPackage: String?, appName: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.dash_share_app_text, packageName))
        if (appPackage == null) {
            startActivity(Intent.createChooser(intent, getString(R.string.share)))
        } else {
            intent.setPackage(appPackage)
            if (intent.resolveActivity(packageManager) != null) startActivity(intent)
            else Toast.makeText(this, getString(R.string.dash_install_app, appName), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Tracking needs the user's own phone number, so without one the profile opens first.
     */
    private fun getUserTrack() {
        if (!AppPreferences.isContactExists) {
            ContactNotExistsDialog(this, object : ContactNotExistsDialog.ContactNotExistsDialogListener {
                override fun onOkClicked() {
                    MyProfileActivity.start(this@DashboardActivty)
                }
            }).show()
        } else {
            val bundle = Bundle()
            bundle.putParcelable("key_destination_safeest_route", null)
            bundle.putParcelable("key_legs_safeest_route", null)
            TrackerActivity.start(this, true, null, bundle)
        }
    }

    /**
     * A timeline notification of the home reply (title set) opens once in the notification
     * dialog; closing it there reports the event.
     */
    private fun showTimelineNotification(data: HomeCardBaseResponse) {
        if (data.notificationTitle.isNullOrEmpty() || (isTimelineShown && data.timelineId == shownTimelineId)) return
        isTimelineShown = true
        shownTimelineId = data.timelineId
        val intent = Intent(this, NotificationConfirmationDialog::class.java)
        intent.putExtra("NotificationType", data.notification_type ?: "")
        intent.putExtra("NotificationImage", data.notificationImage ?: "")
        intent.putExtra("NotificationTitle", data.notificationTitle ?: "")
        intent.putExtra("NotificationSubTitle", data.notificationSubTitle ?: "")
        intent.putExtra("NotificationDescription", data.notificationDesc ?: "")
        intent.putExtra("ShareDesc", data.shareDesc ?: "")
        intent.putExtra("NotificationShareTxt", data.notificationShareTxt ?: "")
        intent.putExtra("ShareImage", data.shareImage ?: "")
        intent.putExtra("EventName", data.eventName ?: "")
        intent.putExtra("TimeLineId", data.timelineId ?: "")
        startActivity(intent)
    }

    /**
     * Keeps the sender of an invite link as the pending friend request; a link of the user's own
     * is ignored.
     */
    private fun readInviteLink(intent: Intent?) {
        val senderHash = intent?.data?.getQueryParameter(KEY_INVITED_BY) ?: return
        if (senderHash.isNotEmpty() && senderHash != AppPreferences.userHash) {
            AppPreferences.senderUserHash = senderHash
        }
    }

    /**
     * A pending invite needs a logged-in user; a guest is asked to log in first and the request
     * waits. Otherwise the sender's details are fetched and the request dialog opens.
     */
    private fun answerPendingFriendRequest() {
        if (AppPreferences.senderUserHash.isEmpty()) return
        if (AppPreferences.userHash == "na") {
            Toast.makeText(this, getString(R.string.dash_log_in_for_friend_request), Toast.LENGTH_LONG).show()
            return
        }
        val map = hashMapOf("data[userHash]" to AppPreferences.senderUserHash)
        val apiService = RetrofitInterface.RetrofitInstances.cleints!!.create(ApiService::class.java)
        apiService.getDeeplinkSenderDetails(
            ApiService.CallDeeplinkSenderDetails.createDeeplinkSenderDetailsUrl(), map
        ).enqueue(object : Callback<SenderDetailResponse> {
            override fun onResponse(call: Call<SenderDetailResponse>, response: Response<SenderDetailResponse>) {
                val data = response.body()
                if (isFinishing) return
                // An unknown sender drops the request.
                if (!response.isSuccessful || data == null || data.status != "success" || data.userId == null) {
                    clearPendingFriendRequest()
                    return
                }
                AppPreferences.senderId = data.userId ?: ""
                AppPreferences.senderUserName = data.name ?: ""
                AppPreferences.senderUserContact = data.contact ?: ""
                showFriendRequestDialog()
            }

            override fun onFailure(call: Call<SenderDetailResponse>, t: Throwable) {
                Log.e("SenderDetails", t.message ?: "")
            }
        })
    }

    private fun showFriendRequestDialog() {
        TrackFriendsRequestDialog(this, object : TrackFriendsRequestDialog.TrackFriendsRequestDialogListner {
            override fun onIgnoreFriendsRequestClicked() {
                viewModel.ignoreFriendRequest()
            }

            override fun onAcceptFriendsRequestClicked() {
                showLoading()
                val myName = if (AppPreferences.nickName.isNotEmpty()) AppPreferences.nickName else AppPreferences.userName
                viewModel.saveFriends(listOf(FriendMapped(myName, AppPreferences.userContact, null, null, null)))
            }
        }).show()
    }

    private fun clearPendingFriendRequest() {
        AppPreferences.senderUserHash = ""
        AppPreferences.senderId = ""
        AppPreferences.senderUserName = ""
        AppPreferences.senderUserContact = ""
    }

    /**
     * Unsubscribes this device from push; the observer of the answer then clears the user.
     */
    private fun logout() {
        showLoading()
        viewModel.unsubscribleFromPush(
            FirebaseSubscription(AppPreferences.userHash, AppPreferences.firebaseNotificationId, "Android", AppPreferences.deviceId)
        )
    }
}
