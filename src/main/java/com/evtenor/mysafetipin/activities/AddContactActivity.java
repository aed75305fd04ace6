/*
 * Lets the user add a phone contact by choosing a country code from a spinner and typing a number,
 * with both network calls made through CloudService. onCreate shows the progress layout and starts
 * the service with a Messenger around getCountryCode, whose handler fills the two country lists
 * and builds the spinner. On save, the number is stripped of separators and sent with the id of
 * the selected country entry. updateDetailsHandler then stores the returned user id and finishes
 * with RESULT_OK on success, or shows a toast that names the failure.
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
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;
import com.evtenor.mysafetipin.utils.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddContactActivity extends BaseActivity {
    private Prefs prefs;
    /**
     * Display values taken from mCountryNameCodeList in the same order, so a spinner position
     * indexes both lists alike.
     */
    private List<String> mCountryCodeList;
    private List<IdStringModel> mCountryNameCodeList;

    private EditText edt_number;
    private Spinner spinner_country_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);

        // Both lists start empty, so onClick skips saving until the country codes have arrived.
        mCountryNameCodeList = new ArrayList<>();
        mCountryCodeList = new ArrayList<>();

        edt_number = (EditText) findViewById(R.id.edt_number);
        spinner_country_code = (Spinner) findViewById(R.id.spinner_country_code);

        prefs = EvtenorApplication.getAppInstance().getPref();

        //To get list of country codes
        showProgressLayout();
        Intent in = new Intent(this, CloudService.class);
        in.setAction("intent.action.getCountryPhoneCodes");
        // The service replies through this Messenger, and the reply is handled by getCountryCode.
        Messenger myMessenger = new Messenger(getCountryCode);
        in.putExtra("intent.extra.messenger", myMessenger);
        startService(in);

    }

    /****
     * Onclick of view
     *
     * @param v
     */
    public void onClick(View v) {

        if (v.getId() == R.id.btn_save) {
            // Marks the field with an error when it is empty; the check below then stops the save.
            ValidationUtil.emptyValidation(this, edt_number, R.string.errorMessage);

            if (ValidationUtil.isErrorPresent(edt_number))
                return;

            // Removes spaces, plus signs and dashes, so "+91 98-765" becomes "9198765".
            String number = edt_number.getText().toString().replace(" ", "").replace("+", "").replace("-", "");

            // When the codes never loaded, the save button does nothing and shows no message.
            if (mCountryNameCodeList.size() != 0) {
                // The selected spinner index picks the matching entry, since the adapter was
                // filled in list order.
                String countryCode = mCountryNameCodeList.get(spinner_country_code.getSelectedItemPosition()).getId();
                savePhoneNumber(number, countryCode);

                getAnalyticsTracker().trackEvent("Click", "Add contact");
            }

        } else if (v.getId() == R.id.img_back) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Report this screen to analytics
        getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void savePhoneNumber(String phone, String countryCode) {
        // Without a network, nothing is sent and the shared alert is shown instead.
        boolean isNetworkAvailable = InternetUtil.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            showProgressLayout();

            Intent in = new Intent(AddContactActivity.this, CloudService.class);
            in.setAction("action.updatePhone");
            in.putExtra("settings_phone", phone);
            in.putExtra("countrCode", countryCode);
            Messenger myMessenger = new Messenger(updateDetailsHandler);
            in.putExtra("intent.extra.messenger", myMessenger);
            startService(in);
        } else {
            showInternetAlert();
        }
    }

    /**
     * Handler to save phone details
     */
    private Handler updateDetailsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            hideProgressLayout();
            Bundle b = msg.getData();
            // The bundle's status reports whether the call itself went through; the JSON "status"
            // field reports the server's own verdict.
            boolean mStatus = b.getBoolean("status", false);
            String json = b.getString("json");
            if (mStatus) {
                try {
                    JSONObject jObject = new JSONObject(json);
                    if (jObject.has("status") && jObject.getString("status").equals("success")) {

                        // getString throws JSONException when "id" is missing, which drops into
                        // the catch and then the error toast.
                        if (jObject.getString("id") != null)
                            prefs.setUserId(jObject.getString("id"));
                        Toast.makeText(getApplicationContext(), R.string.detailsUpdatedSuccesfully, Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();
                        // Returning here skips the error toast that follows the try block.
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This toast shows when the bundle status is true but the JSON status was not
                // "success" or parsing failed.
                Toast.makeText(getApplicationContext(), R.string.errorUpdatingSettings, Toast.LENGTH_LONG).show();
            } else {
                String error = b.getString("error");
                if (error != null) {
                    // Only this exact server text selects the "already exists" message; any other
                    // error text gets the generic one.
                    if (error.equals("This contact already exists."))
                        Toast.makeText(getApplicationContext(), R.string.contact_already_exists, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getApplicationContext(), R.string.errorUpdatingSettings, Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getApplicationContext(), R.string.errorUpdatingSettings, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Receives the country-code reply, fills both lists and builds the spinner adapter from them.
     */
    private Handler getCountryCode = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Bundle bundle = message.getData();
            hideProgressLayout();
            boolean status = bundle.getBoolean("status", false);
            String json = bundle.getString("json");
            if (status) {
                LogUtil.w("EnterPhoneActivity", "JSON : " + json);
                // Replaces the list reference with the parsed result, so the list read by onClick
                // now holds the loaded codes.
                mCountryNameCodeList = ParseUtil.parseCountryCode(json);
                if (mCountryNameCodeList.size() != 0) {
                    for (IdStringModel model : mCountryNameCodeList) {
                        mCountryCodeList.add(model.getValue());
                    }

                    ArrayAdapter<String> adapterCountryCode = new ArrayAdapter<String>(AddContactActivity.this,
                            android.R.layout.simple_spinner_item) {
                        @Override
                        public View getView(int position, View convertView,
                                            ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);
                            if (position == getCount()) {
                                ((TextView) v.findViewById(android.R.id.text1))
                                        .setText("");
                                ((TextView) v.findViewById(android.R.id.text1))
                                        .setHint(getItem(getCount())); //"Hint to be displayed"
                            }

                            return v;
                        }

                        @Override
                        public int getCount() {
                            return super.getCount();
                        }

                    };

                    adapterCountryCode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Added in the same order as mCountryNameCodeList, which keeps the spinner
                    // index valid for the id lookup.
                    adapterCountryCode.addAll(mCountryCodeList);
                    spinner_country_code.setAdapter(adapterCountryCode);

                    if (adapterCountryCode.getCount() > 0) {
                        spinner_country_code
                                .setSelection(98);

                    }

                }
            } else {
                // A failed fetch leaves both lists empty, so saving stays disabled.
                Toast.makeText(AddContactActivity.this, R.string.some_error, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * This screen has no map, so the required hook does nothing.
     */
    @Override
    protected void setUpMap(Location location) {
    }
}
