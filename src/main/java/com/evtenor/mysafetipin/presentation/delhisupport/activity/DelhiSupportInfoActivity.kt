/*
 * Shows the helpline entries for one category and subcategory in a city. `start` puts the category
 * id, subcategory id and city into the intent. `initView` reads them back and calls
 * `getSupportInfoList`, which sends an asynchronous Retrofit request. The callback either fills
 * the recycler with the returned entries or shows the not-found text. The toolbar back icon and
 * the system back button both open `DelhiSupportSubCategoryActivity` again with the same
 * subcategory and city, then finish this screen.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.activity

import android.content.Context
import android.content.Intent
import android.os.StrictMode
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.delhisupport.adapter.SupportInfoAdapter
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportInfoBaseResponse
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportInfoDataEntity
import com.evtenor.mysafetipin.presentation.delhisupport.viewmodel.SupportInfoViewModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.support_info_list_layout.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DelhiSupportInfoActivity : BaseActivity<SupportInfoViewModel>() {
    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory
    override fun initViewModel() = ViewModelProviders.of(this, mViewModelFactory)
        .get(SupportInfoViewModel::class.java)

    override fun handlerViewModel() {

    }

    /**
     * Refers to the activity itself, so the anonymous Retrofit callback below can pass it where a
     * Context is needed; inside that object, `this` would mean the callback.
     */
    var mContext: DelhiSupportInfoActivity = this

    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    lateinit var categoryId: String
    /**
     * Replaced by the response's list when it has items and cleared otherwise; a new adapter is
     * built from it after each successful response.
     */
    private var list = arrayListOf<SupportInfoDataEntity>()
    lateinit var userHash: String

    lateinit var mCatId: String
    lateinit var mSubCat: String
    var cityName : String = "Delhi"
    override fun getLayoutRes() = R.layout.support_info_list_layout

    companion object {
        /**
         * The extra keys must match those read in `initView`: "Id_" becomes `mCatId` and "CatId_"
         * becomes `mSubCat`. The clear-task flags start this screen in a fresh task, so back
         * navigation is done explicitly in `handlerClicks` and `onBackPressed`.
         */
        fun start(context: Context, catId: String, subCatId: String, cityName: String) {
            val intent = Intent(context, DelhiSupportInfoActivity::class.java)
            intent.putExtra("Id_", catId)
            intent.putExtra("CatId_", subCatId)
            intent.putExtra("City", cityName)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)

        }
    }

    override fun initView() {

        val tmpPolicy = StrictMode.ThreadPolicy.Builder()
            .detectDiskReads().detectDiskWrites()
            .detectNetwork()
            .penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build()
        StrictMode.setThreadPolicy(tmpPolicy)

        // A missing extra makes `getStringExtra` return null, and `toString()` on null gives the
        // text "null". These three fields must be set before `getSupportInfoList`, because the
        // request URL is built from them.
        mCatId = intent.getStringExtra("Id_").toString()
        mSubCat = intent.getStringExtra("CatId_").toString()
        cityName = intent.getStringExtra("City").toString()
        getSupportInfoList()
        txtSupInfoHead.text = resources.getString(R.string.helplines)
        txtSupInfoNDF.text= resources.getString(R.string.data_not_found)
    }

    override fun handlerClicks() {
        ivSupportInfoBack.setOnClickListener {
            // The task was cleared on launch, so this explicitly reopens the subcategory list for
            // the same subcategory and city.
            DelhiSupportSubCategoryActivity.start(mContext, mSubCat, cityName)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        DelhiSupportSubCategoryActivity.start(mContext, mSubCat, cityName)
        finish()
    }

    fun getSupportInfoList() {
        showLoading()
        // The URL is built from the city, the subcategory id and the category id, in that argument
        // order.
        val requestCall = RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(ApiService::class.java)
        val call: Call<SupportInfoBaseResponse> = requestCall.getSupportInfoData(
            ApiService.CallSupportInfoService.createSupportInfoUrl(
                cityName,
                mSubCat, mCatId
            )
        )
        // `enqueue` returns at once. Retrofit on Android delivers the callback on the main thread,
        // which is why views are changed directly inside it.
        call.enqueue(object : Callback<SupportInfoBaseResponse> {
            override fun onResponse(
                call: Call<SupportInfoBaseResponse>,
                response: Response<SupportInfoBaseResponse>
            ) {
                if (response != null) {
                    hideLoading()
                    if (response.isSuccessful) {
                        try {
                            val baseResponse = response.body()!!
                            var message = baseResponse.message
                            var status = baseResponse.success

                            // For example, a `subCategoryData` with 3 entries replaces `list` and
                            // hides the not-found text. A null or empty one clears `list` and
                            // shows that text.
                            if (baseResponse.subCategoryData != null) {
                                val data = baseResponse.subCategoryData
                                if (data?.size!! > 0) {
                                    list = baseResponse.subCategoryData!!
                                    txtSupInfoNDF.visibility = View.GONE

                                } else {
                                    list.clear()
                                    txtSupInfoNDF.visibility = View.VISIBLE
                                }
                            } else {
                                list.clear()
                                txtSupInfoNDF.visibility = View.VISIBLE
                            }
                            // The adapter is assigned even when the list is empty, so rows from an
                            // earlier response disappear.
                            recyclerSupportInfoList.adapter =
                                SupportInfoAdapter(mContext, list)


                        } catch (ex: Exception) {
                            ex.message
                        }


                    } else {
                        response.message()!!
                        txtSupInfoNDF.visibility = View.VISIBLE
                    }
                }
            }

            // Runs on network or conversion errors. It shows the throwable's message, or the
            // not-found string when there is no message.
            override fun onFailure(call: Call<SupportInfoBaseResponse>, t: Throwable?) {
                hideLoading()
                Toast.makeText(
                    mContext,
                    t?.message ?: resources.getString(R.string.data_not_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

}
