/*
 * Shows the notification settings screen, where two switches turn unsafe-place and new-place
 * alerts on or off and three radio groups each pick one of three sounds: one for unsafe places,
 * one for new places and one for swm. onCreate reads the stored values from Prefs to set up the
 * widgets, and only then attaches listeners. Each listener logs an analytics event, previews the
 * chosen sound and writes the choice back to Prefs. A single MediaPlayer field is shared by
 * playSound, stopSound and onStop. playSound releases the old player before it creates a new one,
 * and onStop releases it when the screen stops.
 */
package com.evtenor.mysafetipin.activities;

import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;

public class NotificationSettingsActivity extends BaseActivity {

    /**
     * Settings store that onCreate reads once and that every listener writes to as soon as the
     * user changes something.
     */
    private Prefs mPrefs;

    private RadioGroup radiogroup_unsafe;
    private RadioGroup radiogroup_new_place;
    private RadioGroup radiogroup_swm;
    private SwitchCompat switch_new_place;
    private SwitchCompat switch_unsafe_place;
    private RadioButton radio_unsafe_sound_1;
    private RadioButton radio_unsafe_sound_2;
    private RadioButton radio_unsafe_sound_3;
    private RadioButton radio_new_place_sound_1;
    private RadioButton radio_new_place_sound_2;
    private RadioButton radio_new_place_sound_3;
    private RadioButton radio_swm_sound_1;
    private RadioButton radio_swm_sound_2;
    private RadioButton radio_swm_sound_3;

    /**
     * Null until the first preview plays, and null again after playSound or onStop releases it, so
     * every use checks it first.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Required by BaseActivity; this screen does nothing with the location it receives.
     */
    @Override
	protected void setUpMap(Location location) {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_settings);

        mPrefs = getPref();

        radiogroup_unsafe = (RadioGroup) findViewById(R.id.radiogroup_unsafe);
        radiogroup_new_place = (RadioGroup) findViewById(R.id.radiogroup_new_place);
        radiogroup_swm = (RadioGroup) findViewById(R.id.radiogroup_swm);
        switch_new_place = (SwitchCompat) findViewById(R.id.switch_new_place);
        switch_unsafe_place = (SwitchCompat) findViewById(R.id.switch_unsafe_place);

        radio_unsafe_sound_1 = (RadioButton) findViewById(R.id.radio_unsafe_sound_1);
        radio_unsafe_sound_2 = (RadioButton) findViewById(R.id.radio_unsafe_sound_2);
        radio_unsafe_sound_3 = (RadioButton) findViewById(R.id.radio_unsafe_sound_3);
        radio_new_place_sound_1 = (RadioButton) findViewById(R.id.radio_new_place_sound_1);
        radio_new_place_sound_2 = (RadioButton) findViewById(R.id.radio_new_place_sound_2);
        radio_new_place_sound_3 = (RadioButton) findViewById(R.id.radio_new_place_sound_3);
        radio_swm_sound_1 = (RadioButton) findViewById(R.id.radio_swm_sound_1);
        radio_swm_sound_2 = (RadioButton) findViewById(R.id.radio_swm_sound_2);
        radio_swm_sound_3 = (RadioButton) findViewById(R.id.radio_swm_sound_3);

        // The switches are set here before their listeners are attached further down, so restoring
        // the saved state does not log analytics, stop sound or write the same value back to
        // Prefs.
        switch_new_place.setChecked(mPrefs.isNewPlaceNotifications());
        switch_unsafe_place.setChecked(mPrefs.isUnsafePlaceNotifications());

        // A stored value of 1 to 3 checks the matching button; 0, or any other value, leaves the
        // group with nothing checked. No listener is attached yet, so no preview plays when the
        // screen opens.
        switch (mPrefs.getUnsafePlaceSound()) {
            case 1:
                radio_unsafe_sound_1.setChecked(true);
                break;
            case 2:
                radio_unsafe_sound_2.setChecked(true);
                break;
            case 3:
                radio_unsafe_sound_3.setChecked(true);
                break;
            case 0:
                break;
        }

        switch (mPrefs.getNewPlaceSound()) {
            case 1:
                radio_new_place_sound_1.setChecked(true);
                break;
            case 2:
                radio_new_place_sound_2.setChecked(true);
                break;
            case 3:
                radio_new_place_sound_3.setChecked(true);
                break;
            case 0:
                break;
        }

        switch (mPrefs.getSwmSound()) {
            case 1:
                radio_swm_sound_1.setChecked(true);
                break;
            case 2:
                radio_swm_sound_2.setChecked(true);
                break;
            case 3:
                radio_swm_sound_3.setChecked(true);
                break;
            case 0:
                break;
        }

        // Reads the group's current checked id rather than the checkedId argument. For example,
        // tapping the second unsafe button logs "Unsafe sound 2", plays sound_2 and stores 2. When
        // the group is cleared and has no checked button, the default branch does nothing.
        radiogroup_unsafe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_unsafe_sound_1:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"Unsafe sound 1",
        						"Notifications settings");
                        // The preview plays before the choice is stored, so a tap both sounds and
                        // saves; a failure in playSound would stop the save from running.
                        playSound(1);
                        mPrefs.setUnsafePlaceSound(1);
                        break;

                    case R.id.radio_unsafe_sound_2:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"Unsafe sound 2",
        						"Notifications settings");
                        playSound(2);
                        mPrefs.setUnsafePlaceSound(2);
                        break;

                    case R.id.radio_unsafe_sound_3:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"Unsafe sound 3",
        						"Notifications settings");
                        playSound(3);
                        mPrefs.setUnsafePlaceSound(3);
                        break;

                    default:
                        break;
                }
            }
        });

        // Uses the same sound ids 1 to 3 as the unsafe group but stores them separately, so the
        // two alert types can share the same sound file.
        radiogroup_new_place.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_new_place_sound_1:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"New place sound 1",
        						"Notifications settings");
                        playSound(1);
                        mPrefs.setNewPlaceSound(1);
                        break;

                    case R.id.radio_new_place_sound_2:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"New place sound 2",
        						"Notifications settings");
                        playSound(2);
                        mPrefs.setNewPlaceSound(2);
                        break;

                    case R.id.radio_new_place_sound_3:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"New place sound 3",
        						"Notifications settings");
                        playSound(3);
                        mPrefs.setNewPlaceSound(3);
                        break;

                    default:
                        break;
                }
            }
        });

        // The swm sound has no on/off switch on this screen; only its sound choice is stored here.
        radiogroup_swm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_swm_sound_1:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"swm sound 1",
        						"Notifications settings");
                        playSound(1);
                        mPrefs.setSwmSound(1);
                        break;

                    case R.id.radio_swm_sound_2:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"swm sound 2",
        						"Notifications settings");
                        playSound(2);
                        mPrefs.setSwmSound(2);
                        break;

                    case R.id.radio_swm_sound_3:
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"swm sound 3",
        						"Notifications settings");
                        playSound(3);
                        mPrefs.setSwmSound(3);
                        break;

                    default:
                        break;
                }
            }
        });

        // Toggling either switch cuts off any preview still playing and saves isChecked directly.
        // The player is stopped but not released here.
        switch_unsafe_place
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"Unsafe place allow notification",
        						"Notifications settings");
                        stopSound();
                        mPrefs.setUnsafePlaceNotification(isChecked);
                    }
                });

        switch_new_place
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    	getAnalyticsTracker().trackEvent(
        						"Click",
        						"New place allow notification",
        						"Notifications settings");
                        stopSound();
                        mPrefs.setNewPlaceNotification(isChecked);
                    }
                });
    }

    /**
     * Handles clicks on the back image and on the settings root layout. Tapping the background
     * only stops a preview, and ids not listed here are ignored.
     */
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_back:
                super.onBackPressed();
                break;

            case R.id.lin_notification_settings:
                stopSound();
                break;
        }
    }

    @Override
    protected void onStart() {

        // Logs the screen view under the class's simple name, "NotificationSettingsActivity".
        super.onStart();
        getAnalyticsTracker()
				.trackScreenView(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {

        // Stops and releases the player when the screen is no longer visible so no preview keeps
        // playing. The next playSound call creates a fresh player.
        super.onStop();
        stopSound();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Plays the raw sound_1, sound_2 or sound_3 file for id 1, 2 or 3; every caller in this class
     * passes one of those. The previous player is stopped and released first, so only one preview
     * plays at a time.
     */
    private void playSound(int id) {

        stopSound();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (id == 1) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound_1);
        } else if (id == 2) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound_2);
        } else if (id == 3) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound_3);
        }

        mediaPlayer.start();

        // The completion listener is empty, so a finished player stays allocated until the next
        // playSound or onStop releases it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {}
        });
    }

    /**
     * Stops playback but keeps the player non-null, so playSound and onStop still release it
     * later.
     */
    private void stopSound() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
