/*
 * Shows a splash screen and, after a two-second delay, routes to the first screen the stored
 * preferences call for. Prefs are checked in order. No language chosen goes to LanguageActivity,
 * and not logged in goes to LoginActivity. Logged in without the instruction screen shown goes to
 * InstructionActivity; otherwise the route is NewLandingActivity. onDestroy drops the pending
 * delayed task.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity;

public class SplashActivity extends BaseActivity {
	private Prefs prefs;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prefs = getPref();

		super.onCreate(savedInstanceState);
		// Tags crash reports with the user name Tablet or Phone, taken from the isTablet boolean
		// resource.
		if (getResources().getBoolean(R.bool.isTablet)) {
			Crashlytics.setUserName("Tablet");
		} else {
			Crashlytics.setUserName("Phone");
		}
		setContentView(R.layout.activity_splash_screen);

		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!prefs.isLangSet()) {
					startActivity(new Intent(SplashActivity.this, LanguageActivity.class));
					finish();
					return;
				}

				if (!prefs.isloggedIn()) {
					Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
					startActivity(intent);
					SplashActivity.this.finish();
				} else if (prefs.isloggedIn()) {
					// The instruction branch does not call finish, so the splash stays on the back
					// stack beneath InstructionActivity.
					if (!prefs.isInstructionScreenShown()) {
						startActivity(new Intent(SplashActivity.this, InstructionActivity.class));
					} else {
						Intent intent = new Intent(SplashActivity.this, NewLandingActivity.class);
						startActivity(intent);
						SplashActivity.this.finish();
					}
				}

			}
		}, 2000);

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
	protected void onDestroy() {
		if (handler != null) {
			// Cancels the delayed routing if the splash is destroyed before the two seconds pass,
			// so no screen is launched from a finished activity.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void setUpMap(Location location) {
	}

}
