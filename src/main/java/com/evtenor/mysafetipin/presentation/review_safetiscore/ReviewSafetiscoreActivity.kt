/*
 * Shows a summary of a finished quick audit: a captured image, the score set against the audit's
 * maxScore, and one highlighted smiley out of five, all read from the extras that start packs into
 * the intent. initView copies those extras into fields that onClick, the detail row and the submit
 * request read later, so the screen only works once initView has filled them. Back and cancel go
 * through a confirmation dialog that either restarts the audit or returns to the dashboard. Submit
 * posts the review with Retrofit, or goes straight to the dashboard when AppPreferences.userHash
 * is "na". The detail row forwards the same values to ReviewSafetiscoreDetailActivity.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.edit_map.dto.CaptureAreaResponse
import com.evtenor.mysafetipin.presentation.quick_audit.AuditDataum
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditBaseResponse
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditConfirmationDialog
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity

import java.util.HashMap

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ReviewSafetiscoreActivity : BaseActivity<ReviewSafetiScoreViewModel>(), View.OnClickListener {


    lateinit var apiService: ApiService

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    lateinit var mRetrofit: Retrofit

    /**
     * Score text from the "Score" extra. It is shown as "score/max", passed to the detail screen,
     * and passed back to QuickSafetyAuditActivity. getStringExtra can replace the initial "" with
     * null.
     */
    var mScore: String? = ""
    /**
     * Index of the chosen smiley, kept as a string; ratingExpanded needs it as 0 to 4. While it is
     * null, tapping the detail row does nothing.
     */
    var mRatingPosition: String? = null
    /**
     * Points at the activity so the dialog listener callbacks can reach it, because inside those
     * anonymous objects this is the listener.
     */
    var context: Context = this
    /**
     * Kept in encoded form so the detail row can forward the image without encoding it again.
     */
    var base64string: String? = ""
    var mBitmap: Bitmap? = null

    var mAuditBaseResponse: QuickAuditBaseResponse? = null
    var auditDataList: AuditDataum? = null
    var mContext: Context? = null
    /**
     * Audit id sent as the "id" field of the submit request. It stays "" unless initView gets past
     * reading mAuditBaseResponse.
     */
    var id: String = ""

    companion object {
        /**
         * The extra keys written here must match the ones initView reads. NEW_TASK with CLEAR_TASK
         * clears the current task, so this screen becomes its root and back cannot return to the
         * audit screen. The image travels as a Base64 string.
         */
        fun start(
            context: Context,
            auditBaseResponse: QuickAuditBaseResponse?,
            auditData: AuditDataum?,
            bitmap: String,
            ratingPosition: String,
            score_: String
        ) {
            val intent = Intent(context, ReviewSafetiscoreActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("RatingPosition", ratingPosition)
                putExtra("Bitmap", bitmap)
                putExtra("BaseResponse", auditBaseResponse)
                putExtra("AuditData", auditData)
                putExtra("Score", score_)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_review_safeti_score
    }

    override fun initViewModel(): ReviewSafetiScoreViewModel {
        // viewModelFactory has to be injected before this runs, or the lateinit access throws.
        return ViewModelProviders.of(this, this.viewModelFactory).get(ReviewSafetiScoreViewModel::class.java)
    }

    override fun handlerViewModel() {
    }

    override fun handlerClicks() {
    }


    /**
     * Every step sits in one try block, so the first failure skips everything after it. A missing
     * BaseResponse throws before the image is set, and then only back and cancel get listeners.
     */
    override fun initView() {
        try {
            mScore = intent.getStringExtra("Score")
            mRatingPosition = intent.getStringExtra("RatingPosition")
            mAuditBaseResponse = intent.getParcelableExtra("BaseResponse")
            base64string = intent.getStringExtra("Bitmap");
            // Flag 0 is Base64.DEFAULT. A malformed string throws here, so the catch below handles
            // it.
            val decodedBytes: ByteArray = Base64.decode(base64string, 0)
            id = mAuditBaseResponse!!.id.toString()
            // decodeByteArray returns null when the bytes are not a decodable image, which is why
            // the view is only set on a non-null bitmap.
            mBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            auditDataList = intent.getParcelableExtra("AuditData")
            if (mBitmap != null) {
                findViewById<ImageView>(R.id.imgReviewS).setImageBitmap(mBitmap)
            }
            // The position must parse as an Int. A non-numeric value throws, which the catch
            // handles, and only the back and cancel listeners are then set.
            mRatingPosition?.let {
                if (!it.isNullOrEmpty())
                    ratingExpanded(it.toInt())

            }
            if (mAuditBaseResponse != null) {
                // For example, mScore "18" with maxScore 25 shows "18/25". An empty or null score
                // leaves the layout's text unchanged.
                val maxScore: Int? = mAuditBaseResponse?.maxScore
                if (!mScore.isNullOrEmpty())
                    findViewById<TextView>(R.id.tvReviewSafeScore).setText(
                        mScore + "/" + maxScore
                    )
            }
            // The listeners are attached last, so submit and the detail row respond only when
            // every earlier step succeeded.
            findViewById<ImageView>(R.id.rss_back).setOnClickListener(this)
            findViewById<MaterialButton>(R.id.sc_subButton).setOnClickListener(this)
            findViewById<MaterialButton>(R.id.sc_cancelButton).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.linReviewStViewDetail).setOnClickListener(this)
        } catch (e: Exception) {
            e.message
            // Only the exit paths are wired here, so the user can still leave a screen that failed
            // to load.
            findViewById<ImageView>(R.id.rss_back).setOnClickListener(this)
            findViewById<MaterialButton>(R.id.sc_cancelButton).setOnClickListener(this)
            Toast.makeText(this, "Could not load the audit review", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Fills exactly one smiley and resets the other four to their selector drawables. For example,
     * position 2 fills the third icon. A value outside 0..4 matches no branch and leaves the
     * layout's default images.
     */
    private fun ratingExpanded(position: Int) {
        when (position) {
            0 -> {
                findViewById<ImageView>(R.id.rs_rating1).setImageResource(R.drawable.ic_smiley_1_fill)
                findViewById<ImageView>(R.id.rs_rating2).setImageResource(R.drawable.ic_smiley_2_selector)
                findViewById<ImageView>(R.id.rs_rating3).setImageResource(R.drawable.ic_smiley_3_selector)
                findViewById<ImageView>(R.id.rs_rating4).setImageResource(R.drawable.ic_smiley_4_selector)
                findViewById<ImageView>(R.id.rs_rating5).setImageResource(R.drawable.ic_smiley_5_selector)
            }
            1 -> {
                findViewById<ImageView>(R.id.rs_rating1).setImageResource(R.drawable.ic_smiley_1_selector)
                findViewById<ImageView>(R.id.rs_rating2).setImageResource(R.drawable.ic_smiley_2_fill)
                findViewById<ImageView>(R.id.rs_rating3).setImageResource(R.drawable.ic_smiley_3_selector)
                findViewById<ImageView>(R.id.rs_rating4).setImageResource(R.drawable.ic_smiley_4_selector)
                findViewById<ImageView>(R.id.rs_rating5).setImageResource(R.drawable.ic_smiley_5_selector)
            }
            2 -> {
                findViewById<ImageView>(R.id.rs_rating1).setImageResource(R.drawable.ic_smiley_1_selector)
                findViewById<ImageView>(R.id.rs_rating2).setImageResource(R.drawable.ic_smiley_2_selector)
                findViewById<ImageView>(R.id.rs_rating3).setImageResource(R.drawable.ic_smiley_3_fill)
                findViewById<ImageView>(R.id.rs_rating4).setImageResource(R.drawable.ic_smiley_4_selector)
                findViewById<ImageView>(R.id.rs_rating5).setImageResource(R.drawable.ic_smiley_5_selector)
            }
            3 -> {
                findViewById<ImageView>(R.id.rs_rating1).setImageResource(R.drawable.ic_smiley_1_selector)
                findViewById<ImageView>(R.id.rs_rating2).setImageResource(R.drawable.ic_smiley_2_selector)
                findViewById<ImageView>(R.id.rs_rating3).setImageResource(R.drawable.ic_smiley_3_selector)
                findViewById<ImageView>(R.id.rs_rating4).setImageResource(R.drawable.ic_smiley_4_fill)
                findViewById<ImageView>(R.id.rs_rating5).setImageResource(R.drawable.ic_smiley_5_selector)
            }
            4 -> {
                findViewById<ImageView>(R.id.rs_rating1).setImageResource(R.drawable.ic_smiley_1_selector)
                findViewById<ImageView>(R.id.rs_rating2).setImageResource(R.drawable.ic_smiley_2_selector)
                findViewById<ImageView>(R.id.rs_rating3).setImageResource(R.drawable.ic_smiley_3_selector)
                findViewById<ImageView>(R.id.rs_rating4).setImageResource(R.drawable.ic_smiley_4_selector)
                findViewById<ImageView>(R.id.rs_rating5).setImageResource(R.drawable.ic_smiley_5_fill)
            }
        }

    }

    /**
     * Dispatches on the clicked view's id. A null view matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rss_back -> {
                // The back arrow does not finish directly; it asks through the same dialog as
                // cancel.
                getQuickSafetyAudit()
            }

            R.id.sc_subButton -> {
                // When userHash equals "na", no request is sent and the user goes straight to the
                // dashboard.
                if (AppPreferences.userHash.equals("na")) DashboardActivty.gotoDash(this) else hitReviewSafetyAuditApi()
            }
            R.id.sc_cancelButton -> {
                getQuickSafetyAudit()
            }
            R.id.linReviewStViewDetail -> {
                mRatingPosition?.let {
                    // Both !! operators throw if the "Bitmap" or "Score" extra was missing.
                    ReviewSafetiscoreDetailActivity.start(
                        this,
                        mAuditBaseResponse,
                        auditDataList,
                        base64string!!,
                        it,
                        mScore!!
                    )
                }
            }
        }

    }

    private fun getQuickSafetyAudit() {

        // OK starts QuickSafetyAuditActivity with the current score and leaves this activity
        // running. Cancel opens the dashboard and finishes this screen.
        val mQuickAuditConfirmationDialog = QuickAuditConfirmationDialog(this,
            object : QuickAuditConfirmationDialog.QuickAuditConfirmationDialogListener {
                override fun onOkClicked() {
                    QuickSafetyAuditActivity.start(context, mScore)
                }

                override fun onCancelClicked() {
                    DashboardActivty.gotoDash(context)
                    finish()
                }

            })
        mQuickAuditConfirmationDialog.show()
    }

    private fun hitReviewSafetyAuditApi() {

        // The request body fields: userHash, fixed event "QA", type "timeline", the audit id, and
        // confirm "true".
        val params = HashMap<String, String>()
        // Appending "" turns the preference value into a String so it fits the String map.
        params["userHash"] = AppPreferences.userHash.toString() + ""
        params["event"] = "QA"
        params["type"] = "timeline"
        params["id"] = id
        params["confirm"] = "true"

        // The !! throws if the review client is null. A new ApiService proxy is built from that
        // client on every submission.
        val retrofit: Retrofit = RetrofitInterface.RetrofitReviewInstance.updateReviewCleint!!
        val apiService: ApiService = retrofit.create(ApiService::class.java)

        val call: Call<CaptureAreaResponse> = apiService.hitReviewAuditArea(
            ApiService.CallHitReviewAuditService.createHitReviewAuditUrl(),
            params
        )

        // The call runs asynchronously. Only a successful response with a body opens the
        // dashboard. An error status or a network failure leaves the user here with a message; an
        // empty body leaves the user here with no message.
        call.enqueue(object : Callback<CaptureAreaResponse> {
            override fun onResponse(
                call: Call<CaptureAreaResponse>,
                responses: Response<CaptureAreaResponse>
            ) {
                if (responses.isSuccessful) {
                    try {
                        // A null body throws here, and the catch swallows it, so the user stays on
                        // the screen. Navigation does not check the success flag: any non-null
                        // body opens the dashboard.
                        val response: CaptureAreaResponse = responses.body()!!
                        val msg = response.message
                        val data = response.success
                        DashboardActivty.gotoDash(this@ReviewSafetiscoreActivity)
                    } catch (e: java.lang.Exception) {
                        e.message
                    }
                } else {
                    // responses.message() is the HTTP status message, so the toast shows it for
                    // non-2xx replies.
                    Toast.makeText(this@ReviewSafetiscoreActivity, "Submission failed: " + responses.message(), Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<CaptureAreaResponse>, t: Throwable) {
                // Retrofit calls onFailure when the request could not run or its reply could not
                // be converted, not for error status codes.
                Toast.makeText(this@ReviewSafetiscoreActivity, "Submission failed, please check your connection", Toast.LENGTH_LONG).show()
            }
        })
    }

}
