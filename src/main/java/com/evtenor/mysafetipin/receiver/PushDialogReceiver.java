/*
 * Turns an incoming push broadcast into a popup screen by starting NotificationPopupActivity with
 * the broadcast's extras.
 */
package com.evtenor.mysafetipin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtenor.mysafetipin.activities.NotificationPopupActivity;
import com.evtenor.mysafetipin.utils.LogUtil;

public class PushDialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(getClass().getName(), "In dialog receiver");
        Bundle b = intent.getExtras();
        Intent pushDialogIntent = new Intent(context, NotificationPopupActivity.class);
        // A receiver's Context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        pushDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // All extras are forwarded unchanged, so the popup reads the same keys the broadcast
        // carried.
        pushDialogIntent.putExtras(b);
        context.startActivity(pushDialogIntent);
    }
}
