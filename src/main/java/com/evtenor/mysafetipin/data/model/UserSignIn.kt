/*
 * Carries three sign-in strings between Android components by implementing Parcelable by hand,
 * with reading and writing kept in the same order.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcel
import android.os.Parcelable

data class UserSignIn(
    val username: String="",
    val nickname: String="",
    val email: String="",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserSignIn> {
        override fun createFromParcel(parcel: Parcel): UserSignIn {
            // Strings are read back in the order writeToParcel wrote them, and a null read throws
            // at the !! assertion.
            return UserSignIn(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserSignIn?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels are read by position, so this order must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(nickname)
        parcel.writeString(email)
    }
}
