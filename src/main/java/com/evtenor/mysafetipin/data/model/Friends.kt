/*
 * Holds one friend record from a GetFriendsResponse, including its accepted state and a Type
 * value.
 */
package com.evtenor.mysafetipin.data.model

data class Friends(
	val accepted: String,
	val friend_id: String,
	val friend_name: String,
	val friend_contact: String,
	val friend_email: String,
	val friend_image: String,
	val type: Type
)
