/*
 * Titled picture holder that keeps bitmaps and files in two separate lists, both starting empty.
 */
package com.evtenor.mysafetipin.data.model

import android.graphics.Bitmap

import java.io.File
import java.util.ArrayList

data class AuditPictures(
    val title: String = "Take pictures",
    var picturesList: ArrayList<Bitmap> = ArrayList(),
    var picturesFileList: ArrayList<File> = ArrayList()
)
