// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (SDK not served here), for runs and tests on this
// machine: a plain Service; nothing delivers pushes to it but tests, which call onMessageReceived themselves.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
