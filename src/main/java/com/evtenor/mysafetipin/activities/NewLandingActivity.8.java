package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.LearnMoreAdapter;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.models.LearnMoreDataModel;
import com.evtenor.mysafetipin.models.MapsClusterModel;
import com.evtenor.mysafetipin.models.NewDetailScore;
import com.evtenor.mysafetipin.models.PlacePolygonModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.services.SearchAddressIntentService;
import com.evtenor.mysafetipin.utils.ImageUtil;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.MapUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Landing map screen. It receives navigation drawer callbacks and the results of the landing
 * marker load.
 */
public class NewLandingActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        GetLandingMarkersAsyncTask.IMarkerLoaded {

    private AutoCompleteTextView autoCompleteTextView;
    private ProgressBar progressBar_search;
    private LocationUtility locationUtility;
    private Handler sendStayWithMeLocationHandler;
    private Handler searchAddressHandler;
    Intent intent;
    private GoogleMap mMap;
    private String safetyLat;
    private String safetyLng;
    private int rowId;
    private boolean isFromSafetyNotification;
    private GetLandingMarkersAsyncTask mPinsAsyncTask;
    /**
     * Markers this activity added to the map, kept so clearMarkers can remove them.
     */
    private List<Marker> mPinsMrkers;
    private FrameLayout frame_landing_overlay;
    public Prefs prefs;
    private String currentAddress;
    private String currentLocationAddress;
    private ListView commentList;
    private boolean noComments;
    private TextView noComment;
    private Resources resources;
    private Handler getSafetyScore;
    private boolean hasPolygons;
    private double lng;
    private NewDetailScore newDetailScore;

    private void setUpLearnMoreScreen() {

        NewDetailScore scoreData = newDetailScore;

        List<LearnMoreDataModel> learnMoreDataModels = new ArrayList<>();

        // Each score is rounded half up and used as an index into the icon and text arrays, so
        // every rounded value must stay within those arrays' bounds; for example 2.5 becomes 3 and
        // picks the fourth entry. newDetailScore must be set before this runs.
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

        // The nine titles, descriptions and option titles share index order: 0 light, 1 openness,
        // 2 visibility, 3 crowd, 4 security, 5 path, 6 transport, 7 space, 8 feeling.
        String[] learnTitle = getResources().getStringArray(R.array.audit_title);

        light_model.setName(learnTitle[0]);
        light_model.setImageId(Constants.Icons1.AUDIT_LIGHT[light]);
        light_model.setImagePosition(light);
        light_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[0])[light]);
        light_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[0])[light]);

        learnMoreDataModels.add(light_model);

        LearnMoreDataModel openness_model = new LearnMoreDataModel();
        openness_model.setName(learnTitle[1]);
        openness_model.setImageId(Constants.Icons1.AUDIT_OPENNESS[openness]);
        openness_model.setImagePosition(openness);
        openness_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[1])[openness]);
        openness_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[1])[openness]);

        learnMoreDataModels.add(openness_model);

        LearnMoreDataModel visibility_model = new LearnMoreDataModel();
        visibility_model.setName(learnTitle[2]);
        visibility_model.setImageId(Constants.Icons1.AUDIT_VISIBLE[visible]);
        visibility_model.setImagePosition(visible);
        visibility_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[2])[visible]);
        visibility_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[2])[visible]);

        learnMoreDataModels.add(visibility_model);

        LearnMoreDataModel crowd_model = new LearnMoreDataModel();
        crowd_model.setName(learnTitle[3]);
        crowd_model.setImageId(Constants.Icons1.AUDIT_PEOPLE[crowd]);
        crowd_model.setImagePosition(crowd);
        crowd_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[3])[crowd]);
        crowd_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[3])[crowd]);

        learnMoreDataModels.add(crowd_model);

        LearnMoreDataModel security_model = new LearnMoreDataModel();
        security_model.setName(learnTitle[4]);
        security_model.setImageId(Constants.Icons1.AUDIT_SECURITY[security]);
        security_model.setImagePosition(security);
        security_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[4])[security]);
        security_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[4])[security]);

        learnMoreDataModels.add(security_model);

        LearnMoreDataModel pathlightning_model = new LearnMoreDataModel();
        pathlightning_model.setName(learnTitle[5]);
        pathlightning_model.setImageId(Constants.Icons1.AUDIT_WALK[path]);
        pathlightning_model.setImagePosition(path);
        pathlightning_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[5])[path]);
        pathlightning_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[5])[path]);

        learnMoreDataModels.add(pathlightning_model);

        LearnMoreDataModel transport_model = new LearnMoreDataModel();
        transport_model.setName(learnTitle[6]);
        transport_model.setImageId(Constants.Icons1.AUDIT_TRANSPORT[transport]);
        transport_model.setImagePosition(transport);
        transport_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[6])[transport]);
        transport_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[6])[transport]);

        learnMoreDataModels.add(transport_model);

        LearnMoreDataModel space_model = new LearnMoreDataModel();
        space_model.setName(learnTitle[7]);
        space_model.setImageId(Constants.Icons1.AUDIT_USAGE[space]);
        space_model.setImagePosition(space);
        space_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[7])[space]);
        space_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[7])[space]);

        learnMoreDataModels.add(space_model);

        LearnMoreDataModel feel_model = new LearnMoreDataModel();
        feel_model.setName(learnTitle[8]);
        feel_model.setImageId(Constants.Icons1.AUDIT_FEELING[feeling]);
        feel_model.setImagePosition(feeling);
        feel_model.setPositionText(getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[8])[feeling]);
        feel_model.setImageName(getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[8])[feeling]);

        learnMoreDataModels.add(feel_model);

        LearnMoreDataModel feel_model_pins = new LearnMoreDataModel();

        LearnMoreAdapter commentListAdapter = new LearnMoreAdapter(NewLandingActivity.this, learnMoreDataModels);

        commentList.setAdapter(commentListAdapter);

    }

    /**
     * Shows a place's score and address, joining up to four address parts with commas, then sets
     * the share text.
     */
    private void setPolygonOnMapsWithScore(PlacePolygonModel placeRecordIntent) {

        String score = null;
        double socreRecieved = -1;
        score = placeRecordIntent.getSafetyScore();
        noComments = false;

        // The server can send the literal text "null", which counts as no score just like a Java
        // null. -1 marks a missing score. A non-numeric string makes parseFloat throw
        // NumberFormatException.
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

        // Each address part is skipped when it is null, empty or the text "null". Each kept part
        // is followed by ", ".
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
        // The district is always appended here, even when no address part was kept.
        currentLocationAddress = address.toString() + ", " + placeRecordIntent.getDistrict();
        setUpAddress(address.toString(), placeRecordIntent.getDistrict());

        // This is set only once a place's score and address have been applied.
        hasPolygons = true;

        setShareData(currentLocationAddress, "" + getSafetyScore());
    }

    public void onOverlayClick(View view) {

        switch (view.getId()) {
            case R.id.frame_landing_overlay:

                frame_landing_overlay.setVisibility(View.GONE);
                // This stores that the overlay was dismissed. Clicks on views with other ids are
                // ignored.
                prefs.setIsLandingOverlay(true);
                break;

        }

    }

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
        // A missing row id defaults to 0.
        rowid = intent.getIntExtra("extra.row.id", 0);

        safetyLat = currentLat;
        safetyLng = currentLng;

        rowId = rowid;
        isFromSafetyNotification = true;
        // This reassigns the parameter, so every extra must be read above this line.
        intent = new Intent(this, UnsafePopupActivity.class);
        intent.putExtra("title", resources.getString(R.string
                .app_name));
        intent.putExtra("messsage", getString(R.string
                .unsafe_location_popup_text));
        // The popup's result comes back to onActivityResult under request code 688.
        startActivityForResult(intent, 688);
        clearNotificationTypeIntent();
    }

    private void clearNotificationTypeIntent() {

        // This removes the extra from the activity's own intent, so later reads of getIntent() no
        // longer see it.
        getIntent().removeExtra("notyfication_type");
    }

    private void setZoomLevelMinusTwo() {

        if (getCentroidOfPolygon() != null) {
            LatLng latLng = new LatLng(getCentroidOfPolygon()[0], getCentroidOfPolygon()[1]);
            // This zooms out two levels from the current camera, for example from 15 to 13,
            // centred on the polygon centroid. It does nothing when there is no centroid.
            float zoomLevel = mMap.getCameraPosition().zoom - 2.0f;
            MapUtil.zoomToLocation(mMap, latLng, zoomLevel);
        }
    }

    private void getSafetyScoreFromServer(LatLng latLngPostion) {

        // This does nothing, not even show progress, when offline or when the position is null.
        // The reply arrives through the getSafetyScore handler.
        if (InternetUtil.isNetworkAvailable(this) && latLngPostion != null) {

            showProgressLayout();

            Intent sendDataToCloud = new Intent(this, CloudService.class);
            sendDataToCloud.setAction("action.safetyScore");

            sendDataToCloud.putExtra("recordLat", Double.toString
                    (latLngPostion.latitude));
            sendDataToCloud.putExtra("recordLng", Double.toString
                    (latLngPostion.longitude));
            // Both radii are sent as the string "500.0".
            sendDataToCloud.putExtra("innerCircleRadius", Double.toString(500.0));
            sendDataToCloud.putExtra("outerCircleRadius", Double.toString(500.0));
            sendDataToCloud.putExtra("intent.extra.messenger", new
                    Messenger(getSafetyScore));
            startService(sendDataToCloud);
        }
    }

    @Override
    public void onMarkerLoadSuccess(List<MapsClusterModel> object) {
        hideProgressLayout();
        processMarkersResponse(object);
    }

    @Override
    public void onMarkerLoadFail() {
        hideProgressLayout();
        Toast.makeText(NewLandingActivity.this, R.string.failedToLoadPins, Toast.LENGTH_LONG)
                .show();
    }

    private void loadMarkers() {
        if (InternetUtil.isNetworkAvailable(this)) {
            // The progress layout shown here is hidden only in onMarkerLoadSuccess or
            // onMarkerLoadFail. When offline, no progress is shown and only a toast appears.
            showProgressLayout();
            // A fresh task is built in every branch because an AsyncTask instance can only be
            // executed once. A task that is still running is cancelled with interruption first.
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
            // The task gets five strings in this order: target latitude, target longitude,
            // southwest latitude, southwest longitude, zoom. The zoom is truncated, so 14.7
            // becomes "14".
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
     * Turns each record into either a single pin or a numbered cluster icon and adds it to the
     * map.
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
                // Pin type codes are compared as strings: "0" audit, "1" hazard, "2" place, "3"
                // harassment, "4" feeling. Any other code, or a null markerName from an unmatched
                // score or place type, adds no marker. getTypeOfPin must not return null, or
                // equals throws.
                if (type.equals("0")) {
                    mapPinType = "audit";
                    // Audit scores round to buckets: 0 to 3 red, 4 to 6 orange, 7 to 10 green. A
                    // score above 10 gets no marker, for example 10.6 rounds to 11.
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
                    // Feeling scores round to buckets: below 1 red, 1 to 2 orange, exactly 3
                    // green. Anything above 3 gets no marker.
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
                    // The title packs the id and pin kind as id + "type" + kind, for example
                    // "42typeaudit". Hazard, place and harassment pins keep kind "others".
                    marker.setTitle(record.getMarkerId() + "type" + mapPinType);
                }
            } else {
                // Cluster colour comes from the cluster score. Zero or below is yellow, up to 0.9
                // red, up to 2.2 orange, and above that green.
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
            // Only single pins with a matched icon, and all clusters, are tracked. This method
            // only adds markers, so earlier ones stay on the map until clearMarkers runs.
            if (marker != null) {
                mPinsMrkers.add(marker);
            }
        }
        LatLng mapTarget = mMap.getCameraPosition().target;
        // An empty response shows a toast and leaves the camera alone. Otherwise the camera is
        // moved to its own current target and zoom.
        if (records.size() == 0) {
            Toast.makeText(this, R.string.no_pins, Toast.LENGTH_LONG).show();
        } else {
            MapUtil.zoomToLocation(mMap, mapTarget, mMap.getCameraPosition().zoom);
        }
        hideProgressLayout();
        System.gc();
    }

    /**
     * Loads the asset named gImageName + ".png", scales it to width by height, and draws gText in
     * its centre.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   String gImageName,
                                   String gText,
                                   int width,
                                   int height) {
        Resources resources = gContext.getResources();
        // Text size is 14 density-independent units turned into pixels, for example 28 px at
        // density 2.
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = Bitmap.createScaledBitmap(ImageUtil.getBitmapFromAsset(gContext, (gImageName + ".png")),
                width, height, true);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // getConfig can return null for some bitmap formats, so ARGB_8888 is used for the copy
        // instead.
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
        // The text is centred horizontally. Its baseline sits half the text height below the
        // middle, so the glyph box ends up vertically centred. For example, with a 60 px icon, 20
        // px wide and 10 px high text, it is drawn at x 20 and baseline 35.
        canvas.drawText(gText, (scaledbitmap.getWidth() - bounds.width()) / 2, (scaledbitmap
                .getHeight() + bounds.height()) / 2, paint);
        return scaledbitmap;
    }

    private void clearMarkers() {
        // Removes every tracked marker from the map, then empties the list so the same markers are
        // not removed twice.
        for (Marker marker : mPinsMrkers) {
            marker.remove();
        }
        mPinsMrkers.clear();
    }

    public class SendStayWithMeLocationTask extends TimerTask {
        @Override
        public void run() {
            // No request is sent while no location is available. This runs on the Timer's thread.
            if (locationUtility.getLocation() != null) {
                Intent intent = new Intent(NewLandingActivity.this, CloudService.class);
                intent.setAction("intent.action.sendStayWithMeLocation");
                intent.putExtra("recordLat", Double.toString
                        (locationUtility
                                .getLatitude()));
                intent.putExtra("recordLng", Double.toString
                        (locationUtility
                                .getLongitude()));
                intent.putExtra("intent.extra.messenger", new Messenger
                        (sendStayWithMeLocationHandler));
                startService(intent);
            }
        }
    }

    public class SearchAddressTimerTask extends TimerTask {
        @Override
        public void run() {
            int inputLenght = autoCompleteTextView.getText().length();
            // A search starts only once the input has at least 3 characters. Results come back
            // through searchAddressHandler.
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
