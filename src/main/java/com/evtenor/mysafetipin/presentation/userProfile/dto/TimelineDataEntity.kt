/*
 * Describes one timeline entry, with each property bound to its JSON key through Gson's
 * SerializedName. Every property is a nullable String that defaults to null, so missing keys stay
 * null and values such as points are kept as text.
 */
package com.evtenor.mysafetipin.presentation.userProfile.dto

import com.google.gson.annotations.SerializedName

class TimelineDataEntity {

  @SerializedName("date")
   var date : String? = null

  @SerializedName("notificationImage")
   var notificationImage : String? = null

  @SerializedName("notificationShareTxt")
   var notificationShareTxt : String? = null

  @SerializedName("notificationTitle")
   var notificationTitle : String? = null

  @SerializedName("notificationDesc")
   var notificationDesc : String? = null

  @SerializedName("notificationSubTitle")
   var notificationSubTitle : String? = null

  @SerializedName("notificationType")
   var notificationType : String? = null

  @SerializedName("points")
   var points : String? = null

  @SerializedName("title")
   var title : String? = null

  @SerializedName("subTitle")
   var subTitle : String? = null

  @SerializedName("image")
   var image : String? = null

  @SerializedName("shareImage")
   var shareImage : String? = null

  @SerializedName("shareDesc")
   var shareDesc : String? = null

  /**
   * This key is snake_case, unlike the others, and the property name keeps that spelling.
   */
  @SerializedName("bg_img")
   var bg_img : String? = null


}
