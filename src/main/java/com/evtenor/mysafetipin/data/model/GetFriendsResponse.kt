/*
 * Pairs a friends list with a status, a message and an imageBasePath string.
 */
package com.evtenor.mysafetipin.data.model

data class GetFriendsResponse(
	val status: String,
	val message: String,
	val imageBasePath: String,
	val friends: ArrayList<Friends>
)
