/*
 * Holds one audit as a value object with read-only properties: who posted it and where, an overall
 * Double score, like and dislike counts, nine per-aspect Int ratings, its comments and its
 * captured images.
 */
package com.evtenor.mysafetipin.data.model

/**
 * Because it is a data class, two records are equal only when every constructor property matches,
 * including both lists. weightedAverageScore alone has a default, so callers must still pass
 * userChoice and content explicitly, even as null.
 */
data class AuditRecord(val auditRecordId: String,
                       val name: String,
                       val type: String,
                       val address: String,
                       val postedOn: String,
                       val score: Double,
                       val likes: Int,
                       val dislikes: Int ,
                       val userChoice: String?,
                       val weightedAverageScore: String? = "",
                       val light: Int,
                       val openess: Int,
                       val visible: Int,
                       val people: Int,
                       val security: Int,
                       val walkable: Int,
                       val transport: Int,
                       val usage: Int,
                       val feelings: Int,
                       val userPhoto: String,
                       val beltType: String,
                       val username: String,
                       val content: String?,
                       val totalComments: Int,
                       val commentsArray: List<String>,
                       val auditCapturedImages: List<String>)
