/*
 * Holds one friend's name, number, optional icon and request, selection and tracking flags, and
 * flattens them into an Android Parcel so the object can be passed between components.
 * writeToParcel and CREATOR.createFromParcel must use the same field order, because changing one
 * alone shifts every later value.
 */
package com.evtenor.mysafetipin.data.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class FriendMapped(
    val name: String,
    val number: String,
    val icon: Bitmap?,
    var friendId: String?,
    var accepted: String?,
    var isRequestPending: Boolean = false,
    var isSelected: Boolean = false,
    var tracking: Boolean = false,
    var image:String =""
) : Parcelable {

    /**
     * Each Boolean is written as an int, 1 for true and 0 for false. The name, number and image
     * fields are never null here, and createFromParcel depends on that.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeParcelable(icon, flags)
        parcel.writeString(friendId)
        parcel.writeString(accepted)
        parcel.writeInt(if (isRequestPending) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (tracking) 1 else 0)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendMapped> {
        override fun createFromParcel(parcel: Parcel): FriendMapped {
            // The !! on name, number and image throws if those slots hold null. Each int reads
            // back as true when it is non-zero.
            return FriendMapped(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(FriendMapped::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FriendMapped?> {
            return arrayOfNulls(size)
        }
    }
}
