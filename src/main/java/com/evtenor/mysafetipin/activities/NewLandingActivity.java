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
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewLandingActivity extends BaseActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        GetLandingMarkersAsyncTask.IMarkerLoaded {


    public static final int FRND_REQUEST_NOTIFICATION = 765456;

    private static final int CIRCLE_RADIUS = 500;
    private static final float ACCURACY = 0.01f;
    private static final int SIGN_UP_REQUEST_CODE = 115;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int REQUEST_CITIES = 564;
    private static final int REQUEST_NO_SCORE = 459;
    private static final double ASSUMED_INIT_LATLNG_DIFF = 1.0;
    private static final int LOG_OUT_REQUEST_CODE = 111;

    /**
     * Static, so this value is shared by all instances rather than held per activity.
     */
    private static String className;
    private int rowId;

    /**
     * 23 hours in milliseconds: 23 * 3,600,000 = 82,800,000. The product still fits in an int, so
     * it cannot overflow before being widened to long.
     */
    private static final long STANDARD_TIME = 23 * 60 * 60 * 1000;
    /**
     * Static and not final, so a change made by one instance is seen by every instance of this
     * activity.
     */
    private static long TIME_DIFFERENCE = 3000;
    public static final int STANDARD_LOCATION_TABLE_SIZE = 20;
    public static final int STANDARD_DISTANCE = 200;
    public List<SearchAddressModel.Addresses> mAddressIdList;

    // Request Constants
    private static final int ALL_POLYGON_REQ_CODE = 9847;

    private TextView pinText;

    private ProgressBar progressBar;

    private int pageIndex;
    public static final int PAGE_COUNT = 20;

    // Request Codes for various activity results
    private final int GPS_DISABLE_SETTING;
    /**
     * Static and mutable like TIME_DIFFERENCE, so its value is shared across activity instances.
     */
    private static long DELAY_START = 0;
    private final int RESULT_LOCATION_SOURCE_SETTING;
    private final int RESULT_NO_POLYGON;
    private final int ALERT_CONFIRMATION_REQUEST_CODE;
    private final int OPEN_POP_UP_REQUEST_CODE;

    private boolean isFromSafetyNotification;
    private double feelingLat;
    private double feelingLng;
    private int feelingId;

    private boolean isMapSetLogoutPopupShown;

    private boolean isSaveFeelingSuccessfully;
    private View view_comments_strip;
    private View view_learn_more_strip;

    private int toggleId;
    private int tempToggleId;


    private ListView listview_friends_track;
    public HashMap<String, String> mSearchHash;

    private TextView pinScore;
    private LinearLayout progressLayout;
    private List<Marker> mPinsMrkers;
    private Circle circle;
    private Polygon polygon;
    private double[] centroidOfPolygon;

    private boolean isTakeCentroidLocation;

    // Dynamic Layout Elements
    private AlertDialog mAlertDialog1;

    private TextView scoreLoadingText;
    private ImageView img_safety_score_icon;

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
    private boolean isCollapsed;
    private boolean isLoading;
    private boolean isLearnMore;
    private DrawerLayout drawer;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private View footerView;
    private View safetyScoreMarkerView;
    private ImageView slidingDownIndicator;
    private ImageView slidingUpIndicator;
    private LinearLayout slidingPanelText;
    private TextView txt_learnMoreContent;
    Intent intent;
    // Handlers
    private Handler getSafetyScore;
    private Handler getOpinionHandler;
    private Handler getGeoLocation;
    private Handler getPolygonHandler;
    private Handler getSearchPolygonHandler;
    private Handler searchAddressHandler;
    private Handler unregisterPush;
    private Handler fetchAllPolygonHandler;
    private Handler startStayWithMeHandler;
    private Handler stopLocationHandler;
    private Handler sendStayWithMeLocationHandler;
    private Handler getSettingsHandler;
    private Handler updateDetailsHandler;
    private Handler fetchCitiesHandler;
    private BroadcastReceiver stayWihMeReceiver;
    private PlacePolygonModel placePolygonModel;
    private List<AllPolygonModel.PolygonsArray> mAllPolygonArrayList;
    private boolean hasPolygons;
    private GoogleMap mMap;
    public Prefs prefs;

    // Listeners
    private SlidingUpPanelLayout.PanelSlideListener panelSlideListener;
    private AbsListView.OnScrollListener onScrollListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    GoogleMap.OnMarkerClickListener markerClickListener;
    GoogleMap.OnMapClickListener mapClickListener;
    GoogleMap.OnMapLongClickListener mapLongClickListener;

    private ImageView share;
    private LinearLayout lin_learn_more;
    private SearchAutoCompleteAdapter mSearchAutoCompleteAdapter;

    /**
     * 10 seconds (1000 * 10 = 10,000 ms). It is static and not final, so a change here affects
     * every instance.
     */
    private static long INTERVAL = 1000*10;
    private String currentLocationAddress;

    private List<NewLocationTableModel> newLocationTableModel;

    private LocationUtility locationUtility;
    /**
     * A Timer that has been cancelled cannot schedule new tasks, so restarting the periodic send
     * needs a new Timer.
     */
    private Timer sendStayWithMeLocationTimer;
    /**
     * A TimerTask instance can be scheduled only once, so each restart needs a new
     * SendStayWithMeLocationTask. Being an inner class, the task holds a reference to this
     * activity until it is cancelled.
     */
    private SendStayWithMeLocationTask mSendStayWithMeLocationTask;
    private GetLandingMarkersAsyncTask mPinsAsyncTask;
    private TrackFriendsListAdapter mTrackFriendsListAdapter;

    private LayoutInflater inflater;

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

    private double lat;
    private double lng;
    private DateFormat df;
    private LatLng latLng;

    private boolean isReClicked;
    private String safetyLat;
    private String safetyLng;

    private Date dateobj;

    private CommentDataSet commentDataSet;
    private String objectId;
    private double safetyScore;
    private LatLng operationalLatLng;

    // Safety notification constants
    private final int SAFETY_NOTIFICATION_POPUP;
    private double mapClickedLat;
    private double mapClickedLng;
    private Handler getMapClickedPolygonHandler;

    // Share dialog request code
    private final int SHARE_ACTIVITY_RESULT_CODE;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private RelativeLayout searchBar;
    private ProgressBar progressBar_search;
    private RelativeLayout rel_track_freinds;
    private TextView txt_more_track_count;
    private TextView txt_track_friends_count;
    private int defaultImageId;

    private final int NOTIFICATION_POP_UP;


    private LinearLayout pinContainer;
    private boolean noComments;

    private Handler deleteFeelingHandler;
    private final int EDIT_DELETE_FEELING;

    private ImageView searchBtn;
    private AutoCompleteTextView autoCompleteTextView;
    private FetchCitiesModel mFetchCitiesModel;
    private UserModel mUserDetails;

    public List<String> mSearchList;

    private String currentAddress;

    private long searchLastTimeElapsed;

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
            // run() executes on the Timer's background thread, not the UI thread. When no location
            // fix exists yet, this tick sends nothing.
            if(locationUtility.getLocation()!=null) {
                Intent intent = new Intent(NewLandingActivity.this, CloudService.class);
                intent.setAction("intent.action.sendStayWithMeLocation");
                // Coordinates are sent as strings through Double.toString, so the receiver must
                // parse them back. For example, 28.6139 travels as "28.6139".
                intent.putExtra("recordLat", Double.toString(locationUtility.getLatitude()));
                intent.putExtra("recordLng", Double.toString(locationUtility.getLongitude()));
                // A new Messenger is built on every tick. It lets CloudService post results back
                // onto sendStayWithMeLocationHandler, which must already be set before the task
                // first runs.
                intent.putExtra("intent.extra.messenger", new Messenger(sendStayWithMeLocationHandler));
                startService(intent);
            }
        }
    }

    private Marker safetyRouteMarker;

}
