/*
 * Holds one audit's per-category scores (crowd, light, open, path, security, space, transport,
 * visible) plus an overall score. Gson fills the fields from the JSON keys in the annotations, and
 * the Parcelable methods let an instance be passed between Android components. Every field is a
 * nullable Double, so a key missing from the JSON stays null.
 */
package com.evtenor.mysafetipin.presentation.quick_audit

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AuditDataum() : Parcelable {
    @SerializedName("crowd")
    var crowd: Double? = null

    @SerializedName("light")
    var light: Double? = null

    @SerializedName("open")
    var open: Double? = null

    @SerializedName("path")
    var path: Double? = null

    @SerializedName("security")
    var security: Double? = null

    @SerializedName("space")
    var space: Double? = null

    @SerializedName("transport")
    var transport: Double? = null

    @SerializedName("visible")
    var visible: Double? = null

    @SerializedName("score")
    var score: Double? = null

    /**
     * Reads must match writeToParcel's field order exactly, or values shift into the wrong fields.
     * A written null reads back as null, and `as? Double` turns any mismatched type into null
     * instead of throwing.
     */
    constructor(parcel: Parcel) : this() {
        crowd = parcel.readValue(Double::class.java.classLoader) as? Double
        light = parcel.readValue(Double::class.java.classLoader) as? Double
        open = parcel.readValue(Double::class.java.classLoader) as? Double
        path = parcel.readValue(Double::class.java.classLoader) as? Double
        security = parcel.readValue(Double::class.java.classLoader) as? Double
        space = parcel.readValue(Double::class.java.classLoader) as? Double
        transport = parcel.readValue(Double::class.java.classLoader) as? Double
        visible = parcel.readValue(Double::class.java.classLoader) as? Double
        score = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    /**
     * writeValue records a type tag with each value, which is how null fields survive the round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(crowd)
        parcel.writeValue(light)
        parcel.writeValue(open)
        parcel.writeValue(path)
        parcel.writeValue(security)
        parcel.writeValue(space)
        parcel.writeValue(transport)
        parcel.writeValue(visible)
        parcel.writeValue(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates a Parcelable's factory through this CREATOR object, so its name must stay
     * CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<AuditDataum> {
        override fun createFromParcel(parcel: Parcel): AuditDataum {
            return AuditDataum(parcel)
        }

        /**
         * Array slots start null and are filled later by the caller.
         */
        override fun newArray(size: Int): Array<AuditDataum?> {
            return arrayOfNulls(size)
        }
    }
}
