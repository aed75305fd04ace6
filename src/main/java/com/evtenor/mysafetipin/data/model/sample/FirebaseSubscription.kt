/*
 * Four-string subscription record that Android components can pass around as a Parcelable.
 * writeToParcel and the private Parcel constructor must use the same field order.
 */
package com.evtenor.mysafetipin.data.model.sample

import android.os.Parcel
import android.os.Parcelable

data class FirebaseSubscription(
    val userHash: String,
    val uniqueKey: String,
    val deviceType: String,
    val deviceId: String
) : Parcelable {

    /**
     * Reads strings in the order writeToParcel wrote them; each !! throws if the parcel holds a
     * null in that slot.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userHash)
        parcel.writeString(uniqueKey)
        parcel.writeString(deviceType)
        parcel.writeString(deviceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's parcel machinery looks up this CREATOR to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<FirebaseSubscription> {
        override fun createFromParcel(parcel: Parcel): FirebaseSubscription {
            return FirebaseSubscription(parcel)
        }

        override fun newArray(size: Int): Array<FirebaseSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
