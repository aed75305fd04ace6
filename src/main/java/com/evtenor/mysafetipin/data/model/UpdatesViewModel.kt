/*
 * View model that sends two asynchronous Retrofit requests: one for the city list and one for the
 * updates of a given city id. Each call builds its client and ApiService proxy afresh and enqueues
 * the request, so results arrive later in callbacks. The callbacks read the body's message and
 * success fields, and a successful updates reply opens HomeActivity, which needs context set
 * first.
 */
package com.evtenor.mysafetipin.data.model

import android.content.Context
import android.os.StrictMode
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.domain.UpdatesUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import com.evtenor.mysafetipin.presentation.home.HomeActivity
import com.evtenor.mysafetipin.presentation.updates.dto.UpdateCityBaseResponse
import com.evtenor.mysafetipin.presentation.updates.dto.UpdatesBaseResponse

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class UpdatesViewModel @Inject constructor(
    private val updatesUseCase: UpdatesUseCase,
    ): BaseViewModel() {

    val getCitiesList = MutableLiveData<Resource<UpdateCityBaseResponse>>()
    lateinit var apiService: ApiService
    lateinit var mRetrofit: Retrofit
    /**
     * Must be assigned before a getUpdatesDataList reply arrives; reading it unset throws, the
     * callback's catch absorbs that, and HomeActivity does not open.
     */
    lateinit var context: Context



    /**
     * Same policy as SupportSubCategoryViewModel: permitAll() last clears the detections set
     * before it.
     */
    init {
        val policyBuilder = StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .penaltyDeath()
            .penaltyDeathOnNetwork()
            .permitAll()
        StrictMode.setThreadPolicy(policyBuilder.build())
    }

    /**
     * enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread.
     */
    fun getCitiesList(){
        RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(
            ApiService::class.java).getUpdateCityData(ApiService.CallUpdateCitiesService.createUpdateCityUrl())
            .enqueue(object : Callback<UpdateCityBaseResponse> {
                // Retrofit calls this for network or conversion errors, not for HTTP error codes,
                // which reach onResponse.
                override fun onFailure(call: Call<UpdateCityBaseResponse>, t: Throwable?) {
                    t?.message
                }

                override fun onResponse(
                    call: Call<UpdateCityBaseResponse>,
                    response: Response<UpdateCityBaseResponse>?
                ) {
                    if (response != null) {
                        // isSuccessful means a 2xx code; a null body makes the !! below throw a
                        // NullPointerException, which the catch absorbs.
                        if (response.isSuccessful) {
                            try {
                                val responses = response.body()
                                responses!!.message
                                responses.success
                            } catch (e: Exception) {
                                e.message
                            }

                        } else {
                            // Non-2xx replies, such as 404 or 500, land here.
                            response.message()
                        }
                    }
                }
            })
    }


    /**
     * cityId goes into the request URL through createUpdateListUrl.
     */
    fun getUpdatesDataList(cityId: Int){
        RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(
            ApiService::class.java).getUpdatesListData(ApiService.CallUpdatesListService.createUpdateListUrl(cityId))
            .enqueue(object : Callback<UpdatesBaseResponse> {
                override fun onFailure(call: Call<UpdatesBaseResponse>, t: Throwable?) {
                    Log.e("UpdatesViewModel", "Updates list request failed", t)
                }

                override fun onResponse(
                    call: Call<UpdatesBaseResponse>,
                    response: Response<UpdatesBaseResponse>?
                ) {
                    if (response != null) {
                        if (response.isSuccessful) {
                            try {
                                val responses = response.body()
                                responses!!.message
                                responses.success
                                // Opens HomeActivity with an empty string argument; runs only
                                // after a 2xx reply with a non-null body.
                                HomeActivity.start(context, "")

                            } catch (e: Exception) {
                                e.message
                            }

                        } else {
                            response.message()
                        }
                    }
                }
            })
    }
}
