package com.evtenor.mysafetipin.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    /**
     * The time an audit or rating is made, as the server stores it: "yyyy-MM-dd HH:mm:ss" in the
     * device's time zone.
     */
    @JvmStatic
    fun getAuditDateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())

    // The older Java version's date helpers (AuditActivity, NotificationActivity, AlarmService).

    /** A day as the Notification and ReInitialisation tables keep it; "" for no date. */
    @JvmStatic
    fun dateToString(date: Date?): String =
        if (date == null) "" else SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(date)

    /** The day that dateToString wrote, at midnight; null for "" or text of another form. */
    @JvmStatic
    fun stringToDate(text: String?): Date? = parse("dd-MM-yyyy", text)

    /** A day as the INotificationForSafety table keeps it. */
    @JvmStatic
    fun dateToStringForDB(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)

    /** The day that dateToStringForDB wrote, at midnight; null for text of another form. */
    @JvmStatic
    fun stringToDateForDB(text: String?): Date? = parse("yyyy-MM-dd", text)

    /** Whole days from the second date to the first: 2 for the 10th and the 8th, -2 the other way. */
    @JvmStatic
    fun differenceTwoDate(first: Date, second: Date): Int =
        TimeUnit.MILLISECONDS.toDays(localMillis(first) - localMillis(second)).toInt()

    private fun localMillis(date: Date): Long = date.time + TimeZone.getDefault().getOffset(date.time)

    /** A moment in the server's "yyyy-MM-dd HH:mm:ss" form, so local and server notifications read alike. */
    @JvmStatic
    fun getTimestampFromMillis(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(millis))

    /** The time of day of a "yyyy-MM-dd HH:mm:ss" moment, written the device language's way; the text as it is otherwise. */
    @JvmStatic
    fun getTimeInDefaultLocale(text: String?): String? {
        val date = parse("yyyy-MM-dd HH:mm:ss", text) ?: return text
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(date)
    }

    private fun parse(pattern: String, text: String?): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
