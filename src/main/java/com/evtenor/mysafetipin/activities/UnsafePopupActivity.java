/*
 * Shows a safety pop-up with a title and message from the "title" and "messsage" extras, and
 * returns the user's answer as the activity result. Each of the three buttons records an analytics
 * event with its own label, sets its own result code and finishes. Touches outside the window are
 * reported to the activity and swallowed.
 */
package com.evtenor.mysafetipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;

public class UnsafePopupActivity extends BaseActivity {

	private TextView txt_message;
	private TextView txt_title;
	String str_message;
	String str_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the window to report touches outside its bounds, which onTouchEvent then receives
		// as ACTION_OUTSIDE.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.layout_safety_notification_popup);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_message = (TextView) findViewById(R.id.txt_message);

		Intent intent=getIntent();
		str_message=intent.getStringExtra("messsage");
		str_title=intent.getStringExtra("title");
		txt_title.setText(str_title);
		txt_message.setText(str_message);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside touches are consumed here with true rather than passed on to the superclass
		// handling.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onClick(View v) {
		// Result codes: txt_ok gives RESULT_OK, txt_cancel gives RESULT_CANCELED, and txt_no gives
		// the custom value 2. The caller tells the answers apart only by these codes.
		switch (v.getId()) {
		case R.id.txt_ok:
			getAnalyticsTracker().trackEvent("Click","Unsafe place stay with me", "Unsafe popup");
			setResult(Activity.RESULT_OK);
			break;
			
		case R.id.txt_cancel:
			getAnalyticsTracker().trackEvent("Click","Unsafe place ON", "Unsafe popup");
			setResult(Activity.RESULT_CANCELED);
			break;
			
		case R.id.txt_no:
			getAnalyticsTracker().trackEvent("Click","Safe place", "Unsafe popup");
			setResult(2);
			break;
		}
		// Reached for every id. A click on any other view also finishes, leaving the activity's
		// default result, RESULT_CANCELED.
		finish();
	}

	@Override
	protected void setUpMap(Location location) {

	}
}
