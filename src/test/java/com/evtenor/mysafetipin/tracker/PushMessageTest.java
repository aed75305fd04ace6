/*
 * Builds the messaging service directly and feeds it one data message. It checks that exactly one
 * notification is shown, that its text is the message body and that tapping it opens the
 * notifications screen. It also checks that its channel's sound is the raw resource matching the
 * sound preference set first. A new token passed to the service must then be readable from the
 * preferences.
 */
package com.evtenor.mysafetipin.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.notification.MyFirebaseNotificationClass;
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push messages: each raises a notification that opens the notifications screen; a new token is kept. */
public class PushMessageTest extends TrackerBase {

    @Test
    public void pushRaisesANotificationOpeningNotificationsAndTokenIsKept() {
        // This must be set before the message arrives, since the channel's sound at the end is
        // compared with resource notification_sound_2.
        AppPreferences.INSTANCE.setTrackerNotification(2); // the second sound, chosen in Settings
        MyFirebaseNotificationClass service = Robolectric.buildService(MyFirebaseNotificationClass.class).create().get();
        // The message is a data-only message built from type and body keys, with no notification
        // payload.
        service.onMessageReceived(new RemoteMessage(Map.of("type", "R_stay_with_me", "body", "Asha wants you to track her")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one, so raising two notifications for one message fails here.
        assertEquals(1, shown.size());
        assertEquals("Asha wants you to track her", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationChannel channel = manager.getNotificationChannel(shown.get(0).getChannelId());
        // String.valueOf turns a missing sound into "null", which fails the comparison instead of
        // throwing.
        assertEquals("android.resource://" + service.getPackageName() + "/" + R.raw.notification_sound_2,
                String.valueOf(channel.getSound()));

        service.onNewToken("fcm-token-42");
        assertEquals("fcm-token-42", AppPreferences.INSTANCE.getFirebaseNotificationId());
    }
}
