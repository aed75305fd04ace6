/*
 * Holds two ints, image and title, and passes through a Parcel by writing both and reading them
 * back in the same order.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingItem(val image: Int = -1, val title: Int = 1) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(image)
        parcel.writeInt(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingItem> = object : Parcelable.Creator<OnboardingItem> {
            override fun createFromParcel(parcel: Parcel): OnboardingItem {
                // Reads happen in writeToParcel's order, image then title; reading in any other
                // order would swap the two values.
                return OnboardingItem(parcel.readInt(), parcel.readInt())
            }

            // Returns an array of nulls that the caller fills.
            override fun newArray(size: Int): Array<OnboardingItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
