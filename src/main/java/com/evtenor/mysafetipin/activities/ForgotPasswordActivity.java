/*
 * Sends a password reset request by username, email or both. onClick checks the input and the
 * network, then starts CloudService with a Messenger that wraps forgotHandler. On success the
 * handler opens an information alert for a result, and onActivityResult closes this screen when
 * that alert returns. Without a network connection, an alert is shown and the screen stays open.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;

public class ForgotPasswordActivity extends BaseActivity
{

	private Resources resources;
	private EditText edt_username;
	private EditText edt_email;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

		resources = getResources();
		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_email = (EditText) findViewById(R.id.edt_email);
	}

	@Override
	protected void setUpMap(Location location)
	{

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	public void onClick(View view)
	{
		getAnalyticsTracker().trackEvent("Click", "Forgot password entered", "Forgot password");
		String mail = edt_email.getText().toString();
		String username = edt_username.getText().toString();

		// The request is blocked only when both fields are empty; either one alone is enough.
		if (mail.matches("") && username.matches("")) 
		{
			Toast.makeText(this, R.string.plsEnterMailOrName, Toast.LENGTH_LONG).show();
		} 
		else if (InternetUtil.isNetworkAvailable(ForgotPasswordActivity.this))
		{
			showProgressLayout();
			Intent intent = new Intent(ForgotPasswordActivity.this, CloudService.class);
			intent.setAction("intent.action.forgot.password");
			// With no username, only the email is sent. Otherwise the username is sent, along with
			// the email if one was typed.
			if (username == null || username.equals("")) {
				intent.putExtra("email", mail);
			} else {
				intent.putExtra("username", username);
				if (mail != null && !mail.equals("")) {
					intent.putExtra("email", mail);
				}
			}
			Messenger forgotMessenger = new Messenger(forgotHandler);
			intent.putExtra("intent.extra.messenger", forgotMessenger);
			startService(intent);
		} else {
			// This alert is started without asking for a result, so closing it returns to the
			// form.
			Intent alertIntent = new Intent(this, AlertActivity.class);
			alertIntent.putExtra("title", resources.getString(R.string.alert));
			alertIntent.putExtra("okText", resources.getString(R.string.ok));
			alertIntent.putExtra("messsage", resources.getString(R.string.noInternet));
			startActivity(alertIntent);
		}

	}

	public Handler forgotHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			hideProgressLayout();
			boolean status = b.getBoolean("status", false);
			if (status)
			{
				Intent intent = new Intent(ForgotPasswordActivity.this, AlertActivity.class);
				intent.putExtra("title", resources.getString(R.string.information));
				intent.putExtra("okText", resources.getString(R.string.ok));
				intent.putExtra("messsage", resources.getString(R.string.checkMail));
				// Request code 100 is the only activity started for a result here, and
				// onActivityResult finishes on any return, so dismissing this alert closes the
				// screen.
				startActivityForResult(intent, 100);
			} 
			else
			{
				// After a failure the form stays open so the user can edit the fields and retry.
				Toast.makeText(ForgotPasswordActivity.this, R.string.resetFailed, Toast.LENGTH_LONG).show();
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

}
