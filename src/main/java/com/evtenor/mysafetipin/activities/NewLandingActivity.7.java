package com.evtenor.mysafetipin.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.CommentAdapter;
import com.evtenor.mysafetipin.adapters.TrackFriendsListAdapter;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.EvtenorLifecycleHandler;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.models.PlacePolygonModel;
import com.evtenor.mysafetipin.models.UserModel;
import com.evtenor.mysafetipin.models.UserOpinionModel;
import com.evtenor.mysafetipin.receiver.PushDialogReceiver;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ScoreRating;
import java.util.List;
import java.util.Timer;

/**
 * Landing screen: opinion, feeling, sharing, stay-with-me and user settings handling.
 */
public class NewLandingActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        GetLandingMarkersAsyncTask.IMarkerLoaded {

    private static String className;
    private GoogleMap mMap;
    private RippleView learn_more;
    private LinearLayout lin_stay_with_me_wrapper, opinionLayout;
    private ProgressBar progressBar;
    private boolean isReClicked;
    private Handler getSafetyScore, stopLocationHandler, getOpinionHandler;
    private boolean isLoading;
    private CommentAdapter commentAdapter;
    private ListView commentList;
    private View footerView;
    private int toggleId;
    private AutoCompleteTextView autoCompleteTextView;
    private Circle circle;
    private List<UserOpinionModel> userOpinionModelList;
    private int pageIndex;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private PlacePolygonModel placePolygonModel;
    private InputMethodManager inputManager;
    private boolean isSaveFeelingSuccessfully;
    private AuditDataSource auditDataSource;
    private UserModel mUserDetails;
    public Prefs prefs;
    private Resources resources;
    private String link, image, desc, caption, name;
    private TextView txt_learnMoreContent;
    private AbsListView.OnScrollListener onScrollListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    Intent intent;
    private double[] centroidOfPolygon;
    private Handler getSearchPolygonHandler, getSettingsHandler, updateDetailsHandler, startStayWithMeHandler;
    private ListView listview_friends_track;
    private TrackFriendsListAdapter mTrackFriendsListAdapter;
    private Timer sendStayWithMeLocationTimer;
    private Location notificationLocation;
    private double safetyScore;

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Stores one more than the page passed in, so getPageIndex() returns pageNum + 1. For example,
     * serviceForGetOpinion(id, 0) sends pageNumber 1.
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
     * Plain mean of the vertex coordinates, not the area centroid. For example, (0,0), (0,2) and
     * (2,0) give (0.667, 0.667). An empty list divides by zero and returns NaN for both values.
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

    public void serviceForGetOpinion(String polygonId, int pageNum) {
        setPageIndex(pageNum);
        // When offline, the progress layout is hidden and an alert is shown instead of a request.
        // The page index has already been advanced.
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

    public void addCircle(LatLng centerOfPolygon) {
        // The centre is stored before the score request starts, so code handling the score reply
        // can read it.
        setCentroidOfPolygon(new double[]{centerOfPolygon.latitude, centerOfPolygon.longitude});
        getSafetyScoreFromServer(centerOfPolygon);
        // Radius is in metres, so the circle spans 500 m around the given point.
        CircleOptions options = new CircleOptions().center(centerOfPolygon).
                radius(500).fillColor(getResources().getColor(R.color.polygon_fill_color))
                .strokeColor(getResources().getColor(R.color.polygon_stroke_color)).strokeWidth(getResources().getDimension(R.dimen.polygon_stroke_width));
        circle = mMap.addCircle(options);
        // Recentres on the point but keeps the current zoom level.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerOfPolygon, mMap.getCameraPosition().zoom));
    }

    public Location getNotificationLocation() {
        return notificationLocation;
    }

    public void setNotificationLocation(Location notificationLocation) {
        this.notificationLocation = notificationLocation;
    }

    /**
     * Inserts 19 fixed coordinate rows, each with a third argument from 0 to 3.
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

    public void resetFeeling() {
        // Clears pictures, comment and selection state, then puts all five icons back to their
        // unselected drawables.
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

    @Override
    protected void onDestroy() {
        // The timer is cancelled on every destroy. Stay-with-me is only switched off on the server
        // when the app is not in the foreground.
        if (sendStayWithMeLocationTimer != null)
            sendStayWithMeLocationTimer.cancel();

        if (!EvtenorLifecycleHandler.isAppVisible())
            stopStayWithMe();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // While paused, the receiver gets no local broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        // Sets the animation for leaving this screen.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        super.onPause();
    }

    /**
     * Index 0 is the unselected drawable and index 1 the selected one. An id outside the five
     * cases returns {0, 0}.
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

            // icon_feeling_good uses the neutral drawables, matching resetFeeling.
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
     * Scales, rounds half up and scales back. For example, round(3.14159, 2) gives 314.159, then
     * 314, then 3.14. For places above 18 the long cast saturates the factor at Long.MAX_VALUE.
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
        // cannot resolve the error. The dialog uses request code 9000.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        9000).show();
            } else {
                LogUtil.i(getClass().getName(), "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private void setCommentsAdapter() {
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView after an adapter is set.
        commentList.addFooterView(footerView);
        commentAdapter = new CommentAdapter(NewLandingActivity.this, userOpinionModelList);
        commentList.setAdapter(commentAdapter);
        // Marks a page as in flight before the scroll listener is attached, so the first scroll
        // events do not request another page.
        isLoading = true;
        commentList.setOnScrollListener(onScrollListener);
        commentList.setOnItemClickListener(onItemClickListener);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress_on_footer);
        progressBar.setVisibility(View.GONE);
        txt_learnMoreContent.setVisibility(View.GONE);
    }

    private void setStayWithMeAdapter() {
        // The adapter is built once over the app-wide track list. Later calls only notify it of
        // changes.
        if (mTrackFriendsListAdapter == null) {
            mTrackFriendsListAdapter = new TrackFriendsListAdapter(NewLandingActivity.this, EvtenorApplication.getAppInstance().getReqFriendTrackList());
            listview_friends_track.setAdapter(mTrackFriendsListAdapter);
        } else {
            mTrackFriendsListAdapter.notifyDataSetChanged();
        }
    }

    private void setShareData(String type, String safetyScore) {
        link = "http://www.app.example";
        caption = "Example App";
        image = "http://api.app.example/logo.png";
        name = resources.getString(R.string.postedFrom);
        // Double.parseDouble throws if safetyScore is null or not numeric, so callers must pass a
        // number as text.
        desc = "This " + type + " has a safety score of " + safetyScore + " , which makes it "
                + ScoreRating.getRatingText(NewLandingActivity.this, Double.parseDouble(safetyScore)) + ".";
    }

    private void setShareData(String description) {
        link = "http://www.app.example";
        caption = "Example App";
        image = "http://api.app.example/logo.png";
        name = resources.getString(R.string.postedFrom);
        desc = description;
    }

    private void getPolygonById(String polygonId) {
        // Focus is cleared and the keyboard hidden before the progress layout shows, so the search
        // field does not keep input behind it.
        autoCompleteTextView.clearFocus();
        inputManager.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
        showProgressLayout();
        Intent intent = new Intent(NewLandingActivity.this, CloudService.class);
        intent.setAction("intent.action.fetchPolygonById");
        intent.putExtra("polygonId", polygonId);
        intent.putExtra("intent.extra.messenger", new Messenger(getSearchPolygonHandler));
        startService(intent);
    }

    private void stopStayWithMe() {
        if (sendStayWithMeLocationTimer != null) {
            sendStayWithMeLocationTimer.cancel();
        }
        // The app-wide track list is emptied before the service is told to stop, so the list shows
        // no friends even if the request fails.
        EvtenorApplication.getAppInstance().getReqFriendTrackList().clear();
        Intent i = new Intent(NewLandingActivity.this, CloudService.class);
        i.setAction("intent.action.disableLocationSharing");
        i.putExtra("extras.getLocationType", "stay_with_me");
        i.putExtra("intent.extra.messenger", new Messenger(stopLocationHandler));
        startService(i);

    }

    /**
     * The coordinates are passed as strings under recordLat and recordLng. The reply goes to
     * startStayWithMeHandler.
     */
    private void startStayWithMe(String latitude, String longitude) {
        Intent i = new Intent(NewLandingActivity.this, CloudService.class);
        i.setAction("intent.action.activateSendStayWithMe");
        i.putExtra("recordLat", latitude);
        i.putExtra("recordLng", longitude);
        i.putExtra("intent.extra.messenger", new Messenger(startStayWithMeHandler));
        startService(i);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setUpDrawer();
        handlePushNotification(intent);
    }

    private void handlePushNotification(Intent intent) {
        Bundle data = null;
        int notificationID = -1;
        // getInt returns 0 when "notification_id" is missing, so notification 0 is cancelled then.
        // The -1 only survives when there are no extras, and then nothing is cancelled.
        if (null != intent.getExtras()) {
            data = intent.getExtras();
            String type = data.getString("pushNotification_type");
            notificationID = data.getInt("notification_id");
            // Only these four types go to PushDialogReceiver, with all extras copied. Any other
            // type is ignored, but its notification is still cancelled below.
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

    private void getUserDetails() {
        // Progress is shown before the request. The reply goes to getSettingsHandler with the
        // preferred language.
        showProgressLayout();
        Intent i = new Intent(NewLandingActivity.this, CloudService.class);
        i.setAction("action.userSettings");
        i.putExtra("extra_language", prefs.getPreferredLang());
        i.putExtra("intent.extra.messenger", new Messenger(getSettingsHandler));
        startService(i);
    }

    private void saveUserDetails() {
        // Does nothing, with no progress or alert, when details are not loaded or the network is
        // down.
        if (mUserDetails != null) {
            if (InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
                showProgressLayout();
                Intent i = new Intent(NewLandingActivity.this, CloudService.class);
                i.setAction("action.updateSettings");
                i.putExtra("settings_name", mUserDetails.getUserName());
                i.putExtra("settings_phone", mUserDetails.getContact1());
                i.putExtra("settings_email", mUserDetails.getEmail());
                // Password, income, country, city, emergency code and image path are sent as fixed
                // values, not taken from mUserDetails.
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

    private void openFriendsActivityStayWithMe() {
        // The stay-with-me flag and highlighted UI are set before the friends screen opens. The
        // result comes back with request code 258.
        EvtenorApplication.getAppInstance().setStayWithMeOn(true);
        lin_stay_with_me_wrapper.setVisibility(View.VISIBLE);
        learn_more.setBackgroundColor(getResources().getColor(R.color.stay_with_me_selected));
        Intent intent = new Intent(NewLandingActivity.this, InviteFriendsActivity.class);
        intent.putExtra("extra.fromStayWithMe", true);
        startActivityForResult(intent, 258);
    }
}
