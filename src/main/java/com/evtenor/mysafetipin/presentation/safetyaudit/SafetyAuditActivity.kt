/*
 * Runs a safety audit screen: it shows the audit questions and a matching tab strip, takes photos
 * for picture questions, tracks the device location and submits the finished audit. initView
 * connects the adapters and the camera click, and handlerViewModel starts the list load and
 * observes the ViewModel's LiveData and the location updates. A done click sends safetyAuditList
 * for validation. A COMPLETE status opens a summary dialog, and its done button runs
 * checkForAccurateLocation, which either saves the audit or asks for more location fixes through
 * retryForNewLocation. The same list object is shared by the adapter, the ViewModel calls and
 * onActivityResult, so it is always changed in place.
 */
package com.evtenor.mysafetipin.presentation.safetyaudit

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ApiResponse
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.AuditTab
import com.evtenor.mysafetipin.data.model.SafetyAuditItem
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_TAKE_PICTURES
import com.evtenor.mysafetipin.utils.LocationManager
import com.evtenor.mysafetipin.utils.TranslationUtils
import com.evtenor.mysafetipin.utils.convertIntoFile
import com.evtenor.mysafetipin.utils.dialog.AuditIncompleteDialog
import com.evtenor.mysafetipin.utils.dialog.AuditSummaryDialog
import com.evtenor.mysafetipin.utils.dialog.LocationNotFoundDialog
import com.evtenor.mysafetipin.utils.toast
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_safety_audit.*
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class SafetyAuditActivity : BaseActivity<SafetyAuditViewModel>(), View.OnClickListener {
    companion object {
        /**
         * Launches the screen with a plain intent that carries no extras; the audit list is
         * requested later in handlerViewModel.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SafetyAuditActivity::class.java))
        }
    }

    private var bitmap1: Bitmap? = null
    private var filePath: String? = null
    /**
     * Latest fix from LocationManager; checkForAccurateLocation copies it into oldLocation, and
     * the location observer measures the distance from there.
     */
    private var currentLocation: Location? = null

    @Inject
    lateinit var viewModelFactory: DaggerViewModelFactory
    /**
     * Absolute path of the temp file given to the camera app; createImageFile sets it and
     * onActivityResult reads it, so a result always refers to the file created last.
     */
    lateinit var currentPhotoPath: String
    /**
     * Request code that onActivityResult matches to tell a camera result apart from other results.
     */
    private val TAKE_PICTURE = 1
    private val safetyAuditTabsList = ArrayList<AuditTab>()
    private val listOfBitmapPictures = ArrayList<Bitmap>()
    private val locationManager = LocationManager(this)
    private val safetyAuditTabsAdapter =
        SafetyAuditTabsAdapter(this, safetyAuditTabsList)
    /**
     * The adapter holds this exact list reference, so the observers clear and refill it rather
     * than assigning a new list.
     */
    private var safetyAuditList = ArrayList<SafetyAuditItem<Any>>()
    /**
     * Snapshot of currentLocation taken when a fix fails the decimal-digit test; later fixes are
     * compared against it.
     */
    private var oldLocation: Location? = null
    private var isRequestedForAccurateLocation: Boolean = false
    /**
     * Built with the disposable inherited from BaseActivity, the same container the click
     * subscriptions below are added to.
     */
    private var safetyAuditAdapter = SafetyAuditAdapter(
        this,
        safetyAuditList,
        disposable
    )
    /**
     * Adapter position of the first visible audit row, also used as the index of the first
     * highlighted tab.
     */
    internal var firstVisiblePosition: Int = 0
    /**
     * Text forms of the last fix's coordinates; checkForAccurateLocation counts their decimal
     * digits.
     */
    private var latitude = ""
    private var longitude = ""
    /**
     * Number of extra location update requests allowed before the location-not-found dialog
     * appears.
     */
    var retryCountForLocation = 3

    /*initialize viewModel for SafetyAuditActivity*/
    override fun initViewModel(): SafetyAuditViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(SafetyAuditViewModel::class.java)

    /**
     * Must run before handlerViewModel fills the lists, since both RecyclerViews get their
     * adapters here.
     */
    override fun initView() {
        locationManager.init()
        auditTabsRecyclerView.adapter = safetyAuditTabsAdapter
        safetyAuditRecyclerView.adapter = safetyAuditAdapter
        rss_backsafteydetail.setOnClickListener(this)
        // Each take-picture click from any audit row opens the camera; the error consumer is
        // empty, so stream errors are dropped.
        safetyAuditAdapter.takePictureClick().subscribe({
            openCamera()

        }, { }).addTo(disposable)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rss_backsafteydetail -> {
                // The back control opens the dashboard and closes this screen instead of returning
                // to whatever was below it.
                DashboardActivty.gotoDash(this)
                finish()

            }
        }
    }

    /**
     * The load is requested before the observers are attached; LiveData then gives the latest
     * value to each observer once it is registered.
     */
    override fun handlerViewModel() {
        viewModel.loadSafetyAuditList()
        viewModel.getSafetyAuditList().observe(this, Observer {

            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    safetyAuditList.clear()
                    safetyAuditList.addAll(it.data)
                    safetyAuditAdapter.notifyDataSetChanged()

                }
                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        // A null fix is ignored. Every other fix is reverse-geocoded, stored as currentLocation
        // and written as strings to AppPreferences.
        locationManager.currentLocation.observe(this, Observer { location ->
            location?.run {
                getAddress(this)
                currentLocation = this
                this@SafetyAuditActivity.latitude = location.latitude.toString()
                this@SafetyAuditActivity.longitude = location.longitude.toString()
                AppPreferences.latitudeFragment = this@SafetyAuditActivity.latitude
                AppPreferences.longitudeFragment = this@SafetyAuditActivity.longitude

                // Once checkForAccurateLocation sets this flag, every later fix is checked here until
                // a check passes. A
                // fix within 100 m of oldLocation gets the decimal-digit test again. A farther
                // fix, or a missing one, uses up another retry.
                if (isRequestedForAccurateLocation) {
                    if (currentLocation != null && oldLocation != null) {
                        val distanceInMeters = currentLocation!!.distanceTo(oldLocation!!)

                        if (distanceInMeters < 100) {
                            checkForAccurateLocation()
                        } else {
                            retryForNewLocation()
                        }
                    } else {
                        retryForNewLocation()
                    }
                }
            }
        })

        // The tab list is loaded by the ViewModel alongside the audit list; the shown code doesn't
        // request it here.
        viewModel.getSafetyAuditTabsList().observe(this, Observer {

            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    safetyAuditTabsList.clear()
                    safetyAuditTabsList.addAll(it.data)
                    safetyAuditTabsAdapter.notifyDataSetChanged()
                    // Refreshing the highlight after a refill keeps it matched to the current
                    // scroll position.
                    showSelectedTabs()
                }
                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })
        viewModel.getAuditListStatus().observe(this, Observer {
            // Only the COMPLETE and INCOMPLETE status values react here; any other value, or null,
            // does nothing.
            if (it != null && it == SafetyAuditViewModel.Status.COMPLETE.status) {
                AuditSummaryDialog(
                    this,
                    safetyAuditList,
                    object : AuditSummaryDialog.SummaryDialogListener {
                        override fun onDoneClicked() {
                            // The spinner goes up before the check because saving may have to wait
                            // for more location fixes.
                            showLoading()
                            checkForAccurateLocation()
                        }
                    }).show()
            } else if (it != null && it == SafetyAuditViewModel.Status.INCOMPLETE.status) {
                AuditIncompleteDialog(this).show()
            }
        })
        // Result of saveSafetyAudit, called from checkForAccurateLocation or from the retry button
        // below.
        viewModel.getSafetyAuditResult().observe(this) {
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    val res = it.data
                    if (res.status == ApiResponse.SUCCESS.value) {
                        toast(getString(R.string.audit_saved_successfully), this)
                        AppAnalytics.log("audit_successfully_saved")
                        // Finishing and then starting the same intent replaces this screen with a
                        // new instance, which loads a new audit.
                        finish()
                        startActivity(intent)
                    } else
                        toast(getString(R.string.something_went_wrong), this)
                }

                is Resource.Failure -> {
                    hideLoading()
                    AppAnalytics.log("audit_failed to save")
                    if (it is UnknownHostException) {
                        noInternetConnection(true)
                        // The retry button sends the same safetyAuditList again, so any answers
                        // and photos already in it are kept.
                        retryButton.setOnClickListener {
                            noInternetConnection(false)
                            viewModel.saveSafetyAudit(safetyAuditList)
                        }
                    }
                    finish()
                }
            }
        }
    }

    /**
     * With the starting value 3, three calls each ask for new updates and lower the count to 2, 1
     * and 0; the fourth call shows the dialog, and its OK button opens the dashboard.
     */
    private fun retryForNewLocation() {
        if (retryCountForLocation > 0) {
            locationManager.startLocationUpdates()
            retryCountForLocation--
        } else {
            LocationNotFoundDialog(this, object : LocationNotFoundDialog.LocationNotFoundListener {
                override fun onOkClick() {
                    DashboardActivty.gotoDash(this@SafetyAuditActivity)
                }
            }).show()

        }
    }

    override fun handlerClicks() {

        /*showing the selected tabs*/
        val linearLayoutManager: LinearLayoutManager =
            safetyAuditRecyclerView.layoutManager as LinearLayoutManager
        safetyAuditRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val currentFirstVisible = linearLayoutManager.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no row
                // is visible, so that value and unchanged positions are skipped.
                if (currentFirstVisible != firstVisiblePosition && currentFirstVisible >= 0) {
                    firstVisiblePosition = currentFirstVisible

                    showSelectedTabs()
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // validates and saves the audit when the user clicks on done
        safetyAuditAdapter.doneClick().subscribe({
            AppPreferences.removeSafetyAuditList
            webCallToSaveAudit()
        }, { }).addTo(disposable)
    }

    /*
  * this method is responsible for showing the selected tabs
  * **/
    internal fun showSelectedTabs() {
        // Clears every tab, then selects up to three in a row from firstVisiblePosition. For
        // example, with 5 tabs and position 2, tabs 2, 3 and 4 are selected; with 3 tabs, only tab
        // 2 is.
        for (tabs: AuditTab in safetyAuditTabsList) {
            tabs.isSelected = false
        }
        if (safetyAuditTabsList.size > firstVisiblePosition)
            safetyAuditTabsList[firstVisiblePosition].isSelected = true
        if (safetyAuditTabsList.size > firstVisiblePosition + 1)
            safetyAuditTabsList[firstVisiblePosition + 1].isSelected = true
        if (safetyAuditTabsList.size > firstVisiblePosition + 2)
            safetyAuditTabsList[firstVisiblePosition + 2].isSelected = true
        safetyAuditTabsAdapter.notifyDataSetChanged()
    }

    /**
     * Counts the digits after the decimal point in each coordinate string. "28.6139" has its dot
     * at index 2 and length 7, giving 7 - 2 - 1 = 4, which passes. "28.61" gives 2, which fails. A
     * string with no dot gives indexOf -1, so the count equals the whole length.
     */
    fun checkForAccurateLocation() {
        // number of digits after the decimal point of each coordinate
        val latDotIndex = latitude.indexOf('.')
        val latDecimalCount = latitude.length - latDotIndex - 1
        val lonDotIndex = longitude.indexOf('.')
        val lonDecimalCount = longitude.length - lonDotIndex - 1
        if (latDecimalCount >= 4 && lonDecimalCount >= 4) {
            // Clearing the flag first stops later location updates from running this check again
            // after the save has started.
            isRequestedForAccurateLocation = false
            viewModel.saveSafetyAudit(safetyAuditList)
        } else {
            // Keeping the failed fix lets the location observer compare the next fix against it
            // before testing again.
            oldLocation = currentLocation
            isRequestedForAccurateLocation = true
            retryForNewLocation()
        }
    }

    /**
     * This method is responsible for opening the camera
     * */
    private fun openCamera() {
        // The camera flow runs inside the callback given to runWithPermissions along with the
        // camera permission and readImagePermission; exceptions thrown inside it are caught and
        // dropped.
        runWithPermissions(Manifest.permission.CAMERA, readImagePermission, callback = {
            try {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // When no app can handle ACTION_IMAGE_CAPTURE, nothing is launched and the click
                // has no visible effect.
                if (cameraIntent.resolveActivity(packageManager) != null) {
                    // Create the File where the photo should go
                    var photoFile: File? = null
                    try {
                        // An IOException leaves photoFile null, so no camera intent is sent.
                        photoFile = createImageFile()
                    } catch (ex: IOException) {

                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // A content URI lets the camera app write into a file owned by this app;
                        // the authority string has to match a FileProvider declared for the app.
                        val photoURI = FileProvider.getUriForFile(
                            this,
                            "com.evtenor.mysafetipin",
                            photoFile
                        )
                        // With EXTRA_OUTPUT the full-size image is written to the file, which is
                        // why onActivityResult decodes currentPhotoPath instead of using the
                        // returned intent.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        startActivityForResult(cameraIntent, TAKE_PICTURE)
                    }

                }
            } catch (e: Exception) {
                e.message
            }
        })
    }

    /*
    * This method creates the image file and returns it
    * */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // App-specific pictures directory; when it is null, File.createTempFile uses the default
        // temp directory instead.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a unique part to the name, so two photos taken in the same second
        // still get separate files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * The audit list is passed as it stands; the ViewModel's answer arrives as the status handled
     * in handlerViewModel.
     */
    fun webCallToSaveAudit() {
        viewModel.validateAuditList(safetyAuditList)
    }

    /**
     * On Android 13 (TIRAMISU) and later the media-images permission is requested; older versions
     * ask for external storage write access.
     */
    private val readImagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    /**
     * Takes at most one geocoder result. IOException and IllegalArgumentException are printed and
     * leave the list empty, so addressTextView is not updated for that fix.
     */
    fun getAddress(location: Location) {
        val geocoder = Geocoder(this, Locale.getDefault())
        var addresses: List<Address> = emptyList()
        try {
            addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList()
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (illegalArgumentException: IllegalArgumentException) {
            illegalArgumentException.printStackTrace()
        }

        if (addresses.isNotEmpty()) {
            val address = addresses[0]

            // Joins every address line with newlines; when maxAddressLineIndex is -1 the range is
            // empty and the text is empty.
            val addressText = (0..address.maxAddressLineIndex).joinToString("\n") { i ->
                address.getAddressLine(i)
            }
            TranslationUtils.translateText(addressText, addressTextView)

        }
    }

    /**
     * Returns the DATA column of the first row for the given content URI, or an empty string when
     * the query gives no cursor.
     */
    fun getPath(uri: Uri): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val managedCursor = managedQuery(uri, projection, null, null, null)
        if (managedCursor != null) {
            val columnIndex = managedCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            managedCursor.moveToFirst()
            return managedCursor.getString(columnIndex)
        }
        return ""
    }

    // width
    private val newWidth = 1280

    // height
    private val newHeight = 720

    /**
     * Handles only TAKE_PICTURE with RESULT_OK; every other result goes straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                AppAnalytics.log("audit_pictures_clicked")
                val extras = data?.extras
                extras?.get("data")

                // The same captured photo is decoded and added to every question whose type is
                // AUDIT_ITEM_TAKE_PICTURES, once for each such question.
                for ((i, question) in safetyAuditList.withIndex()) {
                    if (question.type == AUDIT_ITEM_TAKE_PICTURES) {
                        try {

                            val bmOptions = BitmapFactory.Options()
                            // The first decode reads only the image size, so the sample size can
                            // be chosen before any pixels are loaded.
                            bmOptions.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(currentPhotoPath, bmOptions)
                            val photoW = bmOptions.outWidth
                            val photoH = bmOptions.outHeight
                            // For a 4000x3000 photo: 4000 / 750 = 5 and 3000 / 1000 = 3, so the
                            // factor is 3. For 600x800 both ratios are 0 and max keeps it at 1.
                            // The decoder may round the sample size down to a power of two.
                            var scaleFactor = Math.max(1, Math.min(photoW / 750, photoH / 1000))
                            bmOptions.inJustDecodeBounds = false
                            bmOptions.inSampleSize = scaleFactor
                            bmOptions.inPurgeable = true

                            val bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions)

                            // Resizes to exactly 1280x720 whatever the source shape, so the aspect
                            // ratio is not kept. A null decode throws here, and the catch below
                            // skips that question.
                            var bitmap1 = Bitmap.createScaledBitmap(bitmap!!, newWidth, newHeight, true)!!

                            // The scaled bitmap is written to a new file named after the current
                            // time in milliseconds; the EXIF tags below are copied into that file.
                            val file =
                                bitmap1.convertIntoFile(this, System.currentTimeMillis().toString())
                            (question.data as AuditPictures).picturesList.also {
                                // Inserting at index 0 puts the newest photo first, both in the
                                // bitmap list and in the parallel file list.
                                it.add(0, bitmap1)
                            }
                            listOfBitmapPictures.add(bitmap1)
                            (question.data as AuditPictures).picturesFileList.also {
                                it.add(0, file)
                            }
                            //Saved new image to adapter and notify it to show it on UI
                            safetyAuditAdapter.notifyItemChanged(i)

                            // exif1 reads the camera's original file and exif2 the scaled copy;
                            // each tag below is copied only when the original has it.
                            val exif1 = ExifInterface(currentPhotoPath)
                            val exif2 = ExifInterface(file.absolutePath)
                            if (Build.VERSION.SDK_INT >= 11) {
                                if (exif1.getAttribute("FNumber") != null) {
                                    exif2.setAttribute("FNumber", exif1.getAttribute("FNumber"))
                                }
                                if (exif1.getAttribute("ExposureTime") != null) {
                                    exif2.setAttribute(
                                        "ExposureTime",
                                        exif1.getAttribute("ExposureTime")
                                    )
                                }
                                if (exif1.getAttribute("ISOSpeedRatings") != null) {
                                    exif2.setAttribute(
                                        "ISOSpeedRatings",
                                        exif1.getAttribute("ISOSpeedRatings")
                                    )
                                }
                            }
                            if (Build.VERSION.SDK_INT >= 9) {
                                if (exif1.getAttribute("GPSAltitude") != null) {
                                    exif2.setAttribute(
                                        "GPSAltitude",
                                        exif1.getAttribute("GPSAltitude")
                                    )
                                }
                                if (exif1.getAttribute("GPSAltitudeRef") != null) {
                                    exif2.setAttribute(
                                        "GPSAltitudeRef",
                                        exif1.getAttribute("GPSAltitudeRef")
                                    )
                                }
                            }
                            if (Build.VERSION.SDK_INT >= 8) {
                                if (exif1.getAttribute("FocalLength") != null)
                                    exif2.setAttribute(
                                        "FocalLength",
                                        exif1.getAttribute("FocalLength")
                                    )
                                if (exif1.getAttribute("GPSDateStamp") != null)
                                    exif2.setAttribute(
                                        "GPSDateStamp",
                                        exif1.getAttribute("GPSDateStamp")
                                    )
                                if (exif1.getAttribute("GPSProcessingMethod") != null)
                                    exif2.setAttribute(
                                        "GPSProcessingMethod",
                                        exif1.getAttribute("GPSProcessingMethod")
                                    )
                                if (exif1.getAttribute("GPSTimeStamp") != null)
                                    exif2.setAttribute(
                                        "GPSTimeStamp",
                                        ("" + exif1.getAttribute("GPSTimeStamp"))
                                    )
                            }
                            if (exif1.getAttribute("DateTime") != null)
                                exif2.setAttribute("DateTime", exif1.getAttribute("DateTime"))
                            if (exif1.getAttribute("Flash") != null)
                                exif2.setAttribute("Flash", exif1.getAttribute("Flash"))
                            if (exif1.getAttribute("GPSLatitude") != null)
                                exif2.setAttribute("GPSLatitude", exif1.getAttribute("GPSLatitude"))

                            if (exif1.getAttribute("GPSLatitudeRef") != null)
                                exif2.setAttribute(
                                    "GPSLatitudeRef",
                                    exif1.getAttribute("GPSLatitudeRef")
                                )
                            if (exif1.getAttribute("GPSLongitude") != null)
                                exif2.setAttribute("GPSLongitude", exif1.getAttribute("GPSLongitude"))

                            if (exif1.getAttribute("GPSLongitudeRef") != null)
                                exif2.setAttribute(
                                    "GPSLongitudeRef",
                                    exif1.getAttribute("GPSLongitudeRef")
                                )

                            // Width and height are set to the scaled size rather than copied, so
                            // they match the 1280x720 bitmap.
                            exif2.setAttribute("ImageLength", newHeight.toString())
                            exif2.setAttribute("ImageWidth", newWidth.toString())
                            if (exif1.getAttribute("Make") != null)
                                exif2.setAttribute("Make", exif1.getAttribute("Make"))
                            if (exif1.getAttribute("Model") != null)
                                exif2.setAttribute("Model", exif1.getAttribute("Model"))

                            if (exif1.getAttribute("Orientation") != null)
                                exif2.setAttribute("Orientation", exif1.getAttribute("Orientation"))
                            if (exif1.getAttribute("WhiteBalance") != null)
                                exif2.setAttribute(
                                    "WhiteBalance",
                                    exif1.getAttribute("WhiteBalance")
                                )

                            // Nothing copied above reaches the file until this call writes the
                            // attributes.
                            exif2.saveAttributes()
                        } catch (e: Exception) {
                            // Any failure for one question is printed and the loop goes on to the
                            // next picture question.
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen, and the item is still passed to super.
        when (item.getItemId()) {
            android.R.id.home ->
                finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Layout whose views are reached through the synthetic imports, such as auditTabsRecyclerView
     * and addressTextView.
     */
    override fun getLayoutRes(): Int = R.layout.activity_safety_audit

}
