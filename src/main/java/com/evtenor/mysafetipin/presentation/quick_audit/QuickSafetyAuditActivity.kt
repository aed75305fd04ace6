/*
 * Runs a quick safety audit: opening the screen asks for camera and image permissions and launches
 * the camera, and the returned photo is downsampled, scaled to 1280x720, shown, saved to a file
 * and Base64 encoded. The user then picks one of five smiley ratings, and submit sends the newest
 * photo with the rating, coordinates and a timestamp as a multipart request, to a guest or a user
 * endpoint depending on the stored user hash. The request callbacks write the shared `status`
 * field. After a five-second progress dialog, a Handler checks `status` every second and opens
 * either the review screen or a failure dialog. Cancel and back go through a confirmation dialog
 * that either retakes the photo or returns to the dashboard.
 */
package com.evtenor.mysafetipin.presentation.quick_audit

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.RatingRequest
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreActivity
import com.evtenor.mysafetipin.utils.convertIntoFile
import com.evtenor.mysafetipin.utils.toImageRequestBody
import com.evtenor.mysafetipin.utils.toast

import kotlinx.android.synthetic.main.activity_quick_audit.*
import kotlinx.android.synthetic.main.completion_dialog.view.*
import kotlinx.android.synthetic.main.non_completion_dialog.view.*
import kotlinx.android.synthetic.main.non_success_completion_dialog.view.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class QuickSafetyAuditActivity : BaseActivity<QuickSafetyAuditViewModel>() {
    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory

    /**
     * The file made from the latest scaled capture; submit refuses to proceed while it is null.
     */
    var file: File? = null
    var bitmap: Bitmap? = null
    /**
     * -1 means no rating box is checked: ratingExpanded(-1) matches no branch, so every box stays
     * unchecked.
     */
    var ratingPosition = -1
    lateinit var apiService: ApiService
    lateinit var mRetrofit: Retrofit
    var auditData: List<AuditDataum>? = null
    /**
     * Holds the chosen rating as "0".."4" from the smiley listeners; empty means none chosen yet,
     * and submit parses it with toInt().
     */
    var mClickItemRating = ""
    /**
     * Read from the "Score" extra in initView and forwarded with !! to the review screen, so a
     * launch without that extra fails when the review screen opens.
     */
    var score_: String? = null
    var multipart: MultipartBody.Part? = null
    /**
     * The body of the last successful upload response; the success path passes it, and its first
     * auditData entry, to ReviewSafetiscoreActivity.
     */
    var auditBaseResponse: QuickAuditBaseResponse? = null
    var context: Context = this@QuickSafetyAuditActivity
    /**
     * The empty string means the upload result is still pending; callbacks set "true" or "false",
     * and updateWidgetRunnable keeps waiting until one of those arrives.
     */
    var status = ""
    /**
     * The success dialog, dismissed by updateWidgetRunnable; mAlertDialog1 below is the timed
     * progress dialog.
     */
    var mAlertDialog: AlertDialog? = null
    var mAlertDialog1: AlertDialog? = null
    var complete = ""

    companion object {
        /**
         * The task flags clear the back stack, so this activity becomes the only one in its task;
         * the score is passed as the "Score" extra that initView reads.
         */
        fun start(context: Context, mSafetyScore: String?) {
            val intent = Intent(context, QuickSafetyAuditActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("Score", mSafetyScore)
            context.startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_quick_audit

    override fun initViewModel(): QuickSafetyAuditViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(QuickSafetyAuditViewModel::class.java)
    }

    /**
     * Installs the thread policy, stores the incoming score, then opens the camera right away. No
     * other UI step comes first.
     */
    override fun initView() {
        // Because permitAll() is the last builder call, it clears the detections added before it,
        // so the installed policy flags no disk or network access on the main thread.
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
            .penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        score_ = intent.getStringExtra("Score")
        dispatchTakePictureIntent()
    }

    /**
     * The request code that onActivityResult matches to recognise the camera result.
     */
    private val TAKE_PICTURE = 1

    // From API level 33 on, image access needs READ_MEDIA_IMAGES; older levels ask for WRITE_EXTERNAL_STORAGE
    private val readImagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    /**
     * The camera launches only after both permissions are granted. If no camera app resolves the
     * intent, or the photo file cannot be created, nothing is launched and no message is shown.
     */
    private fun dispatchTakePictureIntent() {
        runWithPermissions(
            Manifest.permission.CAMERA,
            readImagePermission
        ) {
            try {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                    // Ensure that there's a camera activity to handle the intent
                    takePictureIntent.resolveActivity(packageManager)?.also {
                        // Create the File where the photo should go
                        val photoFile: File? = try {
                            // As a side effect, createImageFile sets currentPhotoPath, which
                            // onActivityResult later decodes, so the file must exist before the
                            // camera starts.
                            createImageFile()
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                            null
                        }
                        // Continue only if the File was successfully created
                        photoFile?.also {
                            // A content URI lets the camera app write into this app's private
                            // file; the authority string must match a FileProvider declared for
                            // the app.
                            val photoURI: Uri = FileProvider.getUriForFile(
                                this,
                                "com.evtenor.mysafetipin",
                                it
                            )
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            startActivityForResult(takePictureIntent, TAKE_PICTURE)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception here is swallowed, and the camera is simply not opened.
                e.message
            }
        }
    }

    /**
     * Set only by createImageFile. If a result arrives before it is set, reading it throws, and
     * the catch in onActivityResult shows the capture toast.
     */
    lateinit var currentPhotoPath: String
    /**
     * Target dimensions that bound the downsampling factor computed from the photo's size.
     */
    private val minHeight = 1000
    private val minWidth = 750

    var base64string: String? = ""
    /**
     * Ignores other request codes and cancelled captures, so a cancelled camera leaves the
     * previous photo and file untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == RESULT_OK) {
                try {
                    // Sample size from the option bounds
                    val options = BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixel
                    // memory.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(currentPhotoPath, options)
                    var width = options.outWidth;
                    val height = options.outHeight;

                    val widthSample = width / minWidth;
                    val heightSample = height / minHeight;
                    // Example: a 4000x3000 photo gives 4000/750 = 5 and 3000/1000 = 3, so a sample
                    // of 3 is requested. A 600x800 photo gives 0 and 0, which max() lifts to 1, so
                    // it is decoded at full size.
                    val sample = Math.max(1, Math.min(widthSample, heightSample))

                    options.inJustDecodeBounds = false
                    options.inSampleSize = sample
                    options.inPurgeable = true;

                    val decoded = BitmapFactory.decodeFile(currentPhotoPath, options)
                    // Scales to exactly 1280x720 whatever the aspect ratio. If the file cannot be
                    // decoded, decoded!! throws and the catch shows the capture toast.
                    bitmap = Bitmap.createScaledBitmap(decoded!!, 1280, 720, true)

                    // The scaled bitmap is written to a file named with the current milliseconds;
                    // this file is what submit uploads.
                    file = bitmap?.convertIntoFile(
                        this,
                        System.currentTimeMillis().toString()
                    )
                    imgCaptureQuickAudit.setImageBitmap(bitmap)
                    // Inserting at index 0 keeps the newest capture first; submit uploads
                    // picturesFileList[0].
                    pictures.picturesList.add(0, bitmap!!)
                    pictures.picturesFileList.add(0, file!!)

                    val baos = ByteArrayOutputStream()
                    // A JPEG at quality 50, Base64-encoded with default flags, is passed only to
                    // the review screen on success.
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                    val imageBytes: ByteArray = baos.toByteArray()
                    base64string = Base64.encodeToString(imageBytes, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this,
                        resources.getString(R.string.capture_image),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Initialised when the activity is constructed, so it exists before any camera result can
     * arrive, even though it is declared below onActivityResult.
     */
    private val pictures = AuditPictures()

    /**
     * Creates an empty uniquely named temp file in the app-specific external pictures directory.
     * If that directory is null, File.createTempFile falls back to the system temp directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Maps the five boxes to indexes 0 to 4; ratingExpanded makes them behave as a single choice
     * while mClickItemRating records the index.
     */
    private fun ratingLayoutHandler() {
        qa_rating1.setOnClickListener {
            ratingExpanded(0)
            mClickItemRating = "0"
        }
        qa_rating2.setOnClickListener {
            ratingExpanded(1)
            mClickItemRating = "1"
        }
        qa_rating3.setOnClickListener {
            ratingExpanded(2)
            mClickItemRating = "2"
        }
        qa_rating4.setOnClickListener {
            ratingExpanded(3)
            mClickItemRating = "3"
        }
        qa_rating5.setOnClickListener {
            ratingExpanded(4)
            mClickItemRating = "4"
        }

    }

    //here updating ratings on checkbox while onClick
    private fun ratingExpanded(position: Int) {
        qa_rating1.isChecked = false
        qa_rating2.isChecked = false
        qa_rating3.isChecked = false
        qa_rating4.isChecked = false
        qa_rating5.isChecked = false
        when (position) {
            0 -> {
                qa_rating1.isChecked = true
            }

            1 -> {
                qa_rating2.isChecked = true
            }

            2 -> {
                qa_rating3.isChecked = true
            }

            3 -> {
                qa_rating4.isChecked = true
            }

            4 -> {
                qa_rating5.isChecked = true
            }
        }
    }

    /**
     * Restores the smiley selector backgrounds and unchecks all boxes; it changes only the views,
     * not mClickItemRating.
     */
    private fun refreshRatingHandler() {

        qa_rating1.setBackgroundResource(R.drawable.ic_smiley_1_selector)
        qa_rating1.isChecked = false
        qa_rating2.setBackgroundResource(R.drawable.ic_smiley_2_selector)
        qa_rating2.isChecked = false
        qa_rating3.setBackgroundResource(R.drawable.ic_smiley_3_selector)
        qa_rating3.isChecked = false
        qa_rating4.setBackgroundResource(R.drawable.ic_smiley_4_selector)
        qa_rating4.isChecked = false
        qa_rating5.setBackgroundResource(R.drawable.ic_smiley_5_selector)
        qa_rating5.isChecked = false
    }

    override fun handlerClicks() {
        imgCaptureQuickAudit.setOnClickListener {
        }
        ratingLayoutHandler()
        qa_subButton.setOnClickListener {
            // Submit needs a captured file and a non-empty picture list first, then a chosen
            // rating; each missing step shows its own toast.
            if (file != null && pictures.picturesFileList.isNotEmpty()) {
                if (mClickItemRating.isNotEmpty()) {
                    // The fixed "good" response and the rating index become the request's score,
                    // which hitQuickSafetyAuditApi later sends as the "score" part.
                    val ratingRequest = RatingRequest(
                        pictures.picturesFileList,
                        "good",
                        mClickItemRating.toInt()
                    )

                    hitQuickSafetyAuditApi(ratingRequest, pictures.picturesFileList[0])
                    // The progress dialog opens immediately without waiting for the response; the
                    // result is picked up later through status polling.
                    openCompletionDialog()
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.select_feeling),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else Toast.makeText(
                this,
                resources.getString(R.string.capture_image),
                Toast.LENGTH_LONG
            ).show()
        }
        // Cancel clears the rating visuals, then asks whether to retake the photo or leave.
        qa_cancelButton.setOnClickListener {
            refreshRatingHandler()
            getQuickSafetyAudit()
        }
        ivQABack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getQuickSafetyAudit()
            }
        })
    }


    /**
     * OK restarts the camera flow; cancel opens the dashboard and finishes this activity.
     */
    private fun getQuickSafetyAudit() {
        QuickAuditConfirmationDialog(
            this,
            object : QuickAuditConfirmationDialog.QuickAuditConfirmationDialogListener {
                override fun onOkClicked() {
                    dispatchTakePictureIntent()
                }

                override fun onCancelClicked() {
                    DashboardActivty.gotoDash(context)
                    finish()
                }
            }).show()
    }

    /**
     * Shows a five-second progress dialog, then hands over to the success dialog, which starts the
     * status polling.
     */
    private fun openCompletionDialog() {
        var i = 0
        val view = LayoutInflater.from(this).inflate(R.layout.completion_dialog, null)
        val builder = AlertDialog.Builder(this).setView(view)
        view.setBackgroundColor(Color.TRANSPARENT)
        view.pbCirPbar.progress = 10
        mAlertDialog1 = builder.show()
        // initialize inside the custom layout
        view.pbCirPbar.progress = i
        // Each tick adds 20 percent: 5000/1000 = 5, so after i ticks progress = i*100/5, giving
        // 20, 40 and so on. onFinish forces 100.
        val timer: CountDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                i++
                view.pbCirPbar.setProgress(i * 100 / (5000 / 1000))
            }

            override fun onFinish() {
                complete = "yes"
                i++
                view.pbCirPbar.progress = 100
                view.ivOk.visibility = View.GONE
                view.ivOk1.visibility = View.VISIBLE
                // The progress dialog is closed before the success dialog opens, so the two are
                // never shown together.
                mAlertDialog1!!.dismiss()
                showSuccessCompletionDialog()


            }
        }.start()

    }

    /**
     * Shows the success layout and makes the first status check one second later.
     */
    fun showSuccessCompletionDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.success_completion_dialog, null)
        val builder = AlertDialog.Builder(this).setView(view)
        view.setBackgroundColor(Color.TRANSPARENT)
        mAlertDialog = builder.show()
        updateWidgetHandler.postDelayed(updateWidgetRunnable, 1000)

    }

    /**
     * Created with the activity on the main thread, so posted runnables run on the main looper and
     * can touch views.
     */
    private val updateWidgetHandler = Handler()

    /**
     * lazy lets the Runnable refer to itself when it reposts. Both "true" and "false" clear the
     * pictures and the boxes. "true" opens the review screen, where base64string!!, score_!! or an
     * empty auditData list would throw. An empty status reposts once a second until onDestroy
     * removes it.
     */
    private val updateWidgetRunnable: Runnable by lazy { Runnable {
        when (status) {
            "true" -> {
                ratingPosition = -1
                pictures.picturesFileList.clear()
                pictures.picturesList.clear()
                ratingExpanded(ratingPosition)
                mAlertDialog?.dismiss()
                ReviewSafetiscoreActivity.start(
                    this,
                    auditBaseResponse,
                    auditBaseResponse?.auditData?.get(0),
                    base64string!!,
                    mClickItemRating,
                    score_!!
                )
            }
            "false" -> {
                ratingPosition = -1
                pictures.picturesFileList.clear()
                pictures.picturesList.clear()
                ratingExpanded(ratingPosition)
                mAlertDialog?.dismiss()
                showNonSuccessCompletionDialog()
            }
            else -> {
                updateWidgetHandler.postDelayed(updateWidgetRunnable, 1000)
            }
        }
    } }

    override fun onDestroy() {
        // Removing the callbacks stops the once-a-second status check from running after the
        // activity is gone.
        updateWidgetHandler.removeCallbacks(updateWidgetRunnable)
        super.onDestroy()
    }

    /**
     * Shows the inappropriate-content notice; OK closes it and moves on to the non-success dialog.
     */
    private fun openNonCompletionDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.non_completion_dialog, null)
        val builder = AlertDialog.Builder(this).setView(view)
        view.setBackgroundColor(Color.TRANSPARENT)
        val mAlertDialog = builder.show()
        view.tvNCHead.text = resources.getString(R.string.inappropriate_content)
        view.tvNCTitle.text = resources.getString(R.string.objectionable_content)
        view.btnNCOK.text = resources.getString(R.string.ok)
        view.btnNCOK.setOnClickListener {
            mAlertDialog.dismiss()
            showNonSuccessCompletionDialog()
        }
    }

    /**
     * OK clears the captured pictures and the rating boxes, then returns to the retake-or-leave
     * confirmation.
     */
    private fun showNonSuccessCompletionDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.non_success_completion_dialog, null)
        val builder = AlertDialog.Builder(this).setView(view)
        view.setBackgroundColor(Color.TRANSPARENT)
        val mAlertDialog = builder.show()
        view.btnNSuCOK.setOnClickListener {
            ratingPosition = -1
            pictures.picturesFileList.clear()
            pictures.picturesList.clear()
            ratingExpanded(ratingPosition)
            mAlertDialog.dismiss()
            getQuickSafetyAudit()
        }

    }

    /**
     * Observes the view model's submission result; a success clears the pictures and resets the
     * boxes. This path is separate from hitQuickSafetyAuditApi, which calls Retrofit directly.
     */
    override fun handlerViewModel() {
        viewModel.ratingSubmitted.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    toast(getString(R.string.rating_saved_successfully), this)
                    resource.data.auditData
                    ratingPosition = -1
                    pictures.picturesFileList.clear()
                    pictures.picturesList.clear()
                    ratingExpanded(ratingPosition)
                }
                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        }
    }

    /**
     * Sends the upload asynchronously, shows the loading state until a callback hides it, and
     * reports the outcome only through status.
     */
    private fun hitQuickSafetyAuditApi(ratingRequest: RatingRequest, mFile: File) {
        showLoading()
        // Clearing status first makes the poller wait for this request's result rather than act on
        // the outcome of an earlier submission.
        status = ""
        val imageRequestBody: MutableList<MultipartBody.Part> = ArrayList()
        // Only the latest capture, mFile, is sent, as image0; photos replaced by a retake are not.
        val imagePart = MultipartBody.Part.createFormData("image0", "0.png", mFile.toImageRequestBody)
        imageRequestBody.add(imagePart)

        // Current date
        val dateformat = SimpleDateFormat("yyyy-M-dd HH:mm:ss")
        val currentTimeStamp = dateformat.format(Date())
        // Each field travels as its own text/plain multipart part next to the image part.
        val user_hash = RequestBody.create(MediaType.parse("text/plain"), AppPreferences.userHash)
        val lat = RequestBody.create(MediaType.parse("text/plain"), AppPreferences.latitude)
        val lang = RequestBody.create(MediaType.parse("text/plain"), AppPreferences.longitude)
        // The rating index as text, "0".."4". The score part below carries the same number,
        // because submit builds ratingRequest.score from mClickItemRating.toInt().
        val rating = RequestBody.create(MediaType.parse("text/plain"), mClickItemRating.toString())
        val timeStamp =
            RequestBody.create(MediaType.parse("text/plain"), currentTimeStamp)
        val response =
            RequestBody.create(MediaType.parse("text/plain"), "good")
        val score =
            RequestBody.create(MediaType.parse("text/plain"), ratingRequest.score.toString())
        // Throws if the shared Retrofit client has not been created.
        val mRetrofit = RetrofitInterface.RetrofitInstances.cleints!!
        val apiService = mRetrofit.create(ApiService::class.java)

        // A user hash of "na" selects the guest endpoint, which takes a fixed country_id and the
        // device id as dynamic_cat instead of the user hash.
        if (AppPreferences.userHash == "na") {
            val country_id = RequestBody.create(MediaType.parse("text/plain"), "17333")
            var dynamic_cat = RequestBody.create(
                MediaType.parse("text/plain"),
                AppPreferences.deviceId
            )
            val call =
                apiService.hitQuickAuditGuest(
                    country_id,
                    dynamic_cat,
                    lat,
                    lang,
                    rating,
                    timeStamp,
                    response,
                    score,
                    imageRequestBody
                )
            call.enqueue(object : Callback<QuickAuditBaseResponse?> {
                override fun onResponse(
                    call: Call<QuickAuditBaseResponse?>,
                    responses: Response<QuickAuditBaseResponse?>
                ) {
                    // A 2xx reply sets status to "false" when the message is missing or equals the
                    // inappropriate-content text, and to "true" otherwise. A null body makes
                    // body()!! throw, so the catch also yields "false".
                    if (responses.isSuccessful) {
                        hideLoading()
                        try {
                            auditBaseResponse = responses.body()!!
                            Toast.makeText(
                                context,
                                "Response " + responses.body()?.message + "        " + responses.body()?.status,
                                Toast.LENGTH_LONG
                            )
                                .show()

                            if (auditBaseResponse?.message != null) {
                                var responseCode =
                                    responses.message()
                                val responseMessage =
                                    if (auditBaseResponse?.message ?: null.toString() == "Inappropriate content Detected") {
                                        status = "false"
                                    } else {
                                        status = "true"
                                    }
                            } else {
                                status = "false"
                            }
                        } catch (e: Exception) {
                            status = "false"
                            Toast.makeText(
                                context@this@QuickSafetyAuditActivity,
                                e.message,
                                Toast.LENGTH_LONG
                            )
                                .show()
                            e.message
                        }
                    } else {
                        // A non-2xx reply counts as failure, so the poller shows the non-success
                        // dialog.
                        hideLoading()
                        var responseCode =
                            responses.message()
                        status = "false"
                    }
                }

                // Network or conversion errors also set "false", so the poller never waits forever
                // on a failed call.
                override fun onFailure(call: Call<QuickAuditBaseResponse?>, t: Throwable) {
                    status = "false"
                    hideLoading()
                    t.message
                }
            })
        } else {
            val call: Call<QuickAuditBaseResponse> =
                apiService.hitQuickAudit(
                    user_hash,
                    lat,
                    lang,
                    rating,
                    timeStamp,
                    response,
                    score,
                    imageRequestBody
                )
            call.enqueue(object : Callback<QuickAuditBaseResponse?> {
                override fun onResponse(
                    call: Call<QuickAuditBaseResponse?>,
                    responses: Response<QuickAuditBaseResponse?>
                ) {
                    // Applies the same status mapping as the guest branch, with the same handling
                    // of a missing body and non-2xx replies.
                    if (responses.isSuccessful) {
                        hideLoading()
                        try {
                            print(responses.body()!!)
                            Toast.makeText(
                                context,
                                "Response " + responses.body()?.message + "        " + responses.body()?.status,
                                Toast.LENGTH_LONG
                            )
                                .show()
                            auditBaseResponse = responses.body()!!
                            if (auditBaseResponse?.message != null) {
                                var responseCode =
                                    responses.message()
                                val responseMessage =
                                    if (auditBaseResponse?.message ?: null.toString() == "Inappropriate content Detected") {
                                        status = "false"
                                    } else {
                                        status = "true"
                                    }
                            } else {
                                status = "false"
                            }
                        } catch (e: Exception) {
                            status = "false"
                            Toast.makeText(
                                context@this@QuickSafetyAuditActivity,
                                e.message,
                                Toast.LENGTH_LONG
                            )
                                .show()
                            e.message
                        }
                    } else {
                        hideLoading()
                        var responseCode =
                            responses.message()
                        status = "false"
                    }
                }

                // A transport failure resets the loading state and marks the upload failed, like
                // the guest branch.
                override fun onFailure(call: Call<QuickAuditBaseResponse?>, t: Throwable) {
                    status = "false"
                    hideLoading()
                    t.message
                }
            })
        }

    }
}
