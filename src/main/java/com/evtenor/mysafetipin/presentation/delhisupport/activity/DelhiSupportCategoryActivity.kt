/*
 * Shows support categories and crisis helplines for the city given in the launch intent. start
 * packs the city into the intent. initView sets the static labels, reads the city and calls
 * getSupportCategoryDataList, which fetches categories with Retrofit and, in its callback, puts
 * the list into a new SupportCategoryAdapter or shows the not-found text. handlerClicks wires the
 * back arrow, which returns to the dashboard the same way as onBackPressed, and two buttons that
 * open the dialer. A loading indicator is shown before the request and hidden in its callbacks.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.SupportCategoryViewModel
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.delhisupport.adapter.SupportCategoryAdapter
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportCategoryBaseResponse
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportCategoryDataEntity

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_delhi_support_category.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DelhiSupportCategoryActivity : BaseActivity<SupportCategoryViewModel>(), View.OnClickListener {


    companion object {
        fun start(context: Context, cityName: String) {
            val i = Intent(context, DelhiSupportCategoryActivity::class.java)
            i.putExtra("City", cityName)
            // The flags make this screen the root of a fresh task and clear any existing one, so
            // the back arrow and back key open the dashboard explicitly.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
        }
    }

    /**
     * Set once in initView and passed to each adapter built from the response.
     */
    var mCity: String? = null

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * Replaced by the response list or cleared, then handed to a new adapter on each response.
     */
    private var list = ArrayList<SupportCategoryDataEntity>()
    /**
     * Points to this activity and is used to start the dial intents.
     */
    var context: Context = this

    override fun getLayoutRes(): Int {
        return R.layout.activity_delhi_support_category
    }

    override fun initViewModel(): SupportCategoryViewModel {
        return ViewModelProviders.of(this, mViewModelFactory).get(SupportCategoryViewModel::class.java)
    }

    /**
     * Nothing is observed here, because the categories come from the direct Retrofit call in
     * getSupportCategoryDataList.
     */
    override fun handlerViewModel() {

    }

    override fun initView() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyDeath()
                .penaltyDeathOnNetwork()
                .permitAll()
                .build())
        viewModel.setContext(this@DelhiSupportCategoryActivity)


        // If the extra is missing, toString on null gives the text "null", so mCity is never null
        // and the later !! does not throw.
        mCity = intent.getStringExtra("City").toString()

        tvcategoryMainHead.text = resources.getString(R.string.delhi_resources)
        tv_categoryHead.text = resources.getString(R.string.what_are_you_looking_for)
        txtHelplineInfoTitle.text = resources.getString(R.string.crisis_helpline_for_women_and_children)
        txtWomenHelipline.text = resources.getString(R.string.women_helpline)
        txtChildHelipline.text = resources.getString(R.string.childline)
        txtCatNDF.text = resources.getString(R.string.data_not_found)
        txttip.text = resources.getString(R.string.developed_in_collaboration)

        // The request starts as soon as the view is set up, using the stored user hash.
        getSupportCategoryDataList(mCity!!, AppPreferences.userHash)

        handlerClicks()

    }

    override fun handlerClicks() {
        ivUpdateBack.setOnClickListener {
            DashboardActivty.gotoDash(this@DelhiSupportCategoryActivity)
            this@DelhiSupportCategoryActivity.finish()
        }
        ivWomenHelipline.setOnClickListener {
            AppAnalytics.log("delhi_find_support_call")

            try {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // An exception from starting it is caught and dropped, so the screen stays open.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + "181")
                context.startActivity(callIntent)
            } catch (e: Exception) {
                e.message
            }
        }
        // Works the same as the handler above, with a different number.
        ivChildHelpline.setOnClickListener {
            AppAnalytics.log("delhi_find_support_call")

            try {
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + "1098")
                context.startActivity(callIntent)
            } catch (e: Exception) {
                e.message
            }
        }
    }


    override fun onBackPressed() {
        // super finishes this activity, then the dashboard is opened, because the cleared task may
        // have nothing under this screen.
        super.onBackPressed()
        DashboardActivty.gotoDash(this)
        finish()
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    /**
     * The call is enqueued asynchronously, and the Retrofit callbacks then update the views.
     */
    fun getSupportCategoryDataList(cityName: String, userHash: String) {
        showLoading()

        val api = RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint().create(ApiService::class.java)
        val callBack = api.getSupportCategoryListData(ApiService.CallSupportCategoryListService.createSupportCategoryListUrl(cityName, userHash))
        callBack.enqueue(object : Callback<SupportCategoryBaseResponse> {

            override fun onResponse(call: Call<SupportCategoryBaseResponse>, response: Response<SupportCategoryBaseResponse>) {
                hideLoading()
                // Only a successful response with a body changes the list. A successful response
                // with a null body just hides the loader.
                if (response != null) {
                    if (response.isSuccessful) {
                        try {
                            response.body()?.let { resbonsedata ->
                                resbonsedata.message

                                resbonsedata.success
                                // A non-null but empty list still hides the not-found text and
                                // gives an empty adapter.
                                if(resbonsedata.categoryData != null){
                                    list = resbonsedata.categoryData as ArrayList<SupportCategoryDataEntity>
                                    txtCatNDF.visibility = View.GONE
                                }else {
                                    list.clear()
                                    txtCatNDF.visibility = View.VISIBLE
                                }
                                  // A new adapter is built on each response rather than the old
                                  // one being updated.
                                  recyclerCategoryList.adapter = SupportCategoryAdapter(this@DelhiSupportCategoryActivity, list,mCity!!)
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                    } else {
                        // An unsuccessful HTTP status shows the not-found text and leaves any
                        // existing adapter in place.
                        response.message()
                        txtCatNDF.visibility = View.VISIBLE
                    }

                }
            }

            override fun onFailure(call: Call<SupportCategoryBaseResponse>, t: Throwable?) {
                // On a network or conversion failure, the loader is hidden and the not-found text
                // is shown.
                if (t != null) {
                    hideLoading()
                    t.message
                    txtCatNDF.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Results from launched activities are ignored, and super is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
