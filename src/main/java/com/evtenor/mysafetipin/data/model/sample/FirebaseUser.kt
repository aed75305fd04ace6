/*
 * User profile record with empty-string defaults that Android components can pass around as a
 * Parcelable. writeToParcel and the private Parcel constructor must agree on the order name,
 * batteryStatus, phone, time, address, profilePicture. Swapping either side mixes the fields up
 * with no error.
 */
package com.evtenor.mysafetipin.data.model.sample

import android.os.Parcel
import android.os.Parcelable

data class FirebaseUser(
    var name: String = "",
    var batteryStatus: String = "",
    var phone: String = "",
    var time: String = "",
    var address: String = "",
    var profilePicture: String = ""
) : Parcelable {

    /**
     * The write order here sets the parcel layout that the private constructor reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.batteryStatus)
        dest.writeString(this.phone)
        dest.writeString(this.time)
        dest.writeString(this.address)
        dest.writeString(this.profilePicture)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseUser> {

        override fun createFromParcel(dest: Parcel): FirebaseUser {
            return FirebaseUser(dest)
        }

        override fun newArray(dest: Int): Array<FirebaseUser?> {
            return arrayOfNulls(dest)
        }
    }

    /**
     * Each !! throws if that slot holds null rather than a string.
     */
    private constructor(dest: Parcel) : this(
        dest.readString()!!,
        dest.readString()!!,
        dest.readString()!!,
        dest.readString()!!,
        dest.readString()!!,
        dest.readString()!!
    )
}
