/*
 * Holds one comment's score, text, image list, user name and nullable photo.
 */
package com.evtenor.mysafetipin.data.model

data class CommentsMapped(
    val score: Int,
    val content: String,
    val commentImages: ArrayList<String> = ArrayList(),
    val userName: String,
    val photo: String?
)
