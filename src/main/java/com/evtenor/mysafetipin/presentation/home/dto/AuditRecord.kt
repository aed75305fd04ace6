/*
 * Carries one audit of a place: posting details, an overall score, integer ratings per factor,
 * like, dislike and comment counts, lists of comments and images, and coordinates kept as strings.
 */
package com.evtenor.mysafetipin.presentation.home.dto

/**
 * Only weightedAverageScore has a default, an empty string when omitted; userChoice and content
 * accept null.
 */
data class AuditRecord(
    val auditRecordId: String,
    val name: String,
    val type: String,
    val address: String,
    val postedOn:String,
    val score: Double,
    val likes: Int,
    val dislikes: Int,
    val userChoice: String?,
    val weightedAverageScore: String?="",
    val light:Int,
    val openess:Int,
    val visible:Int,
    val people:Int,
    val security:Int,
    val walkable:Int,
    val transport:Int,
    val usage:Int,
    val feelings:Int,
    val userPhoto:String,
    val beltType:String,
    val username:String,
    val content:String?,
    val totalComments:Int,
    val commentsArray:List<String>,
    val auditCapturedImages:List<String>,
    val lat:String,
    val lng:String

)
