// Stand-in for Firebase Instance ID (SDK not served here), for runs and tests on this machine: the push token is
// made once per install (a random id kept in the app's shared preferences) and handed out in a completed Task.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        Application app = ActivityThread.currentApplication();
        SharedPreferences prefs = app == null ? null : app.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String kept = prefs == null ? token : prefs.getString("token", null);
        if (kept == null) {
            kept = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) prefs.edit().putString("token", kept).apply();
        }
        token = kept;
        String result = kept;
        return Tasks.forResult(() -> result);
    }
}
