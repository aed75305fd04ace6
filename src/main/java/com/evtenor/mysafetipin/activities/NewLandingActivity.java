package com.evtenor.mysafetipin.activities;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.os.Messenger;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.evtenor.mysafetipin.adapters.CommentAdapter;
import com.evtenor.mysafetipin.adapters.SearchAutoCompleteAdapter;
import com.evtenor.mysafetipin.adapters.TrackFriendsListAdapter;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.models.AllPolygonModel;
import com.evtenor.mysafetipin.models.CommentDataSet;
import com.evtenor.mysafetipin.models.FetchCitiesModel;
import com.evtenor.mysafetipin.models.NewDetailScore;
import com.evtenor.mysafetipin.models.NewLocationTableModel;
import com.evtenor.mysafetipin.models.PlacePolygonModel;
import com.evtenor.mysafetipin.models.SearchAddressModel;
import com.evtenor.mysafetipin.models.UserModel;
import com.evtenor.mysafetipin.models.UserOpinionModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.models.AddressModel;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.models.ReqFriendModel;
import com.evtenor.mysafetipin.utils.GPSEnabled;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.MapUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.WindowManager;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.services.RegistrationIntentService;
import com.evtenor.mysafetipin.utils.DialogUtils;
import com.evtenor.mysafetipin.utils.PermissionUtil;
import android.view.Gravity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import android.net.Uri;
import com.facebook.login.LoginManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.plus.PlusShare;
import com.evtenor.mysafetipin.adapters.PlacesAutoCompleteAdapter;
import com.evtenor.mysafetipin.services.SearchAddressIntentService;
import com.evtenor.mysafetipin.utils.ImageUtil;
import com.evtenor.mysafetipin.utils.ScoreRating;
import java.util.Locale;
import android.app.NotificationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.CircleOptions;
import com.evtenor.mysafetipin.application.EvtenorLifecycleHandler;
import com.evtenor.mysafetipin.receiver.PushDialogReceiver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import com.google.android.gms.maps.model.VisibleRegion;
import com.evtenor.mysafetipin.adapters.LearnMoreAdapter;
import com.evtenor.mysafetipin.models.LearnMoreDataModel;
import com.evtenor.mysafetipin.models.MapsClusterModel;
/**
 * This is the landing screen, which holds the navigation drawer, search, the sliding comments
 * panel and stay-with-me tracking. It receives map markers through IMarkerLoaded.
 * Landing screen: shows the map around the user's location, records frequently launched-from
 * locations, and collects feeling ratings, sharing and search. Most actions require a login.
 * Landing screen: shows the map, draws the polygon returned by CloudService around a location,
 * drops a safety score marker at its centroid, and hosts the place search and share actions.
 * Landing screen: opinion, feeling, sharing, stay-with-me and user settings handling.
 * Landing map screen. It receives navigation drawer callbacks and the results of the landing
 * marker load.
 */
public class NewLandingActivity extends BaseActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        GetLandingMarkersAsyncTask.IMarkerLoaded {


    public static final int FRND_REQUEST_NOTIFICATION = 765456;

    /**
     * Radius in metres of the fallback circle drawn by addCircle whenever a point has no usable
     * polygon; the server score request for that circle sends its own radius values separately.
     */
    private static final int CIRCLE_RADIUS = 500;
    private static final float ACCURACY = 0.01f;
    /**
     * Request code for every "please log in" prompt in this class; in onActivityResult, RESULT_OK
     * opens LoginActivity and result 11 opens SignUpActivity, and both close this screen.
     */
    private static final int SIGN_UP_REQUEST_CODE = 115;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * REQUEST_CITIES and REQUEST_NO_SCORE share one case in onActivityResult: an OK result
     * carrying "currentLat"/"currentLng" strings triggers a fresh polygon request for that point
     * through getPolygonHandler.
     */
    private static final int REQUEST_CITIES = 564;
    private static final int REQUEST_NO_SCORE = 459;
    private static final double ASSUMED_INIT_LATLNG_DIFF = 1.0;
    /**
     * Result of the logout confirmation from drawer position 6; OK clears the stored login data
     * and then unregisters push, whose handler sends the user to the login screen.
     */
    private static final int LOG_OUT_REQUEST_CODE = 111;

    /**
     * Static so the static getClassName can return it; it is assigned in onCreate and used as a
     * log tag by the search text watcher.
     */
    private static String className;
    /**
     * Row id taken from the safety notification's "extra.row.id" extra; 0 means no row, and the
     * dismiss result of the unsafe popup only marks a stored notification when this is nonzero.
     */
    private int rowId;

    private static final long STANDARD_TIME = 23 * 60 * 60 * 1000;
    /**
     * Minimum gap in milliseconds between two search requests from the text watcher. With 3000: a
     * request at t=0 ms, keystrokes at 1000 and 2000 ms send nothing, and a keystroke at 3500 ms
     * sends again.
     */
    private static long TIME_DIFFERENCE = 3000;
    /**
     * Upper size of the launch-location table kept by saveLocationInDB; once the table holds this
     * many rows, a new distant location overwrites the row with the lowest counter instead of
     * being inserted.
     */
    public static final int STANDARD_LOCATION_TABLE_SIZE = 20;
    /**
     * Distance threshold compared with locationUtility.distanceBetween results, both when merging
     * a launch location into an existing row and when deciding to show the notification
     * confirmation.
     */
    public static final int STANDARD_DISTANCE = 200;
    /**
     * Filled alongside mSearchList and mSearchHash by searchAddressHandler, one entry per
     * suggestion the server returns.
     */
    public List<SearchAddressModel.Addresses> mAddressIdList;

    // Request Constants
    private static final int ALL_POLYGON_REQ_CODE = 9847;

    private TextView pinText;

    private ProgressBar progressBar;

    /**
     * Holds the opinion page last requested. setPageIndex stores its argument plus one, so
     * serviceForGetOpinion(id, 0) asks for page 1 and the scroll listener, which passes
     * getPageIndex(), then asks for 2, 3 and so on.
     */
    private int pageIndex = 0;
    public static final int PAGE_COUNT = 20;

    // Request Codes for various activity results
    private final int GPS_DISABLE_SETTING = 103;
    /**
     * Delay before the first stay-with-me location send; with 0 the timer fires at once and then
     * every INTERVAL.
     */
    private static long DELAY_START = 0;
    private final int RESULT_LOCATION_SOURCE_SETTING = 222;
    /**
     * Request code of the no-polygon alert from showAlertWhenNoPolygon; an OK result opens an
     * email composer through an ACTION_VIEW mailto Intent.
     */
    private final int RESULT_NO_POLYGON = 2221;
    /**
     * Request code of the exit confirmation raised by onBackPressed; an OK result finishes the
     * activity.
     */
    private final int ALERT_CONFIRMATION_REQUEST_CODE = 102;
    private final int OPEN_POP_UP_REQUEST_CODE = 102;

    /**
     * Set by handleSafetyNotification. When the stay-with-me friends screen (request 258) returns
     * OK, this decides whether sharing starts at the notification's safetyLat/safetyLng instead of
     * the current fix; it is cleared after that use.
     */
    private boolean isFromSafetyNotification = false;
    /**
     * Point a feeling is saved for. Map taps and setUpMapIfNeeded set it, the polygon centroid
     * replaces it when isTakeCentroidLocation is set, and each feeling tap overwrites it with the
     * last tapped point when hasPolygons is false.
     */
    private double feelingLat;
    private double feelingLng;
    /**
     * Score sent as "feelingScore" to the feeling popup: the icon taps set it to 0 (frightening),
     * 1 (uncomfortable), 2 (feeling good), 3 (acceptable) or 4 (comfortable).
     */
    private int feelingId = 0;

    /**
     * Makes setUpMapIfNeeded show the login prompt only once per activity instance, even though
     * the map is re-centred many times.
     */
    private boolean isMapSetLogoutPopupShown = false;

    /**
     * Set when the feeling popup reports RESULT_FEELING_SUCCESSFULLY_SAVED and cleared by
     * resetFeeling; on a later RESULT_BACKED it decides whether the remembered tempToggleId or the
     * popup's toggle id becomes the current selection.
     */
    private boolean isSaveFeelingSuccessfully = false;
    private View view_comments_strip;
    private View view_learn_more_strip;

    /**
     * View id of the feeling icon currently shown as selected, or 0 for none; a tap on the icon
     * with this id counts as a repeat tap that asks to undo. tempToggleId keeps its value at the
     * moment a feeling was saved.
     */
    private int toggleId = 0;
    private int tempToggleId = 0;


    private ListView listview_friends_track;
    /**
     * Maps each suggestion's display text to its polygon id for getPolygonById; when two
     * suggestions share the same text, the later id replaces the earlier one.
     */
    public HashMap<String, String> mSearchHash;

    private TextView pinScore;
    private LinearLayout progressLayout;
    /**
     * Pin and cluster markers added by processMarkersResponse; clearMarkers removes them all from
     * the map before each new batch so pins do not pile up.
     */
    private List<Marker> mPinsMrkers;
    /**
     * Fallback circle from addCircle, removed before any new polygon or search result is drawn.
     */
    private Circle circle;
    //region Variables
    private Polygon polygon;
    /**
     * Two-element {latitude, longitude}. drawPolygon sets it to the vertex average and addCircle
     * to the circle centre; setUpSafetyScore and setZoomLevelMinusTwo read it, so one of those two
     * must have run before a score marker is placed.
     */
    private double[] centroidOfPolygon;

    /**
     * Set by a search selection or a polygon picked from AvailablePolygons; the next
     * setUpSafetyScore copies the centroid into feelingLat/feelingLng and clears the flag, so
     * feelings for a searched place land on that polygon rather than on the old tap.
     */
    private boolean isTakeCentroidLocation = false;

    // Dynamic Layout Elements
    private AlertDialog mAlertDialog1;

    private TextView scoreLoadingText;
    private ImageView img_safety_score_icon;

    /**
     * Taken from the launching intent's "notyfication_type" extra in onCreate. Each polygon
     * handler checks it after its reply: 1 runs the alert-notification confirmation and 4 opens
     * the unsafe-location popup. It is reset to 0 when the NOTIFICATION_POP_UP result arrives.
     */
    int notificationType;
    private Location notificationLocation;

    // Layout Elements
    private LinearLayout lin_view_comments;
    private TextView txt_view_details;

    private ShareDialog shareDialog;
    private AuditDataSource auditDataSource;

    private FrameLayout frame_landing_overlay;

    private InputMethodManager inputManager;
    private RippleView learn_more;
    private RelativeLayout rel_landing_first;
    private RelativeLayout rel_landing_second;
    private RelativeLayout rel_landing_third;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Mirrors the sliding panel's state through panelSlideListener; onBackPressed collapses the
     * panel first whenever this is false.
     */
    private boolean isCollapsed;
    /**
     * Paging guard for the comment list: setCommentsAdapter sets it, the scroll listener sets it
     * before each page request, and getOpinionHandler clears it when a page arrives, so only one
     * page request is in flight from scrolling.
     */
    private boolean isLoading;
    /**
     * True while the learn-more tab fills commentList. The lin_view_comments click only rebuilds
     * the comment adapter when this is true, which is why getOpinionHandler sets it just before
     * calling onClick.
     */
    private boolean isLearnMore = false;
    private DrawerLayout drawer;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Progress footer for paging; setCommentsAdapter adds it to commentList and
     * openLearnMoreScreen removes it, since learn-more rows are not paged.
     */
    private View footerView;
    /**
     * Inflated once by getSafetyScore and reused as the info window of every score marker
     * afterwards.
     */
    private View safetyScoreMarkerView;
    private ImageView slidingDownIndicator;
    private ImageView slidingUpIndicator;
    private LinearLayout slidingPanelText;
    private TextView txt_learnMoreContent;
    /**
     * The launching intent kept from onCreate; the polygon handlers read the notification extras
     * from it.
     */
    Intent intent;
    // Handlers
    private Handler getSafetyScore = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The overlay is hidden before the status is checked, so it also disappears when the
            // request fails.
            hideProgressLayout();
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    LogUtil.i(getClass().getName(), "----------->" + json);
                    try {
                        JSONObject obj = new JSONObject(json);
                        if (obj.has("score")) {
                            String score = obj.getString("score");
                            // "0" and "-1" mean no score is available
                            if (!score.equals("0") && !score.equals("-1")) {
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
    /**
     * Reply to "intent.action.getOpinion". Page 1 replaces the comment list and switches the panel
     * to the comments tab; any later page is appended to it. userOpinionModelList is the list
     * CommentAdapter was built on, so notifyDataSetChanged is enough to show the new rows.
     */
    private Handler getOpinionHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            if (status) {
                String json = b.getString("json");
                if (json != null) {
                    LogUtil.d(getClass().getName(), "" + userOpinionModelList.size());
                    // Page 1 means the call came from serviceForGetOpinion(id, 0). Setting
                    // isLearnMore to true first makes the lin_view_comments branch of onClick run,
                    // which rebuilds the adapter and footer and paints the comments tab strip.
                    if (getPageIndex() == 1) {
                        userOpinionModelList.clear();
                        isLearnMore=true;
                        onClick(lin_view_comments);
                        // The reply is parsed twice, here only to decide between the "no comments"
                        // text and the list; an empty first page shows the text.
                        if(ParseUtil.getUserOpinion(json).size()==0){
                            noComment.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);

                        }else{
                            noComment.setVisibility(View.GONE);
                            commentList.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs for every page, including page 1 right after the clear above, so the
                    // first page's rows end up in the list as well.
                    userOpinionModelList.addAll(ParseUtil.getUserOpinion(json));
                    commentAdapter.notifyDataSetChanged();
                    // Clearing the guard lets the scroll listener ask for the next page once the
                    // user reaches the end of the list again.
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);

                } else {
                    progressLayout.setVisibility(View.GONE);

                }
            }
            // The overlay shown by panelSlideListener is hidden on every path, whether or not the
            // reply carried data.
            progressLayout.setVisibility(View.GONE);

        }

    };
    /**
     * Reply to the reverse-geocoding request from getAddressFromLatLng. The first line joins the
     * sub-localities from level 3 down to level 1 with ", " and falls back to the route when none
     * of them is set. The second line takes the locality, else administrative area 2, else area 1.
     */
    private Handler getGeoLocation = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();

            boolean status = b.getBoolean("status", false);

            if (status) {
                String json = b.getString("json");
                AddressModel address = ParseUtil.parseGeoAddress(json);
                // Example: level 3 empty, level 2 "A", level 1 "B" gives ", A, B"; the comma
                // handling below turns this into text that starts after the comma.
                StringBuilder sb = new StringBuilder(100);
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

                // A null locality leaves the second line empty; the administrative areas are only
                // tried when the locality is present but empty.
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

                // The route is appended only when no sub-locality was appended above.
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

                // Both checks assign finalAddress, so the second one's result is what reaches the
                // trim below, and that trim strips the leading comma.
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

                if (finalAddress.trim().length() > 0 && finalAddress.toString().trim().charAt(0) == ',')
                    finalAddress = finalAddress.trim().substring(1);

                // currentAddress is what the feeling popup receives as "feelingPlace" and what
                // CommentDataSet stores.
                currentAddress = finalAddress.toString();

               // The address lines are updated only while a polygon is shown; otherwise they stay
               // as the polygon handlers left them.
               if(hasPolygons) {
                   setUpAddress(finalAddress.toString(), sb1.toString());
               }
            } else {
                Toast.makeText(NewLandingActivity.this, R.string.something_went, Toast.LENGTH_LONG).show();


            }
        }
    };

    /**
     * Reply to "intent.action.getPolygon" from mapSetUpServiceCall and from the cities and
     * no-score results. It clears the previous polygon, circle, marker and feeling, then draws the
     * first ring and fits the camera to it. A non-empty score goes to setPolygonOnMapsWithScore.
     * An empty or missing score, or an empty ring, removes the polygon, shows the no-polygon alert
     * and puts a circle at operationalLatLng.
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
                    // The detail scores are kept for the learn-more tab, and objectId for loading
                    // opinions, even when the reply later turns out to have no usable score.
                    newDetailScore=placePolygonModel.getNewDetailScore();
                    setPlacePolygonModel(placePolygonModel);
                    objectId = placePolygonModel.getObjectId();
                    removePolygon();
                    removeCircle();
                    setUpAddress("", "");
                    removeMarker();
                    // Any half-made feeling selection belongs to the old place, so icons and
                    // pending comment are reset before the new one is shown.
                    resetFeeling();

                    // Only the first ring is checked and drawn; drawPolygon also stores its vertex
                    // average as the centroid used by the score marker.
                    if (placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() > 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() > 0) {
                        drawPolygon(placePolygonModel.getListPolygonPoints(), true);
                    }

                    String job = placePolygonModel.getSafetyScore();
                    // A null score fails this test and falls into the same fallback as an empty
                    // ring. An empty-string score still passes, and its branch below removes the
                    // polygon that was just drawn.
                    if (job != null && placePolygonModel.getListPolygonPoints() != null && placePolygonModel.getListPolygonPoints().size() != 0 && placePolygonModel.getListPolygonPoints().get(0) != null && placePolygonModel.getListPolygonPoints().get(0).size() != 0) {
                        if (job.equals("")) {
                            removePolygon();
                            setUpAddress("", "");
                            showAlertWhenNoPolygon();
                            // operationalLatLng was set by the caller before the request, so the
                            // circle lands on the requested point. addCircle also moves the
                            // centroid there and asks the server for a score at that point.
                            addCircle(operationalLatLng);
                            hideProgressLayout();
                            hasPolygons = false;
                            noComment.setVisibility(View.VISIBLE);
                            commentList.setVisibility(View.GONE);
                            // noComments stops the sliding panel from requesting opinions for a
                            // place without a scored polygon.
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
                // On a failed request the circle fallback is drawn without the no-polygon alert,
                // and noComments keeps its previous value.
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
                // A missing extra reads as 0.0, so the check below treats a latitude or longitude
                // of exactly zero as "no notification location".
                double lat = intent.getDoubleExtra("notification.lat", 0.0);
                double lon = intent.getDoubleExtra("notification.lng", 0.0);
                String mCurrentAddress = intent.getStringExtra("notification.address");
                String date = intent.getStringExtra("notification.date");

                if (GPSEnabled.isGPSEnabled(NewLandingActivity.this)) {
                    if (InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                        if (lat != 0.0 && lon != 0.0 && mCurrentAddress != null) {
                            // A fresh GPSTracker supplies the current fix that is compared with
                            // the notification's point.
                            GPSTracker gpsTracker = new GPSTracker(NewLandingActivity.this);
                            Location currentLocation = gpsTracker.getLocation();
                            Location notificationLocation = new Location("GPS");
                            notificationLocation.setLatitude(lat);
                            notificationLocation.setLongitude(lon);
                            // Stored so that an OK from the confirmation (NOTIFICATION_POP_UP) can
                            // re-centre the map on this point.
                            setNotificationLocation(notificationLocation);
                            // STANDARD_TIME is 82 800 000 ms (23 hours).
                            // It is compared with the epoch clock. The distance
                            // check uses whatever unit locationUtility.distanceBetween returns.
                            if (locationUtility.distanceBetween(currentLocation, notificationLocation) >= STANDARD_DISTANCE || System.currentTimeMillis() > STANDARD_TIME) {
                                Intent i = new Intent(NewLandingActivity.this, AlertActivity.class);
                                i.putExtra("title", resources.getString(R.string.app_name));
                                i.putExtra("okText", resources.getString(R.string.yes));
                                i.putExtra("cancelText", resources.getString(R.string.cancel));
                                i.putExtra("messsage", resources.getString(R.string.notification_confirmation_1) + " " + date + " " + resources.getString(R.string.notification_confirmation_2) + " " + mCurrentAddress + ". " + resources.getString(R.string.notification_confirmation_3));
                                // The message is built from three string resources around the
                                // notification's date and address; the result is handled under
                                // NOTIFICATION_POP_UP.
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
                // Removes the type extra from getIntent(); the notificationType field itself is
                // reset only when the NOTIFICATION_POP_UP result arrives.
                clearNotificationTypeIntent();
            }
            else if(notificationType== 4){
                // Type 4 opens the unsafe-location popup through handleSafetyNotification, using
                // the same launching intent.
                handleSafetyNotification(intent);
            }
        }
    };
    /**
     * Reply to a search selection. It differs from the location handler in three ways: it marks
     * the centroid flag, it draws no fallback circle, and a failed reply opens NoScoreActivity
     * (request code REQUEST_NO_SCORE) instead.
     */

    private Handler getSearchPolygonHandler = new Handler() {
        // Uses ParseUtil.parseSearchPolygon for the reply of "intent.action.fetchPolygonById";
        // after parsing, the steps mirror getPolygonHandler except for the differences listed
        // above.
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
                    // If the reply then takes the no-polygon branch, no marker is placed, so the
                    // flag stays set until the next setUpSafetyScore call.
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

                // NoScoreActivity shares its result case with REQUEST_CITIES: an OK with
                // coordinates requests a polygon for them.
                Intent i= new Intent(NewLandingActivity.this,NoScoreActivity.class);
                startActivityForResult(i, REQUEST_NO_SCORE);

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
                            if (locationUtility.distanceBetween(currentLocation, notificationLocation) >= STANDARD_DISTANCE || System.currentTimeMillis() > STANDARD_TIME) {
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
     * Reply to "intent.action.searchAddress". Each address becomes a suggestion in mSearchList,
     * which is the list the autocomplete adapter was built on, and its id is stored in
     * mSearchHash. A reply without addresses leaves the previous suggestions in place.
     */
    private Handler searchAddressHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The search spinner is hidden before the status is checked, so it also stops on
            // errors.
            progressBar_search.setVisibility(View.GONE);
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);

            if (status) {
                String response = b.getString("json");
                if (response != null) {
                    SearchAddressModel searchModel = ParseUtil.parseSearchAddresses(response);
                    if (searchModel.getAddresses() != null) {
                        mSearchList.clear();
                        for (SearchAddressModel.Addresses address : searchModel.getAddresses()) {
                            mSearchList.add(address.getAddress());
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
    /**
     * Reply to "intent.action.unregisterPush" after logout. The user hash is cleared and the login
     * screen opened whatever the status; a failure only adds a toast. CLEAR_TOP with NEW_TASK plus
     * finish() leaves the login screen as the visible task.
     */
    private Handler unregisterPush = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressLayout();
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            if (!status) {
                Toast.makeText(NewLandingActivity.this, R.string.some_error, Toast.LENGTH_LONG).show();
            }
            prefs.setUserhash(null);
            Intent toLogin = new Intent(NewLandingActivity.this, LoginActivity.class);
            toLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(toLogin);
            finish();
        }
    };
    /**
     * Reply to "intent.action.getPolygonForGeoLocation" from a long press inside the drawn
     * polygon. Each returned polygon whose composed address is non-empty becomes an IdStringModel
     * in getListAllPolygons(), and AvailablePolygons is opened to pick one. An empty or failed
     * reply opens nothing.
     */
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
                        // Kept in a field because the ALL_POLYGON_REQ_CODE result looks up the
                        // chosen id in this list to get its points and score.
                        mAllPolygonArrayList=allPolygonModel.getPolygonsArrays();
                        if(mAllPolygonArrayList!=null&&mAllPolygonArrayList.size()!=0){
                            getListAllPolygons().clear();
                            for(int i=0;i<mAllPolygonArrayList.size();i++){
                                AllPolygonModel.PolygonsArray polygonObject= mAllPolygonArrayList.get(i);
                                String address= MapUtil.getAddressFromEvtenorData(polygonObject.getAddress_1(),
                                        polygonObject.getAddress_2(),polygonObject.getAddress_3(),polygonObject.getAddress_4()
                                        ,polygonObject.getDistrict(),polygonObject.getState(),
                                        polygonObject.getCountry());
                                if(address!=null && !address.equals("")) {
                                    getListAllPolygons().add(new IdStringModel(polygonObject.getId(), address));
                                }
                            }
                            Intent i= new Intent(NewLandingActivity.this,AvailablePolygons.class);
                            startActivityForResult(i,ALL_POLYGON_REQ_CODE);
                        }
                    }
                }
            }

        }
};
    /**
     * Reply to "intent.action.activateSendStayWithMe". Only on success does a Timer start sending
     * the location at a fixed rate: with DELAY_START 0 and INTERVAL 10 000 ms, sends happen at 0
     * s, 10 s, 20 s and so on until stopStayWithMe or onDestroy cancels it.
     */
    private Handler startStayWithMeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean requestSuccess = b.getBoolean("status", false);
            if (requestSuccess) {
                String response = b.getString("json");

                LogUtil.i("tag", "response:" +
                        response);

                sendStayWithMeLocationTimer = new Timer();
                mSendStayWithMeLocationTask = new SendStayWithMeLocationTask();
                sendStayWithMeLocationTimer.scheduleAtFixedRate(mSendStayWithMeLocationTask, DELAY_START, INTERVAL);
            }
        }
    };
    /**
     * Reply to disabling stay-with-me sharing; the response is only logged.
     */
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
    /**
     * Reply to each periodic stay-with-me location send; the response is only logged.
     */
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
    /**
     * Reply to "action.userSettings" from getUserDetails. Stay-with-me needs a first contact
     * number: a value that is non-null, non-empty and not the text "null" opens the friends screen
     * at once. Otherwise EnterPhoneActivity asks for one under request 262, and its result saves
     * it through saveUserDetails.
     */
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
                    if (mUserDetails.getContact1() != null && !mUserDetails.getContact1().equals("") && !mUserDetails.getContact1().equals("null")) {
                        openFriendsActivityStayWithMe();
                    } else {
                        Intent i = new Intent(NewLandingActivity.this, EnterPhoneActivity.class);
                        startActivityForResult(i, 262);
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.failToLoadSettings, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Reply to "action.updateSettings" from saveUserDetails. On failure, a JSON body with "status"
     * equal to "failure" shows the first entry of its "error" array; a body without "status" shows
     * a generic error, and any other status value shows nothing.
     */
    private Handler updateDetailsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressLayout();
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);
            String json = b.getString("json");
            if (status) {
                // The friends screen opens before the reply is parsed, so a body without
                // "imagePath" still opens it; the JSONException is caught and the success toast
                // shows after the try block.
                openFriendsActivityStayWithMe();
                try {
                    String imagePath = new JSONObject(json).getString("imagePath");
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
            }
        }
    };
    /**
     * Reply to "intent.action.fetchCities" from drawer position 4. Building a JSONObject first
     * rejects text that is not a JSON object before parsing. The parsed cities are copied into
     * getCitiesList() and CityDetailsActivity opens under REQUEST_CITIES. Any exception is printed
     * and no screen opens.
     */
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
                        new JSONObject(json);
                        mFetchCitiesModel = ParseUtil.parseFetchedCities(json);
                        getCitiesList().clear();
                        List cities = new ArrayList<>();
                        cities.addAll(mFetchCitiesModel.getCities());
                        for (int i = 0; i < cities.size(); i++) {
                            ((List) getCitiesList()).add(cities.get(i));
                        }
                        startActivityForResult(new Intent(NewLandingActivity.this, CityDetailsActivity.class), REQUEST_CITIES);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Runs on the local "updateCount" broadcast while the screen is resumed. The sender becomes a
     * ReqFriendModel that is added to the application-wide request list unless
     * ReqFriendModel.equals finds it already there, and the track list is refreshed. The other
     * extras are read but not used.
     */
    private BroadcastReceiver stayWihMeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            LogUtil.e(getClass().getName(), "Stay with me handler");
            String senderId = extras.getString("sender_id");
            extras.getString("notyfication_type");
            extras.getString("intent_message");
            // This local shadows the static className field; the sender's name goes into the
            // model's name.
            String className = extras.getString("class_name");
            String senderContact = extras.getString("sender_contact");
            extras.getString("sender_email");
            extras.getInt("stayWithMe_count");
            extras.getInt("track_count");
            ReqFriendModel reqFriendModel = new ReqFriendModel();
            reqFriendModel.setId(senderId);
            reqFriendModel.setName(className);
            reqFriendModel.setNumber(senderContact);
            if (!EvtenorApplication.getAppInstance().getReqFriendTrackList().contains(reqFriendModel)) {
                EvtenorApplication.getAppInstance().getReqFriendTrackList().add(reqFriendModel);
            }
            setStayWithMeAdapter();
        }
    };
    /**
     * The last parsed polygon reply, stored by each polygon handler before it draws.
     */
    private PlacePolygonModel placePolygonModel;
    private List<AllPolygonModel.PolygonsArray> mAllPolygonArrayList;
    /**
     * True when the current point shows a scored polygon. onCreate starts it as true, and a
     * polygon with an address sets it true again. It decides whether sharing is allowed, whether
     * feeling taps use the tapped point, and whether getGeoLocation updates the address lines.
     */
    private boolean hasPolygons;
    /**
     * Null until the getMapAsync callback in setUpMap assigns it; setUpMapIfNeeded does nothing
     * while it is null.
     */
    private GoogleMap mMap;
    public Prefs prefs;

    // Listeners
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
            if (prefs.isloggedIn()) {
                if (!noComments) {
                    // progressLayout is looked up here before being shown; getOpinionHandler hides
                    // it again when the reply arrives.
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
                // Request code SIGN_UP_REQUEST_CODE identifies the login prompt's result.
                startActivityForResult(i, SIGN_UP_REQUEST_CODE);
            }
        }

        @Override
        public void onPanelAnchored(View view) {
        }

        @Override
        public void onPanelHidden(View view) {
        }
    };
    /**
     * Requests the next opinion page once the last row, which includes the footer, becomes
     * visible. Example: firstVisibleItem 10 and visibleItemCount 8 give count 18; with 18 rows in
     * total, the next page is requested.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
    /**
     * Opens one opinion in ImageCarouselActivity; the current safetyScore travels along with the
     * opinion's own fields.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * Returning true marks the click as handled, so the map skips its default reaction of centring
     * on the marker and showing its info window; only the score marker keeps that default.
     */
    GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Consume clicks on every marker except the safety score marker
            return !"safetyScoreMarker".equals(marker.getTitle());
        }
    };
    /**
     * A tap sets the clicked point, the feeling point and operationalLatLng before the request, so
     * a fallback circle from the reply lands on the tapped spot. The search bar is closed, and the
     * polygon is requested with getMapClickedPolygonHandler, which does not move the camera to fit
     * it.
     */
    GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            mapClickedLat = latLng.latitude;
            mapClickedLng = latLng.longitude;
            feelingLat = latLng.latitude;
            feelingLng = latLng.longitude;
            operationalLatLng = new LatLng(mapClickedLat, mapClickedLng);
            autoCompleteTextView.setText("");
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
    /**
     * Acts only when a polygon is drawn and the long-pressed point lies inside it. The server is
     * then asked which polygons belong to that point, and fetchAllPolygonHandler offers them in
     * AvailablePolygons.
     */
    GoogleMap.OnMapLongClickListener mapLongClickListener = new GoogleMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            if (polygon != null) {
                List<LatLng> points = new ArrayList<>();
                points.clear();
                // Copies the drawn polygon's vertices so MapUtil.isPointInPolygon can test the
                // pressed point against them.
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
                        cloudServiceIntent.putExtra("intent.extra.messenger", new Messenger(fetchAllPolygonHandler));
                        startService(cloudServiceIntent);
                    }
                }
            }
        }
    };

    private ImageView share;
    private LinearLayout lin_learn_more;
    private SearchAutoCompleteAdapter mSearchAutoCompleteAdapter;

    /**
     * Period of the stay-with-me location timer: 1000*10 = 10 000 ms.
     */
    private static long INTERVAL = 1000*10;
    /**
     * Address text plus district, used in the share description built by setShareData.
     */
    private String currentLocationAddress;

    // DB variables
    private List<NewLocationTableModel> newLocationTableModel;

    /**
     * Shared LocationUtility held by the application object; it provides the current fix and the
     * distance helpers used across this screen.
     */
    private LocationUtility locationUtility;
    private Timer sendStayWithMeLocationTimer;
    private SendStayWithMeLocationTask mSendStayWithMeLocationTask;

    /**
     * AsyncTask instances run once, so loadMarkers creates a new one on each call and first
     * cancels the old one if it is still running.
     */
    private GetLandingMarkersAsyncTask mPinsAsyncTask=null;
    private TrackFriendsListAdapter mTrackFriendsListAdapter;

    private LayoutInflater inflater;

    /**
     * The list CommentAdapter was built on; getOpinionHandler changes it in place and then
     * notifies the adapter.
     */
    private List<UserOpinionModel> userOpinionModelList;
    private LinearLayout opinionLayout;

    private LinearLayout scoreContainer;

    // For view comments
    private CommentAdapter commentAdapter;
    private ListView commentList;

    // share parameters
    private String name;
    private String caption;
    private String desc;
    private String link;
    private String image;


    //Resources
    private Resources resources;

    /**
     * Centre of the last setUpMapIfNeeded call; the camera uses it, and a repeat feeling tap
     * stores it in CommentDataSet instead of feelingLat/feelingLng.
     */
    private double lat;
 // used for polygon
    private double lng;
    /**
     * Pattern of the "feelingDate" extra sent to the feeling popup, formatted in the device's
     * default time zone.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LatLng latLng;

    /**
     * True when the tapped feeling icon is the one already selected, or after a save followed by a
     * back press; onFeelingClick then asks to undo instead of opening the popup.
     */
    private boolean isReClicked;
    /**
     * Notification coordinates kept as strings so the stay-with-me start after a safety
     * notification can send them unchanged.
     */
    private String safetyLat;
    private String safetyLng;

    private Date dateobj = new Date();

    /**
     * Snapshot of the feeling being edited; deleteFeelingHandler reads its selected image id to
     * reset that icon and then drops it.
     */
    private CommentDataSet commentDataSet;
    /**
     * Server id of the polygon currently shown; opinion requests use it, and each polygon reply or
     * picker result replaces it.
     */
    private String objectId;
    /**
     * Score rounded to two places, or -1 when none is available; it feeds the share text, the
     * opinion screen and the popup's "feeling_old_score".
     */
    private double safetyScore;
    //endregion
    private LatLng operationalLatLng;

    // Safety notification constants
    private final int SAFETY_NOTIFICATION_POPUP = 688;
    /**
     * Last tapped point, or the location passed to setUpMapIfNeeded; feeling taps use it when
     * there is no polygon.
     */
    private double mapClickedLat;
    private double mapClickedLng;

    /**
     * Reply to a map tap. It matches getPolygonHandler except that drawPolygon gets false, so the
     * camera is neither fitted to the polygon nor zoomed out and stays where the user tapped.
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
                            if (locationUtility.distanceBetween(currentLocation, notificationLocation) >= STANDARD_DISTANCE || System.currentTimeMillis() > STANDARD_TIME) {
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

    // Share dialog request code
    private final int SHARE_ACTIVITY_RESULT_CODE = 1009;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private RelativeLayout searchBar;
    private ProgressBar progressBar_search;
    private RelativeLayout rel_track_freinds;
    private TextView txt_more_track_count;
    private TextView txt_track_friends_count;
    /**
     * Unselected drawable of the currently selected feeling icon; the next tap on another icon
     * passes it to onFeelingClick to restore that icon, and it is 0 when nothing needs restoring.
     */
    private int defaultImageId;

    private final int NOTIFICATION_POP_UP = 104;


    private LinearLayout pinContainer = null;

    /**
     * True when the last reply had no scored polygon; panelSlideListener then skips the opinion
     * request.
     */
    private boolean noComments = false;

    /**
     * Reply to "intent.action.delete.feeling" after the user confirmed an undo. The deleted
     * feeling's icon gets defaultImageId back, the saved feeling id, photos and comment are
     * cleared, and resetFeeling puts every icon back to unselected.
     */
    private Handler deleteFeelingHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean status = b.getBoolean("status", false);

            if (status) {
                String str = b.getString("json");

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
    /**
     * One request code for the feeling popup and the undo confirmation; onActivityResult tells
     * them apart by result code.
     */
    private final int EDIT_DELETE_FEELING = 1111;

    private ImageView searchBtn;
    private AutoCompleteTextView autoCompleteTextView;
    private FetchCitiesModel mFetchCitiesModel;
    private UserModel mUserDetails;

    public List<String> mSearchList;

    private String currentAddress;

    /**
     * Time of the last search request sent by the text watcher; 0 means no search was sent yet,
     * which lets the first three-letter entry go out at once.
     */
    private long searchLastTimeElapsed = 0;

    private TextView address1;
    private TextView address2;

    private LinearLayout lin_stay_with_me_wrapper;
    private LinearLayout lin_safetyScore;
    private LinearLayout lin_safetyScoreLoading;
    private NewDetailScore newDetailScore;
    private TextView notAvailable;
    private LinearLayout feeling_good;
    private LinearLayout comfortable;
    private LinearLayout acceptable;
    private LinearLayout frightening;
    private LinearLayout uncomfortable;

    private TextView noComment;

    // Sends the current location to the stay-with-me service when one is known.
    public class SendStayWithMeLocationTask extends TimerTask{
        @Override
        public void run(){
            if(locationUtility.getLocation()!=null) {
                Intent intent = new Intent(NewLandingActivity.this, CloudService.class);
                intent.setAction("intent.action.sendStayWithMeLocation");
                intent.putExtra("recordLat", Double.toString(locationUtility.getLatitude()));
                intent.putExtra("recordLng", Double.toString(locationUtility.getLongitude()));
                intent.putExtra("intent.extra.messenger", new Messenger(sendStayWithMeLocationHandler));
                startService(intent);
            }
        }
    }

    private Marker safetyRouteMarker;

	/**
	 * Reads the notification type and forwards push payloads before any view exists. resources is
	 * set before the connection and GPS checks that read it, mSearchList exists before setUpSearch
	 * builds its adapter, and footerView, userOpinionModelList and txt_learnMoreContent exist
	 * before setCommentsAdapter uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_landing_screen);
		prefs = getPref();
		intent = getIntent();
		notificationType = intent.getIntExtra("notyfication_type", 0);
		handlePushNotification(intent);
		mPinsMrkers = new ArrayList<Marker>();
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		getSelectedFeelingPicsList().clear();
		hasPolygons = true;
		className = this.getClass().getName();
		share = (ImageView) findViewById(R.id.share);
		isCollapsed = true;
		isReClicked = false;
		resources = getResources();
		mAllPolygonArrayList = new ArrayList<AllPolygonModel.PolygonsArray>();
        commentList = (ListView)findViewById(R.id.comment_list);
		noComment = (TextView)findViewById(R.id.no_comment);
		noComment.setVisibility(View.GONE);
		commentList.setVisibility(View.VISIBLE);
		opinionLayout = (LinearLayout) findViewById(R.id.opinion_layout);
		progressBar_search = (ProgressBar) findViewById(R.id.progressBar_search);
		listview_friends_track = (ListView) findViewById(R.id.listview_friends_track);
		rel_track_freinds = (RelativeLayout) findViewById(R.id.rel_track_freinds);
		txt_track_friends_count = (TextView) findViewById(R.id.txt_track_friends_count);
		lin_stay_with_me_wrapper = (LinearLayout) findViewById(R.id.lin_stay_with_me_wrapper);
		lin_view_comments = (LinearLayout) findViewById(R.id.lin_view_comments);
		lin_learn_more = (LinearLayout) findViewById(R.id.lin_learn_more);
		txt_learnMoreContent = (TextView) findViewById(R.id.txt_learnMoreContent);
		txt_more_track_count = (TextView) findViewById(R.id.txt_more_track_count);

		view_comments_strip = (View) findViewById(R.id.view_comments_strip);
		view_learn_more_strip =(View) findViewById(R.id.view_learn_more_strip);
		learn_more = (RippleView)findViewById(R.id.learn_more);
		rel_landing_first = (RelativeLayout)findViewById(R.id.rel_landing_first);
		rel_landing_second = (RelativeLayout)findViewById(R.id.rel_landing_second);
		rel_landing_third = (RelativeLayout)findViewById(R.id.rel_landing_third);
		frame_landing_overlay = (FrameLayout)findViewById(R.id.frame_landing_overlay);
		// The first-run overlay stays visible until onOverlayClick stores that it was dismissed.
		if (!prefs
				.isLandingOverlayEnd()) {
			frame_landing_overlay.setVisibility(View.VISIBLE);
		}else{
			frame_landing_overlay.setVisibility(View.GONE);
		}


		link = "http://www.mapguide.example";
		caption = "Map Guide";

		locationUtility = ((EvtenorApplication) getApplicationContext()).getLocationUtility();
		locationUtility.getInstance(this, true);
		shareDialog = new ShareDialog(this);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// finish() only schedules the close, so the setup below still runs on a device without
		// Play Services.
		if (!locationUtility.isGooglePlayServicesAvailable()) {
			finish();
		}
		setUpDrawer();
		resources = getResources();
		mSearchList = new ArrayList<String>();
		mAddressIdList = new ArrayList<SearchAddressModel.Addresses>();
		mSearchHash = new HashMap<String, String>();
		setUpSearch();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		slidingUpIndicator = (ImageView) findViewById(R.id.up_indicator);
		slidingDownIndicator = (ImageView) findViewById(R.id.down_indicator);
		slidingDownIndicator.setVisibility(View.GONE);
		slidingUpIndicator.setVisibility(View.VISIBLE);
		slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		slidingUpPanelLayout.setPanelSlideListener(panelSlideListener);
		searchBtn = (ImageView)findViewById(R.id.search_btn);
		searchBar = (RelativeLayout) findViewById(R.id.search_bar);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.new_list_footer_view, null);
		userOpinionModelList = new ArrayList<UserOpinionModel>();
		setCommentsAdapter();
		auditDataSource = getAuditDataSource();
		auditDataSource.open();
		address1 = (TextView) findViewById(R.id.district_txt);
		address2 = (TextView) findViewById(R.id.state_txt);
		checkForNoInternetConnection();
		checkForNoGps();
		slidingPanelText = (LinearLayout) findViewById(R.id.sliding_up_layout);

		txt_view_details = (TextView) findViewById(R.id.txt_view_details);
		// Receives "registrationComplete" while resumed and copies the token status from
		// preferences into hasTokenSet; a failed registration also shows a toast.
		mRegistrationBroadcastReceiver =  new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (getPref().getGcmTokenStatus()) {
					NewLandingActivity.this.prefs.setHasTokenSet(true);
				} else
				{
					NewLandingActivity.this.prefs.setHasTokenSet(false);
					Toast.makeText(NewLandingActivity.this,
							R.string.not_able_to_register,
							Toast.LENGTH_LONG).show();
				}
			}
		};

		// Push registration starts only for a logged-in user whose token is not yet set;
		// checkPlayServices may show the resolution dialog or finish the activity on its own.
		if(checkPlayServices() && !prefs.getHasTokenSet() && prefs.isloggedIn()){
			Intent i = new Intent(this, RegistrationIntentService.class);
			startService(i);
		}

		frightening = (LinearLayout) findViewById(R.id.frightening);
		uncomfortable = (LinearLayout) findViewById(R.id.uncomfortable);
		acceptable = (LinearLayout) findViewById(R.id.acceptable);
		comfortable = (LinearLayout) findViewById(R.id.comfortable);
		feeling_good = (LinearLayout) findViewById(R.id.feeling_good);
		setStayWithMeAdapter();
	}

	/**
	 * Also called from onNewIntent so the drawer is set up again on a relaunch.
	 */
	private void setUpDrawer(){
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawers();
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, drawer);
	}

	private void checkForNoGps() {
		if(!GPSEnabled.isGPSEnabled(this)) {
			Intent intent = new Intent(this, AlertActivity.class);
			intent.putExtra("title", resources.getString(R.string.confirmation));
			intent.putExtra("okText", resources.getString(R.string.settings));
			intent.putExtra("cancelText", resources.getString(R.string.cancel));
			intent.putExtra("messsage", resources.getString(R.string.gpsDisabled));
			// Request code GPS_DISABLE_SETTING marks the GPS alert, so its result can be told apart in
			// onActivityResult. The message key is spelled "messsage", and the alert screen must
			// read that same spelling.
			startActivityForResult(intent, GPS_DISABLE_SETTING);
		}
	}

	/**
	 * Shows a plain alert without expecting a result; the caller continues either way.
	 */
	private void checkForNoInternetConnection() {
		if(!InternetUtil.isNetworkAvailable(this)) {
			Intent intent = new Intent(this, AlertActivity.class);
			intent.putExtra("title", resources.getString(R.string.alert));
			intent.putExtra("okText", resources.getString(R.string.ok));
			intent.putExtra("messsage", resources.getString(R.string.noInternet));
			startActivity(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		getAnalyticsTracker().trackScreenView(this.getClass().getSimpleName());
	}

	/**
	 * Refreshes the track badge and the stay-with-me strip from shared state, connects location,
	 * and registers the two local receivers that onPause unregisters.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(prefs.getTrackCount() != 0) {
			txt_more_track_count.setVisibility(View.VISIBLE);
			txt_more_track_count.setText(""+prefs.getTrackCount());
		}else {
			txt_more_track_count.setVisibility(View.GONE);
		}
		if(EvtenorApplication.getAppInstance().isStayWithMeOn()) {
			learn_more.setBackgroundColor(getResources().getColor(R.color.stay_with_me_selected));
			lin_stay_with_me_wrapper.setVisibility(View.VISIBLE);
			setStayWithMeAdapter();
		}else {
			learn_more.setBackgroundColor(getResources().getColor(R.color.white));
			lin_stay_with_me_wrapper.setVisibility(View.GONE);
		}

            if (locationUtility != null) {
                /*
                   Runtime permission check for Android 6 and above only.
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android 6 and later, nothing in this location block runs without a
                    // network connection.
                    if (InternetUtil.isNetworkAvailable(this)) {
                        String[] permissionToRequest = PermissionUtil.getPermissionToRequest(this, Constants.PermissionArray.LOCATION_PERMISSIONS);
                        if (permissionToRequest != null && permissionToRequest.length > 0) {
                            showAccessPermissionPopup(permissionToRequest);
                        } else {
                            // When the client is already connected, only location updates start;
                            // setUpMap is called here only right after a new connection that
                            // already has a fix.
                            if (locationUtility.isGoogleApiConnected()) {
                                locationUtility.startLocationUpdates();
                            } else {
                                locationUtility.googleClientConnection();
								if (locationUtility.getLocation() != null) {
									setUpMap(locationUtility.getLocation());
								}
                            }
                        }
                    }
                } else {
                    if (locationUtility.isGoogleApiConnected()) {
                        locationUtility.startLocationUpdates();
                    } else {
                        locationUtility.googleClientConnection();
						if (locationUtility.getLocation() != null) {
							setUpMap(locationUtility.getLocation());
						}
                    }
                }
            }

		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));
		LocalBroadcastManager.getInstance(this).registerReceiver(stayWihMeReceiver, new IntentFilter("updateCount"));
	}

	/**
	 * The dialog cannot be dismissed by touching outside it; "enable" requests the permissions
	 * with request code 101, and cancelling hands over to checkLocationPermission.
	 */
	private void showAccessPermissionPopup(final String[] requestedPermissionArray) {
		mAlertDialog1 = DialogUtils.showUnCancelableDialog(this, getResources().getString(R.string.dialog_permission_track_location_title),
				getResources().getString(R.string.dialog_permission_track_location_msg),
				getResources().getString(R.string.enable), getResources().getString(R.string.blank_txt),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(NewLandingActivity.this, requestedPermissionArray, 101);
					}
				}, null, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						checkLocationPermission(NewLandingActivity.this);
					}
				});

	}

	/**
	 * Disconnecting here pairs with the connection made again in onResume.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (locationUtility != null) {
			locationUtility.googleClientDisconnection();
		}
	}

    /**
     * Click handler for the landing views, dispatched by view id; most actions need a login and
     * otherwise show the prompt under SIGN_UP_REQUEST_CODE.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_btn:
                getAnalyticsTracker().trackEvent("Click", "Search", "Landing Screen");
                if (prefs.isloggedIn()) {
                    searchBtn.setVisibility(View.GONE);
                    searchBar.setVisibility(View.VISIBLE);
                    autoCompleteTextView.requestFocus();
                    autoCompleteTextView.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInputFromWindow(searchBtn.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);
                }else {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    // Request code SIGN_UP_REQUEST_CODE marks the login prompt. Every not-logged-in branch in this
                    // class uses the same code, so results are handled in one place.
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                }

                break;
            case R.id.map_iew_container:

                getAnalyticsTracker().trackEvent("Click", "More screen", "Landing Screen");
                startActivity(new Intent(this, MapsActivity.class));

                break;

            case R.id.feeling_good:

                // good feeling
                getAnalyticsTracker().trackEvent("Click", "Good feeling", "Landing Screen");

                if (prefs.isloggedIn()) {
                    // Without a polygon, the feeling is recorded for the last tapped point instead
                    // of the current feeling point.
                    if (!hasPolygons) {
                        feelingLat = mapClickedLat;
                        feelingLng = mapClickedLng;
                    }
                    feelingId = 2;


                    // Example: with comfortable selected, a tap on feeling good highlights it and
                    // passes the comfortable icon id and its unselected drawable, so
                    // onFeelingClick turns comfortable back off. A second tap on feeling good
                    // takes the else branch and asks to undo.
                    if (toggleId != R.id.icon_feeling_good) {
                        ImageView feelingGoodImg = (ImageView) opinionLayout
                                .findViewById(R.id.icon_feeling_good);
                        isReClicked = false;
                        feelingGoodImg.setImageResource(R.drawable.icon_neutral_selected);

                        onFeelingClick(toggleId, defaultImageId, R.drawable.icon_neutral, R.string.feeling_good, R.id.icon_feeling_good, isReClicked);
                        toggleId = R.id.icon_feeling_good;
                        defaultImageId = R.drawable.icon_neutral;
                    } else {
                        isReClicked = true;
                        onFeelingClick(0, R.drawable.icon_neutral, R.drawable.icon_neutral, R.string.feeling_good, R.id.icon_feeling_good, isReClicked);
                    }

                } else {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                }

                break;
            case R.id.comfortable:
                // comfortable
                getAnalyticsTracker().trackEvent("Click", "Comfortable feeling", "Landing Screen");

                if (prefs.isloggedIn()) {
                    if (!hasPolygons) {
                        feelingLat = mapClickedLat;
                        feelingLng = mapClickedLng;
                    }
                    feelingId = 4;

                    if (toggleId != R.id.icon_comfortable) {
                        ImageView comfortableImg = (ImageView) opinionLayout
                                .findViewById(R.id.icon_comfortable);
                        isReClicked = false;
                        comfortableImg.setImageResource(R.drawable.icon_comfortable_selected);

                        onFeelingClick(toggleId, defaultImageId, R.drawable.icon_comfortable, R.string.excellent_feeling, R.id.icon_comfortable, isReClicked);
                        toggleId = R.id.icon_comfortable;
                        defaultImageId = R.drawable.icon_comfortable;
                    }else {
                        isReClicked = true;
                        onFeelingClick(0, R.drawable.icon_comfortable, R.drawable.icon_comfortable, R.string.excellent_feeling, R.id.icon_comfortable, isReClicked);
                    }

                } else {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                }

                break;
            case R.id.acceptable:
                // acceptable
                getAnalyticsTracker().trackEvent("Click", "Acceptable feeling", "Landing Screen");

                if (prefs.isloggedIn()) {
                    if (!hasPolygons) {
                        feelingLat = mapClickedLat;
                        feelingLng = mapClickedLng;
                    }
                    feelingId = 3;

                    if (toggleId != R.id.icon_acceptable) {
                        ImageView acceptableImg = (ImageView) opinionLayout
                                .findViewById(R.id.icon_acceptable);
                        isReClicked = false;
                        acceptableImg.setImageResource(R.drawable.icon_acceptable_selected);

                        onFeelingClick(toggleId, defaultImageId, R.drawable.icon_acceptable, R.string.ver_good_feeling, R.id.icon_acceptable, isReClicked);
                        toggleId = R.id.icon_acceptable;
                        defaultImageId = R.drawable.icon_acceptable;
                    } else {
                        isReClicked = true;
                        onFeelingClick(0, R.drawable.icon_acceptable, R.drawable.icon_acceptable, R.string.ver_good_feeling, R.id.icon_acceptable, isReClicked);
                    }


                } else {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                }

                break;
            case R.id.uncomfortable:
                // uncomfortable
                getAnalyticsTracker().trackEvent("Click", "Uncomfortable feeling", "Landing Screen");

                if (prefs.isloggedIn()) {

                    if (!hasPolygons) {
                        feelingLat = mapClickedLat;
                        feelingLng = mapClickedLng;
                    }
                    feelingId = 1;

                    if (toggleId != R.id.icon_uncomfortable) {
                        ImageView uncomfortableImg = (ImageView) opinionLayout
                                .findViewById(R.id.icon_uncomfortable);
                        isReClicked = false;
                        uncomfortableImg.setImageResource(R.drawable.icon_uncomfortable_selected);
                        onFeelingClick(toggleId, defaultImageId, R.drawable.icon_uncomfortable, R.string.fair_feeling, R.id.icon_uncomfortable, isReClicked);
                        toggleId = R.id.icon_uncomfortable;
                        defaultImageId = R.drawable.icon_uncomfortable;

                    }else {
                        isReClicked = true;
                        onFeelingClick(0, R.drawable.icon_uncomfortable, R.drawable.icon_uncomfortable, R.string.fair_feeling, R.id.icon_uncomfortable, isReClicked);
                    }

                } else {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                }

                break;
            case R.id.frightening:
                // frightening
                getAnalyticsTracker().trackEvent("Click", "Frightening feeling", "Landing Screen");

                if (prefs.isloggedIn()) {
                    if (!hasPolygons) {
                        feelingLat = mapClickedLat;
                        feelingLng = mapClickedLng;
                    }
                    feelingId = 0;

                    if (toggleId != R.id.icon_frightening) {
                        ImageView frighteningImg = (ImageView) opinionLayout
                                .findViewById(R.id.icon_frightening);
                        isReClicked = false;
                        frighteningImg.setImageResource(R.drawable.icon_frightening_selected);
                        onFeelingClick(toggleId, defaultImageId, R.drawable.icon_frightening, R.string.poor_feeling, R.id.icon_frightening, isReClicked);
                        toggleId = R.id.icon_frightening;
                        defaultImageId = R.drawable.icon_frightening;
                    }else {
                        isReClicked = true;
                        onFeelingClick(0, R.drawable.icon_frightening, R.drawable.icon_frightening, R.string.poor_feeling, R.id.icon_frightening, isReClicked);
                    }


                } else {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                }

                break;
            case R.id.navigation_drawer_image:

                getAnalyticsTracker().trackEvent("Click", "Hamburger", "Landing Screen");
                drawer.openDrawer(Gravity.LEFT);

                break;

            // Reconnects location and re-centres on the current fix, which also requests that
            // point's polygon, and drops any pending feeling.
            case R.id.my_location_btn:
                getAnalyticsTracker().trackEvent("Click", "My location", "Landing Screen");
                locationUtility.googleClientConnection();
                if(locationUtility.getLocation() != null){
                    setUpMapIfNeeded(locationUtility.getLocation());
                    resetFeeling();
                }else {
                    Toast.makeText(this, R.string.no_current_location, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.share:

                getAnalyticsTracker().trackEvent("Click", "Share", "Landing Screen");
                // With no network connection, the tap does nothing.
                if (InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                    if (prefs.isloggedIn()) {
                        if (hasPolygons) {
                            onShare();
                        } else {
                            showAlertWhenNoPolygon();
                        }
                    } else {
                        Intent intent = new Intent(NewLandingActivity.this,
                                NotLoginAlertActivity.class);
                        intent.putExtra("title", resources
                                .getString(R.string.confirmation));
                        intent.putExtra("okText", resources.getString(R.string.login));
                        intent.putExtra("Register", resources.getString(R.string.signUp));
                        intent.putExtra("messsage", resources
                                .getString(R.string.login_to_use));
                        startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                    }

                }
                break;


            case R.id.lin_learn_more:

                getAnalyticsTracker().trackEvent("Click", "Learn more", "Landing Screen");

                // The tab switch runs only when the other tab is active, so repeated taps do not
                // rebuild the list.
                if (!isLearnMore) {
                    openLearnMoreScreen();
                    view_comments_strip.setBackgroundColor(getResources().getColor(R.color.white));
                    view_learn_more_strip.setBackgroundColor(getResources().getColor(R.color.red_top));
                    isLearnMore = true;
                }

                break;
            case R.id.lin_view_comments:
                getAnalyticsTracker().trackEvent("Click", "Comments show", "Landing Screen");
                if (isLearnMore) {
                    setCommentsAdapter();
                    view_comments_strip.setBackgroundColor(getResources().getColor(R.color.red_top));
                    view_learn_more_strip.setBackgroundColor(getResources().getColor(R.color.white));
                    isLearnMore = false;
                }

                break;

            // Toggles stay-with-me. When it is off, the user's settings are fetched to check for a
            // contact number first. When it is on, a confirmation opens under request 260, and its
            // OK stops sharing.
            case R.id.know_more_container:
                getAnalyticsTracker().trackEvent("Click", "Know more", "Landing Screen");
                if (prefs.isloggedIn()) {
                    if (!EvtenorApplication.getAppInstance().isStayWithMeOn()) {
                        getUserDetails();
                    }else {
                        Intent intent = new Intent(this, AlertActivity.class);
                        intent.putExtra("title", resources.getString(R.string.confirmation));
                        intent.putExtra("messsage", resources.getString(R.string.swm_off_confirmation));
                        intent.putExtra("okText", resources.getString(R.string.yes));
                        intent.putExtra("cancelText", resources.getString(R.string.no));
                        startActivityForResult(intent, 260);

                    }
                }else {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
                }

                break;
            default:
                break;
        }

        getClass().getName();
    }

    /**
     * Nothing happens without a current fix. ShareActivity returns the chosen channel under
     * SHARE_ACTIVITY_RESULT_CODE, and share() then sends through it.
     */
    private void onShare() {
        if(locationUtility.getLocation() != null){
            Intent intent = new Intent(NewLandingActivity.this,
                    ShareActivity.class);
            intent.putExtra("extra.caption", caption);
            intent.putExtra("extra.link", link);
            intent.putExtra("extra.description", desc);
            startActivityForResult(intent, SHARE_ACTIVITY_RESULT_CODE);

        }

    }

    /**
     * Reuses commentList for the learn-more rows. The scroll and click listeners and the footer
     * are removed so paging and the opinion viewer do not fire for those rows.
     */
    private void openLearnMoreScreen() {
        if (newDetailScore != null) {

            commentList.setVisibility(View.VISIBLE);

            commentList.setOnScrollListener(null);
            commentList.removeFooterView(footerView);
            commentList.setOnItemClickListener(null);
            noComment.setVisibility(View.GONE);
            txt_learnMoreContent.setVisibility(View.VISIBLE);
            setUpLearnMoreScreen();
        }else {
            Toast.makeText(this, R.string.no_detail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Re-centres everything on a location: the stored points, the launch-location record on the
     * first launch, the camera, pins and the polygon request. It does nothing until the map is
     * ready. A null location keeps the previous lat/lng but still re-centres on them.
     */
    private void setUpMapIfNeeded(Location location) {

        if (mMap != null) {
            Location mLocation = location;
            if (mLocation != null) {
                lat = mLocation.getLatitude();
                lng = mLocation.getLongitude();

                mapClickedLat = mLocation.getLatitude();
                mapClickedLng = mLocation.getLongitude();

                feelingLat = mLocation.getLatitude();
                feelingLng = mLocation.getLongitude();
            }

            boolean isLaunched = ((EvtenorApplication) getApplicationContext())
                    .isLaunched();
            LogUtil.w(getClass().getName() + " isLaunched :",
                    String.valueOf(isLaunched));
            // The application's launched flag is true only until the first call records the
            // location, so each app launch adds or updates one row.
            if (((EvtenorApplication) getApplicationContext()).isLaunched()) {

                // this is to save first launch location in DB and based on count
                // we`ll remove less accessed location

                saveLocationInDB(mLocation);
                ((EvtenorApplication) getApplicationContext())
                        .setLaunched(false);
            }

            latLng = new LatLng(lat, lng);
            operationalLatLng = new LatLng(lat, lng);


            // moveCamera follows animateCamera, so the camera ends at zoom 8 on latLng before
            // loadMarkers reads its position and visible region.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 8);
            mMap.animateCamera(update);
            mMap.moveCamera(update);
            loadMarkers();

            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setCompassEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setMapToolbarEnabled(false);
            mMap.getUiSettings().setAllGesturesEnabled(true);
            mMap.setOnMapClickListener(mapClickListener);
            mMap.setOnMapLongClickListener(mapLongClickListener);
            mMap.setOnMarkerClickListener(markerClickListener);

            // A stored user hash alone is also enough to load the polygon; otherwise the login
            // prompt shows once per activity instance.
            if (prefs.isloggedIn() || (prefs.getUserhash() != null)) {
                showProgressLayout();
                mapSetUpServiceCall(lat, lng);
            }else {
                if (!isMapSetLogoutPopupShown) {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, SIGN_UP_REQUEST_CODE);

                    isMapSetLogoutPopupShown = true;
                }
            }
        }
    }

    /**
     * Asks CloudService to reverse-geocode the given coordinate text; getGeoLocation receives the
     * reply. Without a network connection the overlay is hidden and an alert shows instead.
     */
    private void getAddressFromLatLng(String currentLatLng) {


        if (!InternetUtil.isNetworkAvailable(this)) {
            hideProgressLayout();
            Intent intent = new Intent(this, AlertActivity.class);
            intent.putExtra("title", resources.getString(R.string.alert));
            intent.putExtra("okText", resources.getString(R.string.ok));
            intent.putExtra("messsage", resources.getString(R.string.noInternet));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CloudService.class);
            intent.setAction("intent.action.get.location.address");
            intent.putExtra("current.lat.lng", currentLatLng);
            intent.putExtra("intent.extra.messenger", new Messenger(getGeoLocation));
            startService(intent);
        }
    }

    /**
     * Keeps a table of frequent launch points. A location within STANDARD_DISTANCE of a stored row
     * increases that row's counter, and otherwise it is added with counter 0. Example: rows A and
     * B, with the new fix 150 m from B and 900 m from A: B's counter goes from 2 to 3 and nothing
     * is inserted.
     */
    private void saveLocationInDB(Location location) {

        newLocationTableModel = auditDataSource.getLocationRecords();

        int tableSize = newLocationTableModel.size();

        if (tableSize != 0) {
            int i = 0;
            LogUtil.w(getClass().getName() + " table size :", tableSize + "");

            for (i = 0; i < tableSize; i++) {
                Location loc = new Location("CUSTOM");
                // Stored coordinates are strings and are parsed back to doubles for the distance
                // check.
                loc.setLatitude(Double.parseDouble(newLocationTableModel
                        .get(i).getLat()));
                loc.setLongitude(Double.parseDouble(newLocationTableModel.get(i)
                        .getLng()));

                LogUtil.w(getClass().getName() + "Lat/Lng :",
                        newLocationTableModel.get(i).getLat() + "/"
                                + newLocationTableModel.get(i).getLng());
                LogUtil.w(getClass().getName() + "Counter :",
                        newLocationTableModel.get(i).getCounter() + "");

                // Here calculate distance between first lat-lng and location
                // saved in DB
                float distBetwen = locationUtility.distanceBetween(location, loc);
                LogUtil.w("distance between : ", distBetwen + "");
                if (distBetwen < STANDARD_DISTANCE) {
                    // if distance is less than STANDARD_DISTANCE meters then increase counter
                    LogUtil.w(getClass().getName(), "if distance is less than 200 meters");
                    // The counter is read again from the database by id rather than taken from the
                    // loaded row.
                    int newCounter = auditDataSource
                            .getCounterForId(newLocationTableModel.get(i).getId());
                    newCounter++;
                    LogUtil.w(getClass().getName() + " increasing counter :",
                            newCounter + "");
                    auditDataSource.updateCounter(
                            newLocationTableModel.get(i).getId(), newCounter);
                    break;
                }

            }
            // The loop breaks on the first stored record within STANDARD_DISTANCE, so i reaches tableSize only
            // when no record was close enough. In that case the current location becomes a new
            // entry.
            if (i == tableSize) {
                LogUtil.w(getClass().getName(),
                        " if distance is grater than 200 meters");
                // if distance is grater than STANDARD_DISTANCE meters then insert in table
                // but check count of location, if count is grater than STANDARD_LOCATION_TABLE_SIZE
                // then remove location with less counter and save the current
                // location.

                if (tableSize < STANDARD_LOCATION_TABLE_SIZE) {
                    LogUtil.w(getClass().getName(), "if table size is less than 20");
                    auditDataSource.insertLocation(String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()), 0);
                } else {
                    LogUtil.w(getClass().getName(), "if table size is greater than 20");
                    int counttemp = newLocationTableModel.get(0).getCounter();
                    int idTemp = 0;
                    // Only the first STANDARD_LOCATION_TABLE_SIZE records are scanned. Because the test is <=, the last
                    // record holding the lowest counter wins. For counters 3,1,5,1 the fourth
                    // record is replaced. Index 0 always matches on the first pass, so idTemp is
                    // always set to a real id.
                    for (int j = 0; j < STANDARD_LOCATION_TABLE_SIZE; j++) {
                        int tempCount = newLocationTableModel.get(j).getCounter();
                        int tempId = newLocationTableModel.get(j).getId();
                        if (tempCount <= counttemp) {
                            counttemp = tempCount;
                            idTemp = tempId;
                        }
                    }

                    auditDataSource.updateLocation(idTemp, location.getLatitude()+"", location.getLongitude()+"",0);
                }

            }

        } else {
            // An empty table simply receives the location as its first row.
            auditDataSource.insertLocation(
                    String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()), 0);
        }

    }

    /**
     * Only the first call has any effect: getMapAsync delivers the map later on the main thread,
     * and the location captured here is then shown. After that, re-centring goes through
     * setUpMapIfNeeded directly.
     */
    @Override
    protected void setUpMap(final Location mCurrentLocation) {
        if (mMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    if (mMap != null) {
                        setUpMapIfNeeded(mCurrentLocation);
                    }
                }
            });
        }
    }

	@Override
	public void onBackPressed() {
		// Back closes the layers one at a time: the expanded panel first, then the search bar,
		// then the drawer. Only after that does it ask to exit (request ALERT_CONFIRMATION_REQUEST_CODE, handled in
		// onActivityResult).
		if (!isCollapsed) {
			slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else if (searchBar.getVisibility() == View.VISIBLE) {
			searchBar.setVisibility(View.GONE);
			searchBtn.setVisibility(View.VISIBLE);
		} else if (drawer != null && mNavigationDrawerFragment != null
				&& mNavigationDrawerFragment.isDrawerOpen()) {
			drawer.closeDrawers();
		} else {
			Intent alertIntent = new Intent(NewLandingActivity.this,
					AlertActivity.class);
			alertIntent.putExtra("title",
					resources.getString(R.string.confirmation));
			alertIntent.putExtra("okText",
					resources.getString(R.string.yes));
			alertIntent.putExtra("cancelText",
					resources.getString(R.string.no));
			alertIntent.putExtra("messsage",
					resources.getString(R.string.wantToExit));
			startActivityForResult(alertIntent, ALERT_CONFIRMATION_REQUEST_CODE);
		}

	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// Positions 0 to 6 are distinct, so the separate ifs and the else-if chain below never
		// both fire. Most items need login and show the prompt under SIGN_UP_REQUEST_CODE otherwise.
		if (position == 2) {
			if (prefs.isloggedIn()) {
				startActivity(new Intent(this, InviteFriendsActivity.class));
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, SIGN_UP_REQUEST_CODE);
			}
		}

        // Cities are fetched first; fetchCitiesHandler then opens CityDetailsActivity, whose
        // choice comes back under REQUEST_CITIES.
        if (position == 4) {
            if (prefs.isloggedIn()) {
                showProgressLayout();
                Intent cities = new Intent(this, CloudService.class);
                cities.setAction("intent.action.fetchCities");
                cities.putExtra("intent.extra.messenger", new Messenger(fetchCitiesHandler));
                startService(cities);
            } else {
                Intent alertIntent = new Intent(this, NotLoginAlertActivity.class);
                alertIntent.putExtra("title", resources.getString(R.string.confirmation));
                alertIntent.putExtra("okText", resources.getString(R.string.login));
                alertIntent.putExtra("Register", resources.getString(R.string.signUp));
                alertIntent.putExtra("messsage", resources.getString(R.string.needToLogin));
                startActivityForResult(alertIntent, SIGN_UP_REQUEST_CODE);
            }
        }
		if (position == 3) {
			if (prefs.isloggedIn()) {
				Intent intentGroupList = new Intent(this,
						SettingsActivity.class);
				intentGroupList.putExtra("class_identifier",
						getClass().getName());
				startActivity(intentGroupList);
			} else {

				// Unlike the other items, settings opens the login screen directly for a
				// logged-out user, without the prompt.
				startActivity(new Intent(this, LoginActivity.class));
			}
		}

		if (position == 5) {
			if (prefs.isloggedIn()) {
				startActivity(new Intent(this, NotificationActivity.class));
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, SIGN_UP_REQUEST_CODE);
			}
		}

		// Logout asks for confirmation without checking login state. The reply is handled under
		// LOG_OUT_REQUEST_CODE.
		if (position == 6) {
			Intent alertIntent = new Intent(this, AlertActivity.class);
			alertIntent.putExtra("title",
					resources.getString(R.string.confirmation));
			alertIntent.putExtra("okText",
					resources.getString(R.string.yes));
			alertIntent.putExtra("cancelText",
					resources.getString(R.string.cancel));
			alertIntent.putExtra("messsage",
					resources.getString(R.string.logout_prompt));
			startActivityForResult(alertIntent, LOG_OUT_REQUEST_CODE);
		} else if (position == 0) {
			if (prefs.isloggedIn()) {
				Intent intent = new Intent(this, MyPostActivity.class);
				intent.putExtra("class_identifier",
						getClass().getName());
				startActivity(intent);
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, SIGN_UP_REQUEST_CODE);
			}
		} else if (position == 1) {
			if (prefs.isloggedIn()) {
				Intent auditIntent = new Intent(this, AuditActivity.class);
				auditIntent.putExtra("class_identifier",
						getClass().getName());
				startActivity(auditIntent);
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, SIGN_UP_REQUEST_CODE);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from every screen this activity starts arrive here and are dispatched on the
		// request code.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case LOG_OUT_REQUEST_CODE:
			// Clears the stored login data and the pending feeling, logs out of the Facebook SDK,
			// and then unregisters push; unregisterPush moves to the login screen whatever the
			// outcome.
			if (resultCode == RESULT_OK) {
				prefs.setHasTokenSet(false);
				prefs.setLoggedIn(false);
				prefs.setUserId(null);
				prefs.setIsLogedViaSocialMedia(false);
				prefs.setEmail(null);
				prefs.setUserImageUrl(null);
				prefs.setUserName(null);
				prefs.setUserFbId(null);
				getEvtenorApplication().getSelectedPicsList().clear();
				getEvtenorApplication().setFeelingId("");
				getEvtenorApplication().setComment("");
				try {
					// The Facebook logout is wrapped so that a failure there does not stop the
					// push unregistration below.
					if (LoginManager.getInstance() != null)
						LoginManager.getInstance().logOut();
				} catch (Exception e) {
					e.printStackTrace();
				}

				showProgressLayout();
				Intent cDistricts = new Intent(this, CloudService.class);
				cDistricts.setAction("intent.action.unregisterPush");
				cDistricts.putExtra("intent.extra.messenger",
						new Messenger(unregisterPush));
				startService(cDistricts);
			}
			break;
		case SIGN_UP_REQUEST_CODE:
			// SIGN_UP_REQUEST_CODE comes from the login prompt. OK opens login, 11 opens sign-up, and both finish
			// this screen.
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			} else if (resultCode == 11) {
				startActivity(new Intent(this, SignUpActivity.class));
				finish();
			}
			break;
		// Result of InviteFriendsActivity opened for stay-with-me. OK starts sharing from the
		// current fix, or from the safety notification's point when it came from there. Any other
		// result turns the stay-with-me state and strip back off.
		case 258:
			if (resultCode == RESULT_OK) {
                if (!isFromSafetyNotification) {
                    // With no current fix, nothing starts, and the stay-with-me flag set by
                    // openFriendsActivityStayWithMe stays on.
                    if (locationUtility.getLocation() != null) {
                    	startStayWithMe(Double.toString(locationUtility.getLatitude()), Double.toString(locationUtility.getLongitude()));
                    }
                } else {
                	startStayWithMe(safetyLat, safetyLng);
                	isFromSafetyNotification = false;
				}

			} else {
				EvtenorApplication.getAppInstance().setStayWithMeOn(false);
				learn_more.setBackgroundColor(getResources().getColor(
						R.color.white));
				lin_stay_with_me_wrapper.setVisibility(View.GONE);
			}
			break;

		case 260:
			if (resultCode == RESULT_OK) {
                stopStayWithMe();
				EvtenorApplication.getAppInstance().setStayWithMeOn(false);

				lin_stay_with_me_wrapper.setVisibility(View.GONE);
				learn_more.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			break;

		// OK re-centres the map on the notification's point and drops any pending feeling; any
		// result ends notification handling.
		case NOTIFICATION_POP_UP:
			notificationType = 0;
			if (resultCode == RESULT_OK) {
	            if (getNotificationLocation() != null) {
	            	setUpMapIfNeeded(getNotificationLocation());
	            	resetFeeling();
	            }				
			}
			break;
		case RESULT_NO_POLYGON:
			if (resultCode == RESULT_OK) {
				// Opens an email composer so the user can report the missing area.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:info@company.example"));
				startActivity(intent);
			}
			break;
		case ALERT_CONFIRMATION_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		// The number entered in EnterPhoneActivity becomes the first contact, and the whole
		// settings object is sent back; updateDetailsHandler then opens the friends screen.
		case 262:
			if (resultCode == RESULT_OK) {
				String number = data
						.getStringExtra("class_contact_number");
				mUserDetails.setContact1(number);
				saveUserDetails();
			}
			break;
		case EDIT_DELETE_FEELING:
			if (resultCode == RESULT_OK) {
				// Undo: delete the saved feeling
				Intent cFeelingIntent = new Intent(this, CloudService.class);
				cFeelingIntent.setAction("intent.action.delete.feeling");
				cFeelingIntent.putExtra("feeling_id",
						getSavedFeelingId());
				cFeelingIntent.putExtra("intent.extra.messenger",
						new Messenger(deleteFeelingHandler));
				startService(cFeelingIntent);
			} else if (resultCode == NewFeelingPopupActivity.RESULT_BACKED) {
				// After a successful save, a later tap on the same icon counts as a repeat and
				// asks to undo.
				if (isSaveFeelingSuccessfully) {
					isReClicked = true;
				}
				CommentDataSet dataSet = (CommentDataSet) data
						.getSerializableExtra("feeling_data");
				if (isSaveFeelingSuccessfully) {
					// After a successful save, the toggle saved under RESULT_FEELING_SUCCESSFULLY_SAVED wins over the one the
					// popup sends back.
					toggleId = tempToggleId;
				} else {
					toggleId = dataSet.getToggleId();
				}
				// Zero makes the next onFeelingClick skip restoring an earlier icon, since that
				// restore needs both a view id and a drawable.
				defaultImageId = 0;
				// getFeelingDrawable returns {unselected, selected}: the icon at the data set's
				// selected image id is drawn unselected, and the one at its toggle id is drawn
				// selected when such a view is found.
				int[] resourceImage = getFeelingDrawable(dataSet
						.getSelectedImageId());
				ImageView img = (ImageView) opinionLayout.findViewById(dataSet
						.getSelectedImageId());
				img.setImageResource(resourceImage[0]);

				resourceImage = getFeelingDrawable(dataSet.getToggleId());
				ImageView imgToggle = (ImageView) opinionLayout
						.findViewById(dataSet.getToggleId());
				if (imgToggle != null) {
					imgToggle.setImageResource(resourceImage[1]);
				}
			} else if (resultCode == NewFeelingPopupActivity.RESULT_SHARE) {
				String desc = data.getStringExtra("desc");
				setShareData(desc);
				onShare();
			} else if (resultCode == NewFeelingPopupActivity.RESULT_FEELING_SUCCESSFULLY_SAVED) {
				isSaveFeelingSuccessfully = true;
				// Remember the toggle at save time so a later RESULT_BACKED result can restore it.
				tempToggleId = toggleId;
			}

			break;
		// On returning from the location settings, the GPS check runs again.
		case RESULT_LOCATION_SOURCE_SETTING:
			LogUtil.w(getClass().getName(), resultCode + "____" + RESULT_OK);
			checkForNoGps();
			break;
		// Both pickers return coordinates as strings, which are parsed here for operationalLatLng
		// and sent unchanged to the server; the reply goes to getPolygonHandler.
		case REQUEST_NO_SCORE:
		case REQUEST_CITIES:
			if (resultCode == RESULT_OK && data != null) {
				if (!InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
					Intent alertIntent = new Intent(NewLandingActivity.this,
							AlertActivity.class);
					alertIntent.putExtra("title",
							resources.getString(R.string.alert));
					alertIntent.putExtra("okText",
							resources.getString(R.string.ok));
					alertIntent.putExtra("messsage",
							resources.getString(R.string.noInternet));
					startActivity(alertIntent);
				} else {
					showProgressLayout();
					String locationLat = data.getStringExtra("currentLat");
					String locationLng = data.getStringExtra("currentLng");
					operationalLatLng = new LatLng(Double.parseDouble(locationLat), Double.parseDouble(locationLng));

					Intent cloudServiceIntent = new Intent(NewLandingActivity.this, CloudService.class);
					cloudServiceIntent.setAction("intent.action.getPolygon");
					cloudServiceIntent.putExtra("currentLat", locationLat);
					cloudServiceIntent.putExtra("currentLng", locationLng);
					cloudServiceIntent.putExtra("intent.extra.messenger",
							new Messenger(getPolygonHandler));
					startService(cloudServiceIntent);
				}
			}
			break;
		// Draws the polygon picked in AvailablePolygons straight from the list fetched earlier,
		// without another request, and fits the camera to it. The last list entry whose id matches
		// wins.
		case ALL_POLYGON_REQ_CODE:
			if (resultCode == RESULT_OK) {
				String polygonId = data.getStringExtra("polygonId");
				isTakeCentroidLocation = true;
				AllPolygonModel.PolygonsArray polygonsArray = new AllPolygonModel.PolygonsArray();
				for (AllPolygonModel.PolygonsArray polygonsArray1 : mAllPolygonArrayList) {
					if (polygonsArray1.getId().equals(polygonId)) {
						polygonsArray = polygonsArray1;
					}
				}
				List<List<LatLng>> list = new ArrayList<>();
				List<LatLng> latLngList = new ArrayList<>();
				for (AllPolygonModel.PolygonsArray.PolygonPoints polygonPoints : polygonsArray.getPolygon_points()) {
					latLngList.add(new LatLng(Double.parseDouble(polygonPoints.getLat()), Double.parseDouble(polygonPoints.getLng())));
				}
				list.add(latLngList);
				objectId = polygonsArray.getObject_id();
				removePolygon();
				removeCircle();
				setUpAddress("", "");
				removeMarker();
				resetFeeling();
				if (list != null && list.size() > 0 && list.get(0) != null
						&& list.get(0).size() > 0) {

					drawPolygon(list, true);
				} else {
					Toast.makeText(NewLandingActivity.this, "No Score Found",
							Toast.LENGTH_SHORT).show();
				}
				// A null score or the text "null" shows "-" but still counts as a polygon with an
				// address. An empty string gives the fallback circle at latLng, the last map
				// centre.
				String safetyScore = polygonsArray.getSafetyscore();
				if (safetyScore != null && !safetyScore.equals("null")) {
					if (safetyScore.equals("")) {
						removePolygon();
						setUpAddress("", "");
						showAlertWhenNoPolygon();
						addCircle(latLng);
						hideProgressLayout();
						hasPolygons = false;
						noComment.setVisibility(View.VISIBLE);
						commentList.setVisibility(View.GONE);
						noComments = true;
					} else {
						noComments = false;
						// The score goes through float before rounding: "6.456" parses to about
						// 6.4559998, times 100 is 645.59998, which rounds to 646 and gives 6.46.
						double f = Float.parseFloat(safetyScore);
						f = round(f, 2);
						setSafetyScore(f);
						setUpSafetyScore(f);

						// The first address line is "state,country" with no space after the comma,
						// and the district goes on the second line.
						String pullup_address= polygonsArray.getState() + ","
								+ polygonsArray.getCountry();
						currentAddress = pullup_address.toString();
						currentLocationAddress = pullup_address + ", " + polygonsArray.getDistrict();

						setUpAddress( pullup_address,polygonsArray.getDistrict());
						hasPolygons = true;
						setShareData(currentLocationAddress, getSafetyScore() + "");
					}
				} else {
					noComments = false;

					setSafetyScore(-1.0);
					setUpSafetyScore(-1.0);

                    String pullup_address= polygonsArray.getState() + ","
                            + polygonsArray.getCountry();
                    currentAddress = pullup_address.toString();
                    currentLocationAddress = pullup_address + ", " + polygonsArray.getDistrict();

                    setUpAddress( pullup_address,polygonsArray.getDistrict());

					hasPolygons = true;
					setShareData(currentLocationAddress, getSafetyScore() + "");
				}
			}

			break;
		case GPS_DISABLE_SETTING:
			// OK opens the system location settings; their return lands under
			// RESULT_LOCATION_SOURCE_SETTING.
			if (resultCode == RESULT_OK) {
				startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), RESULT_LOCATION_SOURCE_SETTING);
			}
			break;

		case SAFETY_NOTIFICATION_POPUP:
			// OK starts the stay-with-me flow unless it is already on; isFromSafetyNotification
			// then makes the 258 result use the notification's point. Result 2 marks the stored
			// notification row.
			if (resultCode == RESULT_OK) {
				if (!EvtenorApplication.getAppInstance().isStayWithMeOn()) {
					openFriendsActivityStayWithMe();
				}
			} else if (resultCode == 2) {
				// Dismissed: mark the stored safety notification
				if (rowId != 0) {
					auditDataSource.updateSafetyNotificationOnMark(rowId);
				}
			}
			break;

        case SHARE_ACTIVITY_RESULT_CODE: {
            if (resultCode == RESULT_OK) {
            	// -1 is the default when no channel was chosen, and share() returns at once for
            	// it.
            	int selectedIndex = data.getIntExtra("extra.positionSelected", -1);
            	caption = data.getStringExtra("extra.caption");
            	desc = data.getStringExtra("extra.description");
            	link = data.getStringExtra("extra.link");
            	share(selectedIndex);
            }
            break;
        }

            default:
			break;
		}
	}

	/**
	 * Handles a tap on a feeling icon. Logged-out users get the login prompt, a repeat tap asks
	 * whether to undo, and otherwise the feeling popup opens. All replies come back under EDIT_DELETE_FEELING.
	 */
	public void onFeelingClick(final int viewId, final int drawableId,
							   final int feelingTypeId, final int feelingName,
							   final int selectedImageId, final boolean currentLocationFeeling) {

		if (prefs.isloggedIn()) {
			// Restores the previously selected icon; repeat taps pass 0 for the view id, so
			// nothing is restored.
			if (viewId != 0 && drawableId != 0) {
				ImageView image = (ImageView) opinionLayout.findViewById(viewId);
				image.setImageResource(drawableId);
			}

			// A repeat tap asks for confirmation. OK then deletes the saved feeling (see EDIT_DELETE_FEELING,
			// RESULT_OK). This path stores lat/lng rather than feelingLat/feelingLng.
			if (isReClicked) {
				commentDataSet = new CommentDataSet(viewId, drawableId,
						selectedImageId, feelingName, currentAddress, lat, lng, feelingId);
				Intent intent = new Intent(this, AlertActivity.class);
				intent.putExtra("title",
						resources.getString(R.string.confirmation));
				intent.putExtra("okText",
						resources.getString(R.string.ok));
				intent.putExtra("cancelText",
						resources.getString(R.string.cancel));
				intent.putExtra("messsage",
						resources.getString(R.string.message));
				startActivityForResult(intent, EDIT_DELETE_FEELING);
			} else {
				// The feeling counts as from the current location when the fix is within 100 m of
				// the feeling point, or when there is no fix at all. Example: 80 m sends "1" and
				// 150 m sends "0".
				boolean isCurrentLocation = false;
				if (locationUtility.getLocation() != null) {
					float[] result = new float[1];
					locationUtility.distanceBetween(locationUtility.getLatitude(), locationUtility.getLongitude(), feelingLat, feelingLng, result);

					// Farther than 100 metres counts as a feeling from another place
					if (Float.compare(result[0], 100.0F) > 0) {
						LogUtil.w(getClass().getName(), "Feeling from different location");
						isCurrentLocation = false;
					} else {
						isCurrentLocation = true;
					}
				} else {
					isCurrentLocation = true;
				}

				commentDataSet = new CommentDataSet(viewId,	drawableId, selectedImageId, feelingName,currentAddress, feelingLat, feelingLng, feelingId);

				Intent intent = new Intent(this, NewFeelingPopupActivity.class);
				intent.putExtra("feelingId", feelingTypeId);
				intent.putExtra("feelingName", feelingName);
				if(currentAddress != null) {
					intent.putExtra("feelingPlace", currentAddress);
				}
				intent.putExtra("feelingLat", feelingLat);
				intent.putExtra("feelingLng", feelingLng);
				intent.putExtra("currentLocationFeeling", isCurrentLocation ? "1" : "0");

				dateobj = new Date();
				intent.putExtra("feelingDate", df.format(dateobj));
				// The saved feeling id lets the popup treat this as an edit of an existing
				// feeling.
				intent.putExtra("feeling_id", getSavedFeelingId());
				intent.putExtra("feelingScore", this.feelingId);

				intent.putExtra("feeling_data", commentDataSet);
                intent.putExtra("feeling_old_score", getSafetyScore());
				startActivityForResult(intent, EDIT_DELETE_FEELING);
			}

		} else {
			Intent intent = new Intent(this, NotLoginAlertActivity.class);
			intent.putExtra("title",
					resources.getString(R.string.confirmation));
			intent.putExtra("okText",
					resources.getString(R.string.login));
			intent.putExtra("Register",
					resources.getString(R.string.signUp));
			intent.putExtra("messsage",
					resources.getString(R.string.login_to_use));
			startActivityForResult(intent, SIGN_UP_REQUEST_CODE);
		}
	}

	/**
	 * Passing empty strings clears both address lines, which the polygon handlers do before
	 * drawing a new place.
	 */
	public void setUpAddress( String addressLine1,String addressLine2) {
		address1.setText(addressLine1);
		address2.setText(addressLine2);
	}


    //region Map Function

    /**
     * Places the safety score marker at the polygon centroid and drops it in with a bounce animation
     */
    public void setUpSafetyScore(double safetyScore) {
        // -2 places no marker at all, while -1 still places one that shows "-" with the
        // not-available text.
        if (safetyScore != -2) {
            // The marker's own icon comes from the asset named transparent.png; the score shows
            // through the info window that getSafetyScore sets up.
            Bitmap bitmap = ImageUtil.getBitmapFromAsset(this, "transparent.png");
    		MarkerOptions markerOptions = new MarkerOptions();
            if (bitmap != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
    		markerOptions.anchor((float) 0.5, (float) 0.5);
    		markerOptions.position(
    				new LatLng(getCentroidOfPolygon()[0], getCentroidOfPolygon()[1]));
            // A searched or picked polygon moves the feeling point to its centroid once, and the
            // flag is then cleared.
            if (isTakeCentroidLocation) {
                feelingLat = getCentroidOfPolygon()[0];
                feelingLng = getCentroidOfPolygon()[1];
                isTakeCentroidLocation = false;
            }
                    // Needs mMap and centroidOfPolygon to be set, which drawPolygon or addCircle
                    // does before any caller gets here.
                    safetyRouteMarker = mMap.addMarker(markerOptions);
    	    safetyRouteMarker.setTitle("safetyScoreMarker");
            getSafetyScore(safetyScore);


            hideProgressLayout();

    	   /* Some nice animation Code*/


    	    final Handler handler = new Handler();
            // The marker drops from 100 screen pixels above the centroid over 1500 ms. Each frame
            // maps elapsed/1500 through BounceInterpolator to t and places the marker at t times
            // the centroid plus (1 - t) times the start point. Frames repost every 32 ms until t
            // reaches 1.0.
            final long start = SystemClock.uptimeMillis();
            Projection proj = mMap.getProjection();
            Point startPoint = proj.toScreenLocation(new LatLng(getCentroidOfPolygon()[0] ,getCentroidOfPolygon()[1] ));
            startPoint.offset(0, -100);
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration;
            duration = 1500;

            final Interpolator interpolator = new BounceInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);
                    double lng = t * new LatLng(getCentroidOfPolygon()[0] ,getCentroidOfPolygon()[1]).longitude + (1 - t)
                            * startLatLng.longitude;
                    double lat = t * new LatLng(getCentroidOfPolygon()[0] ,getCentroidOfPolygon()[1]).latitude + (1 - t)
                            * startLatLng.latitude;
                    safetyRouteMarker.setPosition(new LatLng(lat, lng));

                    if (t < 1.0) {
                        // Post again 32ms later.
                        handler.postDelayed(this, 32);
                    }
                }
            });



            }
        }

    /**
     * alert when we get no polygon
     */
    public void showAlertWhenNoPolygon() {
        // Request code RESULT_NO_POLYGON identifies this alert's result. Both alerts in this class use the key
        // "messsage", spelled this way.
        Intent intent = new Intent(this, AlertActivity.class);
        intent.putExtra("title", resources.getString(R.string.info));
        intent.putExtra("okText", resources.getString(R.string.email_us));
        intent.putExtra("cancelText", resources.getString(R.string.cancel));
        intent.putExtra("messsage", resources.getString(R.string.msg_when_no_polygon));
        intent.putExtra("ishtml", true);
        startActivityForResult(intent, RESULT_NO_POLYGON);
    }

    /**
     * Fills the info window of the safety score marker and shows it
     */

    private void getSafetyScore(double safetyScore) {

        if (safetyScoreMarkerView == null) {
            safetyScoreMarkerView = getLayoutInflater().inflate(R.layout.new_pin_pop_up, null);
            pinContainer = (LinearLayout) safetyScoreMarkerView.findViewById(R.id.container);

            lin_safetyScore = (LinearLayout) safetyScoreMarkerView.findViewById(R.id.scoreLayout);
            lin_safetyScoreLoading = (LinearLayout) safetyScoreMarkerView.findViewById(R.id.scoreLoading);
            scoreLoadingText = (TextView) safetyScoreMarkerView.findViewById(R.id.scoreLoadingText);
            notAvailable = (TextView) safetyScoreMarkerView.findViewById(R.id.not_available);
            scoreContainer = (LinearLayout) safetyScoreMarkerView.findViewById(R.id.score_container);
            pinText = (TextView) safetyScoreMarkerView.findViewById(R.id.txt_pin_text);
            pinScore = (TextView) safetyScoreMarkerView.findViewById(R.id.txt_pin_score);
            img_safety_score_icon = (ImageView) safetyScoreMarkerView.findViewById(R.id.img_safety_score_icon);
        }

        if (safetyScore == -2) { // not available

            notAvailable.setVisibility(View.GONE);
            scoreContainer.setVisibility(View.VISIBLE);
            pinText.setVisibility(View.VISIBLE);
            pinScore.setText("-");
            pinText.setText(getString(R.string.not_available));
            img_safety_score_icon.setVisibility(View.GONE);
        } else if (safetyScore == -1) {
            notAvailable.setVisibility(View.GONE);
            scoreContainer.setVisibility(View.VISIBLE);
            pinText.setVisibility(View.VISIBLE);
            pinScore.setText("-");
            pinText.setText(getString(R.string.not_available));
            img_safety_score_icon.setVisibility(View.GONE);

        } else {
            notAvailable.setVisibility(View.GONE);
            scoreContainer.setVisibility(View.VISIBLE);
            pinText.setVisibility(View.VISIBLE);
            pinScore.setText("" + safetyScore);
            pinText.setText(ScoreRating.getSafetyRating(this, safetyScore));
            img_safety_score_icon.setVisibility(View.VISIBLE);
            img_safety_score_icon.setImageResource(ScoreRating.getFeelingIcon(safetyScore));
        }

        // The adapter returns the same view for every marker; pin marker clicks are consumed by
        // markerClickListener, so in practice it is the score marker that shows it.
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker arg0) {
                return safetyScoreMarkerView;
            }

            public View getInfoContents(Marker arg0) {
                return null;
            }
        });
        safetyRouteMarker.getPosition();
        // The map draws an info window as a snapshot of the view, so the score marker's window is
        // shown again each time the view has been filled.
        safetyRouteMarker.showInfoWindow();
    }

    /**
     * To Remove safetyScore Marker from map
     */
    private void removeMarker() {
        if (safetyRouteMarker != null) {
            safetyRouteMarker.remove();
        }
    }

    /**
     * Sets operationalLatLng to the requested point before the request so that getPolygonHandler
     * can draw its fallback circle there; without a network connection only an alert shows.
     */
    public void mapSetUpServiceCall(double lat, double lng) {
        if (!InternetUtil.isNetworkAvailable(this)) {
            hideProgressLayout();
            Intent intent = new Intent(this, AlertActivity.class);
            intent.putExtra(
                    "title",
                    resources
                            .getString(R.string.alert));
            intent.putExtra(
                    "okText",
                    resources
                            .getString(R.string.ok));
            intent.putExtra("messsage",
                    resources.getString(R.string.noInternet));
            startActivity(intent);
        } else {
            operationalLatLng = new LatLng(lat, lng);
            Intent intent = new Intent(this,
                    CloudService.class);
            intent.setAction("intent.action.getPolygon");
            intent.putExtra("currentLat", Double.toString(lat));
            intent.putExtra("currentLng", Double.toString(lng));
            intent.putExtra("intent.extra.messenger", new Messenger(getPolygonHandler));
            startService(intent);
        }
    }


    /**
     * drawPolygon
     */
    public void drawPolygon(List<List<LatLng>> pathList, boolean isDrawPolygon) {
        // The centroid is stored before the polygon is added because setUpSafetyScore and
        // setZoomLevelMinusTwo read it later.
        setCentroidOfPolygon(centroid(pathList.get(0)));

        PolygonOptions polygonOptions = new PolygonOptions().addAll(pathList.get(0));
        polygon = mMap.addPolygon(polygonOptions);
        polygon.setStrokeWidth(getResources().getDimension(
                R.dimen.polygon_stroke_width));
        polygon.setFillColor(getResources().getColor(R.color.polygon_fill_color));
        polygon.setStrokeColor(getResources().getColor(R.color.polygon_stroke_color));
        if (isDrawPolygon) {
            setPolygonFitToBound(pathList);
           // decrease zoom on Map
            setZoomLevelMinusTwo();

        }

    }

    /**
     * removePoly
     */
    private void removePolygon() {
        if (polygon != null) {
            polygon.remove();
        }
    }

    /**
     * removeCircle
     */
    private void removeCircle() {
        if (circle != null) {
            circle.remove();
        }
    }

    /**
     * setPolygonFitToTheBound
     */
    private void setPolygonFitToBound(List<List<LatLng>> pathList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : pathList.get(0)) {
            builder.include(point);
        }
        int padding = 50; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        mMap.moveCamera(cu);
        mMap.animateCamera(cu);
    }

    //endregion

    private void share(int type) {

        if (type == -1) {
            return;
        }
        if (type == 0) {
            // The Facebook dialog opens only when ShareDialog reports it can show link content on
            // this device.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentTitle(name)
                        .setContentDescription(desc)
                        .setContentUrl(Uri.parse(link))
                        .setImageUrl(Uri.parse(image))
                        .build();
                shareDialog.show(linkContent);
            }
        } else if (type == 1) {
            Intent email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, name + " " + desc);
            startActivity(email);

        } else if (type == 2) {

            String tweetUrl = "https://twitter.com/intent/tweet?text=" + Uri.encode("Added via @evtenorDOTcom " + desc) + "&url=" + Uri.encode(link);
            Uri uri = Uri.parse(tweetUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } else if (type == 3) {
            Intent shareIntent = new PlusShare.Builder(this)
                    .setType("text/plain")
                    .setText(name + " " + desc)
                    .setContentUrl(Uri.parse(image))
                    .getIntent();

            startActivityForResult(shareIntent, 0);
        } else if (type == 4) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSubject = name;
            String shareBody = desc + "." + link;
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.shareVia)));
        }

    }

    /**
     * Copies the five share values into a Bundle under the keys name, caption, description, link
     * and picture.
     */
    private void publishFeedDialog(String name, String caption, String description, String link, String picture) {
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("caption", caption);
        params.putString("description", description);
        params.putString("link", link);
        params.putString("picture", picture);
    }


    /**
     * Geocoder-based search: the typed text or a picked suggestion is looked up with the platform
     * Geocoder, and the first match re-centres the map through setUpMapIfNeeded, which also
     * requests its polygon. Any exception from the lookup is printed and the map stays where it
     * was.
     */
    public void setUpGoogleSearch() {
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_edit_text);
        autoCompleteTextView.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.list_item));
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (circle != null) circle.remove();
                    if (polygon != null) removePolygon();
                    resetFeeling();
                    String location = v.getEditableText().toString();
                    try {
                        Geocoder coder = new Geocoder(NewLandingActivity.this, Locale.getDefault());
                        List<Address> address = coder.getFromLocationName(location, 1);
                        Address highestAddress = address.get(0);
                        if (address.size() > 0) {
                            autoCompleteTextView.clearFocus();
                            inputManager.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
                            LatLng latlng = new LatLng(highestAddress.getLatitude(), highestAddress.getLongitude());
                            Location temLocation = new Location("Searched_Location");
                            temLocation.setLatitude(latlng.latitude);
                            temLocation.setLongitude(latlng.longitude);
                            setUpMapIfNeeded(temLocation);
                            searchBar.setVisibility(View.GONE);
                            searchBtn.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String str = (String) adapterView.getItemAtPosition(i);
                if (circle != null) circle.remove();
                if (polygon != null) removePolygon();
                resetFeeling();
                try {
                    Geocoder coder = new Geocoder(NewLandingActivity.this, Locale.getDefault());
                    List<Address> address = coder.getFromLocationName(str, 1);
                    Address highestAddress = address.get(0);
                    if (address.size() > 0) {
                        autoCompleteTextView.clearFocus();
                        inputManager.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
                        LatLng latlng = new LatLng(highestAddress.getLatitude(), highestAddress.getLongitude());
                        Location temLocation = new Location("Searched_Location");
                        temLocation.setLatitude(latlng.latitude);
                        temLocation.setLongitude(latlng.longitude);
                        setUpMapIfNeeded(temLocation);
                        searchBar.setVisibility(View.GONE);
                        searchBtn.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Server-based search. Suggestions are requested once three characters are typed, spaced at
     * least TIME_DIFFERENCE apart; search or a picked suggestion loads that polygon by id. Both
     * actions require GPS and show the GPS alert otherwise.
     */
    public void setUpSearch() {
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_edit_text);
        mSearchAutoCompleteAdapter = new SearchAutoCompleteAdapter(this, R.layout.list_item, mSearchList);
        autoCompleteTextView.setAdapter(mSearchAutoCompleteAdapter);
        autoCompleteTextView.setThreshold(3);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "abc" at t=0 with no earlier search sends at once; "abcd" at 1 s sends
                // nothing; "abcde" at 3.2 s sends. A later return to exactly three characters also
                // waits out the gap.
                if (s.length() == 3) {
                    if (searchLastTimeElapsed == 0) {
                        progressBar_search.setVisibility(View.VISIBLE);
                        searchLastTimeElapsed = System.currentTimeMillis();
                        Intent intent = new Intent(NewLandingActivity.this, SearchAddressIntentService.class);
                        intent.setAction("intent.action.searchAddress");
                        intent.putExtra("searchString", s.toString());
                        intent.putExtra("intent.extra.messenger", new Messenger(searchAddressHandler));
                        startService(intent);
                    } else if ((System.currentTimeMillis() - searchLastTimeElapsed) >= TIME_DIFFERENCE) {
                        progressBar_search.setVisibility(View.VISIBLE);
                        searchLastTimeElapsed = System.currentTimeMillis();
                        Intent intent = new Intent(NewLandingActivity.this, SearchAddressIntentService.class);
                        intent.setAction("intent.action.searchAddress");
                        intent.putExtra("searchString", s.toString());
                        intent.putExtra("intent.extra.messenger", new Messenger(searchAddressHandler));
                        startService(intent);
                    }
                } else if (s.length() > 3) {
                    if ((System.currentTimeMillis() - searchLastTimeElapsed) >= TIME_DIFFERENCE) {
                        progressBar_search.setVisibility(View.VISIBLE);
                        searchLastTimeElapsed = System.currentTimeMillis();
                        Intent intent = new Intent(NewLandingActivity.this, SearchAddressIntentService.class);
                        intent.setAction("intent.action.searchAddress");
                        intent.putExtra("searchString", s.toString());
                        intent.putExtra("intent.extra.messenger", new Messenger(searchAddressHandler));
                        startService(intent);
                    }
                }
                LogUtil.e(getClassName(), "OnTextChanged s.length" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (GPSEnabled.isGPSEnabled(NewLandingActivity.this)) {
                    // The search key takes the first suggestion in the list, and only suggestions
                    // with a known id trigger a polygon request.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchList != null && mSearchList.size() != 0) {
                        String keyString = mSearchList.get(0);
                        if (mSearchHash.get(keyString) != null) {
                            if (circle != null) circle.remove();
                            if (polygon != null) removePolygon();
                            resetFeeling();
                            getPolygonById(mSearchHash.get(keyString));
                        }
                        autoCompleteTextView.setText(keyString);
                        autoCompleteTextView.dismissDropDown();
                    }
                } else {
                    checkForNoGps();
                }
                return false;
            }
        });


        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (GPSEnabled.isGPSEnabled(NewLandingActivity.this)) {
                    String str = (String) adapterView.getItemAtPosition(i);
                    if (circle != null) circle.remove();
                    if (polygon != null) removePolygon();
                    resetFeeling();
                    // Check whether the selected data exits in the Item list
                    if (mSearchList != null && mSearchList.size() - 1 >= i) {
                        String keyString = mSearchList.get(i);
                        if (mSearchHash.get(keyString) != null) {
                            getPolygonById(mSearchHash.get(keyString));
                        }
                        autoCompleteTextView.setText(keyString);
                    }
                } else {
                    checkForNoGps();
                }

            }
        });
    }

    /**
     * Page number last sent to the server; see setPageIndex for the one-based offset.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Stores the argument plus one: passing 0 stores 1 and passing 1 stores 2.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex + 1;
    }

    public double getSafetyScore() {
        return safetyScore;
    }

    public void setSafetyScore(double safetyScore) {
        this.safetyScore = safetyScore;
    }

    /**
     * Averages the vertices, which is not the area centroid of the shape. Example: (0,0), (0,2),
     * (2,2), (2,0) gives (1,1). An empty list divides 0.0 by 0 and yields NaN for both values.
     */
    public static double[] centroid(List<LatLng> list) {
        double x = 0, y = 0;
        double[] centroidValue = {x, y};
        for (int i = 0; i < list.size(); i++) {
            x += (list.get(i).latitude);
            y += (list.get(i).longitude);
        }

        centroidValue[0] = x / list.size();
        centroidValue[1] = y / list.size();
        return centroidValue;
    }

    public double[] getCentroidOfPolygon() {
        return centroidOfPolygon;
    }

    public void setCentroidOfPolygon(double[] centroidOfPolygon) {
        this.centroidOfPolygon = centroidOfPolygon;
    }

    /**
     * Requests page pageNum + 1 of opinions for the polygon; getOpinionHandler receives the reply.
     * Without a network connection the overlay is hidden and an alert shows.
     */
    public void serviceForGetOpinion(String polygonId, int pageNum) {
        setPageIndex(pageNum);
        if (InternetUtil.isNetworkAvailable(this)) {
            Intent i = new Intent(this, CloudService.class);
            i.setAction("intent.action.getOpinion");
            i.putExtra("object_id", polygonId);
            i.putExtra("pageNumber", getPageIndex());
            i.putExtra("intent.extra.messenger", new Messenger(getOpinionHandler));
            startService(i);
        } else {
            hideProgressLayout();
            Intent i = new Intent(this, AlertActivity.class);
            i.putExtra("title", resources.getString(R.string.alert));
            i.putExtra("okText", resources.getString(R.string.ok));
            i.putExtra("messsage", resources.getString(R.string.noInternet));
            startActivity(i);
        }
    }

    public PlacePolygonModel getPlacePolygonModel() {
        return placePolygonModel;
    }

    public void setPlacePolygonModel(PlacePolygonModel placePolygonModel) {
        this.placePolygonModel = placePolygonModel;
    }

    /**
     * Makes the circle's centre the centroid so the score marker sits inside the circle, asks the
     * server for a score there, and re-centres the camera on it at the current zoom.
     */
    public void addCircle(LatLng centerOfPolygon) {
        setCentroidOfPolygon(new double[]{centerOfPolygon.latitude, centerOfPolygon.longitude});
        getSafetyScoreFromServer(centerOfPolygon);
        // Radius is in metres, so the circle spans CIRCLE_RADIUS m around the given point.
        CircleOptions options = new CircleOptions().center(centerOfPolygon).
                radius(CIRCLE_RADIUS).fillColor(getResources().getColor(R.color.polygon_fill_color))
                .strokeColor(getResources().getColor(R.color.polygon_stroke_color)).strokeWidth(getResources().getDimension(R.dimen.polygon_stroke_width));
        circle = mMap.addCircle(options);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerOfPolygon, mMap.getCameraPosition().zoom));
    }

    public Location getNotificationLocation() {
        return notificationLocation;
    }

    public void setNotificationLocation(Location notificationLocation) {
        this.notificationLocation = notificationLocation;
    }

    /**
     * Inserts nineteen fixed coordinate rows into the location table, with counters from 0 to 3 in
     * the third argument.
     */
    public void enterRecordForTesting() {

        auditDataSource.insertLocation("36.151412963867187", "64.273437500000114", 0);
        auditDataSource.insertLocation("35.829071044921875", "69.033172607421932", 1);
        auditDataSource.insertLocation("28.5232", "77.0818", 2);
        auditDataSource.insertLocation("28.479881", "77.080826", 1);
        auditDataSource.insertLocation("28.624851", "77.06526899999994", 3);
        auditDataSource.insertLocation("28.4611984", "77.0293527", 0);
        auditDataSource.insertLocation("28.496748", "77.09531059999995", 0);
        auditDataSource.insertLocation("28.606951", "76.990485999999920000", 1);
        auditDataSource.insertLocation("28.5859492", "77.0934087", 2);
        auditDataSource.insertLocation("28.632639", "77.2771511", 1);
        auditDataSource.insertLocation("28.636634", "77.286834", 3);
        auditDataSource.insertLocation("28.623106", "26776399", 0);
        auditDataSource.insertLocation("28.6337706", "77.218791", 0);
        auditDataSource.insertLocation("28.589156", "77.302044", 0);
        auditDataSource.insertLocation("28.5827099", "77.31018549", 1);
        auditDataSource.insertLocation("28.6209871", "77.38116059", 2);
        auditDataSource.insertLocation("28.543347", "77.206672", 1);
        auditDataSource.insertLocation("28.51918", "77.21300999", 3);
        auditDataSource.insertLocation("28.4796189", "77.079920099999980000", 0);
    }

    /**
     * Clears the in-progress feeling (photos, comment, selection, repeat and saved flags) and
     * redraws all five icons unselected. The saved feeling id and commentDataSet are left as they
     * are.
     */
    public void resetFeeling() {
        getSelectedFeelingPicsList().clear();
        setComment("");
        toggleId = 0;
        isReClicked = false;
        isSaveFeelingSuccessfully = false;

        ImageView img_icon_frightening = (ImageView) opinionLayout.findViewById(R.id.icon_frightening);
        ImageView img_icon_uncomfortable = (ImageView) opinionLayout.findViewById(R.id.icon_uncomfortable);
        ImageView img_icon_acceptable = (ImageView) opinionLayout.findViewById(R.id.icon_acceptable);
        ImageView img_icon_comfortable = (ImageView) opinionLayout.findViewById(R.id.icon_comfortable);
        ImageView img_icon_feeling_good = (ImageView) opinionLayout.findViewById(R.id.icon_feeling_good);
        img_icon_frightening.setImageResource(R.drawable.icon_frightening);
        img_icon_uncomfortable.setImageResource(R.drawable.icon_uncomfortable);
        img_icon_feeling_good.setImageResource(R.drawable.icon_neutral);
        img_icon_acceptable.setImageResource(R.drawable.icon_acceptable);
        img_icon_comfortable.setImageResource(R.drawable.icon_comfortable);
    }

    /**
     * The location timer always stops with this activity; sharing on the server is disabled only
     * when EvtenorLifecycleHandler reports the app as not visible.
     */
    @Override
    protected void onDestroy() {
        if (sendStayWithMeLocationTimer != null)
            sendStayWithMeLocationTimer.cancel();

        if (!EvtenorLifecycleHandler.isAppVisible())
            stopStayWithMe();

        super.onDestroy();
    }

    /**
     * Unregisters the receivers registered in onResume, so broadcasts are not delivered while the
     * screen is paused.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stayWihMeReceiver);
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        super.onPause();
    }

    /**
     * Returns {unselected, selected} drawables for a feeling icon's view id; an unknown id gives
     * {0, 0}.
     */
    public int[] getFeelingDrawable(int type) {
        int[] pair = new int[2];
        switch (type) {
            case R.id.icon_frightening:
                pair[0] = R.drawable.icon_frightening;
                pair[1] = R.drawable.icon_frightening_selected;
                break;

            case R.id.icon_uncomfortable:
                pair[0] = R.drawable.icon_uncomfortable;
                pair[1] = R.drawable.icon_uncomfortable_selected;
                break;

            case R.id.icon_feeling_good:
                pair[0] = R.drawable.icon_neutral;
                pair[1] = R.drawable.icon_neutral_selected;
                break;

            case R.id.icon_acceptable:
                pair[0] = R.drawable.icon_acceptable;
                pair[1] = R.drawable.icon_acceptable_selected;
                break;

            case R.id.icon_comfortable:
                pair[0] = R.drawable.icon_comfortable;
                pair[1] = R.drawable.icon_comfortable_selected;
                break;
        }

        return pair;

    }

    public static String getClassName() {
        return className;
    }

    /**
     * Rounds half up to the given number of decimal places through a long. Example: round(6.456,
     * 2) gives 645.6, which rounds to 646 and returns 6.46. A negative place count throws
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Returns false for every non-SUCCESS result. The activity is finished only when the user
        // cannot resolve the error. The dialog uses request code PLAY_SERVICES_RESOLUTION_REQUEST.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                LogUtil.i(getClass().getName(), "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Rebinds commentList to a new CommentAdapter over the shared opinion list, with the paging
     * footer and listeners, and hides the learn-more text. The footer is added before setAdapter,
     * as older ListView versions require. isLoading stays set until the next page reply clears it.
     */
    private void setCommentsAdapter() {
        commentList.addFooterView(footerView);
        commentAdapter = new CommentAdapter(NewLandingActivity.this, userOpinionModelList);
        commentList.setAdapter(commentAdapter);
        isLoading = true;
        commentList.setOnScrollListener(onScrollListener);
        commentList.setOnItemClickListener(onItemClickListener);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress_on_footer);
        progressBar.setVisibility(View.GONE);
        txt_learnMoreContent.setVisibility(View.GONE);
    }

    /**
     * The adapter is built once over the application-wide request list; later calls only tell it
     * that list has changed.
     */
    private void setStayWithMeAdapter() {
        if (mTrackFriendsListAdapter == null) {
            mTrackFriendsListAdapter = new TrackFriendsListAdapter(NewLandingActivity.this, EvtenorApplication.getAppInstance().getReqFriendTrackList());
            listview_friends_track.setAdapter(mTrackFriendsListAdapter);
        } else {
            mTrackFriendsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the share text from an address and a score string. Example: type "A, D" and score
     * "6.46" give "This A, D has a safety score of 6.46 , which makes it " followed by the rating
     * text for 6.46 and a period. The score string must parse as a double.
     */
    private void setShareData(String type, String safetyScore) {
        link = "http://www.app.example";
        caption = "Example App";
        image = "http://api.app.example/logo.png";
        name = resources.getString(R.string.postedFrom);
        desc = "This " + type + " has a safety score of " + safetyScore + " , which makes it "
                + ScoreRating.getRatingText(NewLandingActivity.this, Double.parseDouble(safetyScore)) + ".";
    }

    /**
     * Same fixed link, caption, image and title as the other overload, with a ready-made
     * description.
     */
    private void setShareData(String description) {
        link = "http://www.app.example";
        caption = "Example App";
        image = "http://api.app.example/logo.png";
        name = resources.getString(R.string.postedFrom);
        desc = description;
    }

    /**
     * Closes the keyboard and asks the server for one polygon by its id; getSearchPolygonHandler
     * draws the reply.
     */
    private void getPolygonById(String polygonId) {
        autoCompleteTextView.clearFocus();
        inputManager.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
        showProgressLayout();
        Intent intent = new Intent(NewLandingActivity.this, CloudService.class);
        intent.setAction("intent.action.fetchPolygonById");
        intent.putExtra("polygonId", polygonId);
        intent.putExtra("intent.extra.messenger", new Messenger(getSearchPolygonHandler));
        startService(intent);
    }

    /**
     * Stops the local timer, empties the list of tracking requests, and asks the server to disable
     * "stay_with_me" location sharing.
     */
    private void stopStayWithMe() {
        if (sendStayWithMeLocationTimer != null) {
            sendStayWithMeLocationTimer.cancel();
        }
        EvtenorApplication.getAppInstance().getReqFriendTrackList().clear();
        Intent i = new Intent(NewLandingActivity.this, CloudService.class);
        i.setAction("intent.action.disableLocationSharing");
        i.putExtra("extras.getLocationType", "stay_with_me");
        i.putExtra("intent.extra.messenger", new Messenger(stopLocationHandler));
        startService(i);

    }

    /**
     * Asks the server to start a stay-with-me session at the given point; the periodic sends begin
     * only after startStayWithMeHandler sees success.
     */
    private void startStayWithMe(String latitude, String longitude) {
        Intent i = new Intent(NewLandingActivity.this, CloudService.class);
        i.setAction("intent.action.activateSendStayWithMe");
        i.putExtra("recordLat", latitude);
        i.putExtra("recordLng", longitude);
        i.putExtra("intent.extra.messenger", new Messenger(startStayWithMeHandler));
        startService(i);
    }

    /**
     * setIntent is not called, so getIntent() and the intent field still return the launching
     * intent; only push forwarding and the drawer see this call.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setUpDrawer();
        handlePushNotification(intent);
    }

    /**
     * Four push types are re-broadcast to PushDialogReceiver with all their extras. Whenever
     * extras are present, the notification with "notification_id" is cancelled; a missing id reads
     * as 0.
     */
    private void handlePushNotification(Intent intent) {
        Bundle data = null;
        int notificationID = -1;
        if (null != intent.getExtras()) {
            data = intent.getExtras();
            String type = data.getString("pushNotification_type");
            notificationID = data.getInt("notification_id");
            if (type != null) {
                switch (type) {
                    case "R_stay_with_me":
                    case "request":
                    case "friend_request_accepted":
                    case "disable_location_sharing":
                        Intent i = new Intent(this, PushDialogReceiver.class);
                        i.putExtras(data);
                        sendBroadcast(i);
                        break;
                }
            }
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationID);
        }
    }

    /**
     * Fetches the user's settings in the preferred language; getSettingsHandler then checks for a
     * contact number before stay-with-me starts.
     */
    private void getUserDetails() {
        showProgressLayout();
        Intent i = new Intent(NewLandingActivity.this, CloudService.class);
        i.setAction("action.userSettings");
        i.putExtra("extra_language", prefs.getPreferredLang());
        i.putExtra("intent.extra.messenger", new Messenger(getSettingsHandler));
        startService(i);
    }

    /**
     * Sends the whole settings object back with the new contact number; several fields are sent as
     * fixed values. Nothing is sent when details are missing or there is no network connection.
     */
    private void saveUserDetails() {
        if (mUserDetails != null) {
            if (InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                showProgressLayout();
                Intent i = new Intent(NewLandingActivity.this, CloudService.class);
                i.setAction("action.updateSettings");
                i.putExtra("settings_name", mUserDetails.getUserName());
                i.putExtra("settings_phone", mUserDetails.getContact1());
                i.putExtra("settings_email", mUserDetails.getEmail());
                i.putExtra("settings_password", "");
                i.putExtra("settings_age", mUserDetails.getBirthYear());
                i.putExtra("settings_gender", mUserDetails.getGender());
                i.putExtra("settings_income", "F");
                i.putExtra("extra.countryID", "5");
                i.putExtra("extra.cityId", "839");
                i.putExtra("settings_language", prefs.getPreferredLang());
                i.putExtra("settings_post_on_facebook", mUserDetails.getPostToFacebook());
                i.putExtra("settings_allow_pictures", mUserDetails.getPrivacSettings());
                i.putExtra("extra.emergencyCode", "");
                i.putExtra("settings_image_path", (String) null);
                i.putExtra("intent.extra.messenger", new Messenger(updateDetailsHandler));
                startService(i);
            }
        }
    }

    /**
     * The stay-with-me flag and strip switch on before the friends screen opens; a non-OK result
     * under request 258 turns them off again.
     */
    private void openFriendsActivityStayWithMe() {
        EvtenorApplication.getAppInstance().setStayWithMeOn(true);
        lin_stay_with_me_wrapper.setVisibility(View.VISIBLE);
        learn_more.setBackgroundColor(getResources().getColor(R.color.stay_with_me_selected));
        Intent intent = new Intent(NewLandingActivity.this, InviteFriendsActivity.class);
        intent.putExtra("extra.fromStayWithMe", true);
        startActivityForResult(intent, 258);
    }

    /**
     * Builds nine learn-more rows from the detail scores. Each score is rounded to an int and used
     * as an index into its icon array and into the matching description and title string arrays.
     * Example: a light score of 2.6 selects entry 3. Each rounded score must fall inside those
     * arrays.
     */
    private void setUpLearnMoreScreen() {

        NewDetailScore scoreData = newDetailScore;

        List<LearnMoreDataModel> learnMoreDataModels = new ArrayList<>();

        int light = Math.round(scoreData.getLight());
        int openness = Math.round(scoreData.getOpen());
        int visible = Math.round(scoreData.getVisible());
        int crowd = Math.round(scoreData.getCrowd());
        int security = Math.round(scoreData.getSecurity());
        int path = Math.round(scoreData.getPath());
        int transport = Math.round(scoreData.getTransport());
        int space = Math.round(scoreData.getSpace());
        int feeling = Math.round(scoreData.getFeeling());
        int feelingPins = Math.round(scoreData.getFeelingPins());

        LearnMoreDataModel light_model = new LearnMoreDataModel();

        String[] learnTitle = getResources().getStringArray(R.array.audit_title);

        light_model.setName(learnTitle[0]);
        light_model.setImageId(Constants.LearnMoreIcons.AUDIT_LIGHT[light]);
        light_model.setImagePosition(light);
        light_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[0])[light]);
        light_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[0])[light]);

        learnMoreDataModels.add(light_model);

        LearnMoreDataModel openness_model = new LearnMoreDataModel();
        openness_model.setName(learnTitle[1]);
        openness_model.setImageId(Constants.LearnMoreIcons.AUDIT_OPENNESS[openness]);
        openness_model.setImagePosition(openness);
        openness_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[1])[openness]);
        openness_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[1])[openness]);

        learnMoreDataModels.add(openness_model);

        LearnMoreDataModel visibility_model = new LearnMoreDataModel();
        visibility_model.setName(learnTitle[2]);
        visibility_model.setImageId(Constants.LearnMoreIcons.AUDIT_VISIBLE[visible]);
        visibility_model.setImagePosition(visible);
        visibility_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[2])[visible]);
        visibility_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[2])[visible]);

        learnMoreDataModels.add(visibility_model);

        LearnMoreDataModel crowd_model = new LearnMoreDataModel();
        crowd_model.setName(learnTitle[3]);
        crowd_model.setImageId(Constants.LearnMoreIcons.AUDIT_PEOPLE[crowd]);
        crowd_model.setImagePosition(crowd);
        crowd_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[3])[crowd]);
        crowd_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[3])[crowd]);

        learnMoreDataModels.add(crowd_model);

        LearnMoreDataModel security_model = new LearnMoreDataModel();
        security_model.setName(learnTitle[4]);
        security_model.setImageId(Constants.LearnMoreIcons.AUDIT_SECURITY[security]);
        security_model.setImagePosition(security);
        security_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[4])[security]);
        security_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[4])[security]);

        learnMoreDataModels.add(security_model);

        LearnMoreDataModel walk_model = new LearnMoreDataModel();
        walk_model.setName(learnTitle[5]);
        walk_model.setImageId(Constants.LearnMoreIcons.AUDIT_WALK[path]);
        walk_model.setImagePosition(path);
        walk_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[5])[path]);
        walk_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[5])[path]);

        learnMoreDataModels.add(walk_model);

        LearnMoreDataModel transport_model = new LearnMoreDataModel();
        transport_model.setName(learnTitle[6]);
        transport_model.setImageId(Constants.LearnMoreIcons.AUDIT_TRANSPORT[transport]);
        transport_model.setImagePosition(transport);
        transport_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[6])[transport]);
        transport_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[6])[transport]);

        learnMoreDataModels.add(transport_model);

        LearnMoreDataModel space_model = new LearnMoreDataModel();
        space_model.setName(learnTitle[7]);
        space_model.setImageId(Constants.LearnMoreIcons.AUDIT_USAGE[space]);
        space_model.setImagePosition(space);
        space_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[7])[space]);
        space_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[7])[space]);

        learnMoreDataModels.add(space_model);

        LearnMoreDataModel feel_model = new LearnMoreDataModel();
        feel_model.setName(learnTitle[8]);
        feel_model.setImageId(Constants.LearnMoreIcons.AUDIT_FEELING[feeling]);
        feel_model.setImagePosition(feeling);
        feel_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[8])[feeling]);
        feel_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[8])[feeling]);

        learnMoreDataModels.add(feel_model);

        LearnMoreDataModel feel_model_pins = new LearnMoreDataModel();

        LearnMoreAdapter commentListAdapter = new LearnMoreAdapter(NewLandingActivity.this, learnMoreDataModels);

        commentList.setAdapter(commentListAdapter);

    }

    /**
     * Shows a scored polygon: the score is rounded to two places, or -1 when null or the text
     * "null". The first address line is built from the four address parts, and the district goes
     * on the second line.
     */
    private void setPolygonOnMapsWithScore(PlacePolygonModel placeRecordIntent) {

        String score = null;
        double socreRecieved = -1;
        score = placeRecordIntent.getSafetyScore();
        noComments = false;

        if (score != null && !score.equals("null")) {
            socreRecieved = round(Float.parseFloat(score), 2);
        } else {
            socreRecieved = -1;
        }

        setSafetyScore(socreRecieved);
        setUpSafetyScore(socreRecieved);

        noComment.setVisibility(View.GONE);
        commentList.setVisibility(View.VISIBLE);

        StringBuilder address = new StringBuilder();

        // Parts that are null, empty or the text "null" are skipped, and each kept part is
        // followed by ", ".
        if (placeRecordIntent.getAddress1() != null && !placeRecordIntent.getAddress1().equals("") && !placeRecordIntent.getAddress1().equals("null"))
            address.append(placeRecordIntent.getAddress1()).append
                    (", ");
        if (placeRecordIntent.getAddress2() != null && !placeRecordIntent.getAddress2().equals("") && !placeRecordIntent.getAddress2().equals("null"))
            address.append(placeRecordIntent.getAddress2()).append
                    (", ");
        if (placeRecordIntent.getAddress3() != null && !placeRecordIntent.getAddress3().equals("") && !placeRecordIntent.getAddress3().equals("null"))
            address.append(placeRecordIntent.getAddress3()).append
                    (", ");
        if (placeRecordIntent.getAddress4() != null && !placeRecordIntent.getAddress4().equals("") && !placeRecordIntent.getAddress4().equals("null"))
            address.append(placeRecordIntent.getAddress4()).append
                    (", ");

        // Drop the trailing comma left by the last appended part
        if (!address.toString().trim().equals("") && address.toString().trim().charAt
                (address
                        .toString().trim().length() - 1) == ',')
            address = new StringBuilder(address.toString().substring(0, address
                    .toString
                            ().trim()
                    .length() - 1));

        currentAddress = address.toString();
        currentLocationAddress = address.toString() + ", " + placeRecordIntent.getDistrict();
        setUpAddress(address.toString(), placeRecordIntent.getDistrict());

        hasPolygons = true;

        setShareData(currentLocationAddress, "" + getSafetyScore());
    }

    /**
     * Hides the first-run overlay and stores the choice, so onCreate keeps it hidden on later
     * launches.
     */
    public void onOverlayClick(View view) {

        switch (view.getId()) {
            case R.id.frame_landing_overlay:

                frame_landing_overlay.setVisibility(View.GONE);
                prefs.setIsLandingOverlay(true);
                break;

        }

    }

    /**
     * Keeps the notification's coordinates and row id for later, marks the flow as coming from a
     * safety notification, and opens the unsafe-location popup.
     */
    private void handleSafetyNotification(Intent intent) {

        String currentLat;
        String currentLng;
        String safeScore;
        String message;
        int rowid;
        currentLat = intent.getStringExtra("currentLat");
        currentLng = intent.getStringExtra("currentLng");
        safeScore = intent.getStringExtra("safe_score");
        message = intent.getStringExtra("intent_message");
        rowid = intent.getIntExtra("extra.row.id", 0);

        safetyLat = currentLat;
        safetyLng = currentLng;

        rowId = rowid;
        isFromSafetyNotification = true;
        intent = new Intent(this, UnsafePopupActivity.class);
        intent.putExtra("title", resources.getString(R.string
                .app_name));
        intent.putExtra("messsage", getString(R.string
                .unsafe_location_popup_text));
        // The popup's result comes back to onActivityResult under request code SAFETY_NOTIFICATION_POPUP.
        startActivityForResult(intent, SAFETY_NOTIFICATION_POPUP);
        clearNotificationTypeIntent();
    }

    /**
     * Removes only the extra from getIntent(); the notificationType field keeps its value.
     */
    private void clearNotificationTypeIntent() {

        getIntent().removeExtra("notyfication_type");
    }

    /**
     * Zooms out two levels around the centroid; for example, zoom 15 after fitting the bounds
     * becomes 13. Nothing happens before a centroid exists.
     */
    private void setZoomLevelMinusTwo() {

        if (getCentroidOfPolygon() != null) {
            LatLng latLng = new LatLng(getCentroidOfPolygon()[0], getCentroidOfPolygon()[1]);
            float zoomLevel = mMap.getCameraPosition().zoom - 2.0f;
            MapUtil.zoomToLocation(mMap, latLng, zoomLevel);
        }
    }

    /**
     * Requests a score for a point with both circle radii set to 500.0; the reply goes to the
     * getSafetyScore handler, which places the marker.
     */
    private void getSafetyScoreFromServer(LatLng latLngPostion) {

        if (InternetUtil.isNetworkAvailable(this) && latLngPostion != null) {

            showProgressLayout();

            Intent sendDataToCloud = new Intent(this, CloudService.class);
            sendDataToCloud.setAction("action.safetyScore");

            sendDataToCloud.putExtra("recordLat", Double.toString
                    (latLngPostion.latitude));
            sendDataToCloud.putExtra("recordLng", Double.toString
                    (latLngPostion.longitude));
            sendDataToCloud.putExtra("innerCircleRadius", Double.toString(500.0));
            sendDataToCloud.putExtra("outerCircleRadius", Double.toString(500.0));
            sendDataToCloud.putExtra("intent.extra.messenger", new
                    Messenger(getSafetyScore));
            startService(sendDataToCloud);
        }
    }

    /**
     * Old pins are removed before the new batch is drawn, so each load replaces the previous set.
     */
    @Override
    public void onMarkerLoadSuccess(List<MapsClusterModel> object) {
        hideProgressLayout();
        clearMarkers();
        processMarkersResponse(object);
    }

    @Override
    public void onMarkerLoadFail() {
        hideProgressLayout();
        Toast.makeText(NewLandingActivity.this, R.string.failedToLoadPins, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Loads pins for the current camera. A running load is cancelled and a new task takes its
     * place, since an AsyncTask runs only once. The task receives the camera target, the
     * south-west corner of the visible region and the zoom truncated to an int.
     */
    private void loadMarkers() {
        if (InternetUtil.isNetworkAvailable(this)) {
            showProgressLayout();
            if (mPinsAsyncTask == null) {
                mPinsAsyncTask = new GetLandingMarkersAsyncTask(this, true);
                mPinsAsyncTask.setOnMarkersLoaded(this);
            } else if (mPinsAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                mPinsAsyncTask.cancel(true);
                mPinsAsyncTask = null;
                mPinsAsyncTask = new GetLandingMarkersAsyncTask(this, true);
                mPinsAsyncTask.setOnMarkersLoaded(this);
            } else {
                mPinsAsyncTask = null;
                mPinsAsyncTask = new GetLandingMarkersAsyncTask(this, true);
                mPinsAsyncTask.setOnMarkersLoaded(this);
            }
            VisibleRegion vr = mMap.getProjection().getVisibleRegion();
            double topLeftLatitude = vr.latLngBounds.northeast.latitude;
            double topLeftLongitude = vr.latLngBounds.northeast.longitude;
            double bottomRightLatitude = vr.latLngBounds.southwest.latitude;
            double bottomRightLongitude = vr.latLngBounds.southwest.longitude;
            int zoom = (int) mMap.getCameraPosition().zoom;
            LatLng mapTarget = mMap.getCameraPosition().target;
            mPinsAsyncTask.execute(Double.toString(mapTarget.latitude), Double.toString(mapTarget.longitude), Double.toString(bottomRightLatitude), Double.toString(bottomRightLongitude), Integer.toString(zoom));
        } else {
            Toast.makeText(NewLandingActivity.this, R.string.unableLoadPins, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Draws single pins by type and clusters as count bubbles. Audit pins use the rounded average:
     * up to 3 red, up to 6 orange, up to 10 green. Feeling pins use the rounded score: below 1
     * red, up to 2 orange, exactly 3 green. Any other value gets no marker. Example: an average of
     * 6.4 rounds to 6 and is orange, while 6.5 rounds to 7 and is green.
     */
    public void processMarkersResponse(List<MapsClusterModel> records) {

        Context context = getApplicationContext();

        LogUtil.i(getClass().getName(), "Size :" + records.size());

        for (MapsClusterModel record : records) {
            String mapPinType = "others";
            String markerName = null;
            double lat = record.getLatitude();
            double lng = record.getLongitude();
            LatLng latlng = new LatLng(lat, lng);
            Marker marker = null;
            int clusterCount = record.getCount();
            if (clusterCount == 1) {
                String type = record.getTypeOfPin();
                if (type.equals("0")) {
                    mapPinType = "audit";
                    int score = (int) Math.round(record.getAverageScore());
                    if (score <= 3) {
                        markerName = "audit_red";
                    } else if (score <= 6) {
                        markerName = "audit_orange";
                    } else if (score <= 10) {
                        markerName = "audit_green";
                    }
                } else if (type.equals("1")) {
                    markerName = "hazard_pin";
                } else if (type.equals("2")) {
                    String placeType = record.getPlaceType();
                    if (placeType.equals("MEDICAL")) {
                        markerName = "place_medical";
                    } else if (placeType.equals("POLICE")) {
                        markerName = "place_police";
                    } else if (placeType.equals("SHOP")) {
                        markerName = "place_shop";
                    } else if (placeType.equals("TRANSPORT")) {
                        markerName = "place_transport";
                    }
                } else if (type.equals("3")) {
                    markerName = "harassment_pin";
                } else if (type.equals("4")) {
                    mapPinType = "feeling";
                    int score = (int) Math.round(record.getScore());
                    if (score < 1) {
                        markerName = "feeling_red";
                    } else if (score <= 2) {
                        markerName = "feeling_orange";
                    } else if (score == 3) {
                        markerName = "feeling_green";
                    }
                }
                if (markerName != null) {
                    Bitmap icon = ImageUtil.getBitmapFromAsset(context, (markerName + ".png"));
                    MarkerOptions mOptions = new MarkerOptions();
                    mOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
                    mOptions.anchor(0.5f, 0.5f);
                    mOptions.position(latlng);
                    marker = mMap.addMarker(mOptions);
                    // The title combines the pin's id, the text "type" and its pin category;
                    // cluster markers get no title.
                    marker.setTitle(record.getMarkerId() + "type" + mapPinType);
                }
            } else {
                // Cluster colour comes from the score: 0 or less yellow, up to 0.9 red, up to 2.2
                // orange, above that green. Example: a cluster of 75 pins scored 1.5 is a 100 px
                // orange bubble showing "75".
                double score = record.getScore();
                String name;
                if (score <= 0) {
                    name = "c_yellow";
                } else if (score <= 0.9) {
                    name = "c_red";
                } else if (score <= 2.2) {
                    name = "c_orange";
                } else {
                    name = "c_green";
                }
                // Cluster icon grows with the number of pins it holds
                int size;
                if (clusterCount <= 10) {
                    size = 60;
                } else if (clusterCount <= 50) {
                    size = 80;
                } else if (clusterCount <= 100) {
                    size = 100;
                } else if (clusterCount <= 500) {
                    size = 130;
                } else {
                    size = 150;
                }
                Bitmap icon = drawTextToBitmap(context, name, "" + clusterCount, size, size);
                MarkerOptions mOptions = new MarkerOptions();
                mOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
                mOptions.anchor(0.5f, 0.5f);
                mOptions.position(latlng);
                marker = mMap.addMarker(mOptions);
            }
            if (marker != null) {
                mPinsMrkers.add(marker);
            }
        }
        LatLng mapTarget = mMap.getCameraPosition().target;
        // An empty result shows a toast; otherwise the camera is zoomed to its current target and
        // zoom.
        if (records.size() == 0) {
            Toast.makeText(this, R.string.no_pins, Toast.LENGTH_LONG).show();
        } else {
            MapUtil.zoomToLocation(mMap, mapTarget, mMap.getCameraPosition().zoom);
        }
        hideProgressLayout();
        System.gc();
    }

    /**
     * Scales an asset image to width by height pixels, makes a mutable copy and draws the text
     * centred in dark grey at 14 scaled by the display density. Example: a 60 px icon with text 20
     * px wide and 14 px high draws at x 20 with its baseline at y 37.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   String gImageName,
                                   String gText,
                                   int width,
                                   int height) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = Bitmap.createScaledBitmap(ImageUtil.getBitmapFromAsset(gContext, (gImageName + ".png")),
                width, height, true);
        // A bitmap without a known config is copied as ARGB_8888 so the canvas has a format to
        // draw into.
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // Mutable copy so the count can be drawn onto it
        Bitmap scaledbitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(scaledbitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(61, 61, 61));
        paint.setTextSize((int) (14 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        canvas.drawText(gText, (scaledbitmap.getWidth() - bounds.width()) / 2, (scaledbitmap
                .getHeight() + bounds.height()) / 2, paint);
        return scaledbitmap;
    }

    /**
     * Removes every tracked pin from the map and empties the list, so the next batch starts clean.
     */
    private void clearMarkers() {
        for (Marker marker : mPinsMrkers) {
            marker.remove();
        }
        mPinsMrkers.clear();
    }

    /**
     * When the search box holds at least three characters, sends its text to
     * SearchAddressIntentService; the reply goes to searchAddressHandler.
     */
    public class SearchAddressTimerTask extends TimerTask {
        @Override
        public void run() {
            int inputLenght = autoCompleteTextView.getText().length();
            if (inputLenght >= 3) {
                progressBar_search.setVisibility(View.VISIBLE);
                Intent intent = new Intent(NewLandingActivity.this, SearchAddressIntentService.class);
                intent.setAction("intent.action.searchAddress");
                intent.putExtra("searchString", autoCompleteTextView.getText().toString());
                intent.putExtra("intent.extra.messenger", new Messenger
                        (searchAddressHandler));
                startService(intent);
            }
        }
    }

}
