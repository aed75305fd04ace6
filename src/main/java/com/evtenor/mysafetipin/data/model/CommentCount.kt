/*
 * Carries a success flag, a message and a total comment count.
 */
package com.evtenor.mysafetipin.data.model

data class CommentCount(
    val success: Boolean,
    val message : String,
    val totalComments: Int)
