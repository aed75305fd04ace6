package com.evtenor.mysafetipin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtenor.mysafetipin.utils.AlarmUtil;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast reprocesses all four alarms. Each call passes its own id, 10000 to
		// 10003, so keep the ids distinct.
		AlarmUtil.processAlarm(context, 19, 0, 10003);
		AlarmUtil.processAlarm(context, 19, 30, 10000);
		AlarmUtil.processAlarm(context, 20, 30, 10001);
		AlarmUtil.processAlarm(context, 21, 30, 10002);
	}
}
