/*
 * Shows an alert screen whose title, message and button labels come from intent extras, and
 * reports which button was pressed through the result code. Without a "Register" extra the second
 * button is hidden and OK fills the row with 10-pixel side margins. A Flurry session is kept open
 * from onStart to onStop.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evtenor.mysafetipin.R;

public class NotLoginAlertActivity extends BaseActivity {
	private TextView txt_title, txt_message;
	private Button btn_ok, btn_signup;
	String str_ok, str_signup, str_message, str_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);
		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// The layout's btn_cancel view acts as the sign-up button.
		btn_signup = (Button) findViewById(R.id.btn_cancel);
		txt_message = (TextView) findViewById(R.id.txt_message);
		
		// <--------------Bundle---->
		Intent i = getIntent();
		// The extra keys must match the sender's keys exactly, or the texts stay null.
		str_ok = i.getStringExtra("okText");
		str_signup = i.getStringExtra("Register");
		
		str_message = i.getStringExtra("messsage");
		str_title = i.getStringExtra("title");

		txt_message.setText(str_message);
		btn_ok.setText(str_ok);
		if (str_signup != null) {
			btn_signup.setText(str_signup);
		} else {
			btn_signup.setVisibility(View.GONE);
			btn_ok.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			// setMargins takes pixels, not density-independent units.
			buttonParams.setMargins(10, 0, 10, 0);
			btn_ok.setLayoutParams(buttonParams);
		}

		txt_title.setText(str_title);
	}

	// overriding method
		@Override
		protected void setUpMap(Location location) {
			
		}
	//Flurry
	@Override
	protected void onStart() {
		super.onStart();
		// The session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, getString(R.string.flurryAPIkey));

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	//<-----Click------->
	public void onClick(View v){
		int id = v.getId();
		
		if(id == R.id.btn_ok){
			// OK sets RESULT_OK only when the second button was offered; otherwise the caller gets
			// the default result.
			if (str_signup != null) {
				setResult(RESULT_OK);
			}
		}else if(id ==R.id.btn_cancel){
			// Result code 11 marks the second button.
			setResult(11);
		}
		// Every click handled here closes the screen, whichever button was pressed.
		finish();
	}

}
