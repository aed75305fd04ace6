/*
 * Shows the user's profile screen. It fetches profile data for the stored user hash over Retrofit
 * and fills the name, title, points, contribution, level and progress views. It builds a
 * horizontal strip of level badge cards and attaches a two-page pager. initView queues the request
 * and links the tabs to the pager; the pager gets its adapter only when a successful response
 * arrives. handlerClicks scrolls the badge strip in 300-pixel steps, tracked in xCurrentArea and
 * bounded by xTotalArea, which initLevelData sets from the level count. Circular profile pictures
 * come from a Glide bitmap target that can add a drawn border.
 */
package com.evtenor.mysafetipin.presentation.userProfile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.material.tabs.TabLayout
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity
import com.evtenor.mysafetipin.presentation.userProfile.adapter.ViewPagerProfileAdapter
import com.evtenor.mysafetipin.presentation.userProfile.dto.LevelDataEntity
import com.evtenor.mysafetipin.presentation.userProfile.dto.UserProfileBaseResponse
import com.evtenor.mysafetipin.presentation.userProfile.fragments.ContributionFragment
import com.evtenor.mysafetipin.presentation.userProfile.fragments.TimeLineFragment
import com.evtenor.mysafetipin.utils.TranslationUtils

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_my_user_profile.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class MyUserProfile : BaseActivity<MyUserProfileViewModel>() {

    companion object {

        /**
         * Opens this screen with an explicit intent and no extras, because the profile to load is
         * read from AppPreferences.userHash rather than from the intent.
         */
        fun start(context: Context) {
            val intent = Intent(context, MyUserProfile::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Must be injected before initViewModel runs, since the factory is passed straight to the
     * provider there.
     */
    @Inject
    lateinit var mViewModeFactory: DaggerViewModelFactory
    override fun getLayoutRes(): Int = R.layout.activity_my_user_profile

    var mViewPager: ViewPager? = null
    var mViewPagerAdapter: ViewPagerProfileAdapter? = null

    var context: Context = this

    /**
     * Scroll bookkeeping for the badge strip, in pixels passed to smoothScrollTo. Both start at 0.
     * xTotalArea becomes the level count times 100 once levels load, and xCurrentArea is the last
     * scroll target requested by the arrow buttons.
     */
    var xTotalArea: Int? = 0
    var xCurrentArea: Int? = 0

    private lateinit var mRetrofit: Retrofit
    private lateinit var apiService: ApiService


    /**
     * Levels from the last successful response; it stays null until one arrives.
     */
    var levelData: List<LevelDataEntity>? = null

    var images = intArrayOf(
        R.drawable.badge_circle,
        R.drawable.amu_bubble_mask,
        R.drawable.amu_bubble_mask,
        R.drawable.amu_bubble_mask,
        R.drawable.amu_bubble_mask,
        R.drawable.amu_bubble_mask,
        R.drawable.amu_bubble_mask,
        R.drawable.amu_bubble_mask
    )


    override fun handlerViewModel() {

    }

    /**
     * Builds the view model through the injected factory, so it is scoped to this activity and
     * reused across configuration changes.
     */
    override fun initViewModel(): MyUserProfileViewModel {

        val model = ViewModelProviders.of(this, mViewModeFactory)
            .get(MyUserProfileViewModel::class.java)


        return model
    }

    /*init Views and parms here*/
    override fun initView() {

        // Installs a thread policy on the calling thread before the profile request is queued
        // below.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyDeath()
                .penaltyDeathOnNetwork()
                .permitAll()
                .build()
        )


        try {



            // The request is asynchronous, so the listeners below are registered before any
            // response, and the pager has no pages until the success callback runs setupViewPager.
            getMyUserProfileApi()

            // Keep the selected tab in sync with the pager
            viewPagerProfile.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                    tabLayoutProfile
                )
            )


            // Tab selection moves the pager and restyles the tab label. Selected tabs turn bold
            // with the tab layout's colour list, and unselected tabs turn plain. A custom label
            // layout is set on first use so customView is non-null afterwards. That layout must
            // hold a TextView with the id text1, or the cast fails at tab-change time, which is
            // outside the enclosing try.
            tabLayoutProfile.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // This covers the tab-to-pager direction; the page change listener registered
                    // above covers pager-to-tab.
                    viewPagerProfile.currentItem = tab.position
                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.custom_tab_layout_text)
                    }
                    val customView = tab.customView!!
                    val mIdView = customView.findViewById<View>(android.R.id.text1)
                    val mTextView = mIdView as TextView
                    mTextView.setTextColor(tabLayoutProfile.tabTextColors)
                    mTextView.setTypeface(Typeface.DEFAULT_BOLD)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.custom_tab_layout_text)
                    }
                    val customView = tab.customView!!
                    val mIdView = customView.findViewById<View>(android.R.id.text1)
                    val mTextView = mIdView as TextView
                    mTextView.setTypeface(Typeface.DEFAULT)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })


        }
        catch (e:Exception){
            e.message
        }
    }



    /**
     * Creates the client and service on each call, shows the loader and queues the profile
     * request. Retrofit delivers enqueue callbacks on Android's main thread, which is why the
     * callbacks below can touch views directly.
     */
    private fun getMyUserProfileApi() {

        try {
            showLoading()
            mRetrofit = RetrofitInterface.RetrofitClient.getHomeCardClient()!!
            apiService = mRetrofit.create(ApiService::class.java)
            apiService.getUserProfileData(ApiService.CallUserProfileService.createUserProfileUrl(AppPreferences.userHash))
                .enqueue(object : Callback<UserProfileBaseResponse> {
                    @SuppressLint("NewApi", "CheckResult")
                    override fun onResponse(
                        call: Call<UserProfileBaseResponse>,
                        response: Response<UserProfileBaseResponse>
                    ) {
                        // The loader is hidden on both the success and error branches. Inside the
                        // try, a null name, title, level, maxLevel, totalContribution,
                        // totalPoints, profileImage or levelPercentage throws at its !!. That
                        // skips every later view update, including the pager setup.
                        if (response.isSuccessful) {
                            hideLoading()
                            try {

                                val userResponse = response.body()!!
                                val username = userResponse.name!!
                                val title = userResponse.title!!
                                // level and maxLevel arrive as strings and are parsed to Int; a
                                // non-numeric value throws NumberFormatException into the catch
                                // below.
                                val mLevel = userResponse.level!!.toInt()
                                val mMaxLevel = userResponse.maxLevel!!.toInt()
                                val mLevelPerc = userResponse.levelPercentage
                                val strContribution = userResponse.totalContribution!!
                                val strPoint = userResponse.totalPoints!!
                                levelData = userResponse.levelData

                                if (username.isNotEmpty()) {
                                    TranslationUtils.translateText(username, tvProfileUsrName)
                                }
                                if (title.isNotEmpty()) {
                                    TranslationUtils.translateText(title, tvProfileSafetyGuide)
                                }
                                val profileImage = userResponse.profileImage!!
                                AppPreferences.userProfilePic = profileImage
                                // The last character of the image path picks the branch. A path
                                // ending in ".png" ends in "g", so the picture loads. A path
                                // ending in "/" names no file, so the initial letter is shown
                                // instead.
                                val imgName1: String = profileImage.takeLast(1)
                                if (profileImage.isNotEmpty()) {

                                    if (imgName1 != "/") {
                                        ivProfilePic.visibility = View.VISIBLE
                                        tvProfileCapitalName.visibility = View.GONE
                                        ivProfilePic.loadCircularImage(profileImage, 0f, Color.WHITE)
                                    } else {
                                        ivProfilePic.visibility = View.GONE
                                        tvProfileCapitalName.visibility = View.VISIBLE
                                        // An empty name gives an empty initial, so the rest of the
                                        // profile is still set up.
                                        val strwords = username.take(1)
                                        // For example, a name starting with a lowercase "m" shows
                                        // "M", uppercased with the device's default locale.
                                        val strWord = strwords.uppercase(Locale.getDefault())
                                        TranslationUtils.translateText(strWord, tvProfileCapitalName)
                                    }
                                } else {
                                    // An empty image path takes the same initial-letter route as a
                                    // path ending in "/".
                                    ivProfilePic.visibility = View.GONE
                                    tvProfileCapitalName.visibility = View.VISIBLE
                                    val strwords = username.take(1)
                                    val strWord = strwords.uppercase(Locale.getDefault())
                                    TranslationUtils.translateText(strWord, tvProfileCapitalName)
                                }
                                // The percentage is used as the raw progress value, with no
                                // scaling against the bar's maximum.
                                pbProfileCircularProgbar.progress = mLevelPerc!!

                                if (strPoint.isNotEmpty()) {
                                    txtProfPoint.text = strPoint
                                }
                                if (strContribution.isNotEmpty()) {
                                    txtProfCont.text = strContribution
                                }
                                // The level label shows the raw string from the response, not the
                                // parsed mLevel.
                                if (!userResponse.level.isNullOrEmpty()) {
                                    txtProfLevel.text = userResponse.level
                                }

                                // Cards are built only for a non-empty list. A null or empty list
                                // leaves xTotalArea at 0 and the strip empty.
                                if (levelData != null) {

                                        if (levelData!!.size > 0) {
                                            initLevelData(levelData)
                                        }



                                }
                                // The adapter is attached first, and setupWithViewPager then
                                // rebuilds the tabs from the adapter's page titles, so tabs are
                                // created only here.
                                setupViewPager(viewPagerProfile, userResponse)
                                tabLayoutProfile.setupWithViewPager(viewPagerProfile)

                            } catch (e: Exception) {
                                e.message
                            }

                        } else {
                            hideLoading()
                            // On a non-2xx response the views keep their layout defaults and the
                            // pager stays empty.
                            response.message()!!
                        }
                    }

                    // This handles network or parsing failure. The loader is hidden and the error
                    // is shown, and the profile views keep their layout defaults.
                    override fun onFailure(call: Call<UserProfileBaseResponse>, t: Throwable) {
                        hideLoading()
                        Toast.makeText(this@MyUserProfile, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
                    }
                })

        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Loads any Glide-supported model as a circle-cropped bitmap. setResource wraps the result in
     * a RoundedBitmapDrawable marked circular, and adds a border first only when borderSize is
     * above 0. The one call here passes 0f, so no border is drawn. A null bitmap sets a null
     * drawable, which clears the view.
     */
    private fun <T> ImageView.loadCircularImage(imageUrl: T, borderSize: Float = 0f, @ColorInt borderColor: Int = Color.WHITE) {
        Glide
            .with(this.context)
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(object : BitmapImageViewTarget(this) {
                override fun setResource(resource: Bitmap?) {
                    val bm: Bitmap? = resource

                    val drawable = if (bm == null) null else RoundedBitmapDrawableFactory.create(this@loadCircularImage.resources,
                        if (borderSize > 0) bm.createBitmapWithBorder(borderSize, borderColor) else bm)

                    drawable?.isCircular = true

                    this@loadCircularImage.setImageDrawable(drawable)
                }
            })
    }

    /**
     * Returns a new ARGB_8888 bitmap, larger by twice the border on each axis. It draws a filled
     * circle as a mask, paints this bitmap through SRC_IN so only pixels inside the circle remain,
     * then strokes the same circle as the border. For example, a 100x80 bitmap with border 4 gives
     * 108x88, centre (54, 44) and radius min(50, 40) = 40.
     */
    private fun Bitmap.createBitmapWithBorder(borderSize: Float, borderColor: Int): Bitmap {
        val borderOffset = (borderSize * 2).toInt()
        val halfWidth = this.width / 2
        val halfHeight = this.height / 2
        val circleRadius = Math.min(halfWidth, halfHeight).toFloat()
        val image = Bitmap.createBitmap(this.width + borderOffset, this.height + borderOffset, Bitmap.Config.ARGB_8888)


        val canvas = Canvas(image)

        // The canvas is cleared to fully transparent so everything outside the mask circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0)

        // Circular mask in Canvas
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas.drawCircle((halfWidth + borderSize), (halfHeight + borderSize), circleRadius, paint)

        // Create Image in Canvas
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The bitmap is offset by borderSize so its centre lines up with the mask circle drawn at
        // half size plus border.
        canvas.drawBitmap(this, borderSize, borderSize, paint)

        // Create Border in Canvas
        paint.xfermode = null
        // The transfer mode is cleared so the border paints normally over the image. The stroke is
        // centred on the circle's edge, so half of its width covers the image rim and half lies
        // outside.
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = borderSize
        canvas.drawCircle((halfWidth + borderSize), (halfHeight + borderSize), circleRadius, paint)

        return image
    }


    /**
     * Next adds 300 while xTotalArea is still at least xCurrentArea. With 3 levels, xTotalArea is
     * 300: the first click scrolls from 0 to 300, the second from 300 to 600, and further clicks
     * do nothing because 300 < 600.
     */
    override fun handlerClicks() {

        ivProfNextLevelComp.setOnClickListener {
            if (xTotalArea!! >= xCurrentArea!!) {
                xCurrentArea = xCurrentArea!! + 300
                hsvProfCard.smoothScrollTo(xCurrentArea!!, 0)
            }
        }

        // Previous subtracts 300 and clamps at 0. Targets only change in 300 steps from 0, so 600
        // goes to 300 and then to 0, after which the button is ignored.
        ivProfPrevLevelComp.setOnClickListener {
            if (xCurrentArea!! > 0) {
                xCurrentArea = xCurrentArea!! - 300
                if (xCurrentArea!! < 0) {
                    xCurrentArea = 0
                } else {
                    if (xCurrentArea == 0) {
                        xCurrentArea = 0
                    }
                }
                hsvProfCard.smoothScrollTo(xCurrentArea!!, 0)
            }
        }

        ivProfileContributeDownArrow.setOnClickListener {
            MyProfileActivity.start(this)
        }
        // Opens the dashboard and finishes this activity so it is not left on the back stack.
        ivProfileBack.setOnClickListener{
            DashboardActivty.gotoDash(this)
            finish()
        }


    }


    /**
     * Appends one inflated card per level to linProfBadge, in list order. Each card is labelled
     * "Level n" with a 1-based n, shows the translated subtitle and loads its badge through Glide
     * with ic_badges1 as placeholder and error image. The size check reads the levelData field,
     * but the loop walks the parameter; the one caller passes that same list. Any exception stops
     * adding cards and leaves those already added in place.
     */
    private fun initLevelData(levelCardData: List<LevelDataEntity>?) {
        try {
            if (levelData?.size?:0>0){
                // 100 pixels per level, so 5 levels allow scroll targets up to 500.
                xTotalArea = levelData!!.size*100
            }
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (index in levelCardData!!.indices) {
                val levelNum = (index + 1)
                val imgPath = levelCardData[index].img
                val levelAchType = levelCardData[index].title
                val levelStatus = levelCardData[index].subTitle
                val isBlurEnable = levelCardData[index].blur
                val v = inflater.inflate(R.layout.item_crosol_row, null)
                val tvProfLevel = v.findViewById<TextView>(R.id.tvProfLevel)
                TranslationUtils.translateText("Level $levelNum", tvProfLevel)
                val tvProfAchived = v.findViewById<TextView>(R.id.tvProfAchived)
                TranslationUtils.translateText(levelStatus, tvProfAchived)
                // A null or empty path skips Glide, so the card keeps whatever badge its layout
                // defines.
                if (imgPath!=null){
                    if (!imgPath.isEmpty()) {
                        // The blur flag only lowers the badge to 30% opacity. Only true dims it;
                        // false and null both load the badge at full opacity.
                        if (isBlurEnable==true) {
                            GlideApp.with(context)
                                .load(imgPath)
                                .placeholder(R.drawable.ic_badges1)
                                .error(R.drawable.ic_badges1)
                                .into(v.findViewById<View>(R.id.ivProfBadge) as ImageView)
                            (v.findViewById<View>(R.id.ivProfBadge) as ImageView).alpha = 0.3f
                        } else {
                            GlideApp.with(context)
                                .load(imgPath)
                                .placeholder(R.drawable.ic_badges1)
                                .error(R.drawable.ic_badges1)
                                .into(v.findViewById<View>(R.id.ivProfBadge) as ImageView)
                        }
                    }
                }

                linProfBadge.addView(v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds pages and titles in two parallel lists kept index-aligned by addFragment. Fragments
     * must be added before the adapter is attached, since getCount reads the list size.
     */
    class ViewPagerAdapter(supportFragmentManager: FragmentManager) :
        FragmentPagerAdapter(supportFragmentManager) {
        private val fragmentList1: ArrayList<Fragment> = ArrayList()
        private val fragmentTitleList1: ArrayList<String> = ArrayList()
        override fun getItem(position: Int): Fragment {
            return fragmentList1[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return fragmentTitleList1[position]
        }

        override fun getCount(): Int {
            return fragmentList1.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragmentList1.add(fragment)
            fragmentTitleList1.add(title)
        }

    }

    /**
     * Builds two pages in a fixed order: contributions at index 0 and timeline at index 1. Each
     * page receives the whole response. The string resources become the tab labels once
     * setupWithViewPager runs.
     */
    private fun setupViewPager(viewpager: ViewPager, userResponse: UserProfileBaseResponse) {
        val adapter =
            ViewPagerAdapter(supportFragmentManager)

        var fragment: Fragment = ContributionFragment(userResponse)
        var title: String = resources.getString(R.string.contributions)
        adapter.addFragment(fragment, title)

        fragment = TimeLineFragment(userResponse)
        title = resources.getString(R.string.timeline)
        adapter.addFragment(fragment, title)
        viewpager.adapter = adapter
    }



}
