/*
 * Lets the user rate how a nearby place feels by picking one of five smiley options, optionally
 * attaching camera photos, and posting the result as a multipart request. Place coordinates, name
 * and category arrive as intent extras in onCreate. Tapping the image area asks for camera and
 * storage permission and launches the camera into a FileProvider-backed temp file.
 * onActivityResult downsamples and rescales that photo and stores it in the shared AuditPictures
 * holder. The confirm button posts only once a smiley has moved mClickItemRating off its "-1"
 * sentinel; postPlacesFeeling then sends text parts plus one part per stored picture and closes
 * the screen on any HTTP response.
 */
package com.evtenor.mysafetipin.presentation.nearby_module

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.google.android.gms.maps.model.LatLng
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.NearbyRatingRequest
import com.evtenor.mysafetipin.data.model.NearbyRatingResponse
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.utils.convertIntoFile
import com.evtenor.mysafetipin.utils.getToImageRequestBody
import kotlinx.android.synthetic.main.activity_nearby_rating.*
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NearbyRatingActivity : BaseActivity<NearbyViewModel>() {
    @Inject
    lateinit var mViewModeFactory: DaggerViewModelFactory
    var category = ""
    var name = ""
    /**
     * Holds the chosen smiley as a string from "0" to "4"; "-1" means nothing is picked yet and
     * makes the confirm button show a toast instead of posting.
     */
    var mClickItemRating = "-1"

    /**
     * Kept as the raw extra strings because they are sent as plain-text parts, not as numbers.
     */
    private var lat: String? = ""
    private var lng: String? = ""

    private var destinationLatLng: LatLng? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        if (bundle != null) {
            lat = bundle.getString("destLat").toString()
            lng = bundle.getString("destLng").toString()
            // A LatLng is built only when the destLat key is present; start() in the companion
            // passes only name and category, so screens opened that way get null here.
            destinationLatLng = if (bundle.containsKey("destLat")) LatLng(lat?.toDouble()!!, lng?.toDouble()!!) else null
            name = bundle.getString("destName").toString()
            category = bundle.getString("destCategory").toString()
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_nearby_rating
    }

    override fun initViewModel(): NearbyViewModel =
        ViewModelProviders.of(this, mViewModeFactory).get(NearbyViewModel::class.java)

    override fun initView() {

        val policy: StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyDeath()
                .penaltyDeathOnNetwork().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        initToolbar()
    }

    override fun handlerViewModel() {}

    /**
     * Smiley listeners are wired first, then the image, cancel and confirm buttons; the confirm
     * check reads mClickItemRating at tap time, so the last smiley tapped wins.
     */
    override fun handlerClicks() {
        ratingLayoutHandler()
        flNearbyAddImage.setOnClickListener {
            dispatchTakePictureIntent()
        }

        btnNearbyRatingCancel.setOnClickListener {
            onBackPressed()
        }
        btnNearbyRatingConfirm.setOnClickListener {
            if(mClickItemRating != "-1"){
                postPlacesFeeling()
            }else{
                Toast.makeText(baseContext, "Please add feeling!!", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * file and bitmap hold only the most recent capture, while pictures accumulates every capture
     * made on this screen.
     */
    var file: File? = null
    private val TAKE_PICTURE = 1
    var base64string: String? = ""
    private val pictures = AuditPictures()
    var bitmap: Bitmap? = null
    /**
     * Set by createImageFile just before the camera is launched and read back in onActivityResult;
     * an unset path there throws inside the try block and ends in the error toast.
     */
    lateinit var currentPhotoPath: String

    private fun postPlacesFeeling() {
        showLoading()

        val request = NearbyRatingRequest(pictures.picturesFileList,"good",
            Integer.parseInt(mClickItemRating))

        // One multipart image part per captured picture
        var reportList: MutableList<MultipartBody.Part> = mutableListOf()
        // Because captures are inserted at index 0, image0 is the newest photo; with three
        // captures the parts are image0/0.png, image1/1.png, image2/2.png, newest to oldest.
        for ((i, report) in request.images.withIndex()) {
            val photo = MultipartBody.Part.createFormData("image"+i,"${i}.png", getToImageRequestBody(report))
            reportList.add(photo)
        }

        // Single M gives an unpadded month while the day stays two digits.
        val date = SimpleDateFormat("yyyy-M-dd HH:mm:ss").format(Date())

        val userHash = AppPreferences.userHash
        val userId = AppPreferences.userId
        val latitude = "" + lat
        val longitude = "" + lng
        val placename = "" + name
        val placefeel = "" + mClickItemRating
        val userdate = date
        val type = "good"
        val deviceId = AppPreferences.deviceId
        val comments = "" + request.score

        val reqBody = RequestBody.create(MediaType.parse("text/plain"), userHash)
        val reqBody1 = RequestBody.create(MediaType.parse("text/plain"), userId)
        val reqBody2 = RequestBody.create(MediaType.parse("text/plain"), latitude)
        val reqBody3 = RequestBody.create(MediaType.parse("text/plain"), longitude)
        val reqBody4 = RequestBody.create(MediaType.parse("text/plain"), placename)
        val reqBody5 = RequestBody.create(MediaType.parse("text/plain"), placefeel)
        val reqBody6 = RequestBody.create(MediaType.parse("text/plain"), userdate)
        val reqBody7 = RequestBody.create(MediaType.parse("text/plain"), type)
        val reqBody8 = RequestBody.create(MediaType.parse("text/plain"), deviceId)
        val reqBody9 = RequestBody.create(MediaType.parse("text/plain"), comments)
        // The request sends the user hash, latitude, longitude, place name, feeling and comments
        // as text parts, followed by the image parts.
        RetrofitInterface.RetrofitInstances.cleints!!.create(ApiService::class.java).postPlacesFeeling(
            reqBody, reqBody2, reqBody3, reqBody4, reqBody5, reqBody9, reportList
        ).enqueue(object :
            Callback<NearbyRatingResponse> {
            // On a transport failure the screen stays open with the user's choices intact, so
            // confirm can be tapped again.
            override fun onFailure(call: Call<NearbyRatingResponse>, t: Throwable) {
                hideLoading()
                val error = t.message
                Toast.makeText(baseContext, "Something went wrong!!", Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<NearbyRatingResponse>,
                response: Response<NearbyRatingResponse>
            ) {
                // Both the success and the error branch hide the loader and leave the screen; only
                // the success toast shows the server's message.
                if (response.isSuccessful) {
                    hideLoading()
                    Toast.makeText(baseContext, "" + response.body()!!.message, Toast.LENGTH_LONG)
                        .show()
                    onBackPressed()
                } else {
                    hideLoading()
                    Toast.makeText(baseContext, "Something went wrong!!", Toast.LENGTH_LONG).show()
                    onBackPressed()

                }
            }

        })
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Nearby Rating"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }


    private fun dispatchTakePictureIntent(): Any? {
        // The block runs only after the permissions library has both CAMERA and
        // WRITE_EXTERNAL_STORAGE granted; the returned value is whatever the library returns and
        // callers ignore it.
        return runWithPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) {
            try {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Ensure that there's a camera activity to handle the intent
                if (takePictureIntent.resolveActivity(packageManager) != null) {
                    // Create the File where the photo should go
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        photoFile = null
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority string must match the FileProvider declared in the
                        // manifest, or getUriForFile throws and the outer catch swallows it, so
                        // the camera never opens.
                        val photoURI: Uri = FileProvider.getUriForFile(
                            this,
                            "com.evtenor.mysafetipin",
                            photoFile
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        startActivityForResult(takePictureIntent, TAKE_PICTURE)
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == RESULT_OK) {
                try {
                    // BitmapFactory options to downsize the image
                    var o: BitmapFactory.Options = BitmapFactory.Options()
                    // The first decode reads only the image dimensions into o, without allocating
                    // pixels, so the sample size can be chosen before the real decode.
                    o.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(currentPhotoPath, o)
                    val imageHeight = o.outHeight
                    val imageWidth = o.outWidth

                    // Find the sample size from the image bounds
                    var scale = Math.max(
                        1, Math.min(
                            imageWidth / 750,
                            imageHeight / 1000
                        )
                    )

                    // Decode with inSampleSize
                    o.inJustDecodeBounds = false
                    // Example: a 3000x4000 photo gives min(4, 4) = 4, decoding to about 750x1000;
                    // a 600x800 photo gives min(0, 0), clamped to 1 by max. The decoder rounds
                    // non-power-of-two values down, so 3 behaves as 2.
                    o.inSampleSize = scale
                    o.inPurgeable = true

                    var _bitmap: Bitmap? = null
                    _bitmap = BitmapFactory.decodeFile(currentPhotoPath, o)
                    // Every capture ends up exactly 1280x720, whatever its orientation or aspect
                    // ratio.
                    bitmap = Bitmap.createScaledBitmap(
                        _bitmap!!,
                        1280, 720, true
                    )
                    // The rescaled bitmap, not the original camera file, is written out under a
                    // name built from the current time in milliseconds, and that is the file later
                    // uploaded.
                    file = bitmap!!.convertIntoFile(
                        this,
                        System.currentTimeMillis().toString()
                    )

                    ivCaptureNearbyRating.setImageBitmap(bitmap!!)
                    ivAddImage.visibility = View.GONE

                    // Both lists are inserted at index 0 together so a bitmap and its file share
                    // the same index.
                    pictures.picturesList.add(0, bitmap!!)
                    pictures.picturesFileList.add(0, file!!)
                    val stream = ByteArrayOutputStream()
                    // JPEG quality 50 keeps the Base64 copy small; base64string holds only the
                    // latest capture.
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                    val imageBytes = stream.toByteArray()

                    base64string = Base64.encodeToString(imageBytes, Base64.DEFAULT)

                } catch (e: Exception) {
                    // Any decoding or file error leaves pictures unchanged, so a failed capture
                    // adds nothing to the upload.
                    e.printStackTrace()
                    Toast.makeText(baseContext, "Unable to attach the picture!!", Toast.LENGTH_LONG).show()
                }

            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // This is the app-specific pictures directory; if it is null, createTempFile falls back to
        // the default temporary-file directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile appends a unique random part after the prefix, so two captures in the
        // same second still get distinct files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Each smiley sets both its checked state and the string score; the position passed to
     * ratingExpanded equals the numeric score.
     */
    private fun ratingLayoutHandler() {
        nr_rating1.setOnClickListener {
            ratingExpanded(0)
            mClickItemRating = "0"
        }
        nr_rating2.setOnClickListener {
            ratingExpanded(1)
            mClickItemRating = "1"
        }
        nr_rating3.setOnClickListener {
            ratingExpanded(2)
            mClickItemRating = "2"
        }
        nr_rating4.setOnClickListener {
            ratingExpanded(3)
            mClickItemRating = "3"
        }
        nr_rating5.setOnClickListener {
            ratingExpanded(4)
            mClickItemRating = "4"
        }
    }


    /**
     * Unchecks all five smileys and then checks only the one for position, so exactly one stays
     * checked; a position outside 0 to 4 leaves all unchecked.
     */
    private fun ratingExpanded(position: Int) {
        nr_rating1.isChecked = false
        nr_rating2.isChecked = false
        nr_rating3.isChecked = false
        nr_rating4.isChecked = false
        nr_rating5.isChecked = false
        when (position) {
            0 -> {
                nr_rating1.isChecked = true
            }
            1 -> {
                nr_rating2.isChecked = true
            }
            2 -> {
                nr_rating3.isChecked = true
            }
            3 -> {
                nr_rating4.isChecked = true
            }
            4 -> {
                nr_rating5.isChecked = true
            }
        }
    }

    /**
     * Restores each smiley's selector drawable and clears every check, but does not reset
     * mClickItemRating.
     */
    private fun refreshRatingHandler() {
        nr_rating1.setBackgroundResource(R.drawable.ic_smiley_1_selector)
        nr_rating1.isChecked = false
        nr_rating2.setBackgroundResource(R.drawable.ic_smiley_2_selector)
        nr_rating2.isChecked = false
        nr_rating3.setBackgroundResource(R.drawable.ic_smiley_3_selector)
        nr_rating3.isChecked = false
        nr_rating4.setBackgroundResource(R.drawable.ic_smiley_4_selector)
        nr_rating4.isChecked = false
        nr_rating5.setBackgroundResource(R.drawable.ic_smiley_5_selector)
        nr_rating5.isChecked = false
    }

    companion object {
        /**
         * Only name and category are passed, so lat and lng are never set and destinationLatLng
         * stays null for screens opened this way.
         */
        fun start(context: Context, name: String, category: String) {
            context.startActivity(
                Intent(context, NearbyRatingActivity::class.java)
                    .putExtra("destName", name)
                    .putExtra("destCategory", category)
            )
        }
    }
}
