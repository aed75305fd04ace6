package com.evtenor.mysafetipin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtenor.mysafetipin.utils.AlarmUtil;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast reprocesses all four alarms. Each call passes its own id, FIRST_ALARM_ID to
		// ALARM_AT_7_ID, so keep the ids distinct.
		AlarmUtil.processAlarm(context, AlarmUtil.ALARM_AT_7, AlarmUtil.ALARM_AT_7_MIN, AlarmUtil.ALARM_AT_7_ID);
		AlarmUtil.processAlarm(context, AlarmUtil.FIRST_ALARM_HOUR, AlarmUtil.FIRST_ALARM_MINUTES, AlarmUtil.FIRST_ALARM_ID);
		AlarmUtil.processAlarm(context, AlarmUtil.SECOND_ALARM_HOUR, AlarmUtil.SECOND_ALARM_MINUTES, AlarmUtil.SECOND_ALARM_ID);
		AlarmUtil.processAlarm(context, AlarmUtil.THIRD_ALARM_HOUR, AlarmUtil.THIRD_ALARM_MINUTES, AlarmUtil.THIRD_ALARM_ID);
	}
}
