/*
 * Holds a user's profile as mutable strings that default to empty, plus an optional image file.
 */
package com.evtenor.mysafetipin.data.model

import java.io.File

data class User(
    var nickName:String="",
    var email:String="",
    var birthYear:String="",
    var gender:String="",
    var imgPath:String="",
    var photo:String="",
    var contact1:String="",
    var country_code:String="",
    var updatedImage: File?=null
)
