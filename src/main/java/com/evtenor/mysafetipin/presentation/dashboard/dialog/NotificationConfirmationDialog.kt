/*
 * Shows a notification card picked by the NotificationType extra, fills it from the other string
 * extras, and gives it a close button and a share button. Closing sends an event-tracking request
 * built from the EventName and TimeLineId extras and the stored user hash. The activity finishes
 * only when that request returns a successful response with a body. Sharing draws the share panel
 * into a bitmap, writes it as a JPEG under the app's external files directory, turns it into a
 * FileProvider Uri and passes that Uri to a tracking call whose callback receives it. On start,
 * write-storage permission is requested if it is missing, and a later grant retries the share when
 * a screenshot is already held.
 */
package com.evtenor.mysafetipin.presentation.dashboard.dialog

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.presentation.dashboard.dto.EventTrackResponse
import com.evtenor.mysafetipin.presentation.help.HelpActivity
import com.evtenor.mysafetipin.utils.dialog.ShareSafetyPinDialog

import java.io.File
import java.io.FileOutputStream

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Everything the screen shows comes from intent string extras, so a caller must put them in the
 * intent before starting it; a missing extra simply shows as empty text.
 */
class NotificationConfirmationDialog : AppCompatActivity() {

    lateinit var mNotificationImage: String
    var imgNotification: ImageView? = null
    var shareDiscription: String = ""
    /**
     * This holds this activity itself, and every Glide.with call below is given the activity
     * through it.
     */
    var mContx: Context? = this
    var relativeLayout: RelativeLayout? = null

    /**
     * The same code goes to requestPermissions and is matched in onRequestPermissionsResult, so
     * the two places must keep the same value.
     */
    val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100
    /**
     * mFileUri and mBitmap are assigned only after screenShotAndShareIt has written the JPEG and
     * built the content Uri; before a share they stay null.
     */
    var mFilePath: String? = null
    var mFileUri: Uri? = null
    var mBitmap: Bitmap? = null
    /**
     * This holds the last screenshot taken by a share button, and the permission-result path reads
     * it to retry the share.
     */
    var bitmapshare: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content, which happens
        // in the branches below; requesting them afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background leaves only the card layout visible over the screen
        // underneath.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.requestFeature(Window.FEATURE_ACTION_BAR)
        supportActionBar?.hide()

        // getStringExtra gives null for a missing extra, and orEmpty() turns that into an empty
        // string. The isEmpty checks below are therefore true for a missing or an empty extra.
        val type = intent.getStringExtra("NotificationType").orEmpty()
        val image = intent.getStringExtra("NotificationImage").orEmpty()
        val title = intent.getStringExtra("NotificationTitle").orEmpty()
        val subTitle = intent.getStringExtra("NotificationSubTitle").orEmpty()
        val description = intent.getStringExtra("NotificationDescription").orEmpty()
        val shareDesc = intent.getStringExtra("ShareDesc").orEmpty()
        val shareText = intent.getStringExtra("NotificationShareTxt").orEmpty()
        val shareImage = intent.getStringExtra("ShareImage").orEmpty()
        val eventName = intent.getStringExtra("EventName").orEmpty()
        val timeLineId = intent.getStringExtra("TimeLineId").orEmpty()

        // An empty type, which includes a missing extra, gets the generic card with a remote
        // image. LEVELUP gets its own layout and splits the subtitle; DSA and QA use the generic
        // layout with bundled drawables; WELCOME's button opens help instead of sharing. Any other
        // value, ShareApp included, sets no layout, yet the permission step at the end of onCreate
        // still runs.
        if (type.isEmpty()) {
            setContentView(R.layout.dialog_notification_confirmation)

            // The !! makes an id that is missing from the inflated layout fail here with a
            // NullPointerException, not later inside a click listener.
            relativeLayout = findViewById(R.id.relNotf)!!
            imgNotification = findViewById(R.id.imgNotification)!!
            val imgNotifyClose: ImageView = findViewById(R.id.btnNotificationCancel)!!
            val imgNotifyShare: MaterialButton = findViewById(R.id.btnNotificationShare)!!
            val tvNotiTitle: TextView = findViewById(R.id.tvNotiTitle)!!
            val tvNotiSubTitle: TextView = findViewById(R.id.tvNotiSubTitle)!!
            val tvNotiDescription: TextView = findViewById(R.id.tvNotiDescr)!!

            // This panel, not the visible card, is what gets captured and shared, and the share
            // image is loaded into it.
            val relNotfShare: RelativeLayout = findViewById(R.id.relNotfShare)!!
            val imgNotificationShare: ImageView = findViewById(R.id.imgNotificationShare)!!

            if (image.isNotEmpty()) {
                // DiskCacheStrategy.RESOURCE caches the decoded image, and SIZE_ORIGINAL loads it
                // at its source dimensions instead of scaling it to the view. The load is
                // asynchronous, so the image appears some time after onCreate returns.
                Glide.with(mContx!!).load(image)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    )
                    .into(imgNotification!!)
            }

            if (shareImage.isNotEmpty()) {
                // The share image also arrives asynchronously, so a screenshot taken before it
                // finishes loading shows the panel without it.
                Glide.with(mContx!!).load(shareImage).apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                ).into(imgNotificationShare)
            }

            tvNotiTitle.text = title
            tvNotiSubTitle.text = subTitle
            tvNotiDescription.text = description
            imgNotifyShare.text = shareText
            if (shareDesc.isNotEmpty()) shareDiscription = shareDesc else shareDiscription = ""

            // Closing does not finish the activity by itself; the card closes only in the tracking
            // callback's success path, so after a network error it stays on screen.
            imgNotifyClose.setOnClickListener { getEventTrackings() }

            imgNotifyShare.setOnClickListener {
                // The panel is captured at click time with its current layout. getScreenShot has a
                // non-null return type, so the null check that follows always passes.
                bitmapshare = getScreenShot(relNotfShare)
                if (bitmapshare != null) {
                    screenShotAndShareIt(bitmapshare!!)
                }
            }
        } else if (type == "LEVELUP") {
            // LEVELUP uses its own layout, whose ids all carry the Levelup suffix, plus an extra
            // TextView for the level name.
            setContentView(R.layout.dialog_notification_confirm_levelup)

            relativeLayout = findViewById(R.id.relNotfLevelup)!!
            imgNotification = findViewById(R.id.imgNotificationLevelup)!!
            val imgNotifyClose: ImageView = findViewById(R.id.btnNotificationCancelLevelup)!!
            val imgNotifyShare: MaterialButton = findViewById(R.id.btnNotificationShareLevelup)!!
            val tvNotiTitle: TextView = findViewById(R.id.tvNotiTitleLevelup)!!
            val tvNotiSubTitle: TextView = findViewById(R.id.tvNotiSubTitleLevelup)!!
            val tvNotiSubTitleName: TextView = findViewById(R.id.tvNotiSubTitleNameLevelup)!!
            val tvNotiDescription: TextView = findViewById(R.id.tvNotiDescrLevelup)!!

            val relNotfShare: RelativeLayout = findViewById(R.id.relNotfShareLevelup)!!
            val imgNotificationShare: ImageView = findViewById(R.id.imgNotificationShareLevelup)!!

            if (image.isNotEmpty()) {
                Glide.with(mContx!!).load(image)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    )
                    .into(imgNotification!!)
            }

            if (shareImage.isNotEmpty()) {
                Glide.with(mContx!!).load(shareImage).apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                ).into(imgNotificationShare)
            }

            val str: String = subTitle
            // Worked example: "You are now Guardian" gives level "Guardian" and congrats "You are
            // now " with the trailing space kept. With no space, level is the whole subtitle and
            // congrats is empty. If the level word also appears earlier, the cut falls at its last
            // occurrence.
            val level = str.substringAfterLast(" ")//substring after last space
            val congrats = subTitle.substringBeforeLast(level)

            tvNotiTitle.text = title
            tvNotiSubTitle.text = congrats
            // The level word gets its own TextView, separate from the congratulation text in front
            // of it.
            tvNotiSubTitleName.text = level
            tvNotiDescription.text = description
            imgNotifyShare.text = shareText
            if (shareDesc.isNotEmpty()) shareDiscription = shareDesc else shareDiscription = ""

            imgNotifyClose.setOnClickListener { getEventTrackings() }

            imgNotifyShare.setOnClickListener {
                bitmapshare = getScreenShot(relNotfShare)
                if (bitmapshare != null) {
                    screenShotAndShareIt(bitmapshare!!)
                }
            }
        } else if (type == "DSA") {
            setContentView(R.layout.dialog_notification_confirmation)

            relativeLayout = findViewById(R.id.relNotf)!!
            imgNotification = findViewById(R.id.imgNotification)!!
            val imgNotifyClose: ImageView = findViewById(R.id.btnNotificationCancel)!!
            val imgNotifyShare: MaterialButton = findViewById(R.id.btnNotificationShare)!!
            val tvNotiTitle: TextView = findViewById(R.id.tvNotiTitle)!!
            val tvNotiSubTitle: TextView = findViewById(R.id.tvNotiSubTitle)!!
            val tvNotiDescription: TextView = findViewById(R.id.tvNotiDescr)!!

            val relNotfShare: RelativeLayout = findViewById(R.id.relNotfShare)!!
            val imgNotificationShare: ImageView = findViewById(R.id.imgNotificationShare)!!

            // DSA cards ignore the NotificationImage extra and always show the bundled dsa
            // drawable.
            imgNotification!!.setImageResource(R.drawable.dsa)

            if (shareImage.isNotEmpty()) {
                Glide.with(mContx!!).load(shareImage).apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                ).into(imgNotificationShare)
            }

            tvNotiTitle.text = title
            tvNotiSubTitle.text = subTitle
            tvNotiDescription.text = description
            imgNotifyShare.text = shareText
            if (shareDesc.isNotEmpty()) shareDiscription = shareDesc else shareDiscription = ""

            imgNotifyClose.setOnClickListener { getEventTrackings() }

            imgNotifyShare.setOnClickListener {
                bitmapshare = getScreenShot(relNotfShare)
                if (bitmapshare != null) {
                    screenShotAndShareIt(bitmapshare!!)
                }
            }
        } else if (type == "QA") {
            setContentView(R.layout.dialog_notification_confirmation)

            relativeLayout = findViewById(R.id.relNotf)!!
            imgNotification = findViewById(R.id.imgNotification)!!
            val imgNotifyClose: ImageView = findViewById(R.id.btnNotificationCancel)!!
            val imgNotifyShare: MaterialButton = findViewById(R.id.btnNotificationShare)!!
            val tvNotiTitle: TextView = findViewById(R.id.tvNotiTitle)!!
            val tvNotiSubTitle: TextView = findViewById(R.id.tvNotiSubTitle)!!
            val tvNotiDescription: TextView = findViewById(R.id.tvNotiDescr)!!

            val relNotfShare: RelativeLayout = findViewById(R.id.relNotfShare)!!
            val imgNotificationShare: ImageView = findViewById(R.id.imgNotificationShare)!!

            // QA cards also ignore NotificationImage and show the bundled qa drawable.
            imgNotification!!.setImageResource(R.drawable.qa)

            if (shareImage.isNotEmpty()) {
                Glide.with(mContx!!).load(shareImage).apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                ).into(imgNotificationShare)
            }

            tvNotiTitle.text = title
            tvNotiSubTitle.text = subTitle
            tvNotiDescription.text = description
            imgNotifyShare.text = shareText
            if (shareDesc.isNotEmpty()) shareDiscription = shareDesc else shareDiscription = ""

            imgNotifyClose.setOnClickListener { getEventTrackings() }

            imgNotifyShare.setOnClickListener {
                bitmapshare = getScreenShot(relNotfShare)
                if (bitmapshare != null) {
                    screenShotAndShareIt(bitmapshare!!)
                }
            }
        } else if (type == "WELCOME") {
            setContentView(R.layout.dialog_notification_welcome)

            relativeLayout = findViewById(R.id.relNotfwel)!!
            imgNotification = findViewById(R.id.imgNotificationwel)!!
            val imgNotifyClose: ImageView = findViewById(R.id.btnNotificationCancelwel)!!
            val imgNotifyShare: MaterialButton = findViewById(R.id.btnNotificationSharewel)!!
            val tvNotiTitle: TextView = findViewById(R.id.tvNotiTitlewel)!!
            val tvNotiSubTitle: TextView = findViewById(R.id.tvNotiSubTitlewel)!!
            val tvNotiDescription: TextView = findViewById(R.id.tvNotiDescrwel)!!

            val relNotfShare: RelativeLayout = findViewById(R.id.relNotfwelShare)!!
            val imgNotificationShare: ImageView = findViewById(R.id.imgNotificationwelShare)!!

            if (image.isNotEmpty()) {
                Glide.with(mContx!!).load(image)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    )
                    .into(imgNotification!!)
            }

            if (shareImage.isNotEmpty()) {
                Glide.with(mContx!!).load(shareImage).apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                ).into(imgNotificationShare)
            }

            tvNotiTitle.text = title
            tvNotiSubTitle.text = subTitle
            tvNotiDescription.text = description
            imgNotifyShare.text = shareText
            if (shareDesc.isNotEmpty()) shareDiscription = shareDesc else shareDiscription = ""

            imgNotifyClose.setOnClickListener { getEventTrackings() }

            imgNotifyShare.setOnClickListener {
                // No screenshot is taken here. HelpActivity.start is called with this activity,
                // and then the same tracking as the close button runs, which finishes this card on
                // a successful response.
                HelpActivity.start(this)
                getEventTrackings()
            }
        } else if (type == "ShareApp") {

        }

        // File storage permission
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .penaltyDeath()
            .penaltyDeathOnNetwork()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)

        // Below API 23 the permission is granted at install time, so no prompt is needed.
        // Otherwise the permission is requested when it is not yet granted, and the answer arrives
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (bitmapshare != null) {
                screenShotAndShareIt(bitmapshare!!)
            }
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> {
                // A cancelled request gives an empty grantResults, and in that case nothing
                // happens. The share is retried only when the first result is a grant and a
                // screenshot has already been captured.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && bitmapshare != null) {
                    screenShotAndShareIt(bitmapshare!!)
                }
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap the size of its current layout. A width or height
     * of zero makes createBitmap throw, so the view must already be laid out. The background, or
     * plain white when there is none, is painted first and the view is drawn over it. Example: a
     * 720×400 panel gives a 720×400 bitmap of 720·400·4 = 1,152,000 bytes.
     */
    private fun getScreenShot(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val drawable = view.background
        if (drawable != null) drawable.draw(canvas)
        else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Every share writes to the same myPic/screenshot.jpg and overwrites the previous one. Any
     * exception is logged and shown as a toast, and then no tracking call is made.
     */
    fun screenShotAndShareIt(bitmap: Bitmap) {
        val state = Environment.getExternalStorageState()
        // When external storage is not mounted, the method returns without a toast and without any
        // tracking call.
        if (Environment.MEDIA_MOUNTED == state) {
            // getExternalFilesDir(null) is the app's own directory on external storage, and the
            // myPic folder is created inside it.
            val rootPath = getExternalFilesDir(null).toString()
            val file = File("$rootPath/myPic")

            if (!file.exists()) {
                // mkdir creates only this last level and its result is not checked. If the folder
                // is still missing, createNewFile throws, and the catch below turns that into a
                // toast.
                file.mkdir()
            }
            val outStream: FileOutputStream
            val file2 = File(file.path + "/screenshot.jpg")

            try {
                // createNewFile returns false when the file already exists. FileOutputStream then
                // truncates it, which is how each share replaces the previous file.
                file2.createNewFile()
                outStream = FileOutputStream(file2)
                // The copy, not the bitmap passed in, is what gets compressed and later kept in
                // mBitmap.
                val bitmapCopy: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)

                // JPEG quality 80 on the 0–100 scale. A false result only skips the log line; the
                // code still goes on to build the Uri and track.
                if (bitmapCopy.compress(Bitmap.CompressFormat.JPEG, 80, outStream)) {
                    Log.i(
                        "TAG",
                        "ScreenShotAndShareIt : Image saved to your device Pictures directory! + ${file2.absolutePath}"
                    )
                }
                // The stream is closed before the Uri is made, so the file's bytes are complete
                // when another app reads it.
                outStream.close()
                // A content Uri from the app's FileProvider, which the receiving app may read.
                mFileUri = FileProvider.getUriForFile(this, "com.evtenor.mysafetipin", file2)
                mBitmap = bitmapCopy
                // The share continues only through this tracking call's callback, which receives
                // the Uri and this activity.
                getEventTracking(mFileUri!!)
            } catch (ex: Exception) {
                Log.e("TAG", "ScreenShotAndShareIt : could not save image", ex)
                Toast.makeText(this, "Unable to save the screenshot", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * This builds the same request as getEventTrackings, but the response goes to
     * EventTrackingCallback with the file Uri instead of finishing the activity. The extras are
     * read again from the intent because the locals from onCreate are not in scope here.
     */
    private fun getEventTracking(mFileUri: Uri) {
        val eventName = intent.getStringExtra("EventName").orEmpty()
        val timeLineId = intent.getStringExtra("TimeLineId").orEmpty()

        val map: HashMap<String, String> = HashMap()
        // Prefixing with "" makes each entry a String. A missing extra is sent as an empty value
        // because orEmpty runs first.
        map["timelineId"] = "" + timeLineId
        map["userHash"] = "" + AppPreferences.userHash
        map["event"] = "" + eventName
        map["type"] = "timeline"

        // The shared client must already be set up; if it is not, !! throws here, outside any try,
        // and the click crashes the screen.
        val retrofit = RetrofitInterface.RetrofitMyPinsInstance.myPinsCleint!!
        val apiService = retrofit.create(ApiService::class.java)
        val apiCall: Call<EventTrackResponse> = apiService.hitEventTracking(
            ApiService.CallEventTrackingService.createEventTrackingUrl(),
            map
        )

        // enqueue sends the request off the main thread, and Retrofit on Android delivers the
        // callback back on the main thread.
        apiCall.enqueue(EventTrackingCallback(mFileUri, this@NotificationConfirmationDialog))
    }

    private fun getEventTrackings() {
        val eventName = intent.getStringExtra("EventName").orEmpty()
        val timeLineId = intent.getStringExtra("TimeLineId").orEmpty()

        val map: HashMap<String, String> = HashMap()
        map["timelineId"] = "" + timeLineId
        map["userHash"] = "" + AppPreferences.userHash
        map["event"] = "" + eventName
        map["type"] = "timeline"

        val retrofit = RetrofitInterface.RetrofitMyPinsInstance.myPinsCleint!!
        val apiService = retrofit.create(ApiService::class.java)
        val apiCall: Call<EventTrackResponse> = apiService.hitEventTracking(
            ApiService.CallEventTrackingService.createEventTrackingUrl(),
            map
        )

        apiCall.enqueue(object : Callback<EventTrackResponse> {
            override fun onResponse(
                call: Call<EventTrackResponse>,
                response: Response<EventTrackResponse>
            ) {
                // Only 2xx responses count here. Any other status, or a call failure in onFailure,
                // leaves the card open with nothing shown to the user.
                if (response.isSuccessful) {
                    try {
                        val getAllMyImagesResponse: EventTrackResponse? = response.body()
                        // A successful response with an empty body makes !! throw, and the catch
                        // swallows the exception, so finish is skipped and the card stays open.
                        val status = getAllMyImagesResponse!!.status

                        // The card closes only after the server has accepted the tracking event.
                        finish()
                    } catch (ex: Exception) {
                        ex.message
                    }
                }
            }

            override fun onFailure(call: Call<EventTrackResponse>, t: Throwable) {
                t.message
            }
        })
    }

    private fun getShareTrackEvent(mFileUri: Uri) {
        this@NotificationConfirmationDialog.let {
            // ShareTrackEventListener is built from the file Uri and this activity, and it becomes
            // the listener of the ShareSafetyPinDialog shown here.
            ShareSafetyPinDialog(this@NotificationConfirmationDialog, ShareTrackEventListener(mFileUri, this)).show()
        }
    }

    internal fun checkIfAppExists(intent: Intent, app: String) {
        // resolveActivity returns null when no installed activity can handle the intent, so
        // startActivity runs only when it can resolve. Otherwise a toast asks the user to install
        // the app named by the app string.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "Please Install ${app}", Toast.LENGTH_LONG).show()
        }
    }
}
