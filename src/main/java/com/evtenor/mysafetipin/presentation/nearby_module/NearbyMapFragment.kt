/*
 * Shows a Google map of nearby places of one type, taken from a map of lists keyed by type,
 * alongside a horizontal list of the same entries. Once the map arrives asynchronously, setMarker
 * clears it and adds one icon marker per entry, tagged with its list index. moveMap then adds a
 * drawn score badge at the stored user location and zooms there. Tapping a place marker scrolls
 * the list to that index. mMap stays null until the map callback runs, and setMarker ends with
 * mMap!!, so it must only run after that.
 */
package com.evtenor.mysafetipin.presentation.nearby_module

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.presentation.nearby_module.dto.NearbyListData

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Nearby map view fragment
 */
class NearbyMapFragment(
    private val safetyScore: String = "",
    private val locality: String = "",
    private val nearbyHashmap: HashMap<String, ArrayList<NearbyListData>> = HashMap(),
    private val type: String = ""
) : Fragment() {

    lateinit var btnViewList: Button
    lateinit var recyclerview: RecyclerView
    /**
     * Null until getMapAsync delivers the map; every map call goes through this field.
     */
    private var mMap: GoogleMap? = null

    /**
     * Holds only the last place marker that setMarker added; each marker's list index lives in its
     * tag.
     */
    lateinit var marker: Marker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_nearby_map, container, false)

        recyclerview = view.findViewById(R.id.recyclerview)
        btnViewList = view.findViewById(R.id.btnNearbyViewList)
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.google_map) as SupportMapFragment?
        mapFragment?.getMapAsync { googleMap ->
            mMap = googleMap
            if (AppPreferences.latitude.isNotEmpty() && AppPreferences.longitude.isNotEmpty()) {
                setMarker(type)
                googleMap.setOnMarkerClickListener {
                    try {
                        // Tags are the list indices set in setMarker, so the list scrolls to the
                        // matching card; the score badge has no tag, so its cast fails and is
                        // swallowed. Returning false keeps the map's default tap handling.
                        recyclerview.smoothScrollToPosition(it.tag as Int)
                    } catch (_: Exception) {
                    }
                    false
                }
            }

            // The host activity must be NearbyActivity, or this cast throws.
            btnViewList.setOnClickListener {
                (activity as NearbyActivity).replaceFragment("View List")
            }

            recyclerview.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A missing key hands the adapter a null list.
            val adapter = NearbyDataAdapter(nearbyHashmap[type], context)
            recyclerview.adapter = adapter
        }

        val ivCurrentLocation = view.findViewById<View>(R.id.ivNearbyCurrentLocation) as ImageView
        ivCurrentLocation.setOnClickListener {
            if (AppPreferences.latitude.isEmpty() || AppPreferences.longitude.isEmpty()) return@setOnClickListener
            mMap?.let {
                // Recentres on the stored location and draws the score badge there; "6.5/10"
                // yields 6.5, and text with no number before the slash yields 0.0.
                moveMap(
                    AppPreferences.latitude.toDouble(),
                    AppPreferences.longitude.toDouble(),
                    safetyScore.substringBefore("/").toDoubleOrNull() ?: 0.0,
                    it
                )
            }
        }

        return view
    }

    /**
     * Draws the badge into a 120×120 bitmap: the marker image is scaled to fill it, then the score
     * is drawn in bold red 42px text. The bitmap is added as a marker at the point, and the camera
     * animates to zoom 13.
     */
    private fun moveMap(
        latitude: Double,
        longitude: Double,
        score: Double,
        mMap: GoogleMap
    ) {
        val loc = LatLng(latitude, longitude)
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawBitmap(
            Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.ic_score_marker),
                120,
                120,
                false
            ),
            0f,
            0f,
            paint
        )
        paint.apply {
            isAntiAlias = true
            isFilterBitmap = true
            textSize = 42F
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            color = ContextCompat.getColor(requireContext(), R.color.red)
        }

        // x = 60 is the horizontal centre under CENTER alignment, and y = 60 is the text baseline,
        // so the digits sit just above the middle; a score of 0.0, parsed or defaulted, shows "-".
        canvas.drawText(
            if (score == 0.0) "-" else score.toString(),
            bitmap.width / 2f,
            bitmap.height / 2f,
            paint
        )

        mMap.addMarker(
            MarkerOptions()
                .position(loc)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        )
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 13F))
    }

    /**
     * Re=updating list of data
     */
    fun updateAdapter(type: String, hashMap: HashMap<String, ArrayList<NearbyListData>>) {
        // With an empty list, the existing markers and adapter stay as they are and only a toast
        // appears; so does a missing key (none of that kind nearby).
        if ((hashMap[type]?.size ?: 0) > 0) {
            mMap?.clear()
            setMarker(type)
            // The adapter is rebuilt from the passed map, while setMarker draws markers from the
            // constructor's nearbyHashmap.
            val adapter = NearbyDataAdapter(hashMap[type], context)
            recyclerview.adapter = adapter
            recyclerview.adapter?.notifyDataSetChanged()
        } else
            Toast.makeText(context, "No data available for this location!!", Toast.LENGTH_SHORT)
                .show()

    }

    private fun setMarker(type: String) {
        // Unknown types fall back to the park icon.
        var icon: BitmapDescriptor = BitmapDescriptorFactory
            .fromResource(R.drawable.ic_map_park)
        when (type) {
            "public_park" -> icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_park)
            "public_toilet" -> icon =
                BitmapDescriptorFactory.fromResource(R.drawable.ic_map_toilet)
            "public_transport" -> icon =
                BitmapDescriptorFactory.fromResource(R.drawable.ic_map_transport)
        }
        mMap?.clear()

        // Index i becomes the marker tag and matches the adapter position; every entry needs
        // non-null lat and lng, since the !! throws otherwise.
        for (i in 0 until (nearbyHashmap[type]?.size ?: 0)) {
            marker = mMap?.addMarker(
                MarkerOptions().position(
                    LatLng(nearbyHashmap[type]!![i].lat!!, nearbyHashmap[type]!![i].lng!!)
                ).icon(icon)
            )!!
            marker.tag = i
        }

        // Runs even when there are no entries, so the camera still moves to the user and the badge
        // is drawn.
        moveMap(
            AppPreferences.latitude.toDouble(),
            AppPreferences.longitude.toDouble(),
            safetyScore.substringBefore("/").toDoubleOrNull() ?: 0.0, // the dashboard passes "6.5/10" or "-"
            mMap!!
        )
    }
}
