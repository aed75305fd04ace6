/*
 * Shows the support subcategories of one category in one city, fetched from the network when the
 * screen opens. initView reads the category id and city from the launch intent, then
 * getSupportSubCategoryDataList sends an asynchronous Retrofit request. Its callback either
 * replaces the shared list field and installs a new SupportSubCategoryAdapter, or shows the
 * no-data text. The companion start method sets the two extras this screen reads. Both the back
 * icon and the system back key call DelhiSupportCategoryActivity.start with the same city and then
 * finish this screen.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.activity

import android.content.Context
import android.content.Intent
import android.os.StrictMode
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.SupportSubCategoryViewModel
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.delhisupport.adapter.SupportSubCategoryAdapter
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportSubCategoryBaseResponse
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportSubCategoryDataEntity
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DelhiSupportSubCategoryActivity : BaseActivity<SupportSubCategoryViewModel>() {

    lateinit var categoryId: String
    var mContext: DelhiSupportSubCategoryActivity = this
    lateinit var mCatId: String
    lateinit var mCatName: String
    var mCity: String? = null
    /**
     * Rows handed to the adapter. The callback replaces this list when the response has items and
     * clears it otherwise.
     */
    private var list = ArrayList<SupportSubCategoryDataEntity>()

    lateinit var cityName: String
    lateinit var userHash: String

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    private val linearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Uses the injected factory. Reading the lateinit mViewModelFactory before injection has
     * filled it throws.
     */
    override fun initViewModel(): SupportSubCategoryViewModel {
        return ViewModelProviders.of(this, mViewModelFactory)[SupportSubCategoryViewModel::class.java]
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_delhi_support_sub_category
    }

    override fun initView() {
        // getStringExtra returns null for a missing extra, and toString() on that null gives the
        // text "null". So mCatId and mCity are never null here, and the mCity!! calls below cannot
        // throw.
        mCatId = intent.getStringExtra("CatId").toString()
        mCity = intent.getStringExtra("City").toString()

        val policy = StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .penaltyDeath()
            .penaltyDeathOnNetwork()
            .permitAll()
            .build()
        // setThreadPolicy applies to the calling thread and stays in force after this activity
        // finishes.
        StrictMode.setThreadPolicy(policy)

        // Uses the intent's city and category with the stored user hash. The request is only
        // enqueued, so the heading and no-data texts below are set while it is still pending.
        getSupportSubCategoryDataList(mCity!!, mCatId,
            AppPreferences.userHash
        )
        findViewById<TextView>(R.id.txtSubUpdatesHead).setText(resources.getString(R.string.delhi_resources))
        findViewById<TextView>(R.id.txtSubSupNDF).setText(resources.getString(R.string.data_not_found))
    }

    override fun handlerClicks() {
        findViewById<ImageView>(R.id.ivSubUpdateBack).setOnClickListener {
            val intent = DelhiSupportCategoryActivity.start(
                mContext,
                mCity!!)
            finish()
        }
    }

    override fun handlerViewModel() {

    }

    /**
     * System back key takes the same route as the back icon in handlerClicks.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = DelhiSupportCategoryActivity.start(
            mContext,
            mCity!!)
        finish()
    }

    fun getSupportSubCategoryDataList(
        cityName: String,
        categoryId: String,
        userHash: String
    ) {
        // The loading indicator stays until onResponse runs, or until onFailure runs with a
        // non-null throwable.
        showLoading()

        val restService = RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(
            ApiService::class.java)

        val call =
            restService.getSupportSubCategoryListData(
                ApiService.CallSupportSubCategoryListService.createSupportSubCategoryListUrl(
                    cityName, categoryId, userHash
                )
            )
        // On Android, Retrofit delivers these callbacks on the main thread, so they can touch
        // views directly.
        call.enqueue(object : Callback<SupportSubCategoryBaseResponse> {
            override fun onResponse(
                call: Call<SupportSubCategoryBaseResponse>?
                , response: Response<SupportSubCategoryBaseResponse>?
            ) {
                // When response is null, nothing changes except that loading is hidden.
                hideLoading()
                if (response != null) {
                    if (response.isSuccessful) {
                        try {
                            // A successful status with no body makes body() null, so !! throws.
                            // The catch then ends handling and the adapter is not replaced.
                            val baseResponse = response.body()!!
                            val message = baseResponse.message
                            val status = baseResponse.success
                            if (baseResponse.subCategoryData != null) {
                                // For example, 3 items become the list and the no-data text is
                                // hidden. With 0 items or a null list, the list is cleared and the
                                // text is shown.
                                if (baseResponse.subCategoryData?.size!! > 0) {
                                    this@DelhiSupportSubCategoryActivity.list = baseResponse.subCategoryData!!
                                    findViewById<TextView>(R.id.txtSubSupNDF).visibility = View.GONE
                                } else {
                                    this@DelhiSupportSubCategoryActivity.list.clear()
                                    findViewById<TextView>(R.id.txtSubSupNDF).visibility = View.VISIBLE

                                }
                            } else {
                                this@DelhiSupportSubCategoryActivity.list.clear()
                                findViewById<TextView>(R.id.txtSubSupNDF).visibility = View.VISIBLE


                            }
                            findViewById<RecyclerView>(R.id.recyclerSubCategoryList).adapter =
                                SupportSubCategoryAdapter(mContext, this@DelhiSupportSubCategoryActivity.list,
                                    mCity!!)
                        } catch (e: Exception) {
                            e.message
                        }
                    } else {
                        // On a non-success HTTP status, the no-data text is shown but the list and
                        // adapter are left as they were.
                        response.message()!!
                        findViewById<TextView>(R.id.txtSubSupNDF).visibility = View.VISIBLE
                    }
                }
            }

            // On a network or conversion failure, the no-data text is always shown, but loading is
            // hidden only when t is non-null.
            override fun onFailure(call: Call<SupportSubCategoryBaseResponse>?, t: Throwable?) {
                if (t != null) {
                    hideLoading()
                    t.message
                }
                findViewById<TextView>(R.id.txtSubSupNDF).visibility = View.VISIBLE
            }
        })
    }

    companion object {
        /**
         * Sets the "CatId" and "City" extras, whose keys must match the ones initView reads.
         */
        fun start(context: Context, catId: String, cityName: String) {
            val intent = Intent(context, DelhiSupportSubCategoryActivity::class.java)
            intent.putExtra("CatId", catId)
            intent.putExtra("City", cityName)


            // CLEAR_TASK works only together with NEW_TASK. It clears the existing task, so this
            // screen becomes the task's root. NEW_TASK also allows starting from a non-activity
            // Context.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
