/*
 * Shows a dialog-style screen whose title, message and button labels come from the launching
 * intent. When no cancel label is given, the cancel button is hidden and the OK button is
 * stretched across the row with side margins. The message is rendered as HTML only when the ishtml
 * extra is true. Either button closes the screen, but OK sets RESULT_OK only in the two-button
 * form.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;

public class AlertActivity extends BaseActivity {
	String str_title, str_ok, str_cancel, str_message;
	private TextView txt_title, txt_message;
	private Button btn_ok, btn_cancel;
	private boolean isHtml = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isHtml = false;
		setContentView(R.layout.activity_alert);

		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		txt_message = (TextView) findViewById(R.id.txt_message);

		/**
		 * Get intent and set data of that intents to variables
		 */
		Intent in = getIntent();
		str_ok = in.getStringExtra("okText");
		str_cancel = in.getStringExtra("cancelText");
		// Key spelled with three s's, the same spelling BaseActivity.showInternetAlert uses when
		// it puts the message.
		str_message = in.getStringExtra("messsage");
		str_title = in.getStringExtra("title");
		isHtml = in.getBooleanExtra("ishtml", false);

		/**
		 * Set data to views
		 */
		btn_ok.setText(str_ok);
		if (str_cancel!=null) {
			btn_cancel.setText(str_cancel);
		} else {
			btn_cancel.setVisibility(View.GONE);
            btn_ok.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams paramsForMargin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setMargins takes pixels, so the gap does not scale with screen density.
            paramsForMargin.setMargins(10, 0, 10, 0); // (left,top,right,bottom);
            btn_ok.setLayoutParams(paramsForMargin);
		}

		txt_title.setText(str_title);

		if (isHtml)
			txt_message.setText(Html.fromHtml(str_message));
		else
			txt_message.setText(str_message);
	}

    @Override
    protected void onStart()
    {
        super.onStart();
        // Report this screen to analytics
        getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

	/**
	 * On Click
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_ok:
			// In the one-button form no result is set, so the caller receives the default
			// RESULT_CANCELED.
			if (str_cancel!=null) {
				setResult(RESULT_OK);
			}
			break;

		case R.id.btn_cancel:
			setResult(RESULT_CANCELED);
			break;

		default:
			break;
		}

		// Every click, including an unmatched id, closes the screen.
		finish();
	}

	@Override
	protected void setUpMap(Location location) {

	}
}
