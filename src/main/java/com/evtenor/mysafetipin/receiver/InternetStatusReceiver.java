/*
 * On each connectivity broadcast it checks whether a network is usable. If so, it starts the
 * feelings-saving service and the audit-sending task, so data held while offline is sent.
 */
package com.evtenor.mysafetipin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtenor.mysafetipin.services.SaveFeelingsIntentService;
import com.evtenor.mysafetipin.tasks.SendAuditTask;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;

public class InternetStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (InternetUtil.isNetworkAvailable(context)) {
			LogUtil.w(this.getClass().getName(), "Internet available");
			// On Receive Internet Availability send Feelings and Audits
			Intent saveFeelings = new Intent(context,
					SaveFeelingsIntentService.class);
			context.startService(saveFeelings);
			// A new task instance is made every time, because an AsyncTask can be executed only
			// once.
			new SendAuditTask(context).execute();
		} else {
			LogUtil.e(this.getClass().getName(), "Internet not-available");
		}
	}
}
