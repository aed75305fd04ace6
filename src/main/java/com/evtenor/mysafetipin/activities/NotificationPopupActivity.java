/*
 * Shows a dialog-style screen for one push notification, configured from intent extras whose keys
 * match those NotificationActivity broadcasts. onCreate picks the title, the message, and either
 * an accept/reject pair or a single OK button from the pushNotification_type extra. The OK button
 * then acts by type. Accepting a stay-with-me request adds the sender to the application's shared
 * tracking list and notifies the server, and accepting a friend request notifies the server. A
 * disable-location-sharing notice removes the sender from that list. Outside touches are consumed,
 * and every button click finishes the screen.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.listeners.ILocationUpdates;
import com.evtenor.mysafetipin.models.ReqFriendModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;

public class NotificationPopupActivity extends BaseActivity {

    private TextView txt_message;
    private TextView txt_title;
    private Button btn_ok;
    private Button btn_cancel;

    /**
     * Sender details copied from the extras in onCreate, which onClick and onBackPressed use to
     * build a ReqFriendModel or a server request; they stay null for a null type or a type with no
     * case.
     */
    private String type, name, senderID, contact, email;
    private String message;
    /**
     * A null str_cancel selects the single-button layout.
     */
    private String str_ok;
    private String str_cancel;
    private String str_title;
    private int swmCount;
    private int trackCount;

    /**
     * Reply to sendAcceptanceToServer; the JSON is only logged. finish() has already been called
     * by the time it is handled, since onClick finishes the activity right after starting the
     * service.
     */
    private Handler reqAcceptedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle.getBoolean("status", false)) {
                LogUtil.i("tag", "json:" + bundle.getString("json"));
            }
        }
    };

    /**
     * Reply to sendFriendRequestAccepted; only the outcome is logged before progress is hidden.
     */
    private Handler acceptFriendRequest = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            if (bundle.getBoolean("status", false)) {
                LogUtil.d("Friend request : ", "accepted");
            } else {
                LogUtil.d("Friend request : ", "some problem");
            }
            hideProgressLayout();
        }
    };

    ILocationUpdates locationUpdates = new ILocationUpdates() {
        @Override
        public void onLocationChanged(Location location) {
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the window receive ACTION_OUTSIDE events, which onTouchEvent consumes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_alert);

        txt_title = (TextView) findViewById(R.id.txt_title);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        txt_message = (TextView) findViewById(R.id.txt_message);

        Bundle bundle1 = getIntent().getExtras();
        // getExtras() must return a bundle here; a null type skips all setup and leaves the
        // layout's own texts.
        type = bundle1.getString("pushNotification_type");
        if (type != null) {

            // The two request types get accept/reject buttons and the three notice types get only
            // OK. Any other non-null type sets no texts, so str_cancel stays null and the
            // single-button layout is applied.
            switch (type) {

                case "R_stay_with_me":
                    senderID = bundle1.getString("sender_id");
                    message = bundle1.getString("intent_message");
                    name = bundle1.getString("class_name");
                    contact = bundle1.getString("sender_contact");

                    str_cancel = getString(R.string.reject);
                    str_ok = getString(R.string.accept);
                    str_title = getString(R.string.confirmation);

                    break;

                case "request":
                    senderID = bundle1.getString("sender_id");
                    message = bundle1.getString("intent_message");
                    name = bundle1.getString("class_name");
                    contact = bundle1.getString("sender_contact");

                    str_cancel = getString(R.string.reject);
                    str_ok = getString(R.string.accept);
                    str_title = getString(R.string.confirmation);
                    break;

                case "disable_location_sharing":
                    senderID = bundle1.getString("sender_id");
                    message = bundle1.getString("intent_message");
                    name = bundle1.getString("class_name");
                    contact = bundle1.getString("sender_contact");
                    // The two counts are read only for this type.
                    swmCount = bundle1.getInt("stayWithMe_count");
                    trackCount = bundle1.getInt("track_count");

                    str_cancel = null;
                    str_ok = getString(R.string.ok);
                    str_title = getString(R.string.alert);

                    break;

                case "delete_friend":
                    senderID = bundle1.getString("sender_id");
                    message = bundle1.getString("intent_message");
                    name = bundle1.getString("class_name");
                    contact = bundle1.getString("sender_contact");

                    str_cancel = null;
                    str_ok = getString(R.string.ok);
                    str_title = getString(R.string.alert);

                    break;

                case "friend_request_accepted":
                    senderID = bundle1.getString("sender_id");
                    message = bundle1.getString("intent_message");
                    name = bundle1.getString("class_name");
                    contact = bundle1.getString("sender_contact");

                    str_cancel = null;
                    str_ok = getString(R.string.ok);
                    str_title = getString(R.string.alert);
                    break;

                default:
                    break;
            }

            btn_ok.setText(str_ok);

            if (str_cancel != null) {
                btn_cancel.setText(str_cancel);
            } else {
                // Single-button dialog: hide cancel and stretch OK across the row
                btn_cancel.setVisibility(View.GONE);
                btn_ok.setGravity(Gravity.CENTER_HORIZONTAL);
                // FILL_PARENT for both sizes, with 10px side margins, lets OK fill the row left by
                // the hidden cancel button.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

                params.setMargins(10, 0, 10, 0);
                btn_ok.setLayoutParams(params);
            }

            txt_title.setText(str_title);
            txt_message.setText(message);
        }
    }

    /**
     * ACTION_OUTSIDE events reach here only because onCreate set FLAG_WATCH_OUTSIDE_TOUCH.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallow touches outside the dialog window
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setUpMap(Location lastLocation) {

    }

    /**
     * A click with a null type reports RESULT_CANCELED. Every path ends in finish().
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_ok:
                // The string literal comes first so a null type compares false instead of
                // throwing.
                if ("R_stay_with_me".equals(type)) {

                    ReqFriendModel model = new ReqFriendModel();
                    model.setId(senderID);
                    model.setName(name);
                    model.setNumber(contact);

                    // contains keeps the same sender from being added twice, matching by
                    // ReqFriendModel.equals.
                    if (!EvtenorApplication.getAppInstance().getFriendsYouAreTracking().contains(model)) {
                        EvtenorApplication.getAppInstance().getFriendsYouAreTracking().add(model);
                    }

                    // MapsActivity is started only when the application holds no reference to one.
                    if (EvtenorApplication.getAppInstance().getMapsActivity() == null) {
                        Intent maps = new Intent(this, MapsActivity.class);
                        maps.putExtra("extra.fromStayWithMe", true);
                        startActivity(maps);
                    }
                    // The server is told about the acceptance whether or not MapsActivity was
                    // started.
                    sendAcceptanceToServer();
                    setResult(RESULT_OK);

                } else if ("request".equals(type)) {
                    // When offline, this shows an alert instead of sending and still reports
                    // RESULT_OK.
                    sendFriendRequestAccepted();
                    setResult(RESULT_OK);

                } else if ("disable_location_sharing".equals(type)) {

                    ReqFriendModel removeModel = new ReqFriendModel();
                    removeModel.setId(senderID);
                    removeModel.setName(name);
                    removeModel.setNumber(contact);

                    if (EvtenorApplication.getAppInstance().getFriendsYouAreTracking().contains(removeModel)) {
                        EvtenorApplication.getAppInstance().getFriendsYouAreTracking().remove(removeModel);
                        LogUtil.d(getClass().getName(), "Location sharing disabled, Removed: " + removeModel.getName());
                    }

                    // Refreshes an open MapsActivity so the removed sender drops out of its list.
                    if (EvtenorApplication.getAppInstance().getMapsActivity() != null) {
                        EvtenorApplication.getAppInstance().getMapsActivity().setFriendsYouAreTrackingAdapter();
                    }
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_CANCELED);
                }
                break;

            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                break;

            default:
                break;
        }
        finish();
    }

    @Override
    public void onBackPressed() {

        // Dismissing this type with back has the same effect as OK: the sender is removed from the
        // tracking list. A null type falls through to the plain back handling.
        if ("disable_location_sharing".equals(type)) {

            ReqFriendModel removeModel = new ReqFriendModel();
            removeModel.setId(senderID);
            removeModel.setName(name);
            removeModel.setNumber(contact);

            if (EvtenorApplication.getAppInstance().getFriendsYouAreTracking().contains(removeModel)) {
                EvtenorApplication.getAppInstance().getFriendsYouAreTracking().remove(removeModel);
                LogUtil.d(getClass().getName(), "Location sharing disabled, Removed: " + removeModel.getName());
            }

            if (EvtenorApplication.getAppInstance().getMapsActivity() != null) {
                EvtenorApplication.getAppInstance().getMapsActivity().setFriendsYouAreTrackingAdapter();
            }
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Sends the sender id and the type to CloudService without waiting for the result; unlike
     * sendFriendRequestAccepted, there is no network check.
     */
    private void sendAcceptanceToServer() {
        Intent intnt = new Intent(getApplicationContext(), CloudService.class);
        intnt.setAction("intent.action.sendAcceptance");
        intnt.putExtra("sender_id", senderID);
        intnt.putExtra("intent.extra.messenger", new Messenger(reqAcceptedHandler));
        intnt.putExtra("notyfication_type", type);
        startService(intnt);
    }

    /**
     * Checks connectivity first; with no network, no request is sent and AlertActivity shows the
     * no-internet text instead.
     */
    private void sendFriendRequestAccepted() {
        if (InternetUtil.isNetworkAvailable(this)) {
            Intent service = new Intent(this, CloudService.class);
            service.putExtra("sender_id", senderID);
            service.putExtra("intent.extra.messenger", new Messenger(acceptFriendRequest));

            service.setAction("intent.action.accept.friend.request");
            startService(service);
        } else {
            Intent intent = new Intent(this, AlertActivity.class);
            intent.putExtra("title", getResources().getString(R.string.alert));
            intent.putExtra("okText", getResources().getString(R.string.ok));
            intent.putExtra("messsage", getResources().getString(R.string.noInternet));
            startActivity(intent);
        }
    }
}
