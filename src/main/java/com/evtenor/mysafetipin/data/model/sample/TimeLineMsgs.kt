/*
 * Describes one timeline message that can become a map keyed by property names or travel between
 * Android components as a Parcelable. The map and the parcel carry different fields: toMap drops
 * readStatus and senderContact, while the parcel keeps all ten. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, so a field added to one has
 * to be added to the other at the same position.
 */
package com.evtenor.mysafetipin.data.model.sample

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude

data class TimeLineMsgs(
    val id:Int = 0,
    val msg: String="",
    val timestamp: String="",
    val type: String="",
    val haltIds: List<String> = ArrayList<String>(),
    val readIds: List<String> = ArrayList<String>(),
    val lat: Double=0.0,
    val lng: Double=0.0,
    var readStatus:Boolean=false,
    val senderContact: String =""
) : Parcelable {

    @Exclude
    fun toMap(): Map<String, Any> {
        return mapOf(
            "id" to id,
            "msg" to msg,
            "timestamp" to timestamp,
            "type" to type,
            "haltIds" to haltIds,
            "readIds" to readIds,
            "lat" to lat,
            "lng" to lng
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(msg)
        parcel.writeString(timestamp)
        parcel.writeString(type)
        parcel.writeStringList(haltIds)
        parcel.writeStringList(readIds)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        // readStatus is written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        parcel.writeInt(if (readStatus) 1 else 0)
        parcel.writeString(senderContact)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeLineMsgs> {
        override fun createFromParcel(parcel: Parcel): TimeLineMsgs {
            // Arguments are read in exactly the write order; each !! throws NullPointerException
            // if a string or list came back null from the parcel.
            return TimeLineMsgs(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TimeLineMsgs?> {
            return arrayOfNulls(size)
        }
    }
}
