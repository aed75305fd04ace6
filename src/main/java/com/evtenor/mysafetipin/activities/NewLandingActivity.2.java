package com.evtenor.mysafetipin.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.CommentAdapter;
import com.evtenor.mysafetipin.adapters.SearchAutoCompleteAdapter;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.models.AddressModel;
import com.evtenor.mysafetipin.models.AllPolygonModel;
import com.evtenor.mysafetipin.models.CommentDataSet;
import com.evtenor.mysafetipin.models.FetchCitiesModel;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.models.NewDetailScore;
import com.evtenor.mysafetipin.models.PlacePolygonModel;
import com.evtenor.mysafetipin.models.ReqFriendModel;
import com.evtenor.mysafetipin.models.SearchAddressModel;
import com.evtenor.mysafetipin.models.UserModel;
import com.evtenor.mysafetipin.models.UserOpinionModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.utils.GPSEnabled;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.MapUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLandingActivity extends BaseActivity implements NavigationDrawerFragment
        .NavigationDrawerCallbacks, GetLandingMarkersAsyncTask.IMarkerLoaded {
    private final int ALERT_CONFIRMATION_REQUEST_CODE = 102;
    private LinearLayout opinionLayout;
    private NewDetailScore newDetailScore;
    private final int OPEN_POP_UP_REQUEST_CODE = 102;
    private AutoCompleteTextView autoCompleteTextView;
    private TextView txt_view_details;
    private ImageView slidingUpIndicator,slidingDownIndicator;
    /**
     * 0.0 stays until a location is stored.
     */
    private double lat = 0.0, lng = 0.0;
    private ProgressBar progressBar, progressBar_search;
    private List<UserOpinionModel> userOpinionModelList;
    private CommentDataSet commentDataSet;
    private InputMethodManager inputManager;
    private CommentAdapter commentAdapter;
    private boolean isLoading;
    private int defaultImageId;
    public Prefs prefs;
    private boolean isCollapsed, hasPolygons;
    private SearchAutoCompleteAdapter mSearchAutoCompleteAdapter;
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date dateobj = new Date();
    private Resources resources;
    private int feelingId = 0;
    private int toggleId = 0;
    private RelativeLayout searchBar;
    private ImageView searchBtn;
    public List<String> mSearchList;
    public HashMap<String, String> mSearchHash;
    private ListView commentList;
    private double mapClickedLat;
    private double mapClickedLng;
    private FetchCitiesModel mFetchCitiesModel;
    private TextView noComment;
    public List<SearchAddressModel.Addresses> mAddressIdList;
    private final int SHARE_ACTIVITY_RESULT_CODE = 1009;
    private int pageIndex = 0;
    private final int GPS_DISABLE_SETTING = 103;
    private final int NOTIFICATION_POP_UP = 104;
    private final int SAFETY_NOTIFICATION_POPUP = 688;
    private final int RESULT_LOCATION_SOURCE_SETTING = 222;
    private final int RESULT_NO_POLYGON = 2221;
    private double feelingLat, feelingLng;
    private long searchLastTimeElapsed = 0;
    private final int EDIT_DELETE_FEELING = 1111;
    private String objectId;
    private LatLng operationalLatLng;
    private Polygon polygon;
    private LinearLayout pinContainer = null;
    Intent intent;
    int notificationType;
    /**
     * Set to true by the polygon handlers when there is no scored area. While it is true,
     * expanding the panel fetches no opinions.
     */
    private boolean noComments = false;
    private double safetyScore;
    private List<AllPolygonModel.PolygonsArray> mAllPolygonArrayList;
    private UserModel mUserDetails;
    private Timer sendStayWithMeLocationTimer;
    /**
     * Java gives this 0 until it is assigned. At 0, scheduleAtFixedRate runs the first location
     * send as soon as the timer is started.
     */
    private static long DELAY_START;
    /**
     * 10 000 ms, so an active stay-with-me session sends a location every 10 seconds.
     */
    private static long INTERVAL = 10000;
    private SendStayWithMeLocationTask mSendStayWithMeLocationTask;
    private LocationUtility locationUtility;
    private boolean isSaveFeelingSuccessfully = false;
    private boolean isTakeCentroidLocation = false;
    private int tempToggleId = 0;
    private boolean isLearnMore = false;
    private String currentAddress;
    private LinearLayout lin_view_comments;
    private boolean isMapSetLogoutPopupShown = false;
    private boolean isFromSafetyNotification = false;
    private boolean isReClicked;
    private LinearLayout progressLayout;
    /**
     * Held so the pins task can be referenced after it starts. It is null until then.
     */
    private GetLandingMarkersAsyncTask mPinsAsyncTask=null;

    /**
     * Runs on the Timer's own thread, not the main thread. It only builds an intent and starts
     * CloudService. A tick with no location fix is skipped, and nothing is sent until the next
     * tick.
     */
    public class SendStayWithMeLocationTask extends TimerTask {
        @Override
        public void run() {
            if (locationUtility.getLocation() != null) {
                Intent cloudServiceIntent = new Intent(NewLandingActivity.this, CloudService.class);
                cloudServiceIntent.setAction("intent.action.sendStayWithMeLocation");
                cloudServiceIntent.putExtra("recordLat", Double.toString(locationUtility.getLatitude()));
                cloudServiceIntent.putExtra("recordLng", Double.toString(locationUtility.getLongitude()));
                // The Messenger wraps a Handler that was created with the activity, so the
                // service's reply is handled on the main thread.
                cloudServiceIntent.putExtra("intent.extra.messenger", new Messenger(sendStayWithMeLocationHandler));
                startService(cloudServiceIntent);
            }
        }
    }
    private Handler startStayWithMeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            // A reply with no "status" key counts as failure. Every handler here uses the same
            // default.
            boolean requestSuccess = b.getBoolean("status", false);
            if (requestSuccess) {
                String response = b.getString("json");

                LogUtil.i("tag", "response:" +
                        response);

                // Each successful start reply creates its own Timer and task. With the defaults,
                // the first send happens after 0 ms and then every 10 000 ms.
                sendStayWithMeLocationTimer = new Timer();
                mSendStayWithMeLocationTask = new SendStayWithMeLocationTask();
                sendStayWithMeLocationTimer.scheduleAtFixedRate(mSendStayWithMeLocationTask, DELAY_START, INTERVAL);
            }
        }
    };
    private Handler stopLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean requestSuccess = b.getBoolean("status", false);
            if (requestSuccess) {
                String response = b.getString("json");
                LogUtil.i("tag", "response:" +
                        response);
            }
        }
    };
    private Handler sendStayWithMeLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean requestSuccess = b.getBoolean("status", false);
            if (requestSuccess) {
                String response = b.getString("json");
                LogUtil.i("tag", "response:" +
                        response);
            }
        }
    };
    private Handler deleteFeelingHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);

            if (status) {
                String str = b.getString("json");

                // Must run before commentDataSet is set to null below, because the selected image
                // id is read from it.
                ImageView imgBtn = (ImageView) opinionLayout.findViewById(commentDataSet.getSelectedImageId());
                imgBtn.setImageResource(defaultImageId);
                setSavedFeelingId("");
                getSelectedFeelingPicsList().clear();
                setComment("");
                toggleId = 0;
                isReClicked = false;

                commentDataSet = null;
                resetFeeling();
                Toast.makeText(NewLandingActivity.this, R.string.delete_msg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(NewLandingActivity.this, R.string.some_error, Toast.LENGTH_LONG).show();
            }
        }
    };
    private Handler searchAddressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressBar_search.setVisibility(View.GONE);
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);

            if (status) {
                String response = b.getString("json");
                if (response != null) {
                    SearchAddressModel searchModel = ParseUtil.parseSearchAddresses(response);
                    if (searchModel.getAddresses() != null) {
                        // Only the display list is cleared. mSearchHash and mAddressIdList keep
                        // entries from earlier searches, and the new ones are added to them.
                        mSearchList.clear();
                        for (SearchAddressModel.Addresses address : searchModel.getAddresses()) {
                            mSearchList.add(address.getAddress());
                            // If two results share the same address text, the later id replaces
                            // the earlier one in the map.
                            mSearchHash.put(address.getAddress(), address.getId());
                            mAddressIdList.add(address);
                        }
                        mSearchAutoCompleteAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                LogUtil.e("Search resonse handler", "Error");
            }
        }
    };
    private Handler unregisterPush = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Logout goes ahead even when unregistering fails. The error toast is shown, and then
            // the user hash is cleared and the login screen opens anyway.
            hideProgressLayout();
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            if (!status) {
                Toast.makeText(NewLandingActivity.this, R.string.some_error, Toast.LENGTH_LONG).show();
            }
            prefs.setUserhash(null);
            Intent toLogin = new Intent(NewLandingActivity.this, LoginActivity.class);
            // Clears the activities above the target and starts it in a new task, so Back does not
            // return to this screen after logout.
            toLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(toLogin);
            finish();
        }
    };
    private Handler getGeoLocation = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();

            boolean status = b.getBoolean("status", false);

            if (status) {
                String json = b.getString("json");
                AddressModel address = ParseUtil.parseGeoAddress(json);
                StringBuilder sb = new StringBuilder(100);
                // Builds the street part from sublocality levels 3, 2 and 1, in that order. Each
                // level after the first is preceded by ", ", even when earlier levels were empty,
                // and this is why the leading-comma trims below are needed.
                if (address.getSubLocalityLevel_3() != null && !address.getSubLocalityLevel_3().equals("")) {
                    sb.append(address.getSubLocalityLevel_3());
                }
                if (address.getSubLocalityLevel_2() != null && !address.getSubLocalityLevel_2().equals("")) {
                    sb.append(", ");
                    sb.append(address.getSubLocalityLevel_2());
                }
                if (address.getSubLocalityLevel_1() != null && !address.getSubLocalityLevel_1().equals("")) {
                    sb.append(", ");
                    sb.append(address.getSubLocalityLevel_1());
                }

                StringBuilder sb1 = new StringBuilder(100);

                // The city part uses locality, then administrative area 2, then area 1. The first
                // non-empty one wins. A null at any level leaves sb1 empty.
                if (address.getLocality() != null) {
                    if (!address.getLocality().equals("")) {
                        sb1.append(address.getLocality());
                    } else if (address.getMDSistrativeAreaLevel_2() != null) {
                        if (!address.getMDSistrativeAreaLevel_2().equals("")) {
                            sb1.append(address.getMDSistrativeAreaLevel_2());
                        } else if (address.getMDSistrativeAreaLevel_1() != null) {
                            if (!address.getMDSistrativeAreaLevel_1().equals("")) {
                                sb1.append(address.getMDSistrativeAreaLevel_1());
                            } else {
                                sb1.append("");
                            }
                        }
                    }
                }

                // The route is used only when no sublocality part was appended.
                if (sb.toString() != null) {
                    if (sb.toString().equals("")) {
                        if (address.getRoute() != null) {
                            if (!address.getRoute().equals("")) {
                                sb.append(address.getRoute());
                            }
                        }
                    }
                } else {
                    if (address.getRoute() != null) {
                        if (!address.getRoute().equals("")) {
                            sb.append(address.getRoute());
                        }
                    }
                }

                if (sb1.toString() != null) {
                    if (sb1.toString().equals("")) {
                        sb.append("");
                    }
                }

                String finalAddress = "";

                if (sb.length() > 0 && sb.charAt(0) == ',') {
                    finalAddress = sb.substring(1);
                } else {
                    finalAddress = sb.toString();
                }

                if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
                    finalAddress = sb.substring(0, sb.length() - 2);
                } else {
                    finalAddress = sb.toString();
                }

                // Worked example: with sublocality levels 3, 2 and 1 set to "", "B" and "C", sb
                // holds ", B, C". The branch below then yields finalAddress ", B, C", and this
                // trim and substring step gives " B, C", keeping the leading space.
                if (finalAddress.trim().length() > 0 && finalAddress.toString().trim().charAt(0) == ',')
                    finalAddress = finalAddress.trim().substring(1);

                // currentAddress is kept even when there is no polygon. Only the on-screen address
                // depends on hasPolygons.
                currentAddress = finalAddress.toString();

               if(hasPolygons) {
                   setUpAddress(finalAddress.toString(), sb1.toString());
               }
            } else {
                Toast.makeText(NewLandingActivity.this, R.string.something_went, Toast.LENGTH_LONG).show();


            }
        }
    };


    /**
     * Reply to the location-based polygon request. The previous polygon, circle, address, marker
     * and feeling are all cleared before anything new is drawn, so stale overlays never mix with
     * the new area.
     */
    private Handler getPolygonHandler = new Handler() {
        public void handleMessage(Message msg) {

            Bundle b = msg.getData();
            hideProgressLayout();

            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    PlacePolygonModel placePolygonModel = ParseUtil.parsePlacePolygonJson(json);
                    newDetailScore=placePolygonModel.getNewDetailScore();
                    setPlacePolygonModel(placePolygonModel);
                    objectId = placePolygonModel.getObjectId();
                    removePolygon();
                    removeCircle();
                    setUpAddress("", "");
                    removeMarker();
                    resetFeeling();

                    // Draws only when the outline list and its first ring both exist and are
                    // non-empty.
                    if (placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() > 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() > 0) {
                        drawPolygon(placePolygonModel.getListPolygonPoints(), true);
                    }

                    String job = placePolygonModel.getSafetyScore();
                    // An empty score string is treated like no polygon: the outline is removed,
                    // the alert is shown and a circle is drawn at operationalLatLng. A null score
                    // or no points takes the same route through the else branch.
                    if (job != null && placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() != 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() != 0) {
                        if (job.equals("")) {
                            removePolygon();
                            setUpAddress("", "");
                            showAlertWhenNoPolygon();
                            // operationalLatLng must already be set by the caller of the request.
                            // The map click listener sets it before the request is sent.
                            addCircle(operationalLatLng);
                            hideProgressLayout();
                            hasPolygons = false;
                            noComment.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                            noComments = true;

                        } else {
                            setPolygonOnMapsWithScore(placePolygonModel);
                        }
                    } else {
                        removePolygon();
                        setUpAddress("", "");
                        showAlertWhenNoPolygon();
                        addCircle(operationalLatLng);
                        hideProgressLayout();
                        hasPolygons = false;
                        noComment.setVisibility(View.VISIBLE);
                        commentList.setVisibility(View.GONE);
                        noComments = true;

                    }

                }
            } else {
                removePolygon();
                removeCircle();
                setUpAddress("", "");
                removeMarker();
                addCircle(operationalLatLng);
                setUpAddress("", "");
                hasPolygons = false;
                hideProgressLayout();
            }

            // Opened from an alert notification
            if (notificationType == 1) {
                double lat = intent.getDoubleExtra("notification.lat", 0.0);
                double lon = intent.getDoubleExtra("notification.lng", 0.0);
                String mCurrentAddress = intent.getStringExtra("notification.address");
                String date = intent.getStringExtra("notification.date");

                if (GPSEnabled.isGPSEnabled(NewLandingActivity.this)) {
                    if (InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                        // 0.0 is the default when an extra is missing, so a notification at
                        // exactly latitude 0 or longitude 0 counts as having no location and shows
                        // no prompt.
                        if (lat != 0.0 && lon != 0.0 && mCurrentAddress != null) {
                            GPSTracker gpsTracker = new GPSTracker(NewLandingActivity.this);
                            Location currentLocation = gpsTracker.getLocation();
                            // "GPS" only names the provider on this hand-built Location. Only its
                            // coordinates are used.
                            Location notificationLocation = new Location("GPS");
                            notificationLocation.setLatitude(lat);
                            notificationLocation.setLongitude(lon);
                            setNotificationLocation(notificationLocation);
                            // 23 * 60 * 60 * 1000 is 82 800 000 ms (23 hours) and fits in an int
                            // without overflow. It is compared with the epoch clock. The distance
                            // check uses whatever unit locationUtility.distanceBetween returns.
                            if (locationUtility.distanceBetween(currentLocation, notificationLocation) >= 200 || System.currentTimeMillis() > 23 * 60 * 60 * 1000) {
                                Intent i = new Intent(NewLandingActivity.this, AlertActivity.class);
                                i.putExtra("title", resources.getString(R.string.app_name));
                                i.putExtra("okText", resources.getString(R.string.yes));
                                i.putExtra("cancelText", resources.getString(R.string.cancel));
                                i.putExtra("messsage", resources.getString(R.string.notification_confirmation_1) + " " + date + " " + resources.getString(R.string.notification_confirmation_2) + " " + mCurrentAddress + ". " + resources.getString(R.string.notification_confirmation_3));
                                startActivityForResult(i, NOTIFICATION_POP_UP);
                            }
                        }
                    } else {
                        // no internet connection
                        checkForNoInternetConnection();
                    }
                } else {
                    // gps disabled
                    checkForNoGps();
                }
                // Reached whether the prompt was shown or GPS or network was missing.
                clearNotificationTypeIntent();
            }
            else if(notificationType== 4){
                // Type 4 is passed on with the whole launch intent.
                handleSafetyNotification(intent);
            }
        }
    };
    /**
     * Reply to a search selection. It differs from the location handler in three ways: it marks
     * the centroid flag, it draws no fallback circle, and a failed reply opens NoScoreActivity
     * (request code 459) instead.
     */
    private Handler getSearchPolygonHandler = new Handler() {
        public void handleMessage(Message msg) {

            Bundle b = msg.getData();
            hideProgressLayout();

            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    PlacePolygonModel placePolygonModel = ParseUtil.parseSearchPolygon(json);
                    newDetailScore=placePolygonModel.getNewDetailScore();
                    setPlacePolygonModel(placePolygonModel);
                    objectId = placePolygonModel.getObjectId();
                    removePolygon();
                    removeCircle();
                    setUpAddress("", "");
                    removeMarker();
                    resetFeeling();
                    // Set on every successful search reply, before the score is checked.
                    isTakeCentroidLocation=true;

                    if (placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() > 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() > 0) {
                        drawPolygon(placePolygonModel.getListPolygonPoints(), true);
                    }

                    String job = placePolygonModel.getSafetyScore();
                    if (job != null && placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() != 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() != 0) {
                        if (job.equals("")) {
                            removePolygon();
                            setUpAddress("", "");
                            showAlertWhenNoPolygon();
                            hideProgressLayout();
                            hasPolygons = false;
                            noComment.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                            noComments = true;

                        } else {
                            setPolygonOnMapsWithScore(placePolygonModel);
                        }
                    } else {
                        removePolygon();
                        setUpAddress("", "");
                        showAlertWhenNoPolygon();
                        hideProgressLayout();
                        hasPolygons = false;
                        noComment.setVisibility(View.VISIBLE);
                        commentList.setVisibility(View.GONE);
                        noComments = true;
                        // Even in the no-polygon case the model is still passed on, after
                        // hasPolygons and noComments are set.
                        setPolygonOnMapsWithScore(placePolygonModel);

                    }

                }
            } else {
                removePolygon();
                removeCircle();
                setUpAddress("", "");
                removeMarker();
                setUpAddress("", "");
                hasPolygons = false;
                hideProgressLayout();

                Intent i= new Intent(NewLandingActivity.this,NoScoreActivity.class);
                startActivityForResult(i, 459);

            }

            // Opened from an alert notification
            if (notificationType == 1) {
                double lat = intent.getDoubleExtra("notification.lat", 0.0);
                double lon = intent.getDoubleExtra("notification.lng", 0.0);
                String mCurrentAddress = intent.getStringExtra("notification.address");
                String date = intent.getStringExtra("notification.date");

                if (GPSEnabled.isGPSEnabled(NewLandingActivity.this)) {
                    if (InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                        if (lat != 0.0 && lon != 0.0 && mCurrentAddress != null) {
                            GPSTracker gpsTracker = new GPSTracker(NewLandingActivity.this);
                            Location currentLocation = gpsTracker.getLocation();
                            Location notificationLocation = new Location("GPS");
                            notificationLocation.setLatitude(lat);
                            notificationLocation.setLongitude(lon);
                            setNotificationLocation(notificationLocation);
                            if (locationUtility.distanceBetween(currentLocation, notificationLocation) >= 200 || System.currentTimeMillis() > 23 * 60 * 60 * 1000) {
                                Intent i = new Intent(NewLandingActivity.this, AlertActivity.class);
                                i.putExtra("title", resources.getString(R.string.app_name));
                                i.putExtra("okText", resources.getString(R.string.yes));
                                i.putExtra("cancelText", resources.getString(R.string.cancel));
                                i.putExtra("messsage", resources.getString(R.string.notification_confirmation_1) + " " + date + " " + resources.getString(R.string.notification_confirmation_2) + " " + mCurrentAddress + ". " + resources.getString(R.string.notification_confirmation_3));
                                startActivityForResult(i, NOTIFICATION_POP_UP);
                            }
                        }
                    } else {
                        // no internet connection
                        checkForNoInternetConnection();
                    }
                } else {
                    // gps disabled
                    checkForNoGps();
                }
                clearNotificationTypeIntent();
            }

            else if(notificationType== 4){
            handleSafetyNotification(intent);
            }
        }
    };

    /**
     * Reply to a map tap. It follows the location handler, except that drawPolygon is called with
     * false.
     */
    private Handler getMapClickedPolygonHandler = new Handler() {
        public void handleMessage(Message msg) {

            Bundle b = msg.getData();
            hideProgressLayout();

            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    PlacePolygonModel placePolygonModel = ParseUtil.parsePlacePolygonJson(json);
                    newDetailScore= placePolygonModel.getNewDetailScore();
                    setPlacePolygonModel(placePolygonModel);
                    objectId = placePolygonModel.getObjectId();
                    removePolygon();
                    removeCircle();
                    setUpAddress("", "");
                    removeMarker();
                    resetFeeling();

                    if (placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() > 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() > 0) {
                        drawPolygon(placePolygonModel.getListPolygonPoints(), false);
                    }

                    String job = placePolygonModel.getSafetyScore();
                    if (job != null && placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() != 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() != 0) {
                        if (job.equals("")) {
                            removePolygon();
                            setUpAddress("", "");
                            showAlertWhenNoPolygon();
                            addCircle(operationalLatLng);
                            hideProgressLayout();
                            hasPolygons = false;
                            noComment.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                            noComments = true;

                        } else {
                            setPolygonOnMapsWithScore(placePolygonModel);


                        }
                    } else {
                        removePolygon();
                        setUpAddress("", "");
                        showAlertWhenNoPolygon();
                        addCircle(operationalLatLng);
                        hideProgressLayout();
                        hasPolygons = false;
                        noComment.setVisibility(View.VISIBLE);
                        commentList.setVisibility(View.GONE);
                        noComments = true;
                        setPolygonOnMapsWithScore(placePolygonModel);

                    }

                }
            } else {
                removePolygon();
                removeCircle();
                setUpAddress("", "");
                removeMarker();
                addCircle(operationalLatLng);
                setUpAddress("", "");
                hasPolygons = false;
                hideProgressLayout();
            }

            // Opened from an alert notification
            if (notificationType == 1) {
                double lat = intent.getDoubleExtra("notification.lat", 0.0);
                double lon = intent.getDoubleExtra("notification.lng", 0.0);
                String mCurrentAddress = intent.getStringExtra("notification.address");
                String date = intent.getStringExtra("notification.date");

                if (GPSEnabled.isGPSEnabled(NewLandingActivity.this)) {
                    if (InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                        if (lat != 0.0 && lon != 0.0 && mCurrentAddress != null) {
                            GPSTracker gpsTracker = new GPSTracker(NewLandingActivity.this);
                            Location currentLocation = gpsTracker.getLocation();
                            Location notificationLocation = new Location("GPS");
                            notificationLocation.setLatitude(lat);
                            notificationLocation.setLongitude(lon);
                            setNotificationLocation(notificationLocation);
                            if (locationUtility.distanceBetween(currentLocation, notificationLocation) >= 200 || System.currentTimeMillis() > 23 * 60 * 60 * 1000) {
                                Intent i = new Intent(NewLandingActivity.this, AlertActivity.class);
                                i.putExtra("title", resources.getString(R.string.app_name));
                                i.putExtra("okText", resources.getString(R.string.yes));
                                i.putExtra("cancelText", resources.getString(R.string.cancel));
                                i.putExtra("messsage", resources.getString(R.string.notification_confirmation_1) + " " + date + " " + resources.getString(R.string.notification_confirmation_2) + " " + mCurrentAddress + ". " + resources.getString(R.string.notification_confirmation_3));
                                startActivityForResult(i, NOTIFICATION_POP_UP);
                            }
                        }
                    } else {
                        // no internet connection
                        checkForNoInternetConnection();
                    }
                } else {
                    // gps disabled
                    checkForNoGps();
                }
                clearNotificationTypeIntent();
            }

            else if(notificationType== 4){
                handleSafetyNotification(intent);
            }
        }
    };
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The sum equals totalItemCount once the last row is on screen. It is also equal for
            // an empty list (0 + 0 == 0).
            int count = firstVisibleItem + visibleItemCount;
            LogUtil.w(getClass().getName(), "I am in scroll event totalItemCount " + count);
            LogUtil.w(getClass().getName(), "I am in scroll event isLoading " + isLoading);
            // Load the next page of opinions once the end of the list is visible
            if (!isLoading && count == totalItemCount) {
                LogUtil.e(getClass().getName(), "I am here ");
                progressBar.setVisibility(View.VISIBLE);
                isLoading = true;
                serviceForGetOpinion(objectId, getPageIndex());

            }

        }
    };
    private Handler getOpinionHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    LogUtil.d(getClass().getName(), "" + userOpinionModelList.size());
                    // When getPageIndex() is 1, the list is replaced instead of appended to, and
                    // the comments view is opened.
                    if (getPageIndex() == 1) {
                        userOpinionModelList.clear();
                        // Set before onClick so that the click handler sees it.
                        isLearnMore=true;
                        onClick(lin_view_comments);
                        if(ParseUtil.getUserOpinion(json).size()==0){
                            noComment.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);

                        }else{
                            noComment.setVisibility(View.GONE);
                            commentList.setVisibility(View.VISIBLE);
                        }
                    }
                    // The JSON is parsed again here. The check above only decided which view to
                    // show.
                    userOpinionModelList.addAll(ParseUtil.getUserOpinion(json));
                    commentAdapter.notifyDataSetChanged();
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);

                } else {
                    progressLayout.setVisibility(View.GONE);

                }
            }
            // The overlay is hidden whatever the status, so a failed request does not leave it on
            // screen.
            progressLayout.setVisibility(View.GONE);

        }

    };

    private Handler fetchAllPolygonHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            hideProgressLayout();

            boolean status = b.getBoolean("status", false);
            if(status){
                String json = b.getString("json");
                if(json!=null) {
                    AllPolygonModel allPolygonModel=ParseUtil.parseAllPolygon(json);
                    if(allPolygonModel!=null){
                        mAllPolygonArrayList=allPolygonModel.getPolygonsArrays();
                        if(mAllPolygonArrayList!=null&&mAllPolygonArrayList.size()!=0){
                            // The shared list is cleared only when the new reply has polygons. An
                            // empty reply leaves the earlier list and opens nothing.
                            getListAllPolygons().clear();
                            for(int i=0;i<mAllPolygonArrayList.size();i++){
                                AllPolygonModel.PolygonsArray polygonObject= mAllPolygonArrayList.get(i);
                                String address= MapUtil.getAddressFromEvtenorData(polygonObject.getAddress_1(),
                                        polygonObject.getAddress_2(),polygonObject.getAddress_3(),polygonObject.getAddress_4()
                                        ,polygonObject.getDistrict(),polygonObject.getState(),
                                        polygonObject.getCountry());
                                // Polygons whose combined address is null or empty are left out of
                                // the list shown in AvailablePolygons.
                                if(address!=null && !address.equals("")) {
                                    getListAllPolygons().add(new IdStringModel(polygonObject.getId(), address));
                                }
                            }
                            Intent i= new Intent(NewLandingActivity.this,AvailablePolygons.class);
                            startActivityForResult(i,9847);
                        }
                    }
                }
            }

        }
};
    private SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View view, float v) {
        }

        @Override
        public void onPanelCollapsed(View view) {
            isCollapsed = true;
            slidingUpIndicator.setVisibility(View.VISIBLE);
            slidingDownIndicator.setVisibility(View.GONE);
            txt_view_details.setText(R.string.view_details);
        }

        @Override
        public void onPanelExpanded(View view) {
            isCollapsed = false;
            slidingUpIndicator.setVisibility(View.GONE);
            slidingDownIndicator.setVisibility(View.VISIBLE);
            txt_view_details.setText(R.string.hide_details);
            // Opinions are fetched from index 0 only for a logged-in user, and only while
            // noComments is false. The overlay is looked up here because getOpinionHandler hides
            // it.
            if (prefs.isloggedIn()) {
                if (!noComments) {
                    progressLayout =(LinearLayout) findViewById(R.id.progress_overlay);
                    progressLayout.setVisibility(View.VISIBLE);
                    serviceForGetOpinion(objectId, 0);
                }
            } else {
                Intent i = new Intent(NewLandingActivity.this, NotLoginAlertActivity.class);
                i.putExtra("title", resources.getString(R.string.confirmation));
                i.putExtra("okText", resources.getString(R.string.login));
                i.putExtra("Register",resources.getString(R.string.signUp));
                i.putExtra("messsage", resources.getString(R.string.login_to_use));
                // Request code 115 identifies the login prompt's result.
                startActivityForResult(i, 115);
            }
        }

        @Override
        public void onPanelAnchored(View view) {
        }

        @Override
        public void onPanelHidden(View view) {
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each opinion must have user details, because name and photo are read from
            // getUserDetail() without a check.
            UserOpinionModel opinion = (UserOpinionModel) commentAdapter.getItem(position);
            Intent i = new Intent(NewLandingActivity.this, ImageCarouselActivity.class);
            i.putExtra("object_id", opinion.getId());
            i.putExtra("safe_score", getSafetyScore());
            i.putExtra("comment_images", (ArrayList) opinion.getCommentImages());
            i.putExtra("comment_address", opinion.getAddress());
            i.putExtra("contain_image", opinion.isHasImage());
            i.putExtra("comment_user_name", opinion.getUserDetail().getUserName());
            i.putExtra("felling_score", opinion.getScore());
            i.putExtra("comment_date", opinion.getCreatedDate());
            i.putExtra("comment", opinion.getContent());
            i.putExtra("comment_user_photo", opinion.getUserDetail().getPhoto());
            i.putExtra("comment_photo_base_url", opinion.getBaseURL());
            startActivity(i);
        }
    };
    /**
     * Every marker on this map needs a non-null title, because getTitle() is dereferenced.
     * Returning true suppresses the default marker click handling.
     */
    GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Consume clicks on every marker except the safety score marker
            return !marker.getTitle().equals("safetyScoreMarker");
        }
    };
    GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // The point is stored as both the clicked location and the feeling location.
            // operationalLatLng is set before the request so the polygon handler can draw its
            // fallback circle at this point.
            mapClickedLat = latLng.latitude;
            mapClickedLng = latLng.longitude;
            feelingLat = latLng.latitude;
            feelingLng = latLng.longitude;
            operationalLatLng = new LatLng(mapClickedLat, mapClickedLng);
            autoCompleteTextView.setText("");
            // Closes an open search bar and its keyboard so the tap acts only on the map.
            if (searchBar.getVisibility() == View.VISIBLE) {
                searchBar.setVisibility(View.GONE);
                searchBtn.setVisibility(View.VISIBLE);
                autoCompleteTextView.clearFocus();
                inputManager.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
            }
            if (!InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                Intent i = new Intent(NewLandingActivity.this, AlertActivity.class);
                i.putExtra("title", resources.getString(R.string.alert));
                i.putExtra("okText", resources.getString(R.string.ok));
                i.putExtra("messsage", resources.getString(R.string.noInternet));
                startActivity(i);
            } else {
                showProgressLayout();
                Intent cloudServiceIntent = new Intent(NewLandingActivity.this, CloudService.class);
                cloudServiceIntent.setAction("intent.action.getPolygon");
                cloudServiceIntent.putExtra("currentLat", Double.toString(mapClickedLat));
                cloudServiceIntent.putExtra("currentLng", Double.toString(mapClickedLng));
                cloudServiceIntent.putExtra("intent.extra.messenger", new Messenger(getMapClickedPolygonHandler));
                startService(cloudServiceIntent);
            }
        }
    };
    GoogleMap.OnMapLongClickListener mapLongClickListener = new GoogleMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            // Long presses do nothing unless a polygon is shown and the point falls inside it. The
            // points are copied into a new list before the test.
            if (polygon != null) {
                List<LatLng> points = new ArrayList<>();
                points.clear();
                points.addAll(polygon.getPoints());
                if (MapUtil.isPointInPolygon(latLng, points)) {
                    if (!InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                        Intent i = new Intent(NewLandingActivity.this, AlertActivity.class);
                        i.putExtra("title", resources.getString(R.string.alert));
                        i.putExtra("okText", resources.getString(R.string.ok));
                        i.putExtra("messsage", resources.getString(R.string.noInternet));
                        startActivity(i);
                    } else {
                        showProgressLayout();
                        Intent cloudServiceIntent = new Intent(NewLandingActivity.this, CloudService.class);
                        cloudServiceIntent.setAction("intent.action.getPolygonForGeoLocation");
                        cloudServiceIntent.putExtra("currentLat", Double.toString(latLng.latitude));
                        cloudServiceIntent.putExtra("currentLng", Double.toString(latLng.longitude));
                        // The reply goes to fetchAllPolygonHandler, which opens the polygon
                        // picker.
                        cloudServiceIntent.putExtra("intent.extra.messenger", new Messenger(fetchAllPolygonHandler));
                        startService(cloudServiceIntent);
                    }
                }
            }
        }
    };
    private Handler getSettingsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            hideProgressLayout();
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    mUserDetails = ParseUtil.parseUSerSettings(json);
                    // A contact counts as missing when it is null, empty or the literal text
                    // "null".
                    if (mUserDetails.getContact1() != null && !mUserDetails.getContact1().equals("") && !mUserDetails.getContact1().equals("null")) {
                        openFriendsActivityStayWithMe();
                    } else {
                        Intent i = new Intent(NewLandingActivity.this, EnterPhoneActivity.class);
                        // Request code 262 is for entering a phone number before stay-with-me can
                        // continue.
                        startActivityForResult(i, 262);
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.failToLoadSettings, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private Handler updateDetailsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressLayout();
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            String json = b.getString("json");
            if (status) {
                openFriendsActivityStayWithMe();
                try {
                    String imagePath = new JSONObject(json).getString("imagePath");
                    // The literal text "null" is not stored as an image path.
                    if (imagePath != null && !imagePath.equals(null) && !imagePath.equals("null")) {
                        prefs.setUserImageUrl(imagePath);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), R.string.detailsUpdatedSuccesfully, Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONObject obj = new JSONObject(json);
                    if (obj.has("status")) {
                        if (obj.getString("status").equals("failure")) {
                            String error = obj.getJSONArray("error").getString(0);
                            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.errorUpdatingSettings, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.errorUpdatingSettings, Toast.LENGTH_LONG).show();
                }
                Toast.makeText(getApplicationContext(), R.string.errorUpdatingSettings, Toast.LENGTH_LONG).show();
            }
            // Runs on success and failure alike, so this screen always closes after an update
            // reply.
            finish();
        }
    };
    private BroadcastReceiver stayWihMeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            LogUtil.e(getClass().getName(), "Stay with me handler");
            // Only id, class name and contact are kept. The other extras are read and their values
            // discarded.
            String senderId = extras.getString("sender_id");
            extras.getString("notyfication_type");
            extras.getString("intent_message");
            String className = extras.getString("class_name");
            String senderContact = extras.getString("sender_contact");
            extras.getString("sender_email");
            extras.getInt("stayWithMe_count");
            extras.getInt("track_count");
            ReqFriendModel reqFriendModel = new ReqFriendModel();
            reqFriendModel.setId(senderId);
            reqFriendModel.setName(className);
            reqFriendModel.setNumber(senderContact);
            // The duplicate check uses ReqFriendModel.equals. The list is shared through the
            // application instance, so it outlives this activity.
            if (!EvtenorApplication.getAppInstance().getReqFriendTrackList().contains(reqFriendModel)) {
                EvtenorApplication.getAppInstance().getReqFriendTrackList().add(reqFriendModel);
            }
            setStayWithMeAdapter();
        }
    };
    private Handler fetchCitiesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressLayout();
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    try {
                        // Parses once only to reject malformed JSON. Any exception skips the list
                        // update and does not open CityDetailsActivity.
                        new JSONObject(json);
                        mFetchCitiesModel = ParseUtil.parseFetchedCities(json);
                        getCitiesList().clear();
                        List cities = new ArrayList<>();
                        cities.addAll(mFetchCitiesModel.getCities());
                        for (int i = 0; i < cities.size(); i++) {
                            ((List) getCitiesList()).add(cities.get(i));
                        }
                        startActivityForResult(new Intent(NewLandingActivity.this, CityDetailsActivity.class), 564);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    private Handler getSafetyScore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressLayout();
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    LogUtil.i(getClass().getName(), "----------->" + json);
                    try {
                        JSONObject obj = new JSONObject(json);
                        // A reply without a "score" key leaves the displayed score unchanged.
                        if (obj.has("score")) {
                            String score = obj.getString("score");
                            // "0" and "-1" mean no score is available
                            if (!score.equals("0") && !score.equals("-1")) {
                                // The score must parse as a double. NumberFormatException is not a
                                // JSONException and is not caught here.
                                setUpSafetyScore(Double.parseDouble(score));
                            } else {
                                setUpSafetyScore(-1.0);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
