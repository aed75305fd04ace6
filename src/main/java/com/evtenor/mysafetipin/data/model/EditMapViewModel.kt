/*
 * Drives the edit-map screen's Google Map: it draws score markers and an area polygon, encodes
 * images as Base64, and uploads an image with the user hash through Retrofit. The host must assign
 * context and mMap before calling moveMap, countPolygonPoints or updateMapArea, because all three
 * read these lateinit fields. arrayPoints must be filled before countPolygonPoints draws it. A
 * string from bitmapToBase64 has the form that the image parameter of updateMapArea takes.
 */
package com.evtenor.mysafetipin.data.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Base64

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.android.hrm.core.network_api.ApiService
import com.android.hrm.core.network_api.RetrofitInterface
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import com.evtenor.mysafetipin.presentation.edit_map.EditMapUseCase
import com.evtenor.mysafetipin.presentation.edit_map.dto.CaptureAreaResponse
import com.evtenor.mysafetipin.presentation.home.GPSLocationListener
import com.evtenor.mysafetipin.presentation.home.HomeActivity
import com.evtenor.mysafetipin.utils.LocationManager
import com.evtenor.mysafetipin.utils.toast

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class EditMapViewModel @Inject constructor(var editMapUseCase: EditMapUseCase): BaseViewModel() {

    lateinit var apiService: ApiService
    lateinit var mRetrofit: Retrofit
//  permission constant
    val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    val MY_PERMISSIONS_REQUEST_LOCATION = 99
    val TAKE_PICTURE = 2

    lateinit var context: Context
    lateinit var gpsListener: GPSLocationListener
    var isGpsEnabled: Boolean = false
    var locationManager: LocationManager? = null
    /**
     * Read from AppPreferences once, when the view model is built, so later preference changes
     * don't update these fields.
     */
    var latitude: String = AppPreferences.latitude
    var longitude: String = AppPreferences.longitude
    /**
     * Set to true by countPolygonPoints when it draws the polygon.
     */
    var checkClick: Boolean = false
    lateinit var mMap: GoogleMap
    var lineOptions: PolylineOptions? = PolylineOptions()
    var allMarker: MarkerOptions? = null
    var polylineFinal: ArrayList<Polyline> = ArrayList()
    var oldPosition: LatLng? = null
    var aMarker: Marker? = null
    /**
     * Vertices for countPolygonPoints, which needs this list to be non-null when it runs.
     */
    var arrayPoints: ArrayList<LatLng>? = null


    init {  //one-time initialization code.
        // The StrictMode policy applies to the whole thread that constructs this view model, not
        // only to this class.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyDeath()
                .penaltyDeathOnNetwork()
                .permitAll()
                .build()
        )
    }


    val captureAreaScore = MutableLiveData<Resource<CaptureAreaResponse>>()

    /**
     * @param bitmap for conversion
     * Method to get base64 string from bitmap
     */
    fun bitmapToBase64(bitmap: Bitmap?): String {
        // The stream collects the JPEG bytes; a null bitmap writes nothing, so a zero-length array
        // is encoded.
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 50 of 100 gives up image detail for a smaller upload.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        // Base64.DEFAULT wraps its output in lines, so the returned string contains newline
        // characters.
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    /**
     * @param latLngList latitude & longitude
     * get the center LatLng of polygons
     */
    fun getCenterOfPolygon(latLngList: List<LatLng>): LatLng {
        // Averages the vertices, which is not the area centroid. For (0,0), (0,2), (2,2) and
        // (2,0), both sums are 4, and dividing by 4 gives (1,1).
        var array: DoubleArray = doubleArrayOf(0.0, 0.0)
        for(i in 0 until latLngList.size){
            array[0] = array[0] + latLngList[i].latitude
            array[1] = array[1] + latLngList[i].longitude
        }
        // An empty list divides 0.0 by 0, so both coordinates become NaN.
        val lat = array[0]/(latLngList.size).toDouble()
        val lng = array[1]/(latLngList.size).toDouble()
        return LatLng(lat, lng)
    }

    /**
     * Adds a marker at the point with the score drawn on it. The camera isn't moved, and earlier
     * markers stay until the map is cleared.
     */
    fun moveMap(latitude: Double, longitude: Double, score: Double) {
        val latLng = LatLng(
            latitude,
            longitude
        )

        // region: Started showing score on markers
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        // The marker drawable is scaled to the 120 by 120 bitmap, so it fills the icon exactly.
        val bitmapTemp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources,
            R.drawable.ic_score_marker),120,120,false)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        // The icon is drawn before the text settings are applied, so only the text uses them.
        canvas.drawBitmap(bitmapTemp, 0f, 0f, paint)
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.textSize = 42f
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paint.color = ContextCompat.getColor(context, R.color.red)

        // A score of zero shows as a dash; other scores use Double.toString, so 4.0 prints as
        // "4.0". The y value is the text baseline, so the digits sit above the middle of the icon.
        canvas.drawText(if(score == 0.0) "-" else score.toString(), bitmap.width/2f, bitmap.height/2f, paint)
        // region: Ended

        val marker: MarkerOptions =
             MarkerOptions().position(latLng).icon(
                BitmapDescriptorFactory.fromBitmap(bitmap)
            )
        mMap.addMarker(marker)
    }

    fun updateMapArea(imageVal: String) {
        // Builds the form body from the user hash, the image as passed in and a fixed file name.
        // Concatenating with an empty string turns each value into text.
        val map = HashMap<String, String>()
        map["userHash"] = "" + AppPreferences.userHash
        map["image"] = "" + imageVal
        map["imagename"] = "" + "android_image.jpg"
        // A separate client from RetrofitUpdateInstance is built on every call; the apiService and
        // mRetrofit fields are not used.
        val mApiService =
            RetrofitInterface.RetrofitUpdateInstance.getUpdateCleint()
                .create<ApiService>(ApiService::class.java)
        val mService: Call<CaptureAreaResponse> = mApiService.hitUpdateCaptureArea(
            ApiService.CallUpdateCaptureService.createUpdateCaptureAreaUrl(),
            map
        )
        // Runs asynchronously; the results below reach the UI by opening HomeActivity, or as a
        // failure message.
        mService.enqueue(object : Callback<CaptureAreaResponse> {
            override fun onResponse(
                call: Call<CaptureAreaResponse>,
                responses: Response<CaptureAreaResponse>
            ) {
                // Only a 2xx reply opens HomeActivity; any other status code shows the failure
                // toast.
                if (responses.isSuccessful) {
                    try {
                        // A null body throws here and the exception is caught below, so the user
                        // sees neither the navigation nor a message.
                        val response: CaptureAreaResponse = responses.body()!!
                        response.message
                        response.success
                        HomeActivity.start(context, "")
                    } catch (e: Exception) {
                        e.message
                    }
                } else {
                    context.getString(R.string.something_went_wrong).toast(context)
                }
            }

            // A network failure shows the failure message.
            override fun onFailure(call: Call<CaptureAreaResponse>, t: Throwable) {
                context.getString(R.string.something_went_wrong).toast(context)
            }
        })
    }


    fun countPolygonPoints() {
        checkClick = true
        // Clearing removes every marker, polyline and polygon already on the map, score markers
        // included, before the new polygon is added.
        mMap.clear()
        var polygonOptions = PolygonOptions()
        polygonOptions.addAll(arrayPoints)
        // Stroke and fill share one color, so the outline blends into the area.
        polygonOptions.strokeColor(Color.parseColor("#C1BDBDBF"))
        polygonOptions.strokeWidth(7f)
        polygonOptions.fillColor(Color.parseColor("#C1BDBDBF"))

        mMap.addPolygon(polygonOptions)


    }

}
