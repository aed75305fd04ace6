// Stand-in for QuickPermissions-Kotlin (not served here), for runs and tests on this machine: runs the block at once
// when every permission is already granted; otherwise asks for the missing ones and does not run it (under the
// test host, grant the permissions before the tap).
package com.livinglifetechway.quickpermissions_kotlin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Context.runWithPermissions(vararg permissions: String, callback: () -> Unit): Any? {
    val missing = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
    if (missing.isEmpty()) return callback()
    if (this is Activity) ActivityCompat.requestPermissions(this, missing.toTypedArray(), 4242)
    return null
}
