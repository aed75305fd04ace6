package com.evtenor.mysafetipin.presentation.mypostdetails

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.utils.px
import javax.inject.Inject

/**
 * One of the user's posts, handed over whole by My posts: where and when it was posted, whether
 * it is still waiting for upload, the answer chosen for each audit question, the comment and the
 * pictures still kept on the phone.
 */
class MyPostDetailsActivity : BaseActivity<MyPostDetailsViewModel>() {

    companion object {
        private const val EXTRA_POST = "extra_my_post"

        fun start(context: Context, post: SafetyAuditRequest) {
            val intent = Intent(context, MyPostDetailsActivity::class.java)
            intent.putExtra(EXTRA_POST, post)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * One audit question: its title, the captions of its four options, and where a post keeps the
     * chosen option's index (0 to 3).
     */
    private class Answer(val title: Int, val captions: IntArray, val selected: (SafetyAuditRequest) -> String)

    /**
     * The questions in the order the audit screen asks them.
     */
    private val answers = listOf(
        Answer(R.string.light_text, intArrayOf(R.string.light_title_1, R.string.light_title_2, R.string.light_title_3, R.string.light_title_4)) { it.light },
        Answer(R.string.walk_path, intArrayOf(R.string.walkpath_title_1, R.string.walkpath_title_2, R.string.walkpath_title_3, R.string.walkpath_title_4)) { it.path },
        Answer(R.string.openness, intArrayOf(R.string.openness_title_1, R.string.openness_title_2, R.string.openness_title_3, R.string.openness_title_4)) { it.open },
        Answer(R.string.visibility, intArrayOf(R.string.visibility_title_1, R.string.visibility_title_2, R.string.visibility_title_3, R.string.visibility_title_4)) { it.visible },
        Answer(R.string.public_Transport, intArrayOf(R.string.transport_title_1, R.string.transport_title_2, R.string.transport_title_3, R.string.transport_title_4)) { it.transport },
        Answer(R.string.security, intArrayOf(R.string.security_title_1, R.string.security_title_2, R.string.security_title_3, R.string.security_title_4)) { it.security },
        Answer(R.string.people, intArrayOf(R.string.people_title_1, R.string.people_title_2, R.string.people_title_3, R.string.people_title_4)) { it.crowd },
        Answer(R.string.gender_usage, intArrayOf(R.string.gender_title_1, R.string.gender_title_2, R.string.gender_title_3, R.string.gender_title_4)) { it.space },
        Answer(R.string.feeling_title, intArrayOf(R.string.feeling_title_1, R.string.feeling_title_2, R.string.feeling_title_3, R.string.feeling_title_4)) { it.feeling }
    )

    override fun getLayoutRes(): Int = R.layout.activity_my_post_details

    override fun initViewModel(): MyPostDetailsViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(MyPostDetailsViewModel::class.java)

    override fun initView() {
        initToolbar()
        val post = intent.getParcelableExtra<SafetyAuditRequest>(EXTRA_POST)
        if (post == null) {
            finish()
            return
        }
        showPost(post)
    }

    override fun handlerViewModel() {

    }

    override fun handlerClicks() {

    }

    private fun showPost(post: SafetyAuditRequest) {
        // Audits kept on the phone have no name yet; the server names the others.
        findViewById<TextView>(R.id.postTitleTextView).text =
            if (post.name.isBlank()) getString(R.string.do_a_safety_audit_title) else post.name
        findViewById<TextView>(R.id.postAddressTextView).text = post.address
        findViewById<TextView>(R.id.postDateTextView).text = post.postedOn
        findViewById<TextView>(R.id.postStatusTextView).text =
            getString(if (post.isUploaded) R.string.audits_post_uploaded else R.string.audits_upload_pending)

        // A rating ("Feeling") answers no audit questions. An answer that is missing or out of
        // range is left out.
        val answersLayout = findViewById<LinearLayout>(R.id.postAnswersLayout)
        if (!post.name.equals("Feeling", true)) answers.forEach { answer ->
            val index = answer.selected(post).toIntOrNull() ?: return@forEach
            if (index !in answer.captions.indices) return@forEach
            val answerTextView = TextView(this)
            answerTextView.text = getString(
                R.string.audits_answer_value,
                getString(answer.title),
                getString(answer.captions[index])
            )
            answerTextView.setPadding(0, 4.px, 0, 4.px)
            answersLayout.addView(answerTextView)
        }
        findViewById<TextView>(R.id.postAnswersLabelTextView).visibility =
            if (answersLayout.childCount > 0) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.postCommentTextView).text =
            if (post.comment.isBlank()) getString(R.string.audits_no_comment) else post.comment

        // Only the pictures of an audit still on the phone are at hand; files that are gone are
        // skipped.
        val picturesLayout = findViewById<LinearLayout>(R.id.postPicturesLayout)
        post.images.forEach { file ->
            val bitmap = decodeThumbnail(file.path, 96.px) ?: return@forEach
            val imageView = ImageView(this)
            imageView.layoutParams = LinearLayout.LayoutParams(96.px, 96.px).apply { marginEnd = 8.px }
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.contentDescription = getString(R.string.audit_summary_pictures)
            imageView.setImageBitmap(bitmap)
            picturesLayout.addView(imageView)
        }
        findViewById<TextView>(R.id.postPicturesLabelTextView).visibility =
            if (picturesLayout.childCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Decodes the picture at a reduced size still covering a [size] square.
     */
    private fun decodeThumbnail(path: String, size: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) sample *= 2
        options.inSampleSize = sample
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.my_post_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }
}
