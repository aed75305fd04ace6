/*
 * Gives two actions for a place without a safety score. One fetches the city list through
 * CloudService, stores it in the shared list from getCitiesList and opens CityDetailsActivity for
 * a result. The other opens a mail composer to ask for a safety program. A city chosen on the
 * details screen is passed back to this screen's caller.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.models.FetchCitiesModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoScoreActivity extends BaseActivity {
	// <------------ INITIALISING -------->
	private static final int REQUEST_CITIES = 564;
	private FetchCitiesModel mFetchCitiesModel;

	@Override
	// <------ ON CREATE ------>
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_no_score);
		// Starts with an empty model; it is replaced when the cities arrive.
		mFetchCitiesModel = new FetchCitiesModel();
	}

	@Override
	protected void setUpMap(Location location) {
		
	}
	
	public void onClick(View v) {
		if (v.getId() == R.id.lin_view_cities) {
			// The click is logged to analytics before the fetch starts.
			getAnalyticsTracker().trackEvent("Click", "View cities",
					"No Score");
			showProgressLayout();
			Intent serviceIntent = new Intent(this, CloudService.class);
			serviceIntent.setAction("intent.action.fetchCities");
			// The service's reply is delivered to fetchCitiesHandler on the main thread.
			Messenger messenger = new Messenger(fetchCitiesHandler);
			serviceIntent.putExtra("intent.extra.messenger",
					messenger);
			startService(serviceIntent);

		}

		else if (v.getId() == R.id.lin_start_safety_program) {
			getAnalyticsTracker().trackEvent("Click",
					"Start Safety program", "No Score");
			// ACTION_VIEW on a mailto URI opens a mail composer. The subject comes from a string
			// resource and the recipient is also given in EXTRA_EMAIL.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("mailto:info@contact.example"));
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.start_safety_score));
			intent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "info@contact.example" });
			startActivity(intent);
		}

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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/* Cities */
		if (requestCode == REQUEST_CITIES && resultCode == RESULT_OK) {
			// Hands the chosen city's data intent to this screen's caller unchanged, then closes.
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	// <-------INITIALISING Cities Handler---------->
	private Handler fetchCitiesHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// The progress view is hidden first, so it goes away on failure as well as on success.
			hideProgressLayout();
			Bundle bundle = message.getData();
			boolean status = bundle.getBoolean("status",
					false);
			if (status) {
				String value = bundle.getString("json");
				if (value != null) {
					try {
						// throws if the response is not valid JSON
						JSONObject jsonObject = new JSONObject(value);
						// The same JSON string is parsed again here into the cities model.
						mFetchCitiesModel = ParseUtil.parseFetchedCities(value);
						// The shared list is cleared before refilling, so it holds only the latest
						// response.
						getCitiesList().clear();
						List<FetchCitiesModel.Cities> subCategoryList = new ArrayList<FetchCitiesModel.Cities>();
						subCategoryList.addAll(mFetchCitiesModel.getCities());
						for (int i = 0; i < subCategoryList.size(); i++) {
							getCitiesList().add(subCategoryList.get(i));
						}
						Intent intent = new Intent(NoScoreActivity.this, CityDetailsActivity.class);
						startActivityForResult(intent, REQUEST_CITIES);
					}

					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

}
