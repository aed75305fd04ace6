/*
 * Carries one route step: start and end coordinates kept as nullable strings, the step's LatLng
 * points and a color int. It is made Parcelable by hand so it can travel in a Bundle or Intent.
 * writeToParcel and createFromParcel must keep the same field order, because a Parcel is read back
 * by position.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class StepsModel(
    var startLocationLat: String? = null,
    var startLocationLng: String? = null,
    var endLocationLat: String? = null,
    var endLocationLng: String? = null,
    val listLatLng: ArrayList<LatLng> = ArrayList(),
    var colorValue: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startLocationLat)
        parcel.writeString(startLocationLng)
        parcel.writeString(endLocationLat)
        parcel.writeString(endLocationLng)
        // The point count goes first so the reader knows how many LatLng entries to read; an empty
        // list writes 0 and reads back empty.
        parcel.writeInt(listLatLng.size)
        for (latLng in listLatLng) {
            parcel.writeParcelable(latLng, flags)
        }
        parcel.writeInt(colorValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StepsModel> {
        override fun createFromParcel(parcel: Parcel): StepsModel {
            val startLocationLat = parcel.readString()
            val startLocationLng = parcel.readString()
            val endLocationLat = parcel.readString()
            val endLocationLng = parcel.readString()
            val size = parcel.readInt()
            val listLatLng = ArrayList<LatLng>(size)
            for (i in 0 until size) {
                // The !! throws if a stored point reads back null.
                listLatLng.add(parcel.readParcelable(StepsModel::class.java.classLoader)!!)
            }
            val colorValue = parcel.readInt()
            return StepsModel(startLocationLat, startLocationLng, endLocationLat, endLocationLng, listLatLng, colorValue)
        }

        override fun newArray(size: Int): Array<StepsModel?> {
            return arrayOfNulls(size)
        }
    }
}
