/*
 * Holds one route leg, with its ordered steps, text duration and distance, endpoint addresses and
 * coordinates, travel mode, score, via point, polyline index and selection flag. Being Parcelable,
 * a leg and its nested steps flatten into a Parcel and are rebuilt by CREATOR in the same field
 * order. As a Comparator, any instance can order legs by score.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Comparator

data class LegsModel (
    val stepList:  ArrayList<StepsModel> = ArrayList(),
    var duration: String? = null,
    var distance: String? = null,
    var startAddress: String?=null,
    var endAddress: String? = null,
    var myCustomTag: String? = null,
    var startLocLat: Double=0.0,
    var startLocLng: Double=0.0,
    var endLocLat: Double=0.0,
    var endLocLng: Double=0.0,
    var modeType: String="",
    var score: Int=0,
    var viaPoint: String?=null,
    var indexPolyline: Int=-1,
    var isSelected: Boolean = false
) : Parcelable,Comparator<LegsModel> {

    // Sorts by score, highest first
    override fun compare(p0: LegsModel?, p1: LegsModel?): Int {
       // For scores 5 and 8, compare(five, eight) is 8 - 5 = 3, so the 8-score leg sorts first.
       return p1!!.score-p0!!.score
    }

    /**
     * Field order here is what createFromParcel reads back; changing one side without the other
     * shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Steps are written as a count followed by each step's own fields
        parcel.writeInt(stepList.size)
        for (step in stepList) {
            step.writeToParcel(parcel, flags)
        }
        parcel.writeString(duration)
        parcel.writeString(distance)
        parcel.writeString(startAddress)
        parcel.writeString(endAddress)
        parcel.writeString(myCustomTag)
        parcel.writeDouble(startLocLat)
        parcel.writeDouble(startLocLng)
        parcel.writeDouble(endLocLat)
        parcel.writeDouble(endLocLng)
        parcel.writeString(modeType)
        parcel.writeInt(score)
        parcel.writeString(viaPoint)
        parcel.writeInt(indexPolyline)
        // Read back as true for any nonzero int.
        parcel.writeInt(if(isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LegsModel> {

        override fun createFromParcel(parcel: Parcel): LegsModel {
            // The count comes first so exactly that many steps are consumed before the leg's own
            // fields.
            val size = parcel.readInt()
            val stepList = ArrayList<StepsModel>(size)
            var i = 0
            while (i != size) {
                stepList.add(StepsModel.CREATOR.createFromParcel(parcel))
                i++
            }
            // Arguments are read positionally in write order; modeType is asserted non-null since
            // its non-null property is always written.
            return LegsModel(
                stepList,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<LegsModel?> {
            return arrayOfNulls(size)
        }
    }

}
