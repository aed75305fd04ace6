/*
 * Models the server's reply to a quick-audit rating: status, message, id, maxScore, a list of
 * AuditDataum scores, and an emoji URL. Gson maps JSON keys to fields through the annotations.
 * When parceled, the list travels as a JSON string and is parsed back with Gson, while the scalar
 * fields are written directly.
 */
package com.evtenor.mysafetipin.presentation.quick_audit

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class QuickAuditBaseResponse() : Parcelable {
    @SerializedName("status")
    var status: Boolean? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("maxScore")
    var maxScore: Int? = null

    @SerializedName("auditData")
    var auditData: List<AuditDataum>? = null

    @SerializedName("emojiUrl")
    var emojiUrl: String? = null

    /**
     * Reads must follow writeToParcel's order: status, message, id, maxScore, emojiUrl, auditData.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // readString pairs with writeString, so a null message stays null.
        message = parcel.readString()
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        maxScore = parcel.readValue(Int::class.java.classLoader) as? Int
        emojiUrl = parcel.readString()
        // The anonymous TypeToken keeps the generic List<AuditDataum> type, which Gson cannot
        // recover from List alone. A null list is written as the JSON text null, and parsing that
        // returns null again.
        auditData = Gson().fromJson<List<AuditDataum>>(
            parcel.readString(),
            object : TypeToken<List<AuditDataum>>() {}.type
        )
    }

    /**
     * auditData is written as a JSON string, so its items need not be Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeString(message)
        parcel.writeValue(id)
        parcel.writeValue(maxScore)
        parcel.writeString(emojiUrl)
        // A new Gson instance is created for each write, as it is for each read.
        parcel.writeString(Gson().toJson(auditData))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to find this factory.
     */
    companion object CREATOR : Parcelable.Creator<QuickAuditBaseResponse> {
        override fun createFromParcel(parcel: Parcel): QuickAuditBaseResponse {
            return QuickAuditBaseResponse(parcel)
        }

        override fun newArray(size: Int): Array<QuickAuditBaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
