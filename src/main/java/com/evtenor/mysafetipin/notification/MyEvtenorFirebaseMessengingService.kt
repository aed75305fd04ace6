/*
 * Turns each incoming push message into a system notification and saves the refreshed push token
 * in preferences. onMessageReceived builds a notification from the message's notification title
 * and body on the default channel and posts it under one fixed id, so a newer message replaces the
 * one still shown. onNewToken writes the token to AppPreferences and stores an empty string when
 * the token is null.
 */
package com.evtenor.mysafetipin.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import timber.log.Timber

class MyEvtenorFirebaseMessengingService : FirebaseMessagingService() {

    val FCM_NOTIFICATION_ID = 234

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        // If the message has no notification part, the title, text and big text are all null, so
        // only the icon is set.
        val mBuilder =
            NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage?.notification?.title)
                .setContentText(remoteMessage?.notification?.body)
                .setStyle(NotificationCompat.BigTextStyle()
                    .bigText(remoteMessage?.notification?.body))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setChannelId(getString(R.string.default_notification_channel_id))

        with(NotificationManagerCompat.from(this)) {
            notify(FCM_NOTIFICATION_ID, mBuilder.build())
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        Timber.d(token)
        AppPreferences.firebaseNotificationId = token ?: ""
    }

    fun getNotificationType(remoteMEssage: RemoteMessage) {
        if (remoteMEssage.data["PushNotificationType"].equals("trackerSessionId")) {

        }
    }
}
