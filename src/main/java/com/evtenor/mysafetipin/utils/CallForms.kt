package com.evtenor.mysafetipin.utils

import android.content.Context
import okhttp3.RequestBody
import java.io.File

/**
 * The call forms that the screens use for the extensions in Extensions.kt.
 */
fun toast(message: String, context: Context) = message.toast(context)

fun getPx(value: Int): Float = value.px.toFloat()

fun getRandomPassword(length: Int): String = length.randomPassword

fun getToImageRequestBody(file: File): RequestBody = file.toImageRequestBody
