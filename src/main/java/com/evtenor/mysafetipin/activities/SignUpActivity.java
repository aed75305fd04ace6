/*
 * Collects registration details, validates them and submits them through CloudService, then leads
 * to login after a confirmed success. onCreate fills the gender and birth-year spinners, each with
 * a trailing hint entry, records the GPS position if one can be had, and asks CloudService for
 * country phone codes. The getCountryCode handler fills the country spinner from that reply.
 * onClick validates the fields, builds the register intent and starts the service, whose reply
 * arrives in sighUpHandler. A success opens a confirmation alert, and onActivityResult handles its
 * result. Both requests pass a Messenger wrapping a handler, so replies come back as Messages
 * carrying a "status" flag plus "json" or "error".
 */
package com.evtenor.mysafetipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;
import com.evtenor.mysafetipin.utils.ValidationUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignUpActivity extends BaseActivity {
	private Prefs prefs;
	private Spinner spinnerGender;
	private Spinner spinnerDOB;
	/**
	 * Display strings for the country spinner. They are appended in the same order as
	 * mCountryNameCodeList, so one spinner position indexes both lists alike.
	 */
	private List<String> mCountryCodeList;
	/**
	 * Replaced wholesale by the parsed server reply in getCountryCode; until that reply arrives it
	 * is empty.
	 */
	private List<IdStringModel> mCountryNameCodeList;

	private EditText edt_username;
	private EditText edt_password;
	private EditText edt_email;
	private EditText edt_contact;
	private Resources resources;
	/**
	 * Stay null when GPS gives no location, and those nulls are still put into the register
	 * intent.
	 */
	private String lat;

	private String lng;
	private Spinner spinner_country_code;

	// Request code for the registration success alert
	int registerConfirmRequestCode = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);

		resources = getResources();

		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_contact = (EditText) findViewById(R.id.edt_contact);

		spinnerDOB = (Spinner) findViewById(R.id.spinner_DOB);
		spinnerGender = (Spinner) findViewById(R.id.spinner_gender);
		spinner_country_code = (Spinner) findViewById(R.id.spinner_country_code);

		prefs = getPref();

		// getting country code

		mCountryNameCodeList = new ArrayList<IdStringModel>();
		mCountryCodeList = new ArrayList<String>();

		// Spinner gender elements, the last item is shown as hint
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignUpActivity.this,
				android.R.layout.simple_spinner_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				// For the hint index the view shows empty text with the hint string as its hint,
				// so it reads as a placeholder.
				if (position == getCount()) {
					((TextView) v.findViewById(android.R.id.text1)).setText("");

					((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
				}

				return v;
			}

			@Override
			public int getCount() {
				// Reports one fewer item than is stored, so the last string added (the hint) never
				// appears in the drop-down. Its index still equals getCount() and can be selected.
				// For example, four strings are added, getCount returns 3, and setSelection(3)
				// shows the gender hint.
				return super.getCount() - 1;
			}

		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Add order matters: positions 0, 1 and 2 become the M, F and O codes in onClick, and the
		// hint must be added last.
		adapter.add(resources.getString(R.string.male));
		adapter.add(resources.getString(R.string.female));
		adapter.add(resources.getString(R.string.other));
		adapter.add(getResources().getString(R.string.gender));

		spinnerGender.setAdapter(adapter);
		// Starts on the hint, so onClick can tell that no gender has been picked yet.
		spinnerGender.setSelection(adapter.getCount());

		// Spinner Drop down elements
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (position == getCount()) {
					((TextView) v.findViewById(android.R.id.text1)).setText("");

					((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
				}

				return v;
			}

			@Override
			public int getCount() {
				return super.getCount() - 1;
			}

		};

		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Spinner DOB elements
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Years run from 1900 up to the current year inclusive. With N years added, the hint sits
		// at index N, which getCount also returns, so the initial selection shows the birth-year
		// hint.
		for (int i = 1900; i <= year; i++) {
			adapter2.add(Integer.toString(i));
		}
		adapter2.add(resources.getString(R.string.birthYear));
		spinnerDOB.setAdapter(adapter2);
		spinnerDOB.setSelection(adapter2.getCount());

		// add current lat lng to signup signal
		GPSTracker gps = new GPSTracker(this);
		// check if GPS enabled
		if (gps.canGetLocation()) {
			// The tracker's latitude and longitude are only read when it reports that a location
			// can be obtained.
			lat = String.valueOf(gps.latitude);
			lng = String.valueOf(gps.longitude);
		} else {
			lat = null;
			lng = null;
		}

		// get the country code from server
		showProgressLayout();
		Intent i = new Intent(SignUpActivity.this, CloudService.class);
		i.setAction("intent.action.getCountryPhoneCodes");
		// The Messenger wraps getCountryCode so that the service's reply is delivered to that
		// handler.
		i.putExtra("intent.extra.messenger", new Messenger(getCountryCode));
		startService(i);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * All four field checks run first so each field shows its own error; submission only goes on
	 * when none of them has one.
	 */
	public void onClick(View v) {
		// Send via  tracker
		getAnalyticsTracker().trackEvent("Click", "Signup", "Singup screen");

		// validation check

		ValidationUtil.emptyValidation(SignUpActivity.this, edt_username, R.string.errorMessage);
		ValidationUtil.emptyValidation(SignUpActivity.this, edt_password, R.string.errorMessage);
		ValidationUtil.emailValidation(SignUpActivity.this, edt_email, R.string.emailError);
		ValidationUtil.emptyValidation(SignUpActivity.this, edt_contact, R.string.contactError);
		if (!ValidationUtil.isErrorPresent(edt_username) && !ValidationUtil.isErrorPresent(edt_password)
				&& !ValidationUtil.isErrorPresent(edt_contact) && !ValidationUtil.isErrorPresent(edt_email)) {

			String name = edt_username.getText().toString();

			// Validation
			if (name.contains(" ")) {
				// A space anywhere in the username stops submission, with both a field error and a
				// toast.
				edt_username.setError(resources.getString(R.string.cannotHaveSpaces));
				Toast.makeText(SignUpActivity.this, R.string.cannotHaveSpaces, Toast.LENGTH_LONG).show();
				return;

			}

			// Choosing the hint entry, detected by comparing against the hint text, counts as no
			// selection.
			if (spinnerGender.getSelectedItem().toString().equals(resources.getString(R.string.gender))) {
				Toast.makeText(SignUpActivity.this, R.string.selectGender, Toast.LENGTH_LONG).show();
				return;
			}

			if (spinnerDOB.getSelectedItem().toString().equals(resources.getString(R.string.birthYear))) {
				Toast.makeText(SignUpActivity.this, R.string.selectDob, Toast.LENGTH_LONG).show();
				return;
			}
			spinnerGender.getSelectedItem().toString().substring(0, 1);
			int tag = spinnerGender.getSelectedItemPosition();

			// Without a network the user sees an alert screen and nothing is sent.
			if (InternetUtil.isNetworkAvailable(this)) {
				showProgressLayout();

				// A negative position is treated as no country chosen.
				if (spinner_country_code.getSelectedItemPosition() >= 0) {

					// A null entry at the chosen position is treated the same as a missing
					// country.
					if (mCountryNameCodeList.get(spinner_country_code.getSelectedItemPosition()) == null) {
						hideProgressLayout();
						Toast.makeText(SignUpActivity.this, R.string.country_name_missing, Toast.LENGTH_LONG).show();
					} else {
						String countryCode = mCountryNameCodeList.get(spinner_country_code.getSelectedItemPosition())
								.getId();

						// A plus sign is stripped before sending, so "+44" is sent as "44".
						if (countryCode.contains("+")) {
							countryCode = countryCode.replace("+", "");
						}

						Intent i = new Intent(SignUpActivity.this, CloudService.class);
						i.setAction("intent.action.register");
						i.putExtra("intent.extra.messenger", new Messenger(sighUpHandler));
						i.setAction("intent.action.register");
						i.putExtra("username", edt_username.getText().toString());
						i.putExtra("nickname", edt_username.getText().toString());
						i.putExtra("password", edt_password.getText().toString());
						i.putExtra("email", edt_email.getText().toString());
						i.putExtra("contact", edt_contact.getText().toString());
						i.putExtra("countrCode", countryCode);
						// tag is the gender position. The hint position 3 is already rejected
						// above, so the final branch is reached only by some other unexpected
						// position.
						if (tag == 0) {
							i.putExtra("gender", "M");
						} else if (tag == 1) {
							i.putExtra("gender", "F");
						} else if (tag == 2) {
							i.putExtra("gender", "O");
						} else {
							// default male
							i.putExtra("gender", "M");
						}

						// Sent as the selected year string itself, for example "1990".
						i.putExtra("birthyear", spinnerDOB.getSelectedItem().toString());
						i.putExtra("recordLat", lat);
						i.putExtra("recordLng", lng);
						startService(i);
					}

				} else {
					hideProgressLayout();
					Toast.makeText(SignUpActivity.this, R.string.country_name_missing, Toast.LENGTH_LONG).show();
				}

			} else {
				Intent intent = new Intent(SignUpActivity.this, AlertActivity.class);
				intent.putExtra("title", resources.getString(R.string.alert));
				intent.putExtra("okText", resources.getString(R.string.ok));
				intent.putExtra("messsage", resources.getString(R.string.noInternet));
				startActivity(intent);
			}
		}

	}

	@Override
	protected void setUpMap(Location location) {

	}

	/**
	 * Handles the country-code reply. On success it parses the JSON into id and value pairs,
	 * copies each value into mCountryCodeList and builds a fresh adapter; on failure it only shows
	 * a toast. An empty parse leaves the spinner without an adapter, so onClick later sees a
	 * negative selected position.
	 */
	private Handler getCountryCode = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			hideProgressLayout();
			boolean isSuccessful = b.getBoolean("status", false);
			String jsonString = b.getString("json");

			if (isSuccessful) {
				LogUtil.w("EnterPhoneActivity", "JSON : " + jsonString);
				mCountryNameCodeList = ParseUtil.parseCountryCode(jsonString);
				if (mCountryNameCodeList.size() != 0) {
					for (IdStringModel model : mCountryNameCodeList) {
						mCountryCodeList.add(model.getValue());
					}

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignUpActivity.this,
							android.R.layout.simple_spinner_item) {
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							View v = super.getView(position, convertView, parent);
							if (position == getCount()) {
								((TextView) v.findViewById(android.R.id.text1)).setText("");

								((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
							}

							return v;
						}

						@Override
						public int getCount() {
							// Unlike the gender and birth-year adapters, this one keeps the full
							// count, since no hint is appended and every entry is a real country.
							return super.getCount();
						}

					};
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					adapter.addAll(mCountryCodeList);
					spinner_country_code.setAdapter(adapter);

					// Preselects a fixed index whenever the list has any items.
					if (adapter.getCount() > 0) {
						int pos = 98;
						spinner_country_code.setSelection(pos);
					}
				}
			} else {
				Toast.makeText(SignUpActivity.this, R.string.some_error, Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Handles the registration reply. A successful transport still needs a non-null JSON body
	 * whose parsed status is "success" before the confirmation alert opens; otherwise a generic
	 * failure toast is shown. On transport failure, the "error" string picks the toast: "1" means
	 * email already registered, "2" invalid user name, "3" contact already exists, and anything
	 * else is generic.
	 */
	private Handler sighUpHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle b = msg.getData();
			hideProgressLayout();
			boolean isSuccessful = b.getBoolean("status", false);
			String jsonString = b.getString("json");

			if (isSuccessful) {
				if (jsonString != null) {
					if (ParseUtil.parseLoginJson(jsonString).getStatus().equals("success")) {
						Intent intent = new Intent(SignUpActivity.this, AlertActivity.class);
						intent.putExtra("title", resources.getString(R.string.confirmation));
						intent.putExtra("okText", resources.getString(R.string.ok));
						intent.putExtra("messsage", resources.getString(R.string.signUpSuccess));
						// Started for a result so that onActivityResult can react when the alert
						// closes.
						startActivityForResult(intent, registerConfirmRequestCode);
					} else {
						Toast.makeText(SignUpActivity.this, R.string.signUpFail, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(SignUpActivity.this, R.string.signUpFail, Toast.LENGTH_LONG).show();
				}
			} else {
				String errorKey = b.getString("error");
				getResources().getString(R.string.signUpFail);

				if (errorKey.equals("3")) {
					Toast.makeText(getApplicationContext(), R.string.contact_already_exists, Toast.LENGTH_LONG).show();
				} else if (errorKey.equals("1")) {
					Toast.makeText(SignUpActivity.this, R.string.email_already_registered, Toast.LENGTH_LONG).show();
				} else if (errorKey.equals("2")) {
					Toast.makeText(SignUpActivity.this, R.string.invalid_user_name, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(SignUpActivity.this, R.string.signUpFail, Toast.LENGTH_LONG).show();
				}
			}

		}

	};

	public void showCountryCodeMenu(View anchor) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_CANCELED from the confirmation alert opens LoginActivity and closes sign-up;
		// any other result leaves the user on this screen.
		if (requestCode == registerConfirmRequestCode) {
			if (resultCode == Activity.RESULT_CANCELED) {
				Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}

		}

	}
}
