/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a status-bar
 * notification that opens NotificationActivity. onMessageReceived stores the service as mContext.
 * findNotificationType then reads the "type" and "body" entries of the data map, logs an analytics
 * event for known types and hands the body to createNotification. The notification's sound, and on
 * Android O and later its channel, both come from the tracker-notification preference through
 * getSoundUri, so changing that preference moves later notifications to another channel.
 * onNewToken keeps the latest registration token in AppPreferences.
 */
package com.evtenor.mysafetipin.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.stetho.common.LogUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppAnalytics;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity;

import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseNotificationClass extends FirebaseMessagingService {

    /**
     * Prefix of the channel ids built in createNotification; the sound preference is appended
     * after an underscore.
     */
    public final static String NOTIFICATION_CHANNEL_ID = "10002";
    private final String TAG = MyFirebaseNotificationClass.class.getSimpleName();
    /**
     * Only onMessageReceived assigns this, and the other methods build Intents, PendingIntents and
     * system service lookups from it, so they rely on a message having arrived first.
     */
    private Context mContext;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Has to run before findNotificationType, which reads mContext straight away.
        mContext = this;

        findNotificationType(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Only stores each refreshed token in AppPreferences; nothing is sent from here.
        AppPreferences.INSTANCE.setFirebaseNotificationId(s);
    }

    private void findNotificationType(RemoteMessage remoteMessage) {

        LogUtil.d(TAG, "Message data payload: " + remoteMessage.getData());

        JSONObject jsonObject = new JSONObject(remoteMessage.getData());

        // A missing "type" skips only the analytics step, and the notification is still posted; a
        // missing "body" leaves it with no text.
        String notificationType = remoteMessage.getData().get("type");
        String body = remoteMessage.getData().get("body");
        if (notificationType != null) {
            int requestId;
            // Maps the type to a number that only picks the analytics event. For example,
            // "request" gives 2, which logs friend_request_sent; an unrecognised type gives -1 and
            // logs nothing.
            switch (notificationType) {
                case "R_stay_with_me":
                    requestId = 0;
                    break;
                case "A_stay_with_me":
                    requestId = 1;
                    break;
                case "request":
                    requestId = 2;
                    break;
                case "friend_request_accepted":
                    requestId = 3;
                    break;
                case "disable_location_sharing":
                    requestId = 4;
                    break;
                default:
                    requestId = -1;
                    break;
            }
            switch (requestId) {
                case 0:
                    AppAnalytics.INSTANCE.log("request_sent_for_tracking");
                    break;
                case 1:
                    AppAnalytics.INSTANCE.log("request_accept_for_tracking");
                    break;
                case 3:
                    AppAnalytics.INSTANCE.log("friend_request_accepted");
                    break;
                case 4:
                    AppAnalytics.INSTANCE.log("disable_location_sharing");
                    break;
                case 2:
                    AppAnalytics.INSTANCE.log("friend_request_sent");
            }
        }
        // Every message opens the same activity whatever its type, and nothing from the payload is
        // put into the Intent.
        Intent notificationIntent = new Intent(mContext, NotificationActivity.class);

        // The title is always the app name; only the text comes from the payload.
        createNotification(getString(R.string.app_name), body, notificationIntent);
    }

    /**
     * Always posts with id 0, so each call replaces the previous one. On O and later, the channel
     * of the chosen sound (NOTIFICATION_CHANNEL_ID and the sound's number) is created first.
     */
    private void createNotification(String title, String message, Intent notificationIntent) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and updates it with the newest Intent.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // With the preference at 2 the id is "10002_2". getSoundUri reads the same preference, so
        // each channel id stays paired with one sound.
        String channelId = NOTIFICATION_CHANNEL_ID + "_" + AppPreferences.INSTANCE.getTrackerNotification();

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Sound, priority and the default lights and vibration set here take effect below Android
        // O; from O on, the channel settings below govern them instead.
        mBuilder.setContentTitle(title).setContentText(message).setSound(getSoundUri())
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel id that already exists keeps the importance, light, vibration and
            // sound settings it was first created with, hence a channel per sound.
            NotificationChannel mChannel = new NotificationChannel(channelId, getString(R.string.new_notification), importance);
            // A preference of 0 makes getSoundUri return null, which gives a silent channel.
            mChannel.setSound(getSoundUri(), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mNotifyMgr.createNotificationChannel(mChannel);
        }
        mNotifyMgr.notify(0, mBuilder.build());
    }

    /**
     * Preference values 1, 2 and 3 pick the notification_sound_1 to _3 raw resources that
     * Settings plays, 0 is no sound, and any other value uses the system default notification
     * sound.
     */
    private Uri getSoundUri() {
        Uri path;
        // Read again on every call; createNotification calls this twice, once for the builder and
        // once for the channel.
        int ringtone = AppPreferences.INSTANCE.getTrackerNotification();
        switch (ringtone) {
            case 1:
                // Builds an android.resource URI from the package name and the raw resource's
                // integer id.
                path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound_1);
                break;
            case 2:
                path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound_2);
                break;
            case 3:
                path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound_3);
                break;
            case 0:
                path = null;
                break;
            default:
                path = Settings.System.DEFAULT_NOTIFICATION_URI;
                break;
        }
        return path;
    }

    /**
     * Posts the message as an expandable big-text notification under a random id, so unlike
     * createNotification it does not usually replace the previous one.
     */
    private void raiseNotification(String message) {

        Random notificationRandom = new Random();
        // nextInt(8999) returns 0 to 8998, so the id falls between 1000 and 9998.
        final int NOTIFICATION_ID = notificationRandom.nextInt(8999) + 1000;

        Intent intent = new Intent(mContext, NotificationActivity.class);
        // FLAG_IMMUTABLE stops the Intent from being filled in by whoever fires it;
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This local shadows the class constant. The channel id comes from a string resource,
            // and the channel gets no custom sound.
            String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
            CharSequence channelName = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);

            // The single-argument Builder takes no channel, so setChannelId supplies it.
            Notification notification =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(message))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setChannelId(NOTIFICATION_CHANNEL_ID)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else {
            Notification notification =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(message))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }

    }
}
