/*
 * Holds a nullable country code string and makes it Parcelable by writing and reading that single
 * string.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcel
import android.os.Parcelable

data class CountryCode(
	val code: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountryCode> {
        override fun createFromParcel(parcel: Parcel): CountryCode {
            // Reads back the one string that writeToParcel wrote, so the two must stay in step.
            return CountryCode(parcel.readString())
        }

        override fun newArray(size: Int): Array<CountryCode?> {
            return arrayOfNulls(size)
        }
    }
}
