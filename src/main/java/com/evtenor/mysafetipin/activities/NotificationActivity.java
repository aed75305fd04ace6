/*
 * Shows one list that merges server push notifications, fetched through CloudService, with local
 * notifications stored in the audit database. onCreate starts the fetch, and the reply arrives on
 * getPushNotifications. That handler parses the JSON, merges in the local rows, sorts newest
 * first, and regroups the result into an unread section and a read section, each under a header
 * row. mNotifications is the single list the adapter shows, so every rebuild clears and refills it
 * in place. Tapping an unread item acts on it and then records it as read, either in the database
 * or on the server, and the server's reply rebuilds the list again.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.NotificationsAdapter;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.listeners.IAdapterItemClick;
import com.evtenor.mysafetipin.models.LocalNotification;
import com.evtenor.mysafetipin.models.NotificationModel;
import com.evtenor.mysafetipin.receiver.PushDialogReceiver;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.DateUtils;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class NotificationActivity extends BaseActivity {

    private TextView txt_no_notification;
    private ListView listView;

    private NotificationsAdapter mNotificationsAdapter;
    /**
     * Backing list of the adapter, header rows included. It is only cleared and refilled, never
     * reassigned, because the adapter keeps a reference to this same object.
     */
    private List<NotificationModel> mNotifications;
    /**
     * Snapshot of local database rows. onCreate fills it, but mergeLocalServerNotification
     * re-reads it on every merge, so read flags written on click show up in the next rebuild.
     */
    private List<LocalNotification> mSavedLocalNotifications;

    /**
     * Receives CloudService's reply to the fetch started in onCreate; the data Bundle carries a
     * status flag and the raw JSON.
     */
    private Handler getPushNotifications = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressLayout();

            Bundle bundle = msg.getData();
            // A missing or false status leaves the current list and views untouched.
            if (bundle.getBoolean("status", false)) {
                String jsonData = bundle.getString("json");

                mNotifications.clear();
                // Parses, merges with local rows and sorts, then regroups into headed sections
                // capped at 21 notifications.
                mNotifications.addAll(getFilteredNotificationList(mergeLocalServerNotification(ParseUtil.parseNotifications(jsonData))));

                // With nothing to show, the adapter is never created, so only the empty-state text
                // appears.
                if (mNotifications.size() == 0) {
                    txt_no_notification.setVisibility(View.VISIBLE);
                } else {
                    txt_no_notification.setVisibility(View.GONE);
                    refreshAdapter();
                }
            }
            hideProgressLayout();
        }
    };

    /**
     * Receives the reply to setReadPushNotifications. The JSON is only logged; the list is rebuilt
     * from what is already in memory, where the tapped item was already flagged read.
     */
    private Handler readPushNotifications = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressLayout();

            Bundle bundle = msg.getData();
            if (bundle.getBoolean("status", false)) {

                String jsonData = bundle.getString("json");
                LogUtil.e(getClass().getName(), "Read push JSON : " + jsonData);
                // The copy is needed because mNotifications is cleared before the merge and is
                // itself the adapter's list.
                List<NotificationModel> mNotificationsTemp = new ArrayList<>();
                mNotificationsTemp.addAll(mNotifications);
                mNotifications.clear();

                // The copy still holds the previous header rows, which the filter strips by equals
                // before regrouping.
                mNotifications.addAll(getFilteredNotificationList(mergeLocalServerNotification(mNotificationsTemp)));

                refreshAdapter();
            }
            hideProgressLayout();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        listView = (ListView) findViewById(R.id.listView);
        txt_no_notification = (TextView) findViewById(R.id.txt_no_notification);

        mNotifications = new ArrayList<>();
        mSavedLocalNotifications = new ArrayList<>();

        // Opens the database before the first read; the merge and the click handling later reach
        // the same data source through EvtenorApplication.getAppInstance().
        AuditDataSource auditDataSource = ((EvtenorApplication) getApplication()).getAuditDataSource();
        auditDataSource.open();
        mSavedLocalNotifications = auditDataSource.getAllLocalNotifications();

        // Progress stays visible until getPushNotifications handles the reply.
        showProgressLayout();
        Intent intent = new Intent(this, CloudService.class);
        intent.setAction("intent.action.getPushNotification");
        // The Messenger lets the service post its result back to the handler on this activity's
        // thread.
        intent.putExtra("intent.extra.messenger", new Messenger(getPushNotifications));
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getAnalyticsTracker().trackScreenView(this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setUpMap(Location lastLocation) {
    }

    /**
     * Handles the back and settings views; any other view id is ignored.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                super.onBackPressed();
                break;

            case R.id.img_settings:
                getAnalyticsTracker().trackEvent("Click", "Notification Settings", "Notifications");
                Intent intent = new Intent(this, NotificationSettingsActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Creates the adapter once over mNotifications and attaches the click listener. Every later
     * call just notifies the adapter, which works only because mNotifications is refilled in
     * place.
     */
    public void refreshAdapter() {
        if (mNotificationsAdapter == null) {
            mNotificationsAdapter = new NotificationsAdapter(NotificationActivity.this, mNotifications);
            listView.setAdapter(mNotificationsAdapter);

            mNotificationsAdapter.setListItemClickListener(new IAdapterItemClick() {

                @Override
                public void onItemClick(int pos, View v) {
                    getAnalyticsTracker().trackEvent("Click", "Notification item", "Notifications");

                    // pos indexes mNotifications directly, the same list the adapter shows, header
                    // rows included.
                    NotificationModel notification = mNotifications.get(pos);
                    // Only an unread item triggers its action; tapping a read one just stores the
                    // read state again.
                    if (!notification.is_read()) {
                        handlePushNotification(notification);
                    }
                    notification.setIs_read(true);

                    if (notification.isLocal()) {
                        // Local ids are built as "local" plus the database id in
                        // mergeLocalServerNotification, so "local12" gives 12 here; a non-numeric
                        // remainder makes parseInt throw.
                        String idStr = notification.getId().replace("local", "");
                        AuditDataSource ds = EvtenorApplication.getAppInstance().getAuditDataSource();
                        ds.updateReadLocalNotification(Integer.parseInt(idStr), true);
                    } else if (notification.getId() != null) {
                        // Server items are marked read remotely; the reply rebuilds the list
                        // through readPushNotifications, which moves this item under the read
                        // header.
                        setReadPushNotifications(notification.getId());
                    }
                    // Refreshes at once so the item shows as read before any server reply arrives.
                    mNotificationsAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mNotificationsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Orders notifications newest first by comparing the decimal strings of their millisecond
     * timestamps. For timestamps with the same number of digits, such as 1700000000000 and
     * 1600000000000, string order equals numeric order, so the first one sorts ahead.
     */
    public class TimeComparator implements Comparator<NotificationModel> {

        @Override
        public int compare(NotificationModel lhs, NotificationModel rhs) {

            String lhsDate = Long.toString(lhs.getCreated_time_millis());
            String rhsDate = Long.toString(rhs.getCreated_time_millis());

            // sorting in descending order
            return rhsDate.compareTo(lhsDate);

        }
    }

    /**
     * Asks CloudService to mark one server notification read and shows progress until
     * readPushNotifications handles the reply.
     */
    private void setReadPushNotifications(String notificationId) {
        showProgressLayout();
        Intent intent = new Intent(this, CloudService.class);
        intent.setAction("intent.action.readPushNotification");
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("intent.extra.messenger", new Messenger(readPushNotifications));
        startService(intent);
    }

    /**
     * Builds the text for the item's type and acts on it: server types are broadcast to
     * PushDialogReceiver, and the local opinion and safety types open NewLandingActivity. A null
     * type leaves the message empty and nothing happens.
     */
    private void handlePushNotification(NotificationModel notificationModel) {

        if (notificationModel.getType() != null) {
            String message = "";
            String senderName = notificationModel.getName();
            String senderNumber = notificationModel.getContact();
            switch (notificationModel.getType()) {
                //Server notification
                case "R_stay_with_me":
                    message = senderName + " " + getResources().getString(R.string.sentReq_S_W_Me);
                    break;

                //Server notification
                case "request":
                    message = senderName + "(" + senderNumber + ") " + getResources().getString(R.string.friend_request);
                    break;

                //Server notification
                case "friend_request_accepted":
                    message = senderName + "(" + senderNumber + ") " + getResources().getString(R.string.friendReqAccepted);
                    break;

                //Server notification
                case "disable_location_sharing": {
                    String time = DateUtils.getTimeInDefaultLocale(notificationModel.getCreated_time());
                    String location = "";
                    // The address counts as missing when it is null, empty or the literal string
                    // "null"; the unknown-location text then takes its place.
                    if (notificationModel.getPlace_address() != null && !notificationModel.getPlace_address().equals("") && !notificationModel.getPlace_address().equals("null")) {

                        message = senderName + getString(R.string.disabledFeature_S_W_M_part1)
                                + getString(R.string.disabledFeature_S_W_M_their_last_location)
                                + notificationModel.getPlace_address() + getString(R.string.space_on_space) +
                                time + "." + getString(R.string.disabledFeature_S_W_M_part2);
                    } else {
                        location = getString(R.string.unknown_location);
                        message = senderName + getString(R.string.disabledFeature_S_W_M_part1)
                                + getString(R.string.disabledFeature_S_W_M_their_last_location)
                                + location + getString(R.string.space_on_space) + time + "." + getString(R.string.disabledFeature_S_W_M_part2);
                    }
                    break;
                }

                //Local notification fields
                case "opinion":
                    message = getResources().getString(R.string.notification_msg_1) + " " + notificationModel.getName() + ". "
                            + getResources().getString(R.string.notification_msg_2) + " " + notificationModel.getPlace_name() + ". "
                            + getResources().getString(R.string.notification_msg_3) + ".";
                    break;

                //Local notification fields
                case "safety": //when safety score changes
                    message = getResources().getString(R.string.safety_notification_txt_1) + " " +
                            notificationModel.getSafetyScore() + "/5. " +
                            getResources().getString(R.string.safety_notification_txt_2);
                    break;

                default:
                    break;
            }

            // Types with no case above leave the message empty and stop here.
            if (!message.equals("")) {

                if (!notificationModel.isLocal()) {

                    // These keys match the ones NotificationPopupActivity reads from its extras,
                    // with the sender name under class_name.
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_message", message);
                    bundle.putString("pushNotification_type", notificationModel.getType());
                    bundle.putString("sender_id", notificationModel.getSender_user_id());
                    bundle.putString("class_name", senderName);
                    bundle.putString("sender_contact", senderNumber);

                    Intent intent = new Intent(this, PushDialogReceiver.class);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                } else {

                    // Local rows of any other type are ignored even though a message was built.
                    if (notificationModel.getType().equals("opinion")) {
                        Intent intent = new Intent(this, NewLandingActivity.class);
                        // lat and lng are stored as strings and must parse as doubles here, or
                        // parseDouble throws.
                        intent.putExtra("notification.lat", Double.parseDouble(notificationModel.getLat()));
                        intent.putExtra("notification.lng", Double.parseDouble(notificationModel.getLng()));
                        intent.putExtra("notification.address", notificationModel.getPlace_name());
                        intent.putExtra("notyfication_type", 1);

                        // The date passed on is the moment of the tap, formatted as yyyy-MM-dd
                        // HH:mm:ss, not the notification's own time.
                        Date d = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        intent.putExtra("notification.date", dateFormat.format(d.getTime()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (notificationModel.getType().equals("safety")) {

                        // Safety passes lat and lng as the raw strings and marks the launch with
                        // type 4, where opinion uses 1.
                        Intent intent = new Intent(this, NewLandingActivity.class);
                        intent.putExtra("extra.row.id", notificationModel.getContentId());
                        intent.putExtra("safe_score", notificationModel.getSafetyScore());
                        intent.putExtra("currentLat", notificationModel.getLat());
                        intent.putExtra("currentLng", notificationModel.getLng());
                        intent.putExtra("intent_message", message);
                        intent.putExtra("notyfication_type", 4);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * Re-reads local rows from the database and converts each one to a NotificationModel flagged
     * local, with an id of "local" plus its row id. It appends these after the given server models
     * and sorts the whole list newest first. The returned list is new; the argument list itself is
     * not changed.
     */
    private List<NotificationModel> mergeLocalServerNotification(List<NotificationModel> notifications) {
        AuditDataSource ds = EvtenorApplication.getAppInstance().getAuditDataSource();
        mSavedLocalNotifications = ds.getAllLocalNotifications();

        List<NotificationModel> modelsList = new ArrayList<>();
        modelsList.clear();
        modelsList.addAll(notifications);

        LogUtil.d(getClass().getName(), "Server notification : " + modelsList.size());

        if (mSavedLocalNotifications.size() == 0) {
            //don't do anything
        } else {
            for (int i = 0; i < mSavedLocalNotifications.size(); i++) {
                LocalNotification item = mSavedLocalNotifications.get(i);
                NotificationModel model = new NotificationModel();
                model.setId("local" + item.getId());
                model.setHead(false);
                model.setLocal(true);
                model.setLat(item.getLat());
                model.setLng(item.getLng());
                // created_time_millis drives TimeComparator; created_time holds the same instant
                // as formatted text.
                model.setCreated_time_millis(item.getTimestamp());
                model.setCreated_time(DateUtils.getTimestampFromMillis(item.getTimestamp()));
                model.setType(item.getType());
                model.setPlace_name(item.getPlace());
                model.setSafetyScore(item.getSafetyScore());
                model.setName(item.getUser());
                model.setIs_read(item.isRead());
                // contentId carries the local database id on to the safety launch as extra.row.id.
                model.setContentId(item.getLocalDbId());
                modelsList.add(model);
            }
        }

        LogUtil.d(getClass().getName(), "Notification list : " + modelsList);
        LogUtil.d(getClass().getName(), "Merged notification sixe : " + modelsList.size());
        Collections.sort(modelsList, new TimeComparator());
        LogUtil.d(getClass().getName(), "After sort : Notification list : " + modelsList);

        return modelsList;
    }

    /**
     * Regroups a sorted list into unread items under an unread header, followed by read items
     * under a read header, keeping the sorted order within each group. A header is added only when
     * its group has at least one item, and an empty input gives an empty list.
     */
    private List<NotificationModel> getFilteredNotificationList(List<NotificationModel> models) {
        List<NotificationModel> modelsList = new ArrayList<>();
        List<NotificationModel> finalList = new ArrayList<>();

        // Headers are rebuilt on every call, so finding old ones in the input relies on
        // NotificationModel.equals.
        NotificationModel unreadHeader = new NotificationModel();
        unreadHeader.setId(getResources().getString(R.string.unread_notifications));
        unreadHeader.setName(getResources().getString(R.string.unread_notifications));
        unreadHeader.setIs_read(false);
        unreadHeader.setHead(true);

        NotificationModel readHeader = new NotificationModel();
        readHeader.setId(getResources().getString(R.string.read_notifications));
        readHeader.setName(getResources().getString(R.string.read_notifications));
        readHeader.setIs_read(true);
        readHeader.setHead(true);

        // Removes header rows left over from a previous rebuild; each remove call drops one match.
        if (models.contains(unreadHeader)) {
            models.remove(unreadHeader);
        }
        if (models.contains(readHeader)) {
            models.remove(readHeader);
        }

        if (models.size() == 0) {
            //do nothing
        } else {
            List<NotificationModel> readList = new ArrayList<>();
            List<NotificationModel> unReadList = new ArrayList<>();

            // Items already in a group, by contains, are not added twice.
            for (NotificationModel model : models) {
                if (model.is_read()) {
                    if (!readList.contains(readHeader))
                        readList.add(readHeader);
                    if (!readList.contains(model) && model != unreadHeader) {
                        readList.add(model);
                    }
                } else {
                    if (!unReadList.contains(unreadHeader))
                        unReadList.add(unreadHeader);
                    if (!unReadList.contains(model) && model != readHeader) {
                        unReadList.add(model);
                    }
                }
            }

            modelsList.addAll(unReadList);
            modelsList.addAll(readList);
        }

        // Caps the output by counting non-header rows. The check runs before each add, so the 22nd
        // notification breaks the loop and at most 21 appear. With 25 unread items, every read
        // item and the read header are cut.
        int count = 0;
        for (NotificationModel model : modelsList) {
            if (count > 20) break;
            finalList.add(model);
            if (model.equals(unreadHeader) || model.equals(readHeader)) {
                continue;
            } else {
                count++;
            }
        }

        return finalList;
    }
}
