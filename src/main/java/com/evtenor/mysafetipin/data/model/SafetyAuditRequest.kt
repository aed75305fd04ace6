/*
 * Holds one safety audit entry and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel writes each field in a fixed order, and CREATOR reads them back in
 * that same order, so the two must always change together. Images go first, as a count followed by
 * that many serialized File objects.
 */
package com.evtenor.mysafetipin.data.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.util.ArrayList

/**
 * Every property has a default, so an empty audit can be built with no arguments and filled in
 * later.
 */
data class SafetyAuditRequest(
    var id: Int = 0,
    var images: ArrayList<File> = arrayListOf(),
    var comment: String = "",
    var name: String = "",
    var light: String = "",
    var open: String = "",
    var crowd: String = "",
    var security: String = "",
    var path: String = "",
    var address: String = "",
    var postedOn: String = "",
    var visible: String = "",
    var transport: String = "",
    var score: Double = 0.0,
    var space: String = "",
    var averageScore: String = "",
    var feeling: String = "",
    var isUploaded: Boolean = false
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The count goes before the files so createFromParcel knows how many to read; an empty
        // list writes just 0.
        dest.writeInt(images.size)
        for (image in images) {
            // Each File is written with Java serialization, which works because File implements
            // Serializable.
            dest.writeSerializable(image)
        }
        dest.writeString(comment)
        dest.writeString(name)
        dest.writeString(light)
        dest.writeString(open)
        dest.writeString(crowd)
        dest.writeString(security)
        dest.writeString(path)
        dest.writeString(address)
        dest.writeString(postedOn)
        dest.writeString(visible)
        dest.writeString(transport)
        dest.writeDouble(score)
        dest.writeString(space)
        dest.writeString(averageScore)
        dest.writeString(feeling)
        // The flag is stored as 1 or 0 and read back by comparing against zero.
        dest.writeInt((if (isUploaded) 1 else 0))
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SafetyAuditRequest> = object : Parcelable.Creator<SafetyAuditRequest> {
            override fun createFromParcel(source: Parcel): SafetyAuditRequest {
                val id = source.readInt()
                val imagesCount = source.readInt()
                val images = ArrayList<File>(imagesCount)
                for (i in 0 until imagesCount) {
                    images.add(source.readSerializable() as File)
                }
                // The non-null assertions hold only because every String written is non-null; a
                // read out of order would misalign and could fail here.
                val comment = source.readString()!!
                val name = source.readString()!!
                val light = source.readString()!!
                val open = source.readString()!!
                val crowd = source.readString()!!
                val security = source.readString()!!
                val path = source.readString()!!
                val address = source.readString()!!
                val postedOn = source.readString()!!
                val visible = source.readString()!!
                val transport = source.readString()!!
                val score = source.readDouble()
                val space = source.readString()!!
                val averageScore = source.readString()!!
                val feeling = source.readString()!!
                val isUploaded = source.readInt() != 0
                return SafetyAuditRequest(id, images, comment, name, light, open, crowd, security, path, address, postedOn, visible, transport, score, space, averageScore, feeling, isUploaded)
            }
            override fun newArray(size: Int): Array<SafetyAuditRequest?> = arrayOfNulls(size)
        }
    }
}
