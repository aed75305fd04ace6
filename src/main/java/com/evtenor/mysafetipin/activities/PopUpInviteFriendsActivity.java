/*
 * Edit form for a friend's name, email and phone number. onCreate either shows empty fields with
 * hints or fills them from intent extras and locks the email and phone fields. Save checks the
 * input with canSaveDetails, strips spaces, plus signs and dashes from the phone number, and
 * returns all three values to the caller under the same extra keys. Cancel closes the screen
 * without setting a result.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopUpInviteFriendsActivity extends BaseActivity {

	private TextView save;
	private TextView cancel;

	private EditText name;
	private EditText email;
	private EditText contactNumber;
	private LinearLayout progressLayout;
	private Resources resources;

	/**
	 * Reads a boolean "status" from the message data and always hides the progress layout. On
	 * success it finishes with result code 1001; otherwise the screen stays open.
	 */
	public Handler inviteFriend = new Handler() {
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			hideProgress();
			boolean success = bundle.getBoolean("status", false);
			if (success) {
				setResult(1001);
				finish();
			}
		}
	};

	@Override
	protected void setUpMap(Location location) {
	}

	/**
	 * This method is used for initializing the activity when it is created. In
	 * this method the activity layout is set and the widgets are
	 * initialized.
	 * 
	 * @param inState
	 *            is the {@link Bundle} instance of the previous activity.
	 * 
	 */
	@Override
	protected void onCreate(final Bundle inState) {

		super.onCreate(inState);

		setContentView(R.layout.activity_edit_contact);

		((TextView) findViewById(R.id.txt_title)).setText(R.string.invite_friends);

		name = (EditText) findViewById(R.id.txt_name);
		email = (EditText) findViewById(R.id.txt_email);
		contactNumber = (EditText) findViewById(R.id.txt_contactNumber);
		save = (TextView) findViewById(R.id.save);
		cancel = (TextView) findViewById(R.id.cancel);

		// New-contact mode applies only when both the name and phone extras are missing; if either
		// is present, the fields are filled from the extras.
		if (getIntent().getStringExtra("extras.conName") == null
				&& getIntent().getStringExtra("extras.conPhone") == null) {

			name.setHint("");
			email.setHint(R.string.emailHint);
			contactNumber.setHint(R.string.contactHint);

		} else {

			name.setText(getIntent().getStringExtra("extras.conName"));
			email.setText(getIntent().getStringExtra("extras.conEmail"));
			contactNumber.setText(getIntent().getStringExtra("extras.conPhone"));
			// With focus disabled, the email and phone fields cannot be edited, so only the name
			// can change in this mode.
			email.setFocusable(false);
			contactNumber.setFocusable(false);
		}

		resources = getResources();
		progressLayout = (LinearLayout) this.findViewById(R.id.progress_layout);
	}

	/**
	 * The method that handles the onClick events of all the widgets in the
	 * activity.
	 * 
	 * @param v
	 *            is the {@link View} which has generated the click event.
	 * @throws JSONException
	 * 
	 */
	public void onClick(View v) throws JSONException {
		switch (v.getId()) {
		case R.id.save:
			getAnalyticsTracker().trackEvent("Click", "Save invited friends",
					"Invite friends");
			// When the check fails the screen stays open; the user sees a toast only for empty
			// required fields.
			if (canSaveDetails()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

				// For example, "+1 555-0100" becomes "15550100"; only spaces, plus signs and
				// dashes are removed, and any other characters stay.
				String number = contactNumber.getText().toString().replace(" ", "").replace("+", "").replace("-", "");

				Intent resultIntent = new Intent();
				resultIntent.putExtra("extras.conName", name.getText().toString());
				resultIntent.putExtra("extras.conEmail", email.getText().toString());
				resultIntent.putExtra("extras.conPhone", number);
				// -1 is the value of Activity.RESULT_OK. The extra keys match those read in
				// onCreate, so the caller can pass the result straight back in to edit it.
				setResult(-1, resultIntent);
				finish();
			}
			break;
		case R.id.cancel:
			getAnalyticsTracker().trackEvent("Click", "Cancel invited friends",
					"Invite friends");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			// No result is set, so the caller receives the default cancelled result.
			onCancel();
			break;
		}
	}

	/**
	 * Records the screen view with the analytics tracker.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Logs the screen view under the class's simple name.
		getAnalyticsTracker().trackScreenView(getClass().getSimpleName());

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@SuppressWarnings("unused")
	private void onSave() throws JSONException {

		if (!InternetUtil.isNetworkAvailable(this)) {
			hideProgress();
			Intent intent = new Intent(this, AlertActivity.class);
			intent.putExtra("title", resources.getString(R.string.alert));
			intent.putExtra("okText", resources.getString(R.string.ok));
			intent.putExtra("messsage", resources.getString(R.string.noInternet));
			startActivity(intent);
		} else {

			if (name.getText().toString().trim().equals("") || email.getText().toString().trim().equals("")) {

				Toast.makeText(PopUpInviteFriendsActivity.this, R.string.please_fill_all_entries, Toast.LENGTH_LONG)
						.show();

			} else {

				String nameEntered = name.getText().toString();
				String phoneEntered = contactNumber.getText().toString();
				String mailEntered = email.getText().toString();

				Intent intent = new Intent(this, CloudService.class);
				intent.setAction("intent.action.send.friend.request");

				if (isValidEmail(mailEntered)) {

					showProgress();

					JSONObject mailObj = new JSONObject();
					mailObj.put("email", mailEntered);

					JSONArray arrayMail = new JSONArray();
					arrayMail.put(mailObj);
					intent.putExtra("class_email", arrayMail.toString());
					intent.putExtra("intent.extra.messenger", new Messenger(inviteFriend));
					startService(intent);
				} else {
					Toast.makeText(PopUpInviteFriendsActivity.this, R.string.email_not_valid, Toast.LENGTH_LONG).show();

				}
			}

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

	}

	/**
	 * Name and phone are required after trimming. Email is optional, but a non-blank email must
	 * match Patterns.EMAIL_ADDRESS, and a bad email returns false without a toast. For example,
	 * name "Ann", phone "123" and email " " passes.
	 */
	private boolean canSaveDetails() {

		if (name.getText().toString().trim().equals("") || contactNumber.getText().toString().trim().equals("")) {
			Toast.makeText(PopUpInviteFriendsActivity.this, R.string.please_fill_all_entries, Toast.LENGTH_LONG).show();
			return false;
		} else {
			String mailEntered = email.getText().toString();
			if (!mailEntered.trim().equals("") && !isValidEmail(mailEntered))
				return false;
		}

		return true;
	}

	/**
	 * Shows and hides the progress_layout view from the layout.
	 */
	private void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	private void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	private void onCancel() {
		finish();
	}

	/**
	 * method for validating an entered email address
	 * 
	 * @param target
	 *            , E-mail id entered
	 * @return true or false
	 */
	private boolean isValidEmail(CharSequence target) {

		// A null input returns false before the matcher is built, since the matcher needs a
		// non-null input.
		if (target == null)
			return false;
		else
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();

	}
}
