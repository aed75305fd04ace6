/*
 * Shows one profile timeline notification in a titleless activity on a transparent window, and
 * lets the user share a picture of it. onCreate reads string extras from the launching intent and
 * picks a layout by the NotificationType extra. It then fills the views and wires a cancel button
 * that finishes the activity and a share button. Sharing draws the layout's share container into a
 * bitmap and writes it as a JPEG under the app's external files folder, then opens a share chooser
 * for its FileProvider URI with the stored share text. When write permission is still missing, a
 * tap only requests it, and onRequestPermissionsResult repeats the capture after a grant.
 */
package com.evtenor.mysafetipin.presentation.userProfile.dialog

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Expects the string extras NotificationImage, NotificationTitle, NotificationSubTitle,
 * NotificationDescription, ShareDesc, NotificationShareTxt, ShareImage and NotificationType, all
 * read once in onCreate.
 */
class ProfileTimelineDialog : AppCompatActivity() {
    /**
     * mFileUri and mBitmap are overwritten by screenShotAndShareIt after each saved screenshot,
     * with the FileProvider URI and the bitmap that was compressed.
     */
    var mFileUri: Uri? = null
    var mFilePath: String? = null
    var mBitmap: Bitmap? = null
    var relativeLayout: RelativeLayout? = null

    lateinit var mNotificationImage:String

    /**
     * Initialised while the activity object is built, so it is this activity itself; it serves as
     * the Glide context in every branch.
     */
    var mContx: Context? = this

    /**
     * Holds the latest capture and is replaced on every share tap or permission grant.
     */
    var bitmapshare: Bitmap? = null
    /**
     * The same code is passed by every share listener's permission request and checked in
     * onRequestPermissionsResult, which is how the two are tied together.
     */
    val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100

    /**
     * Set in each layout branch of onCreate, to ShareDesc or to an empty string, and placed in
     * front of the store link when the chooser is built.
     */
    var shareDiscription:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any setContentView below, since window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // toString turns a missing extra into the text "null" rather than null. So the null checks
        // below always pass, and a missing image extra counts as not empty and is still handed to
        // Glide.
        val notificationImage = intent.getStringExtra("NotificationImage").toString()
        val notificationTitle = intent.getStringExtra("NotificationTitle").toString()
        val notificationSubtitle = intent.getStringExtra("NotificationSubTitle").toString()
        val notificationDescription = intent.getStringExtra("NotificationDescription").toString()
        val notificationShareDesc = intent.getStringExtra("ShareDesc").toString()
        val notificationShareTitle = intent.getStringExtra("NotificationShareTxt").toString()
        val notificationShareImage = intent.getStringExtra("ShareImage").toString()
        // A missing type becomes "null", which matches none of the branches below, so no layout is
        // set.
        val notificationType = intent.getStringExtra("NotificationType").toString()


        // permitAll comes last in the builder and clears the detections named before it, so the
        // disk writes done while sharing on the main thread are not flagged and the death
        // penalties never fire.
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
            .penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        // An empty type uses the general layout with the notification's own image. DSA, QA and
        // Welcome reuse that layout with a bundled drawable, and LEVELUP has its own layout with a
        // split subtitle. Any other type matches no branch.
        if(notificationType != null && notificationType.isEmpty()) {
            setContentView(R.layout.dialog_profile_timeline)

            // Root container of the inflated layout; every layout branch assigns it.
            relativeLayout = findViewById<RelativeLayout>(R.id.relProfileTimeline)
            val imgProfileTimeline = findViewById<ImageView>(R.id.imgProfileTimeline)
            val btnProfileTimelineCancel = findViewById<ImageView>(R.id.btnProfileTimelineCancel)
            val btnProfileTimelineShare = findViewById<MaterialButton>(R.id.btnProfileTimelineShare)
            val tvProfileTimelineTitle = findViewById<TextView>(R.id.tvProfileTimelineTitle)
            val tvProfileTimelineSubTitle = findViewById<TextView>(R.id.tvProfileTimelineSubTitle)
            val tvProfileTimelineDescr = findViewById<TextView>(R.id.tvProfileTimelineDescr)


            // This container, not the whole screen, is what getScreenShot captures when the user
            // shares, and the ShareImage picture is loaded into it.
            val relProfileTimelineShare = findViewById<RelativeLayout>(R.id.relProfileTimelineShare)
            val imgProfileTimelineShare = findViewById<ImageView>(R.id.imgProfileTimelineShare)

            // RESOURCE caches the decoded, transformed image on disk, and SIZE_ORIGINAL keeps the
            // source pixel size instead of scaling to the view.
            if(notificationImage != null && notificationImage.isNotEmpty()) {
                Glide.with(mContx!!)
                    .load(notificationImage)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(SIZE_ORIGINAL,
                        SIZE_ORIGINAL))
                    .into(imgProfileTimeline)
            }

            // Glide loads asynchronously, so a share tapped before the load completes captures the
            // container without this picture.
            if(notificationShareImage != null && notificationShareImage.isNotEmpty()) {
                Glide.with(mContx!!)
                    .load(notificationShareImage)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(SIZE_ORIGINAL,
                        SIZE_ORIGINAL))
                    .into(imgProfileTimelineShare)
            }

            if(notificationShareDesc != null && notificationShareDesc.isNotEmpty()) {
                shareDiscription = notificationShareDesc
            } else
                shareDiscription = ""

            tvProfileTimelineTitle.setText(notificationTitle)
            tvProfileTimelineSubTitle.setText(notificationSubtitle)
            tvProfileTimelineDescr.setText(notificationDescription)
            // The share button's label comes from the NotificationShareTxt extra.
            btnProfileTimelineShare.setText(notificationShareTitle)


            btnProfileTimelineCancel.setOnClickListener {
                finish()
            }

            // From API 23, without WRITE_EXTERNAL_STORAGE the tap only asks for it, and the
            // capture and share then happen in onRequestPermissionsResult. Below 23, the
            // permission is granted at install and the tap shares at once.
            btnProfileTimelineShare.setOnClickListener {
                if (Build.VERSION.SDK_INT >= 23 &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    // The capture uses the container's current laid-out size and drawn state, so
                    // it matches what is on screen at the moment of the tap.
                    bitmapshare =getScreenShot(relProfileTimelineShare);
                    if(bitmapshare != null)
                        screenShotAndShareIt(bitmapshare as Bitmap)
                }
            }
        }else if(notificationType != null && notificationType.equals("LEVELUP")){
            // LEVELUP has its own layout, so every view id in this branch carries the LevelUp
            // suffix, including the share container.
            setContentView(R.layout.dialog_profile_timeline_levelup)

            relativeLayout = findViewById<RelativeLayout>(R.id.relProfileTimelineLevelUp)
            val imgProfileTimelineLevelUp = findViewById<ImageView>(R.id.imgProfileTimelineLevelUp)
            val btnProfileTimelineCancelLevelUp = findViewById<ImageView>(R.id.btnProfileTimelineCancelLevelUp)
            val btnProfileTimelineShareLevelUp = findViewById<MaterialButton>(R.id.btnProfileTimelineShareLevelUp)
            val tvProfileTimelineTitleLevelUp = findViewById<TextView>(R.id.tvProfileTimelineTitleLevelUp)
            val tvProfileTimelineSubTitleLevelUp = findViewById<TextView>(R.id.tvProfileTimelineSubTitleLevelUp)
            // Receives only the last word of the subtitle, split off below.
            val tvProfileTimelineSubTitleNameLevelUp = findViewById<TextView>(R.id.tvProfileTimelineSubTitleNameLevelUp)
            val tvProfileTimelineDescrLevelUp = findViewById<TextView>(R.id.tvProfileTimelineDescrLevelUp)

            val relProfileTimelineShareLevelUp = findViewById<RelativeLayout>(R.id.relProfileTimelineShareLevelUp)
            val imgProfileTimelineShareLevelUp = findViewById<ImageView>(R.id.imgProfileTimelineShareLevelUp)

            if(notificationImage != null && notificationImage.isNotEmpty()) {
                Glide.with(mContx!!)
                    .load(notificationImage)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(SIZE_ORIGINAL,
                        SIZE_ORIGINAL))
                    .into(imgProfileTimelineLevelUp)
            }

            if(notificationShareImage != null && notificationShareImage.isNotEmpty()) {
                Glide.with(mContx!!)
                    .load(notificationShareImage)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(SIZE_ORIGINAL,
                        SIZE_ORIGINAL))
                    .into(imgProfileTimelineShareLevelUp)
            }

            if(notificationShareDesc != null && notificationShareDesc.isNotEmpty()) {
                shareDiscription = notificationShareDesc
            } else
                shareDiscription = ""

            // The last word of the subtitle is shown in its own view
            val stringAfterSpace = notificationSubtitle.substringAfterLast(" ")
            // The subtitle is split at its last word. For "You are now Explorer" the name view
            // gets "Explorer" and this view gets "You are now " with its trailing space. With no
            // space, the whole subtitle goes to the name view and this one is empty. If the last
            // word also occurs earlier, as in "Star to Star", the cut falls at its last
            // occurrence and this view gets "Star to ".
            val stringBeforeSpace = notificationSubtitle.substringBeforeLast(stringAfterSpace)

            tvProfileTimelineTitleLevelUp.setText(notificationTitle)
            tvProfileTimelineSubTitleLevelUp.setText(stringBeforeSpace)
            tvProfileTimelineSubTitleNameLevelUp.setText(stringAfterSpace)
            tvProfileTimelineDescrLevelUp.setText(notificationDescription)
            btnProfileTimelineShareLevelUp.setText(notificationShareTitle)


            btnProfileTimelineCancelLevelUp.setOnClickListener {
                finish()
            }

            // Same permission-then-capture flow as the empty-type branch, capturing the LevelUp
            // share container.
            btnProfileTimelineShareLevelUp.setOnClickListener {
                if (Build.VERSION.SDK_INT >= 23 &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    bitmapshare =getScreenShot(relProfileTimelineShareLevelUp);
                    if(bitmapshare != null)
                        screenShotAndShareIt(bitmapshare as Bitmap)
                }
            }

        } else if(notificationType != null && notificationType.equals("DSA")){
            // Same views and share flow as the empty-type branch, except that NotificationImage is
            // never loaded; the main image is the bundled dsa drawable.
            setContentView(R.layout.dialog_profile_timeline)

            relativeLayout = findViewById<RelativeLayout>(R.id.relProfileTimeline)
            val imgProfileTimeline = findViewById<ImageView>(R.id.imgProfileTimeline)
            val btnProfileTimelineCancel = findViewById<ImageView>(R.id.btnProfileTimelineCancel)
            val btnProfileTimelineShare = findViewById<MaterialButton>(R.id.btnProfileTimelineShare)
            val tvProfileTimelineTitle = findViewById<TextView>(R.id.tvProfileTimelineTitle)
            val tvProfileTimelineSubTitle = findViewById<TextView>(R.id.tvProfileTimelineSubTitle)
            val tvProfileTimelineDescr = findViewById<TextView>(R.id.tvProfileTimelineDescr)


            val relProfileTimelineShare = findViewById<RelativeLayout>(R.id.relProfileTimelineShare)
            val imgProfileTimelineShare = findViewById<ImageView>(R.id.imgProfileTimelineShare)

            if(notificationShareImage != null && notificationShareImage.isNotEmpty()) {
                Glide.with(mContx!!)
                    .load(notificationShareImage)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(SIZE_ORIGINAL,
                        SIZE_ORIGINAL))
                    .into(imgProfileTimelineShare)
            }
            imgProfileTimeline.setImageResource(R.drawable.dsa);

            if(notificationShareDesc != null && notificationShareDesc.isNotEmpty()) {
                shareDiscription = notificationShareDesc
            } else
                shareDiscription = ""

            tvProfileTimelineTitle.setText(notificationTitle)
            tvProfileTimelineSubTitle.setText(notificationSubtitle)
            tvProfileTimelineDescr.setText(notificationDescription)
            btnProfileTimelineShare.setText(notificationShareTitle)


            btnProfileTimelineCancel.setOnClickListener {
                finish()
            }

            btnProfileTimelineShare.setOnClickListener {
                if (Build.VERSION.SDK_INT >= 23 &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    bitmapshare =getScreenShot(relProfileTimelineShare);
                    if(bitmapshare != null)
                        screenShotAndShareIt(bitmapshare as Bitmap)
                }
            }
        }else if(notificationType != null && notificationType.equals("QA")){
            // Like the DSA branch, with the bundled qa drawable as the main image.
            setContentView(R.layout.dialog_profile_timeline)

            relativeLayout = findViewById<RelativeLayout>(R.id.relProfileTimeline)
            val imgProfileTimeline = findViewById<ImageView>(R.id.imgProfileTimeline)
            val btnProfileTimelineCancel = findViewById<ImageView>(R.id.btnProfileTimelineCancel)
            val btnProfileTimelineShare = findViewById<MaterialButton>(R.id.btnProfileTimelineShare)
            val tvProfileTimelineTitle = findViewById<TextView>(R.id.tvProfileTimelineTitle)
            val tvProfileTimelineSubTitle = findViewById<TextView>(R.id.tvProfileTimelineSubTitle)
            val tvProfileTimelineDescr = findViewById<TextView>(R.id.tvProfileTimelineDescr)


            val relProfileTimelineShare = findViewById<RelativeLayout>(R.id.relProfileTimelineShare)
            val imgProfileTimelineShare = findViewById<ImageView>(R.id.imgProfileTimelineShare)

            if(notificationShareImage != null && notificationShareImage.isNotEmpty()) {
                Glide.with(mContx!!)
                    .load(notificationShareImage)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(SIZE_ORIGINAL,
                        SIZE_ORIGINAL))
                    .into(imgProfileTimelineShare)
            }
            imgProfileTimeline.setImageResource(R.drawable.qa);

            if(notificationShareDesc != null && notificationShareDesc.isNotEmpty()) {
                shareDiscription = notificationShareDesc
            } else
                shareDiscription = ""

            tvProfileTimelineTitle.setText(notificationTitle)
            tvProfileTimelineSubTitle.setText(notificationSubtitle)
            tvProfileTimelineDescr.setText(notificationDescription)
            btnProfileTimelineShare.setText(notificationShareTitle)


            btnProfileTimelineCancel.setOnClickListener {
                finish()
            }

            btnProfileTimelineShare.setOnClickListener {
                if (Build.VERSION.SDK_INT >= 23 &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    bitmapshare =getScreenShot(relProfileTimelineShare);
                    if(bitmapshare != null)
                        screenShotAndShareIt(bitmapshare as Bitmap)
                }
            }
        } else if(notificationType != null && notificationType.equals("Welcome")){
            // Like the DSA branch, with the bundled wlcome drawable as the main image.
            setContentView(R.layout.dialog_profile_timeline)

            relativeLayout = findViewById<RelativeLayout>(R.id.relProfileTimeline)
            val imgProfileTimeline = findViewById<ImageView>(R.id.imgProfileTimeline)
            val btnProfileTimelineCancel = findViewById<ImageView>(R.id.btnProfileTimelineCancel)
            val btnProfileTimelineShare = findViewById<MaterialButton>(R.id.btnProfileTimelineShare)
            val tvProfileTimelineTitle = findViewById<TextView>(R.id.tvProfileTimelineTitle)
            val tvProfileTimelineSubTitle = findViewById<TextView>(R.id.tvProfileTimelineSubTitle)
            val tvProfileTimelineDescr = findViewById<TextView>(R.id.tvProfileTimelineDescr)


            val relProfileTimelineShare = findViewById<RelativeLayout>(R.id.relProfileTimelineShare)
            val imgProfileTimelineShare = findViewById<ImageView>(R.id.imgProfileTimelineShare)

            if(notificationShareImage != null && notificationShareImage.isNotEmpty()) {
                Glide.with(mContx!!)
                    .load(notificationShareImage)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(SIZE_ORIGINAL,
                        SIZE_ORIGINAL))
                    .into(imgProfileTimelineShare)
            }
            imgProfileTimeline.setImageResource(R.drawable.wlcome);

            if(notificationShareDesc != null && notificationShareDesc.isNotEmpty()) {
                shareDiscription = notificationShareDesc
            } else
                shareDiscription = ""

            tvProfileTimelineTitle.setText(notificationTitle)
            tvProfileTimelineSubTitle.setText(notificationSubtitle)
            tvProfileTimelineDescr.setText(notificationDescription)
            btnProfileTimelineShare.setText(notificationShareTitle)


            btnProfileTimelineCancel.setOnClickListener {
                finish()
            }

            btnProfileTimelineShare.setOnClickListener {
                if (Build.VERSION.SDK_INT >= 23 &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    bitmapshare =getScreenShot(relProfileTimelineShare);
                    if(bitmapshare != null)
                        screenShotAndShareIt(bitmapshare as Bitmap)
                }
            }
        } else if(notificationType != null && notificationType.equals("ShareApp")){

        }

    }

    /**
     * Called by the framework after the dialog opened by a share button's requestPermissions is
     * answered.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the share buttons use this request code, so any other code is ignored.
        if (requestCode == PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty grantResults means the request was cancelled, and sharing goes ahead only
            // on a grant. The share container of the inflated layout is captured here, and
            // nothing is shared when there is none.
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                val shareView = findViewById<View>(R.id.relProfileTimelineShare)
                    ?: findViewById<View>(R.id.relProfileTimelineShareLevelUp)
                if (shareView != null) bitmapshare = getScreenShot(shareView)
                if (bitmapshare != null) screenShotAndShareIt(bitmapshare as Bitmap)
            }
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of the view's current width and height. If either
     * is zero, as before layout, createBitmap throws IllegalArgumentException, and this method
     * does not catch it.
     */
    private fun getScreenShot(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgDrawable = view.background
        // The background or plain white goes down first, so the JPEG written later, which has no
        // transparency, gets a solid backdrop behind the view.
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        // Draws the view and all its children in their current state onto the canvas, which writes
        // straight into the bitmap.
        view.draw(canvas)
        return bitmap
    }

    fun screenShotAndShareIt(bitmap: Bitmap) {
        // Saves the bitmap as screenshot.jpg under myPic in the app's external files folder (a
        // FileProvider path), then opens a share chooser for it. Without mounted external storage,
        // nothing is saved or shared and the user gets no feedback.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // App-specific external folder; the myPic folder beneath it holds the shared file.
            val path = getExternalFilesDir(null).toString()
            val file = File("$path/myPic")
            // mkdir creates one level only. That is enough because getExternalFilesDir makes its
            // own folder.
            if (!file.exists()) {
                file.mkdir()
            }
            // The file name is fixed, so each share replaces the previous screenshot.
            val file1 = File(file.path + "/screenshot.jpg")
            try {
                // When the file already exists, createNewFile returns false and FileOutputStream
                // truncates it, so the old image is overwritten rather than appended to.
                file1.createNewFile()
                val ostream = FileOutputStream(file1)
                // Copies the full region, from 0,0 at the capture's width and height, so the saved
                // image has the capture's pixel size.
                val b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
                // JPEG at quality 80 is lossy and drops the alpha channel. A false result is only
                // skipped in the log, and the file is still shared.
                val success = b.compress(Bitmap.CompressFormat.JPEG, 80, ostream)
                if (success) {
                    Log.i(
                        "TAG",
                        "ScreenShotAndShareIt : Image saved to your device Pictures " +
                                "directory!" + " + ${file1.absolutePath}"
                    )
                }
                ostream.close()
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover this file. Otherwise getUriForFile throws IllegalArgumentException and the
                // user sees the toast below.
                val uri: Uri = FileProvider.getUriForFile(this, "com.evtenor.mysafetipin", file1)
                mFileUri = uri
                mBitmap = b
                // The content URI, rather than a file path, is what lets other apps read the image
                // through the read grant added in getShareTrackEvent.
                getShareTrackEvent(uri)
            } catch (e: java.lang.Exception) {
                Toast.makeText(this, "Unable to share the screenshot", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent carrying the screenshot and the share text, and shows a
     * chooser. A null URI returns without doing anything.
     */
    private fun getShareTrackEvent(uri: Uri?) {
        try {
            if (uri == null) return
            val share = Intent(Intent.ACTION_SEND)
            // A wildcard MIME type lets targets that take text or images both appear in the
            // chooser.
            share.type = "*/*"
            share.putExtra(
                Intent.EXTRA_TEXT,
                "$shareDiscription https://play.google.com/store/apps/details?id=com.evtenor.mysafetipin"
            )
            share.putExtra(Intent.EXTRA_STREAM, uri)
            // Grants the chosen app temporary read access to the FileProvider URI; without it the
            // receiver could not open the stream.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, "Sharing"))
        } catch (exp: Exception) {
            exp.message
        }
    }

    /**
     * Starts the intent only when some installed activity resolves it; otherwise it shows a toast
     * naming appName.
     */
    private fun checkIfAppExists(appIntent: Intent, appName: String) {
        if (appIntent.resolveActivity(packageManager) != null) {
            startActivity(appIntent)
        } else {
            Toast.makeText(this, "Please Install " + appName, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Writes the bitmap as img.png into appFolder under the public Pictures folder. It then asks
     * the media scanner to index it and sends the scanned content URI to one fixed package through
     * checkIfAppExists.
     */
    @Throws(IOException::class)
    fun saveImageToExternal(bm: Bitmap) {
        val path = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "appFolder")
        path.mkdirs()
        // The file name is fixed, so each call overwrites the previous image.
        val imageFile = File(path, "img" + ".png")
        // Opened outside the try, so a failure to create the file propagates as
        // FileNotFoundException, not as the bare IOException below.
        val out = FileOutputStream(imageFile)
        try {
            // PNG is lossless, so the quality value of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            // The send runs in the scan callback because the content URI exists only once the
            // scanner has indexed the file.
            MediaScannerConnection.scanFile(
                this, arrayOf(imageFile.absolutePath), null
            ) { scannedPath, uri ->
                Log.i("ExternalStorage", "Scanned $scannedPath:")
                Log.i("ExternalStorage", "-> uri=$uri")
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "image/*"
                // setPackage limits the intent to that one package, so resolveActivity in
                // checkIfAppExists finds nothing when it is not installed, and the toast is shown
                // instead.
                intent.setPackage("com.whatsapp")
                checkIfAppExists(intent, "Whstapp")
            }
        } catch (e: Exception) {
            // Errors while compressing or scanning are rethrown as a new IOException with no
            // message and without the original exception as cause.
            throw IOException()
        }
    }
}
