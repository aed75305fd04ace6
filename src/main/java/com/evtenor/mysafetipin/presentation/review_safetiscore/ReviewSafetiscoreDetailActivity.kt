/*
 * Shows the score details for a reviewed audit: initView reads the extras that start puts on the
 * intent, decodes the Base64 text into the header image and lists the audit data through
 * ReviewSafetyAuditDetailAdapter. The key strings written in start must match the ones read in
 * initView. The back control relaunches ReviewSafetiscoreActivity with the same values and then
 * finishes this screen.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.quick_audit.AuditDataum
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditBaseResponse
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_review_safetiscore_detail.*

class ReviewSafetiscoreDetailActivity : BaseActivity<ReviewSafetiScoreDetailViewModel>(),
    View.OnClickListener {
    companion object {
        fun start(
            context: Context,
            auditBaseResponse: QuickAuditBaseResponse?,
            auditData: AuditDataum?,
            bitmap: String,
            ratingPosition: String,
            score_: String
        ) {
            val intent = Intent(context, ReviewSafetiscoreDetailActivity::class.java)
            // NEW_TASK together with CLEAR_TASK clears the existing task, so this screen starts
            // with nothing beneath it; the back control therefore starts the previous screen
            // explicitly.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The "Bitmap" extra carries the Base64 text of the image, not a Bitmap object.
            intent.putExtra("Bitmap", bitmap)
            intent.putExtra("RatingPosition", ratingPosition)
            intent.putExtra("BaseResponse", auditBaseResponse)
            intent.putExtra("AuditData", auditData)
            intent.putExtra("Score", score_)
            context.startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_review_safetiscore_detail
    }

    var mBitmap: Bitmap? = null
    private lateinit var adapter: ReviewSafetyAuditDetailAdapter
    private var layoutManager: RecyclerView.LayoutManager? = null
    lateinit var recyclerView: RecyclerView
    var auditDataList: AuditDataum? = null
    var mScore: String? = ""
    var mRatingPosition: String? = null
    var mAuditBaseResponse: QuickAuditBaseResponse? = null
    var context: Context = this
    var base64string: String? = ""
    var mContext: Context? = null

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory
    override fun initViewModel(): ReviewSafetiScoreDetailViewModel =
        ViewModelProviders.of(this, viewModelFactory)
            .get(ReviewSafetiScoreDetailViewModel::class.java)

    override fun initView() {
        // Any exception in these steps stops setup at that point and is swallowed, so every later
        // step, including the back listener, is skipped.
        try {
            mScore = intent.getStringExtra("Score")
            mRatingPosition = intent.getStringExtra("RatingPosition")
            mAuditBaseResponse = intent.getParcelableExtra("BaseResponse")
            base64string = intent.getStringExtra("Bitmap")
            tv_reviewDetailHead.text = resources.getString(R.string.score_Details)
            tv_Reviewhead.text = resources.getString(R.string.what_we_saw_in_photo)
            // Flag 0 is Base64.DEFAULT. decodeByteArray returns null when the bytes are not a
            // decodable image, which is why the image is only set when it is non-null.
            val bytes = Base64.decode(base64string, 0)
            mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            recyclerView = safteiscorereviewRecyclerView
            auditDataList = intent.getParcelableExtra("AuditData")
            layoutManager = LinearLayoutManager(context)
            // The audit data may be null if the extra was absent; the adapter receives it as it
            // is.
            adapter = ReviewSafetyAuditDetailAdapter(
                context, auditDataList, disposable
            )
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            if (mBitmap != null)
                iv_imgReview.setImageBitmap(mBitmap!!)
            rss_backdetail.setOnClickListener(this)
        } catch (e: Exception) {
            e.message
        }
    }

    override fun handlerClicks() {

    }

    override fun handlerViewModel() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rss_backdetail -> {
                // Navigation happens only when a rating position was received; otherwise the click
                // does nothing. It also requires the Bitmap and Score extras, because both are
                // asserted non-null here.
                mRatingPosition?.let {
                    ReviewSafetiscoreActivity.start(
                        this,
                        mAuditBaseResponse,
                        auditDataList, base64string!!, it, mScore!!
                    )
                    // Finishing here keeps only the relaunched screen in the new task.
                    finish()
                }
            }
        }
    }
}
