/*
 * Shows nearby parks, public toilets and public transport for the stored location, as a list or a
 * map, switched by three category buttons. One network fetch is turned into per-category lists
 * cached in hashMap, and that map is handed to both fragments. The first successful response
 * creates the fragments and shows the list. Later button taps either refresh the visible fragment
 * from the cache or fetch again. The firstSession flag decides which loading UI is used (shimmer
 * or the base loading view) and whether a response builds fragments or only refreshes them.
 */
package com.evtenor.mysafetipin.presentation.nearby_module

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.StrictMode
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.nearby_module.dto.NearbyListData
import com.evtenor.mysafetipin.presentation.nearby_module.dto.NearbyListResponse

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_nearby.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NearbyActivity : BaseActivity<NearbyViewModel>() {

    companion object {
        /**
         * Clears any existing task because of NEW_TASK plus CLEAR_TASK, so this activity becomes
         * the root, and the toolbar's home action rebuilds the dashboard instead of going back.
         * Both extras are read back by initView under the same keys.
         */
        fun start(context: Context, safetyScore: String, locality: String) {
            val intent = Intent(context, NearbyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("safetyScore", safetyScore)
            intent.putExtra("locality", locality)
            context.startActivity(intent)

        }
    }

    /**
     * True from initToolbar until the first response with data has built the fragments; while
     * true, loading shows the full-screen shimmer instead of the base loading view.
     */
    var firstSession: Boolean = false

    /**
     * Injected before initViewModel uses it; reading it earlier throws because it is lateinit.
     */
    @Inject
    lateinit var mViewModeFactory: DaggerViewModelFactory
    /**
     * Both fragments are assigned only on the first successful response with data, or through
     * replaceFragment; refreshAdapter needs them set.
     */
    lateinit var nearbyListViewFragment: NearbyListViewFragment
    lateinit var nearbyMapFragment: NearbyMapFragment
    /**
     * Copied from AppPreferences once, when the activity is constructed; later preference changes
     * are not seen here.
     */
    var city: String = AppPreferences.cityName
    var lat: String = AppPreferences.latitude
    var lng: String = AppPreferences.longitude
    var safetyScore: String = ""
    var locality: String = ""
    /**
     * Tracks the highlighted category, so replaceFragment can open the other view on the same
     * category; updated only after checkForData runs.
     */
    var selectedType: String = "public_park"
    /**
     * Cache keyed by category name ("public_park", "public_toilet", "public_transport"). Only
     * non-empty categories are stored, and the same map is passed to the fragments and to
     * updateAdapter.
     */
    var hashMap: HashMap<String, ArrayList<NearbyListData>> = hashMapOf()

    override fun getLayoutRes(): Int = R.layout.activity_nearby

    override fun initView() {
        // A missing extra becomes the text "null" through toString(), not an empty string.
        safetyScore=intent.getStringExtra("safetyScore").toString()
        locality=intent.getStringExtra("locality").toString()

        // Builder order matters: permitAll() is called after the detect calls, and it disables
        // every detection the chain enabled before it.
        val policy: StrictMode.ThreadPolicy =
            StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build()
        StrictMode.setThreadPolicy(policy);

        // Must run before the first fetch, because it sets firstSession, which makes
        // showProgressBar use the shimmer.
        initToolbar()
        getNearbyList("public_park", lat, lng)

    }

    override fun handlerViewModel() {

    }

    override fun handlerClicks() {
        btnNearbyTransport.setOnClickListener { setButtonColor("public_transport") }
        btnNearbyPublicToilet.setOnClickListener { setButtonColor("public_toilet") }
        btnNearbyPark.setOnClickListener {setButtonColor("public_park") }
    }

    override fun initViewModel(): NearbyViewModel =
        ViewModelProviders.of(this, mViewModeFactory).get(NearbyViewModel::class.java)

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = locality
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        firstSession=true
    }

    /**
     * Consumes every menu item by returning true; only the home/up item navigates, reopening the
     * dashboard and finishing this activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            DashboardActivty.gotoDash(this)
            finish()
        }
        return true
    }

    /**
     * A null fragment still commits an empty transaction. commitAllowingStateLoss is used because
     * this is also reached from an asynchronous network callback, which may come after state is
     * saved.
     */
    private fun addFragmentToActivity(fragment: Fragment?, fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        if (fragment != null) {
            transaction.replace(R.id.frameLayoutNearby, fragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Any text other than "View Map" opens the list. Each call builds a new fragment for
     * selectedType over the shared cache and replaces the container content.
     */
    fun replaceFragment(fragment: String) {
        if (fragment.equals("View Map")) {
            nearbyMapFragment= NearbyMapFragment(safetyScore,locality,hashMap,selectedType)
            addFragmentToActivity(nearbyMapFragment, supportFragmentManager)
        } else {
            nearbyListViewFragment= NearbyListViewFragment(hashMap,selectedType)
            addFragmentToActivity(nearbyListViewFragment, supportFragmentManager)
        }
    }

    /**
     * Fetches every item near lat/lng for the given type. All categories in the reply are cached,
     * not only the requested one.
     */
    private fun getNearbyList(type: String, lat: String, lng: String) {
        showProgressBar()
        val callableCategory =
            RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(ApiService::class.java)
                .getNearbyList(ApiService.CallNearbyListService.createNearbyListUrl(type,lat,lng))
        Log.d(
            "URL >>",
            "" + ApiService.CallNearbyListService.createNearbyListUrl(type,lat,lng)
        )

        callableCategory.enqueue(object : Callback<NearbyListResponse> {

            override fun onResponse(
                call: Call<NearbyListResponse>,
                response: Response<NearbyListResponse>
            ) {
                // Runs before firstSession is cleared below, so on the first response it removes
                // the shimmer and shows the container and category bar.
                hideProgressBar()
                if (response != null && response.isSuccessful) {

                    if (response.body()?.data != null) {
                        val data = response.body()?.data
                        val parkList = ArrayList<NearbyListData>()
                        val publicToiletList = ArrayList<NearbyListData>()
                        val transportList = ArrayList<NearbyListData>()

                        // Items whose category matches none of the three names are dropped.
                        // Example: a reply with 2 parks, 0 toilets and 1 stop caches "public_park"
                        // and "public_transport" only, so a later toilet tap fetches again.
                        for (i in 0 until data?.size!!) {
                            val item = data.get(i)
                            if (item?.category.equals("public_park")) {
                                parkList.add(item!!)
                            } else if (item?.category.equals("public_toilet")) {
                                publicToiletList.add(item!!)
                            } else if (item?.category.equals("public_transport")) {
                                transportList.add(item!!)
                            }
                        }
                        // An empty list is never stored, so a category with no results counts as
                        // uncached and is requested again on every tap.
                        if (parkList.size>0)
                        hashMap.put("public_park", parkList)
                        if (publicToiletList.size>0)
                        hashMap.put("public_toilet", publicToiletList)
                        if (transportList.size>0)
                        hashMap.put("public_transport", transportList)

                        // The first data builds both fragments for the requested type but shows
                        // only the list. Later replies only refresh whichever fragment is in the
                        // container.
                        if (firstSession) {
                            nearbyMapFragment= NearbyMapFragment(safetyScore,locality,hashMap,type)
                            nearbyListViewFragment= NearbyListViewFragment(hashMap,type)
                            addFragmentToActivity(nearbyListViewFragment, supportFragmentManager)
                            firstSession = false;
                        } else {
                            refreshAdapter(type)
                        }

                    } else {
                        // A body without data is expected to carry a message; a null message
                        // falls back to a generic text.
                        val message = response.body()?.message ?: "Something went wrong!!"
                        Toast.makeText(baseContext, "" + message, Toast.LENGTH_SHORT).show()
                    }

                } else {
                    // Non-2xx responses show only a generic message; the cache and fragments are
                    // left unchanged.
                    Toast.makeText(
                        baseContext,
                        "Something went wrong!!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Network or parse failures hide the loading UI and show a generic message; the cache
            // stays unchanged.
            override fun onFailure(call: Call<NearbyListResponse>, t: Throwable) {
                val error = t.message
                hideProgressBar()
                Toast.makeText(
                    baseContext,
                    "Something went wrong!!",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * The tapped category's button gets a blue tint with white text, and the other two get a white
     * tint with blue text. After the colours change, the data for that type is loaded or
     * refreshed.
     */
    private fun setButtonColor(type: String) {
        when (type) {
            "public_park" -> {
                btnNearbyPark.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.blue
                        )
                    )
                )
                btnNearbyPark.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.white
                    )
                )
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.white
                    )
                )
                btnNearbyPublicToilet.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.blue
                    )
                )
                btnNearbyPublicToilet.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.white
                        )
                    )
                )
                btnNearbyTransport.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.blue
                    )
                )
                btnNearbyTransport.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.white
                        )
                    )
                )
            }
            "public_toilet" -> {
                btnNearbyPublicToilet.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.blue
                        )
                    )
                )
                btnNearbyPublicToilet.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.white
                    )
                )
                btnNearbyTransport.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.blue
                    )
                )
                btnNearbyTransport.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.white
                        )
                    )
                )
                btnNearbyPark.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.blue
                    )
                )
                btnNearbyPark.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.white
                        )
                    )
                )
            }
            "public_transport" -> {
                btnNearbyTransport.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.blue
                        )
                    )
                )
                btnNearbyTransport.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.white
                    )
                )
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.white
                    )
                )
                btnNearbyPublicToilet.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.blue
                    )
                )
                btnNearbyPublicToilet.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.white
                        )
                    )
                )
                btnNearbyPark.setTextColor(
                    ContextCompat.getColor(
                        baseContext!!,
                        R.color.blue
                    )
                )
                btnNearbyPark.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.white
                        )
                    )
                )
            }
        }

        // Runs before selectedType changes, so a fetch started here uses the new type, while
        // selectedType still holds the previous one until it returns.
        checkForData(type)
        selectedType = type

    }

    /**
     * A cache hit only refreshes the visible fragment. A miss fetches, and the response then
     * refreshes or, if no fragment exists yet, builds fragments.
     */
    private fun checkForData(type: String) {
        if (hashMap.containsKey(type))
            refreshAdapter(type)
        else
            getNearbyList(type,lat,lng)
    }

    /**
     * Decides by the fragment now in frameLayoutNearby, not by the stored fields. Anything other
     * than the map fragment, including an empty container, refreshes the list fragment, which must
     * already be set.
     */
    private fun refreshAdapter(type: String) {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.frameLayoutNearby)
        if (currentFragment is NearbyMapFragment) {
            nearbyMapFragment.updateAdapter(type, hashMap)
        } else {
            nearbyListViewFragment.updateAdapter(type, hashMap)
        }
    }

    /**
     * Must mirror showProgressBar under the same firstSession value, or the shimmer and the base
     * loading view get out of step.
     */
    private fun hideProgressBar() {
        if (firstSession){
            shimmerLayoutNearby.stopShimmerAnimation()
            shimmerLayoutNearby.visibility = View.GONE
            frameLayoutNearby.visibility = View.VISIBLE
            llCategory.visibility = View.VISIBLE
        }else {
            hideLoading();
        }
    }

    /**
     * The first load hides the container and category bar behind the shimmer. Later loads keep
     * them visible and use the base class's loading view.
     */
    private fun showProgressBar() {
        if (firstSession){
            shimmerLayoutNearby.visibility = View.VISIBLE
            frameLayoutNearby.visibility = View.GONE
            llCategory.visibility = View.GONE
            shimmerLayoutNearby.startShimmerAnimation()
        }else {
            showLoading();
        }
    }
}
