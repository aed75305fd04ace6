/*
 * Shows support centres of several categories around a location passed in by start(), fetching
 * each category on demand and listing the results. A category is toggled from one of three fixed
 * buttons or from a chip in the header list: if its data is already held it is dropped, otherwise
 * it is highlighted and the view model is asked for it. The observer stores each successful
 * response under the view model's dvDetailsCategory and rebuilds the data list. hashMapCategory is
 * the shared selection state: both adapters receive it, and every toggle mutates it before
 * notifying them.
 */
package com.evtenor.mysafetipin.presentation.findsupport

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.FetchedData
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.utils.toast

import java.net.UnknownHostException

import javax.inject.Inject

class FindSupportActivity : BaseActivity<FindSupportViewModel>() {

    /**
     * Category key to display label; its insertion order fixes the header positions 0 to 6 that
     * the chip click handler relies on.
     */
    private var categoryList = linkedMapOf<String, String>()
    /**
     * Loaded data per category key; holding a key is what marks that category as selected, so
     * entries are added only on a successful response and removed on a second click.
     */
    private var hashMapCategory = linkedMapOf<String, List<FetchedData>>()
    /**
     * Key of the category last clicked; stays empty until the first click.
     */
    private var selectedCategory = ""
    /**
     * Defaults from AppPreferences, which initView always overwrites with the intent extras.
     */
    private var mCity = AppPreferences.cityName
    private var mState = AppPreferences.stateName
    private var mCountry = AppPreferences.countryName
    private var mLat = AppPreferences.latitude
    private var mLng = AppPreferences.longitude

    @Inject
    lateinit var mViewModeFactory: DaggerViewModelFactory

    override fun initViewModel(): FindSupportViewModel {
        return ViewModelProviders.of(this, mViewModeFactory).get(FindSupportViewModel::class.java)
    }

    override fun initView() {
        initToolbar()
        // getStringExtra returns null for a missing extra, and Kotlin's toString() on null yields
        // the text "null", so a missing extra never falls back to the preference default.
        mCity = intent.getStringExtra("city").toString()
        mState = intent.getStringExtra("state").toString()
        mCountry = intent.getStringExtra("country").toString()
        mLat = intent.getStringExtra("lat").toString()
        mLng = intent.getStringExtra("lng").toString()
    }

    override fun handlerViewModel() {
        // Loading shows the spinner, Success fills the list for the requested category, and
        // Failure resets the pending button and reports the error.
        viewModel.dvDetailsData.observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    hideLoading()
                    // A null status shows the not-found toast and clears the pending selection.
                    // Any status other than "success" or "failure" leaves the screen unchanged.
                    if (it.data.status == null) {
                        getString(R.string.not_Found).toast(this)
                        clearPendingSelection()
                    } else if (it.data.status == "success") {
                        // The response belongs to the category it was requested for
                        when (viewModel.dvDetailsCategory) {
                            "protection_officers" -> hashMapCategory.put(
                                "protection_officers",
                                it.data.protection_officers.data
                            )
                            "legal_help" -> hashMapCategory.put(
                                "legal_help",
                                it.data.legal_help.data
                            )
                            "state_commission" -> hashMapCategory.put(
                                "state_commission",
                                it.data.state_commission.data
                            )
                            "women_police_station" -> hashMapCategory.put(
                                "women_police_station",
                                it.data.women_police_station.data
                            )
                            "police_stations" -> hashMapCategory.put(
                                "police_stations",
                                it.data.police_stations.data
                            )
                            "shelter_homes" -> hashMapCategory.put(
                                "shelter_homes",
                                it.data.shelter_homes.data
                            )
                            "one_stop_centres" -> hashMapCategory.put(
                                "one_stop_centres",
                                it.data.one_stop_centres.data
                            )
                        }

                        // The footer text from the response is shown with a leading asterisk.
                        findViewById<TextView>(R.id.txtFooter).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.txtFooter).text = "*" + it.data.footer
                        // The select prompt is hidden and the list shown once any category has
                        // data.
                        findViewById<LinearLayout>(R.id.llSelectSupportCentre).visibility =
                            View.GONE
                        findViewById<RecyclerView>(R.id.findSupportCategoryDataList).visibility =
                            View.VISIBLE
                        // A fresh adapter is built with the current map and selectedCategory, so
                        // the list reflects every category loaded so far, not just the new one.
                        findViewById<RecyclerView>(R.id.findSupportCategoryDataList).adapter =
                            FindSupportCategoryDataAdapter(this, hashMapCategory, selectedCategory)
                        findViewById<RecyclerView>(R.id.findSupportCategoryDataList).adapter?.notifyDataSetChanged()
                    } else if (it.data.status == "failure") {
                        getString(R.string.something_went_wrong).toast(this)
                        clearPendingSelection()
                    }
                }
                is Resource.Failure -> {
                    hideLoading()
                    clearPendingSelection()
                    // A DNS failure is treated as having no connection; any other error only gets
                    // a toast.
                    if (it.throwable is UnknownHostException)
                        noInternetConnection(true)
                    else
                        getString(R.string.something_went_wrong).toast(this)
                }
                is Resource.Loading -> {
                    showLoading()
                }
            }
        })
    }

    /**
     * The three fixed buttons mirror header positions 0 to 2 and share the same toggle rule as the
     * chips.
     */
    override fun handlerClicks() {

        findViewById<LinearLayout>(R.id.llFindSupportCategoryArrow).setOnClickListener {
            transition()
        }

        findViewById<MaterialButton>(R.id.findSupportCount).setOnClickListener {
            transition()
        }

        // A click on a loaded category removes it; otherwise the button is highlighted and a
        // request sent. The key only appears after a success, so clicking again before the
        // response arrives sends another request instead of deselecting.
        findViewById<MaterialButton>(R.id.findSupportOneStopCrisisCentres).setOnClickListener {
            selectedCategory = "one_stop_centres"
            if (hashMapCategory.containsKey(selectedCategory)) {
                hashMapCategory.remove(selectedCategory)
                setSelected(
                    findViewById<MaterialButton>(R.id.findSupportOneStopCrisisCentres),
                    false
                )
                findViewById<RecyclerView>(R.id.findSupportCategoryDataList).adapter?.notifyDataSetChanged()
            } else {
                setSelected(
                    findViewById<MaterialButton>(R.id.findSupportOneStopCrisisCentres),
                    true
                )
                viewModel.getDomesticViolence(
                    mLat,
                    mLng,
                    selectedCategory,
                    mCity,
                    mState,
                    mCountry
                )
                // The spinner is shown right away rather than waiting for the Loading state.
                showLoading()
            }
            // The header is redrawn so its chip for this category matches the fixed button.
            findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).adapter?.notifyDataSetChanged()
        }

        findViewById<MaterialButton>(R.id.findSupportPoliceStation).setOnClickListener {
            selectedCategory = "police_stations"
            if (hashMapCategory.containsKey(selectedCategory)) {
                hashMapCategory.remove(selectedCategory)
                setSelected(
                    findViewById<MaterialButton>(R.id.findSupportPoliceStation),
                    false
                )
                findViewById<RecyclerView>(R.id.findSupportCategoryDataList).adapter?.notifyDataSetChanged()
            } else {
                setSelected(
                    findViewById<MaterialButton>(R.id.findSupportPoliceStation),
                    true
                )
                viewModel.getDomesticViolence(
                    mLat,
                    mLng,
                    selectedCategory,
                    mCity,
                    mState,
                    mCountry
                )
                showLoading()
            }
            findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).adapter?.notifyDataSetChanged()
        }

        findViewById<MaterialButton>(R.id.findSupportLegalHelp).setOnClickListener {
            selectedCategory = "legal_help"
            if (hashMapCategory.containsKey(selectedCategory)) {
                hashMapCategory.remove(selectedCategory)
                setSelected(findViewById<MaterialButton>(R.id.findSupportLegalHelp), false)
                findViewById<RecyclerView>(R.id.findSupportCategoryDataList).adapter?.notifyDataSetChanged()
            } else {
                setSelected(findViewById<MaterialButton>(R.id.findSupportLegalHelp), true)
                viewModel.getDomesticViolence(
                    mLat,
                    mLng,
                    selectedCategory,
                    mCity,
                    mState,
                    mCountry
                )
                showLoading()
            }
            findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Besides the action bar, this creates both adapters; it runs from initView before the extras
     * are read, which the adapters do not use.
     */
    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle("Support Centres")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setCategoryAdapter()
        setCategoryDataAdapter()
    }

    /**
     * A vertical list that starts from the empty map and an empty selectedCategory.
     */
    private fun setCategoryDataAdapter() {
        findViewById<RecyclerView>(R.id.findSupportCategoryDataList).layoutManager =
            LinearLayoutManager(this)
        val findSupportCategoryDataAdapter =
            FindSupportCategoryDataAdapter(this, hashMapCategory, selectedCategory)
        findViewById<RecyclerView>(R.id.findSupportCategoryDataList).adapter =
            findSupportCategoryDataAdapter
    }

    /**
     * The labels are added on every call, but the keys stay the same, so repeated calls overwrite
     * entries rather than adding more.
     */
    private fun setCategoryAdapter() {
        categoryList.put("police_stations", "Police Stations")
        categoryList.put("one_stop_centres", "One Stop Centres")
        categoryList.put("legal_help", "Legal Help")
        categoryList.put("shelter_homes", "Shelter Homes")
        categoryList.put("state_commission", "State Commissions")
        categoryList.put("women_police_station", "Women Police stations")
        categoryList.put("protection_officers", "Protection Officer")

        val findSupportCategoryHeaderAdapter =
            FindSupportCategoryHeaderAdapter(this, categoryList, hashMapCategory)
        // A row-direction flexbox lets the chips wrap across lines.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).layoutManager =
            layoutManager
        findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).adapter =
            findSupportCategoryHeaderAdapter
        // The chip listener is attached after the adapter is set on the header list.
        findSupportCategoryHeaderAdapter.setOnClickListener(object :
            FindSupportCategoryHeaderAdapter.OnClickListener {
            override fun onClick(
                position: Int,
                category: String,
                tvCategoryTitle: MaterialButton
            ) {
                // Positions follow the insertion order of categoryList
                var tvCategory: MaterialButton? = null
                // Positions 0 to 2 also look up the matching fixed button so both controls change
                // together; for example position 3 sets shelter_homes and leaves tvCategory null,
                // so only the chip is restyled. A position outside 0 to 6 keeps the previous
                // selectedCategory.
                when (position) {
                    0 -> {
                        selectedCategory = "police_stations"
                        tvCategory = findViewById<MaterialButton>(R.id.findSupportPoliceStation)
                    }
                    1 -> {
                        selectedCategory = "one_stop_centres"
                        tvCategory =
                            findViewById<MaterialButton>(R.id.findSupportOneStopCrisisCentres)
                    }
                    2 -> {
                        selectedCategory = "legal_help"
                        tvCategory = findViewById<MaterialButton>(R.id.findSupportLegalHelp)
                    }
                    3 -> selectedCategory = "shelter_homes"
                    4 -> selectedCategory = "state_commission"
                    5 -> selectedCategory = "women_police_station"
                    6 -> selectedCategory = "protection_officers"
                }
                // The same toggle as the fixed buttons, except that the header is not explicitly
                // refreshed here because the clicked chip is restyled directly.
                if (hashMapCategory.containsKey(selectedCategory)) {
                    hashMapCategory.remove(selectedCategory)
                    setSelected(tvCategoryTitle, false)
                    if (tvCategory != null) {
                        setSelected(tvCategory, false)
                    }
                    findViewById<RecyclerView>(R.id.findSupportCategoryDataList).adapter?.notifyDataSetChanged()

                } else {
                    if (tvCategory != null) {
                        setSelected(tvCategory, true)
                    }
                    setSelected(tvCategoryTitle, true)
                    viewModel.getDomesticViolence(
                        mLat,
                        mLng,
                        selectedCategory,
                        mCity,
                        mState,
                        mCountry
                    )
                    showLoading()
                }

            }
        })
    }

    /**
     * Selected means a blue fill with white text; unselected is the reverse.
     */
    private fun setSelected(button: MaterialButton, isSelected: Boolean) {
        if (!isSelected) {
            button.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.white))
            button.setTextColor(ContextCompat.getColor(this, R.color.blue))
        } else {
            button.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.blue))
            button.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
    }

    /**
     * Undoes the highlight from a click whose request did not produce data. If the category
     * already holds data from an earlier success it stays selected and nothing changes. For
     * example, clicking legal_help when it is not loaded and then getting a failure resets the
     * legal help button to white and redraws the header.
     */
    private fun clearPendingSelection() {
        if (hashMapCategory.containsKey(viewModel.dvDetailsCategory)) return
        when (viewModel.dvDetailsCategory) {
            "police_stations" -> setSelected(findViewById<MaterialButton>(R.id.findSupportPoliceStation), false)
            "one_stop_centres" -> setSelected(findViewById<MaterialButton>(R.id.findSupportOneStopCrisisCentres), false)
            "legal_help" -> setSelected(findViewById<MaterialButton>(R.id.findSupportLegalHelp), false)
        }
        // Only the three fixed buttons are reset by key; chips are restyled by redrawing the
        // header from the current map.
        findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Swaps between the panel of fixed buttons and the chip list; exactly one of them is visible
     * after each call, and the arrow icon flips to match.
     */
    private fun transition() {

        if (findViewById<LinearLayout>(R.id.llFindSupportCategoryView).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.llFindSupportCategoryView).visibility = View.GONE
            findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.findSupportCategoryArrow).setImageResource(R.drawable.ic_baseline_arrow_up)
        } else {
            findViewById<RecyclerView>(R.id.findSupportCategoryHeaderRecyclerView).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.llFindSupportCategoryView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.findSupportCategoryArrow).setImageResource(
                R.drawable.ic_baseline_arrow_down
            )
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_find_support
    }

    companion object {
        /**
         * The extra keys written here must match the ones initView reads; the coordinates travel
         * as strings and are passed to the view model unchanged.
         */
        fun start(
            context: Context,
            city: String,
            state: String,
            country: String,
            markerLat: String,
            markerLng: String
        ) {
            val intent = Intent(context, FindSupportActivity::class.java)
            intent.putExtra("city", city)
            intent.putExtra("state", state)
            intent.putExtra("country", country)
            intent.putExtra("lat", markerLat)
            intent.putExtra("lng", markerLng)
            context.startActivity(intent)
        }
    }
}
