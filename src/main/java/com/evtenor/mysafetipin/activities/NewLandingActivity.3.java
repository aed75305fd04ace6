package com.evtenor.mysafetipin.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.model.Marker;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.models.AllPolygonModel;
import com.evtenor.mysafetipin.models.SearchAddressModel;
import com.evtenor.mysafetipin.models.UserOpinionModel;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.services.RegistrationIntentService;
import com.evtenor.mysafetipin.utils.DialogUtils;
import com.evtenor.mysafetipin.utils.GPSEnabled;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.PermissionUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the landing screen, which holds the navigation drawer, search, the sliding comments
 * panel and stay-with-me tracking. It receives map markers through IMarkerLoaded.
 */
public class NewLandingActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,GetLandingMarkersAsyncTask.IMarkerLoaded {

	private static String className;
	private SlidingUpPanelLayout slidingUpPanelLayout;
	private ImageView searchBtn;
	private RelativeLayout searchBar;
	private boolean isCollapsed;
	private ListView commentList;
	private TextView noComment ;
	private AuditDataSource auditDataSource;
	private RippleView learn_more;
	private TextView txt_learnMoreContent;

	private DrawerLayout drawer;
    private NavigationDrawerFragment mNavigationDrawerFragment;
	private List<UserOpinionModel> userOpinionModelList;
	private List<AllPolygonModel.PolygonsArray> mAllPolygonArrayList;
	private AlertDialog mAlertDialog1;

	private View view_comments_strip;
	private View view_learn_more_strip;
	private Resources resources;
	private RelativeLayout rel_landing_first;
	private RelativeLayout rel_landing_second;
	private RelativeLayout rel_landing_third;
	private ImageView share;
	private FrameLayout frame_landing_overlay;
	private String link;
	private String caption;
	private boolean isReClicked;
	private LocationUtility locationUtility;
	private BroadcastReceiver stayWihMeReceiver;
	public List<String> mSearchList;
	public List<SearchAddressModel.Addresses> mAddressIdList;
	private ListView listview_friends_track;
	private RelativeLayout rel_track_freinds;
	public HashMap<String, String> mSearchHash;
	private View footerView;
	private InputMethodManager inputManager;
	private TextView txt_more_track_count, txt_track_friends_count;
	private TextView address1, address2;
	private List<Marker> mPinsMrkers;
	private SlidingUpPanelLayout.PanelSlideListener panelSlideListener;
	private boolean hasPolygons;
	private TextView txt_view_details;
	private LinearLayout lin_stay_with_me_wrapper;
	private LinearLayout lin_view_comments;
	private LinearLayout lin_learn_more;
	private LayoutInflater inflater;
	private ShareDialog shareDialog;
	private ImageView slidingUpIndicator;
	private ImageView slidingDownIndicator;
	private LinearLayout opinionLayout;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	private ProgressBar progressBar_search;
	private LinearLayout slidingPanelText;
	private LinearLayout frightening;
	private LinearLayout uncomfortable;
	private LinearLayout acceptable;
	private LinearLayout comfortable;
	private LinearLayout feeling_good;
	public Prefs prefs;
	Intent intent;
	int notificationType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_landing_screen);
		prefs = getPref();
		intent = getIntent();
		// The extra key is spelled "notyfication_type", and whoever sends it must use that exact
		// spelling. The value is 0 when the extra is absent.
		notificationType = intent.getIntExtra("notyfication_type", 0);
		handlePushNotification(intent);
		mPinsMrkers = new ArrayList<Marker>();
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		// The selected feeling pictures are cleared so each new landing screen starts with none
		// selected.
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
		// The overlay stays visible on every launch until prefs records that it has ended.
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

		// The keyboard is kept hidden on entry even though the screen has a search bar.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
		// Because the footer is inflated with a null parent, the layout params on its XML root are
		// not applied.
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
		// This receiver handles the "registrationComplete" local broadcast, which is registered in
		// onResume. It copies the stored GCM token status into prefs and shows a toast when
		// registration did not succeed.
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

		// Registration starts only when Play Services is available, the user is logged in and no
		// token has been recorded yet. Once the token is set, later launches skip it.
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

	private void setUpDrawer(){
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawers();
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		// setUp needs the DrawerLayout that was looked up first. The fragment must be declared in
		// new_landing_screen under navigation_drawer, or the lookup returns null.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, drawer);
	}

	private void checkForNoGps() {
		if(!GPSEnabled.isGPSEnabled(this)) {
			Intent intent = new Intent(this, AlertActivity.class);
			intent.putExtra("title", resources.getString(R.string.confirmation));
			intent.putExtra("okText", resources.getString(R.string.settings));
			intent.putExtra("cancelText", resources.getString(R.string.cancel));
			intent.putExtra("messsage", resources.getString(R.string.gpsDisabled));
			// Request code 103 marks the GPS alert, so its result can be told apart in
			// onActivityResult. The message key is spelled "messsage", and the alert screen must
			// read that same spelling.
			startActivityForResult(intent, 103);
		}
	}

	private void checkForNoInternetConnection() {
		if(!InternetUtil.isNetworkAvailable(this)) {
			Intent intent = new Intent(this, AlertActivity.class);
			intent.putExtra("title", resources.getString(R.string.alert));
			intent.putExtra("okText", resources.getString(R.string.ok));
			intent.putExtra("messsage", resources.getString(R.string.noInternet));
			// This alert is shown for information only, so no result is requested, unlike the GPS
			// alert.
			startActivity(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A screen view is tracked on every onStart under the class's simple name, so returning
		// from another activity counts again.
		getAnalyticsTracker().trackScreenView(this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A track count of 0 hides the badge, and any other value is shown as the number.
		if(prefs.getTrackCount() != 0) {
			txt_more_track_count.setVisibility(View.VISIBLE);
			txt_more_track_count.setText(""+prefs.getTrackCount());
		}else {
			txt_more_track_count.setVisibility(View.GONE);
		}
		// Stay-with-me state is re-read on every resume because it can change while the screen is
		// in the background. Its list is then refreshed.
		if(EvtenorApplication.getAppInstance().isStayWithMeOn()) {
			learn_more.setBackgroundColor(getResources().getColor(R.color.stay_with_me_selected));
			lin_stay_with_me_wrapper.setVisibility(View.VISIBLE);
			setStayWithMeAdapter();
		}else {
			learn_more.setBackgroundColor(getResources().getColor(R.color.white));
			lin_stay_with_me_wrapper.setVisibility(View.GONE);
		}

            // On Android 6 and above, location starts here only when the network is available and
            // every location permission is already granted. Otherwise the permission popup is
            // shown, or nothing happens. Below Android 6 the runtime check is skipped.
            if (locationUtility != null) {
                /*
                   Runtime permission check for Android 6 and above only.
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (InternetUtil.isNetworkAvailable(this)) {
                        String[] permissionToRequest = PermissionUtil.getPermissionToRequest(this, Constants.PermissionArray.LOCATION_PERMISSIONS);
                        if (permissionToRequest != null && permissionToRequest.length > 0) {
                            showAccessPermissionPopup(permissionToRequest);
                        } else {
                            if (locationUtility.isGoogleApiConnected()) {
                                locationUtility.startLocationUpdates();
                            } else {
                                locationUtility.googleClientConnection();
								// Right after connecting, a location may not be available yet.
								// setUpMap runs only when one is, so this path can leave the map
								// unset.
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

		// These receivers are registered on each resume. The action strings must match the ones
		// the broadcasters send.
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));
		LocalBroadcastManager.getInstance(this).registerReceiver(stayWihMeReceiver, new IntentFilter("updateCount"));
	}

	/**
	 * The dialog cannot be dismissed by tapping outside. Its positive button requests the
	 * permissions with request code 101, and the permission result handler must check that same
	 * code. The negative button has no listener, and cancelling falls back to
	 * checkLocationPermission.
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

	@Override
	protected void onStop() {
		super.onStop();
		// Disconnecting here pairs with the connect or start-updates call in onResume, so every
		// return to the screen reconnects.
		if (locationUtility != null) {
			locationUtility.googleClientDisconnection();
		}
	}
}
