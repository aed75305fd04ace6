/*
 * Collects a phone number with a country code and returns the combined digits to the calling
 * activity under "class_contact_number". onCreate asks CloudService for the country codes, and the
 * getCountryCode handler parses them into id/value pairs, shows the values in a spinner and keeps
 * the pairs in mCountryNameCodeList. On OK, the spinner's selected position indexes
 * mCountryNameCodeList, so both lists must keep the parse order. Until the codes have loaded, OK
 * does nothing.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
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
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;
import com.evtenor.mysafetipin.utils.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterPhoneActivity extends BaseActivity
{

	private EditText edt_number;
	private Spinner spinner_country_code;
	private List<String> mCountryCodeList;
	/**
	 * Holds the parsed pairs: getId supplies the prefix joined to the number, and getValue is the
	 * text shown in the spinner.
	 */
	private List<IdStringModel> mCountryNameCodeList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_phone);

		mCountryCodeList = new ArrayList<String>();
		mCountryNameCodeList = new ArrayList<IdStringModel>();

		edt_number = (EditText) findViewById(R.id.edt_number);
		spinner_country_code = (Spinner)findViewById(R.id.spinner_country_code);

		showProgressLayout();
		Intent iGetCountry = new Intent(this, CloudService.class);
		iGetCountry.setAction("intent.action.getCountryPhoneCodes");
		Messenger getCountryCodeMessenger = new Messenger(getCountryCode);
		iGetCountry.putExtra("intent.extra.messenger", getCountryCodeMessenger);
		startService(iGetCountry);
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
		switch (view.getId())
		{
		case R.id.btn_ok:
			getAnalyticsTracker().trackEvent("Click", "Phone save", "Phone number");
			// The validation call marks the field with an error when it is empty, and
			// isErrorPresent then stops the click.
			ValidationUtil.emptyValidation(this, edt_number, R.string.errorMessage);
			if (ValidationUtil.isErrorPresent(edt_number))
				return;
		
			// With no codes loaded (still loading or a failed request), the press is ignored and
			// no result is set.
			if (mCountryNameCodeList.size() != 0)
			{
				String countryCode = mCountryNameCodeList.get(spinner_country_code.getSelectedItemPosition()).getId();
				String phone = edt_number.getText().toString();
				
				// Spaces, plus signs and dashes are removed, so an entry of "+12 3-4" becomes
				// "1234" before the selected entry's id is put in front of it.
				phone = phone.replace(" ", "");
				phone = phone.replace("+", "");
				phone = phone.replace("-", "");
				
				phone = countryCode+phone;
				
				Intent i = new Intent();
				i.putExtra("class_contact_number", phone);
				setResult(RESULT_OK, i);
				finish();
			}
			break;

		case R.id.btn_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

					/* HANDLERS */

	private Handler getCountryCode = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			hideProgressLayout();
			boolean status = b.getBoolean("status", false);
			String data = b.getString("json");
			if (status)
			{
				LogUtil.w("EnterPhoneActivity", "JSON : " + data);
				// The spinner is filled from values taken in this list's order, so spinner
				// position i matches index i here.
				mCountryNameCodeList = ParseUtil.parseCountryCode(data);
				if (mCountryNameCodeList.size() != 0) {
					for (IdStringModel item : mCountryNameCodeList) {
						mCountryCodeList.add(item.getValue());
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(EnterPhoneActivity.this,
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
							return super.getCount();
						}
					};
					// The dropdown uses the platform's dropdown row layout, and the closed spinner
					// uses simple_spinner_item.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					adapter.addAll(mCountryCodeList);
					spinner_country_code.setAdapter(adapter);
					if (adapter.getCount() > 0) {
						// Preselects the entry at index 98.
						spinner_country_code.setSelection( 98 );
					}
				}
			} else {
				// On failure the spinner stays empty, so OK has no effect.
				Toast.makeText(EnterPhoneActivity.this, R.string.some_error, Toast.LENGTH_LONG).show();
			}

		}
	};
}
