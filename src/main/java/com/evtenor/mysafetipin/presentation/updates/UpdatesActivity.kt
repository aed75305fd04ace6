/*
 * Shows news updates for one city at a time, with the city chosen from a spinner. Start-up fetches
 * the city list through Retrofit, fills the spinner from it and loads updates for the first city.
 * Each later spinner choice loads that city's updates. Spinner positions and arrCities share one
 * order, and latestCityId lets only the newest request's answer reach the RecyclerView. The view
 * model's own city request only drives the loading indicator.
 */
package com.evtenor.mysafetipin.presentation.updates

import android.content.Context
import android.content.Intent
import android.os.StrictMode
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.UpdatesViewModel
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.updates.adapter.CustomDropDownAdapter
import com.evtenor.mysafetipin.presentation.updates.adapter.UpdatesAdapter
import com.evtenor.mysafetipin.presentation.updates.dto.UpdateCityBaseResponse
import com.evtenor.mysafetipin.presentation.updates.dto.UpdateCityDataEntity
import com.evtenor.mysafetipin.presentation.updates.dto.UpdatesBaseResponse
import com.evtenor.mysafetipin.presentation.updates.dto.UpdatesDataEntity

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatesActivity : BaseActivity<UpdatesViewModel>(), View.OnClickListener {

    /**
     * Holds the updates on screen. Each accepted response replaces it, or clears it when there is
     * no data, and it is then handed to a new UpdatesAdapter.
     */
    private var list: ArrayList<UpdatesDataEntity> = ArrayList()
    /**
     * Holds the city names, built from arrCities in the same order, so a spinner position indexes
     * both lists.
     */
    private var listCity: ArrayList<String> = ArrayList()
    var context: Context = this@UpdatesActivity
    var arrCities: ArrayList<UpdateCityDataEntity> = ArrayList()
    /**
     * Holds the id of the most recently requested city; responses for any other id are dropped. It
     * stays null until the first request.
     */
    private var latestCityId: Int? = null

    companion object {
        /**
         * CLEAR_TASK together with NEW_TASK removes the activities already in the task, so this
         * screen becomes the task's root.
         */
        fun start(context: Context) {
            val intent = Intent(context, UpdatesActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    override fun initViewModel(): UpdatesViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(UpdatesViewModel::class.java)

    override fun initView() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyDeath()
                .penaltyDeathOnNetwork()
                .permitAll().build()
        )


        viewModel.context = this@UpdatesActivity

        // Starts the view model's city request, whose states handlerViewModel turns into showing
        // and hiding the loading indicator.
        viewModel.getCitiesList()

        getCitiesList()

        handlerClicks()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)


        val spinner = findViewById<Spinner>(R.id.spinnerUpdate)


        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Positions match arrCities because the spinner names were built from it in order.
                // A null id makes the !! below throw inside this listener.
                val search: Int? = arrCities[position].id
                getUpdatesDataList(search!!)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}

        }

    }


    override fun handlerViewModel() {
        // Every state only shows or hides the loading indicator. The data in a successful result
        // is not used for the screen, so success and non-success both just hide it.
        viewModel.getCitiesList.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    val resultCountry = resource.data
                    if (resultCountry.success == "success") {

                        hideLoading()

                    } else {
                        hideLoading()
                    }
                }
                is Resource.Failure -> {
                    hideLoading()
                }
            }
        }
    }

    override fun handlerClicks() {
        // Opens the dashboard before finishing, because after start() cleared the task nothing
        // sits beneath this screen.
        findViewById<ImageView>(R.id.ivUpdateBack).setOnClickListener {
            DashboardActivty.gotoDash(context)
            finish()
        }

    }


    override fun onClick(view: View?) {
        TODO("Not yet implemented")
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_updates
    }

    fun getCitiesList() {
        val apiService =
            RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(ApiService::class.java)
        val callback = apiService.getUpdateCityData(

            ApiService.CallUpdateCitiesService.createUpdateCityUrl()
        )
        // On Android, Retrofit delivers these callbacks on the main thread, which is why the views
        // below are touched directly. A failure or an unsuccessful response leaves the screen
        // unchanged.
        callback.enqueue(object : Callback<UpdateCityBaseResponse> {
            override fun onFailure(call: Call<UpdateCityBaseResponse?>?, t: Throwable?) {
                if (t != null) {
                    t.message
                }
            }

            override fun onResponse(
                call: Call<UpdateCityBaseResponse?>?,
                response: Response<UpdateCityBaseResponse?>?
            ) {
                if (response != null) {
                    if (response.isSuccessful) {
                        // Any exception in this block, including a !! on a null body or a null
                        // city list, is caught, and the screen stays as it was.
                        try {

                            val baseResponse = response.body()!!
                            val msg = baseResponse.message
                            val success = baseResponse.success

                            arrCities = baseResponse.cities!!

                            if (arrCities != null) {
                                for (i in 0 until arrCities.size) {
                                    listCity.add(arrCities[i].name!!)
                                }
                                val cities = listCity.toTypedArray()

                                //custom adapter for the city drop down in the spinner
                                val customAdapter = CustomDropDownAdapter(context, cities)
                                findViewById<Spinner>(R.id.spinnerUpdate)?.setAdapter(customAdapter)

                                // Loads the first city at once. With an empty city list this index
                                // throws and the catch swallows it, so the spinner stays empty and
                                // no updates are requested.
                                val search: Int =
                                    arrCities[0].id!!

                                getUpdatesDataList(search)

                            }


                        } catch (e: java.lang.Exception) {
                            e.message
                        }
                    } else {
                        response.message()
                    }
                }
            }
        })

    }


    fun getUpdatesDataList(cityId: Int) {
        // The id is recorded before sending, so a later call overwrites it and marks any earlier
        // in-flight request as stale.
        latestCityId = cityId


        val apiService =
            RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(ApiService::class.java)
        val callback = apiService.getUpdatesListData(

            ApiService.CallUpdatesListService.createUpdateListUrl(cityId)

        )
        callback.enqueue(object : Callback<UpdatesBaseResponse> {
            override fun onFailure(call: Call<UpdatesBaseResponse?>?, t: Throwable?) {
                if (t != null) {
                    t.message
                }
            }

            override fun onResponse(
                call: Call<UpdatesBaseResponse?>?,
                response: Response<UpdatesBaseResponse?>?
            ) {
                if (response != null) {
                    if (response.isSuccessful) {
                        try {
                            val baseResponse = response.body()!!
                            val msg = baseResponse.message
                            val success = baseResponse.success
                            // Drops stale answers. Pick city 3, then city 7, and latestCityId
                            // becomes 7; if city 3's response arrives last, 3 != 7 and the list
                            // keeps city 7's updates.
                            if (cityId != latestCityId) return
                            if (baseResponse.data != null) {
                                list = baseResponse.data!!
                            } else {
                                // When there is no data the screen shows an empty list rather than
                                // the previous city's updates.
                                list.clear()
                            }
                            // A new adapter is built each time, since list may now be a different
                            // object from the one the old adapter held.
                            findViewById<RecyclerView>(R.id.recyclerUpdatesList).adapter =
                                UpdatesAdapter(this@UpdatesActivity, list)
                        } catch (e: java.lang.Exception) {
                            e.message
                        }
                    } else {
                        response.message()
                    }
                }
            }
        })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }


}
