/*
 * Describes the profile reply as bound by Gson: status, message, name and image, points and level
 * figures, and nested level, contribution and timeline lists. Every property defaults to null when
 * its key is missing.
 */
package com.evtenor.mysafetipin.presentation.userProfile.dto

import com.google.gson.annotations.SerializedName

class UserProfileBaseResponse {

        @SerializedName("success")
        var success: String? = null

        @SerializedName("message")
        var message: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("profileImage")
        var profileImage: String? = null

        @SerializedName("totalPoints")
        var totalPoints: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("level")
        var level: String? = null

        /**
         * levelPercentage and maxLevel are Int, unlike the String counts, so Gson needs these JSON
         * values to be numbers.
         */
        @SerializedName("levelPercentage")
        var levelPercentage: Int? = null

        @SerializedName("totalContribution")
        var totalContribution: String? = null

        @SerializedName("maxLevel")
        var maxLevel: Int? = null

        @SerializedName("levelData")
        var levelData: List<LevelDataEntity>? = null

        /**
         * The JSON key contributionData maps to a different Kotlin name, and the annotation keeps
         * them bound.
         */
        @SerializedName("contributionData")
        var contributionDataList: List<ContributionDataEntity>? = null

        @SerializedName("contributionHeader")
        var contributionHeader: ContributionHeader? = null

        @SerializedName("timelineData")
        var timelineDataList: List<TimelineDataEntity>? = null



}
