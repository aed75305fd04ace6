/*
 * Makes a named, addressed map point Parcelable so it can be passed between Android components,
 * with type defaulting to 0 and itemCount to 1.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class NearbyPlace(
    val name: String,
    val address: String,
    val latLng: LatLng,
    val type: Int = 0,
    var itemCount: Int = 1
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in a fixed order that createFromParcel must read back identically;
     * swapping two writes would put values into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeString(address)
            writeParcelable(latLng, flags)
            writeInt(type)
            writeInt(itemCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<NearbyPlace> {
        /**
         * Reads in write order; each non-null assertion throws if a string or LatLng comes back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): NearbyPlace {
            return NearbyPlace(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<LatLng>(NearbyPlace::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<NearbyPlace?> {
            return arrayOfNulls(size)
        }
    }
}
