package com.evtenor.mysafetipin.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * The time an audit or rating is made, as the server stores it: "yyyy-MM-dd HH:mm:ss" in the
     * device's time zone.
     */
    fun getAuditDateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
}
