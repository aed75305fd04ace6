package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Handler;
import android.os.Messenger;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.models.NewDetailScore;
import com.evtenor.mysafetipin.models.NewLocationTableModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.LogUtil;
import java.util.List;

/**
 * Landing screen: shows the map around the user's location, records frequently launched-from
 * locations, and collects feeling ratings, sharing and search. Most actions require a login.
 */
public class NewLandingActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
		GetLandingMarkersAsyncTask.IMarkerLoaded {
	private Resources resources;
    private TextView noComment;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Decides whether a feeling uses the last map-tap coordinates and whether sharing is allowed.
     */
    private boolean hasPolygons;
    private boolean isMapSetLogoutPopupShown;
    Intent intent;
    private GoogleMap mMap;
    private double lat, lng;
    private LatLng latLng, operationalLatLng;

    // DB variables
    private List<NewLocationTableModel> newLocationTableModel;
    private AuditDataSource auditDataSource;

    private ListView commentList;

    private LinearLayout opinionLayout;
    /**
     * feelingId holds the last chosen feeling (0 to 4). toggleId holds the view id of the selected
     * feeling icon, or 0 when none has been toggled.
     */
    private int feelingId, toggleId;
    private TextView txt_learnMoreContent;
    private View view_comments_strip, view_learn_more_strip;
    private boolean isLearnMore;
    private double mapClickedLat, mapClickedLng;
    private double feelingLat, feelingLng;

    private NewDetailScore newDetailScore;
    private String caption;
    private String desc;
    private String link;

    private boolean isReClicked;
    /**
     * Unselected drawable of the icon named by toggleId, used to revert it when another feeling is
     * picked.
     */
    private int defaultImageId;


    public Prefs prefs;

    private View footerView;

    private LocationUtility locationUtility;
    private Handler getGeoLocation;
    private RelativeLayout searchBar;
    private ImageView searchBtn;
    private DrawerLayout drawer;

    GoogleMap.OnMarkerClickListener markerClickListener;
    GoogleMap.OnMapClickListener mapClickListener;
    GoogleMap.OnMapLongClickListener mapLongClickListener;

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_btn:
                getAnalyticsTracker().trackEvent("Click", "Search", "Landing Screen");
                if (prefs.isloggedIn()) {
                    searchBtn.setVisibility(View.GONE);
                    searchBar.setVisibility(View.VISIBLE);
                    autoCompleteTextView.requestFocus();
                    // The search text is cleared and the keyboard forced open so each search
                    // starts empty and ready for input.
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
                    // The extra key is spelled "messsage" in every alert intent in this class.
                    // Keep that spelling so all prompts use the same key.
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    // Request code 115 marks the login prompt. Every not-logged-in branch in this
                    // class uses the same code, so results are handled in one place.
                    startActivityForResult(intent, 115);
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
                    // Without polygons, the feeling is pinned to the last map tap. With polygons,
                    // feelingLat/feelingLng keep whatever was set before.
                    if (!hasPolygons) {
                        feelingLat = mapClickedLat;
                        feelingLng = mapClickedLng;
                    }
                    // The five feelings map to fixed ids: frightening 0, uncomfortable 1, good 2,
                    // acceptable 3, comfortable 4. Keep these values consistent across the cases.
                    feelingId = 2;


                    // toggleId is the icon currently shown as selected, and defaultImageId is its
                    // unselected drawable. Both are passed so onFeelingClick can restore the
                    // previously selected icon before the new one takes over.
                    if (toggleId != R.id.icon_feeling_good) {
                        ImageView feelingGoodImg = (ImageView) opinionLayout
                                .findViewById(R.id.icon_feeling_good);
                        isReClicked = false;
                        feelingGoodImg.setImageResource(R.drawable.icon_neutral_selected);

                        onFeelingClick(toggleId, defaultImageId, R.drawable.icon_neutral, R.string.feeling_good, R.id.icon_feeling_good, isReClicked);
                        toggleId = R.id.icon_feeling_good;
                        defaultImageId = R.drawable.icon_neutral;
                    } else {
                        // Tapping the already-selected feeling passes 0 as the previous id, so
                        // there is no other icon to restore.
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
                    startActivityForResult(intent, 115);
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
                    startActivityForResult(intent, 115);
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
                    startActivityForResult(intent, 115);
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
                    startActivityForResult(intent, 115);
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
                    startActivityForResult(intent, 115);
                }

                break;
            case R.id.navigation_drawer_image:

                getAnalyticsTracker().trackEvent("Click", "Hamburger", "Landing Screen");
                drawer.openDrawer(Gravity.LEFT);

                break;

            case R.id.my_location_btn:
                getAnalyticsTracker().trackEvent("Click", "My location", "Landing Screen");
                // The client is connected just before reading the location. If no fix is available
                // yet, getLocation is null and only the toast is shown.
                locationUtility.googleClientConnection();
                if(locationUtility.getLocation() != null){
                    setUpMapIfNeeded(locationUtility.getLocation());
                    // The feeling selection is cleared because the feeling coordinates were just
                    // moved to the new location.
                    resetFeeling();
                }else {
                    Toast.makeText(this, R.string.no_current_location, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.share:

                getAnalyticsTracker().trackEvent("Click", "Share", "Landing Screen");
                // With no network the share tap does nothing: there is no prompt and no alert.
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
                        startActivityForResult(intent, 115);
                    }

                }
                break;


            case R.id.lin_learn_more:

                getAnalyticsTracker().trackEvent("Click", "Learn more", "Landing Screen");

                // The isLearnMore guard makes repeated taps on the active tab do nothing instead
                // of rebuilding its content.
                if (!isLearnMore) {
                    openLearnMoreScreen();
                    view_comments_strip.setBackgroundColor(getResources().getColor(R.color.white));
                    view_learn_more_strip.setBackgroundColor(getResources().getColor(R.color.red_top));
                    isLearnMore = true;
                }

                break;
            case R.id.lin_view_comments:
                getAnalyticsTracker().trackEvent("Click", "Comments show", "Landing Screen");
                // The comments adapter is only rebuilt when switching back from Learn More.
                if (isLearnMore) {
                    setCommentsAdapter();
                    view_comments_strip.setBackgroundColor(getResources().getColor(R.color.red_top));
                    view_learn_more_strip.setBackgroundColor(getResources().getColor(R.color.white));
                    isLearnMore = false;
                }

                break;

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
                        // Request code 260 marks the confirmation to turn Stay With Me off. User
                        // details are fetched directly only when it is already off.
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
                    startActivityForResult(intent, 115);
                }

                break;
            default:
                break;
        }

        getClass().getName();
    }

    private void onShare() {
        // Sharing also needs a current location. Without one the tap is silently ignored.
        if(locationUtility.getLocation() != null){
            Intent intent = new Intent(NewLandingActivity.this,
                    ShareActivity.class);
            intent.putExtra("extra.caption", caption);
            intent.putExtra("extra.link", link);
            intent.putExtra("extra.description", desc);
            startActivityForResult(intent, 1009);

        }

    }

    private void openLearnMoreScreen() {
        // Learn More needs detail scores. Until newDetailScore has been set, only a toast is
        // shown.
        if (newDetailScore != null) {

            commentList.setVisibility(View.VISIBLE);

            // The comment list's scroll listener, footer and item clicks are removed so they do
            // not act on the Learn More content shown in the same list.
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
     * Centres the map on the given location, wires the map listeners, and then either loads map
     * data or prompts for login. It does nothing until the map is ready.
     */
    private void setUpMapIfNeeded(Location location) {

        if (mMap != null) {
            // With a null location, lat and lng keep their previous values, which are 0 before any
            // fix. The map then centres on those stale coordinates.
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
            // The launch flag is cleared right after the save. So only the first map setup after
            // launch records a location, and later re-centres do not count it again.
            if (((EvtenorApplication) getApplicationContext()).isLaunched()) {

                // this is to save first launch location in DB and based on count
                // we`ll remove less accessed location

                saveLocationInDB(mLocation);
                ((EvtenorApplication) getApplicationContext())
                        .setLaunched(false);
            }

            latLng = new LatLng(lat, lng);
            operationalLatLng = new LatLng(lat, lng);

            loadMarkers();

            // Zoom level 8 is used for every re-centre, including the my-location button.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 8);
            mMap.animateCamera(update);
            mMap.moveCamera(update);

            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setCompassEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setMapToolbarEnabled(false);
            mMap.getUiSettings().setAllGesturesEnabled(true);
            mMap.setOnMapClickListener(mapClickListener);
            mMap.setOnMapLongClickListener(mapLongClickListener);
            mMap.setOnMarkerClickListener(markerClickListener);

            // A stored user hash is enough to fetch map data even when not logged in.
            if (prefs.isloggedIn() || (prefs.getUserhash() != null)) {
                showProgressLayout();
                mapSetUpServiceCall(lat, lng);
            }else {
                // Without a login the prompt opens only once per activity instance. Later
                // re-centres skip it.
                if (!isMapSetLogoutPopupShown) {
                    Intent intent = new Intent(NewLandingActivity.this,
                            NotLoginAlertActivity.class);
                    intent.putExtra("title", resources
                            .getString(R.string.confirmation));
                    intent.putExtra("okText", resources.getString(R.string.login));
                    intent.putExtra("Register", resources.getString(R.string.signUp));
                    intent.putExtra("messsage", resources
                            .getString(R.string.login_to_use));
                    startActivityForResult(intent, 115);

                    isMapSetLogoutPopupShown = true;
                }
            }
        }
    }

    private void getAddressFromLatLng(String currentLatLng) {


        // Without a network the progress layout is hidden here, because no service reply will
        // arrive to hide it.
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
            // The address lookup runs in CloudService, and its reply comes back through this
            // Messenger to the getGeoLocation handler.
            intent.putExtra("intent.extra.messenger", new Messenger(getGeoLocation));
            startService(intent);
        }
    }

    /**
     * Keeps a small table of launch locations with usage counters. A location near an existing
     * record bumps that record's counter. Otherwise it is inserted, or replaces the least-used
     * record when the table is full.
     */
    private void saveLocationInDB(Location location) {

        newLocationTableModel = auditDataSource.getLocationRecords();

        int tableSize = newLocationTableModel.size();

        // With an empty table there is nothing to compare against, so the location is inserted
        // straight away.
        if (tableSize != 0) {
            int i = 0;
            LogUtil.w(getClass().getName() + " table size :", tableSize + "");

            for (i = 0; i < tableSize; i++) {
                Location loc = new Location("CUSTOM");
                // Stored lat and lng are strings. Each must parse as a double, or
                // Double.parseDouble throws here.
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
                if (distBetwen < 200) {
                    // if distance is less than 200 meters then increase counter
                    LogUtil.w(getClass().getName(), "if distance is less than 200 meters");
                    // The counter is re-read from the database by id instead of taken from the
                    // list loaded above.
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
            // The loop breaks on the first stored record within 200, so i reaches tableSize only
            // when no record was close enough. In that case the current location becomes a new
            // entry.
            if (i == tableSize) {
                LogUtil.w(getClass().getName(),
                        " if distance is grater than 200 meters");
                // if distance is grater than 200 meters then insert in table
                // but check count of location, if count is grater than 20
                // then remove location with less counter and save the current
                // location.

                if (tableSize < 20) {
                    LogUtil.w(getClass().getName(), "if table size is less than 20");
                    auditDataSource.insertLocation(String.valueOf(location.getLatitude()),
                            String.valueOf(location.getLongitude()), 0);
                } else {
                    LogUtil.w(getClass().getName(), "if table size is greater than 20");
                    int counttemp = newLocationTableModel.get(0).getCounter();
                    int idTemp = 0;
                    // Only the first 20 records are scanned. Because the test is <=, the last
                    // record holding the lowest counter wins. For counters 3,1,5,1 the fourth
                    // record is replaced. Index 0 always matches on the first pass, so idTemp is
                    // always set to a real id.
                    for (int j = 0; j < 20; j++) {
                        int tempCount = newLocationTableModel.get(j).getCounter();
                        int tempId = newLocationTableModel.get(j).getId();
                        if (tempCount <= counttemp) {
                            counttemp = tempCount;
                            idTemp = tempId;
                        }
                    }

                    // A full table is never grown. The least-used record is overwritten in place,
                    // and its counter restarts at 0.
                    auditDataSource.updateLocation(idTemp, location.getLatitude()+"", location.getLongitude()+"",0);
                }

            }

        } else {
            auditDataSource.insertLocation(
                    String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()), 0);
        }

    }

    @Override
    protected void setUpMap(final Location mCurrentLocation) {
        // Once the map is set, this does nothing, and the passed location is ignored. Later moves
        // go through setUpMapIfNeeded directly.
        if (mMap == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // This callback runs asynchronously. Before it fires, mMap stays null and
                    // setUpMapIfNeeded does nothing.
                    mMap = googleMap;
                    if (mMap != null) {
                        setUpMapIfNeeded(mCurrentLocation);
                    }
                }
            });
        }
    }
}
