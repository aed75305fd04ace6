/*
 * Shows details about another tracked person in a bottom panel: name, phone, battery level, a
 * time, distance and address. Views are looked up in onCreateView. onViewCreated fills them from a
 * "user" parcelable argument, using the device's current time. onResume wires the call and message
 * buttons to the stored phone number. The public update methods later overwrite time, battery,
 * distance and address, so they rely on onCreateView having run first.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackother;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppAnalytics;
import com.evtenor.mysafetipin.data.model.sample.FirebaseUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrackOtherInfoFragment extends Fragment {
  /**
   * Saved in onAttach and used by both click listeners to start the dial and SMS activities.
   */
  public Context context;

  public ImageView phoneImageView;

  public ImageView messageImageView;

  public RelativeLayout rltvlyt_track_otherInfo;

  private TextView batteryPercentage;

  private TextView localTimeTextView;

  private TextView milesAwayTextView;

  private TextView titleTextView;

  private TextView contact_no;

  private TextView address_place;

  /**
   * Filled from the "user" argument in onViewCreated and read each time a button is clicked.
   */
  private String phoneNumber;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.layout_other_bottom_view, container, false);
    // These fields are null until this method runs, so the public update methods must not be
    // called earlier.
    rltvlyt_track_otherInfo = view.findViewById(R.id.rltvlyt_track_otherInfo);
    batteryPercentage = view.findViewById(R.id.batteryPercentageTextView);
    titleTextView = view.findViewById(R.id.titleTextView);
    contact_no = view.findViewById(R.id.contact_no);
    localTimeTextView = view.findViewById(R.id.localTimeTextView);
    milesAwayTextView = view.findViewById(R.id.milesAwayTextView);
    address_place = view.findViewById(R.id.address_place);
    phoneImageView = view.findViewById(R.id.phoneCallImageViewFragment);
    messageImageView = view.findViewById(R.id.messageImageViewFragment);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // If the arguments or the user parcel are missing, the views keep their layout defaults and
    // phoneNumber stays unset.
    if (getArguments() != null) {
      FirebaseUser firebaseUser = getArguments().getParcelable("user");
      if (firebaseUser != null) {
        // "%%" is a literal percent sign, so a status of "80" displays as "80%".
        batteryPercentage.setText(String.format("%s%%", firebaseUser.getBatteryStatus()));
        titleTextView.setText(String.format(getString(R.string.user_track_by_you), firebaseUser.getName()));
        contact_no.setText(firebaseUser.getPhone());
        phoneNumber = firebaseUser.getPhone();
        // Uses the device clock at display time; showSenderTimeBattery replaces it with the
        // tracked user's last update. The "h:mm a" pattern gives text like "3:05 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        localTimeTextView.setText(String.format(getString(R.string.local_time_value), time));
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Listeners are set again on every resume, which replaces the previous ones.
    phoneImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(callIntent);
      }
    });
    messageImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The sms: URI plus the "sms_body" extra opens a messaging app with the recipient and text
        // prefilled.
        intent.setData(Uri.parse("sms:" + phoneNumber));
        intent.putExtra("sms_body", "This is my text to sent");
        context.startActivity(intent);
      }
    });
  }

  /**
   * Setting time and battery percentage here
   */
  public void showSenderTimeBattery(long lastUpdated, String batteryPercentageString) {
    // lastUpdated is read as epoch milliseconds and formatted in the device's default time zone.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
    Date lastTime = new Date(lastUpdated);
    localTimeTextView.setText(String.format(getString(R.string.local_time_value), simpleDateFormat.format(lastTime)));
    batteryPercentage.setText(String.format("%s%%", batteryPercentageString));
  }

  /**
   * distance in meter
   */
  public void updateDistance(Float distance) {
    // Convert meter to miles
    double miles = distance * 0.000621371;
    // The displayed value is truncated, not rounded: 2500 m × 0.000621371 = 1.553 miles, which is
    // shown as "1". A null distance throws when it is unboxed.
    milesAwayTextView.setText(String.valueOf((long) miles));
    Bundle bundle = new Bundle();
    bundle.putString("DISTANCE", String.valueOf(miles));
    // The analytics event logs the full unrounded value as a string.
    AppAnalytics.INSTANCE.log("distance_in_miles", bundle);
  }

  public void updateAddress(String address) {
    address_place.setText(address);
  }
}
