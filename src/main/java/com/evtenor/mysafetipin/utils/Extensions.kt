/*
 * Small extension helpers: OkHttp request bodies for text and JPEG uploads, density-based size
 * conversions, random strings, toasts, lossy JPEG recompression of bitmaps, saving a bitmap into
 * the cache directory, and great-circle distance between two LatLng points.
 */
package com.evtenor.mysafetipin.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast

import com.google.android.gms.maps.model.LatLng

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.asKotlinRandom

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Every character from '0' to 'z' inclusive, 75 in all, which includes the punctuation that lies
 * between the digits, the upper-case letters and the lower-case letters.
 */
private val STRING_CHARACTERS = ('0'..'z').toList().toTypedArray()

val String.toTextRequestBody get() = RequestBody.create(MediaType.parse("text/plain"), this)

val File.toImageRequestBody get() = RequestBody.create(MediaType.parse("image/jpeg"), this)

fun String.toTextRequestBody(): RequestBody = toTextRequestBody

fun File.toImageRequestBody(): RequestBody = toImageRequestBody

/**
 * Divides by the screen density: 30 at density 3.0 gives 10, and toInt truncates toward zero.
 */
val Int.dp: Int get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the screen density: 10 at density 2.5 gives 25.
 */
val Int.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Builds a string of this many characters, each drawn from STRING_CHARACTERS using a new
 * SecureRandom; a count of zero or less gives an empty string.
 */
val Int.randomPassword get() = (1..this)
    .map { STRING_CHARACTERS.random(SecureRandom().asKotlinRandom()) }
    .joinToString("")

fun String.toast(context: Context) = Toast.makeText(context, this, Toast.LENGTH_LONG).show()

fun Bitmap.compress(): Bitmap {
    val outputStream = ByteArrayOutputStream()
    // A quality-60 JPEG round trip: the returned bitmap is a newly decoded copy that carries the
    // compression loss, and any alpha channel is dropped.
    compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
    val image = outputStream.toByteArray()

    return BitmapFactory.decodeByteArray(image, 0, image.size)
}

fun Bitmap.convertIntoFile(context: Context, filename: String): File {
    val file = File(context.cacheDir, filename)
    // createNewFile does nothing if the file already exists; the stream below then overwrites its
    // contents.
    file.createNewFile()
    val bos = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 60, bos)
    val bitmapData = bos.toByteArray()

    val fos = FileOutputStream(file)
    fos.write(bitmapData)
    fos.flush()
    fos.close()

    return file
}

fun LatLng.computeDistance(latLng: LatLng): Double {
    val Radius = 6371000.0         //radius of earth in metres
    val lat1 = latitude
    val lat2 = latLng.latitude
    val lon1 = longitude
    val lon2 = latLng.longitude
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) *
            cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
    // Haversine formula on a sphere of the stated radius, giving metres; two points one degree of
    // latitude apart come out at about 111,195 m.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    val distance = Radius * c

    return distance
}
