package com.evtenor.mysafetipin.activities;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.plus.PlusShare;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.PlacesAutoCompleteAdapter;
import com.evtenor.mysafetipin.adapters.SearchAutoCompleteAdapter;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.services.SearchAddressIntentService;
import com.evtenor.mysafetipin.utils.GPSEnabled;
import com.evtenor.mysafetipin.utils.ImageUtil;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ScoreRating;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Landing screen: shows the map, draws the polygon returned by CloudService around a location,
 * drops a safety score marker at its centroid, and hosts the place search and share actions.
 */
public class NewLandingActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, GetLandingMarkersAsyncTask.IMarkerLoaded {

    //region Variables

    private Polygon polygon;
    /**
     * One-shot flag: the next score marker copies the centroid into feelingLat/feelingLng, then
     * clears the flag so later markers leave them alone.
     */
    private boolean isTakeCentroidLocation = false;

    private LinearLayout lin_safetyScore, lin_safetyScoreLoading, scoreContainer;
    private TextView scoreLoadingText, notAvailable, pinText, pinScore;
    private LinearLayout pinContainer;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Minimum gap in milliseconds (3000) between two address search requests sent while typing.
     */
    private static long TIME_DIFFERENCE = 3 * 1000;
    private InputMethodManager inputManager;
    private ImageView img_safety_score_icon;

    //endregion

    private LatLng operationalLatLng; // used for polygon
    private double lng, feelingLat, feelingLng;

    private  Circle circle;

    private RelativeLayout searchBar;
    private ImageView searchBtn, share;
    private GoogleMap mMap;

    private Resources resources;
    Intent intent;

    public List<String> mSearchList;
    public HashMap<String, String> mSearchHash;

    private SearchAutoCompleteAdapter mSearchAutoCompleteAdapter;
    private long searchLastTimeElapsed;
    private ProgressBar progressBar_search;

    private ShareDialog shareDialog;

    private Marker safetyRouteMarker;

    private Handler getSafetyScore;


    //region Map Function

    /**
     * Places the safety score marker at the polygon centroid and drops it in with a bounce animation
     */
    public void setUpSafetyScore(double safetyScore) {
        // A score of -2 adds no marker and no info window, and leaves the progress layout as it
        // is.
        if (safetyScore != -2) {
            Bitmap bitmap = ImageUtil.getBitmapFromAsset(this, "transparent.png");
    		MarkerOptions markerOptions = new MarkerOptions();
            if (bitmap != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
    		markerOptions.anchor((float) 0.5, (float) 0.5);
    		// Index 0 of the centroid array is passed as latitude and index 1 as longitude.
    		markerOptions.position(
    				new LatLng(getCentroidOfPolygon()[0], getCentroidOfPolygon()[1]));
            if (isTakeCentroidLocation) {
                feelingLat = getCentroidOfPolygon()[0];
                feelingLng = getCentroidOfPolygon()[1];
                isTakeCentroidLocation = false;
            }
                    // The marker must exist before getSafetyScore, which opens the info window on
                    // safetyRouteMarker.
                    safetyRouteMarker = mMap.addMarker(markerOptions);
    	    safetyRouteMarker.setTitle("safetyScoreMarker");
            getSafetyScore(safetyScore);


            hideProgressLayout();

    	   /* Some nice animation Code*/


    	    final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            Projection proj = mMap.getProjection();
            // The drop starts 100 screen pixels above the centroid, converted back through the
            // current projection, so the fall has the same on-screen height at any zoom.
            Point startPoint = proj.toScreenLocation(new LatLng(getCentroidOfPolygon()[0] ,getCentroidOfPolygon()[1] ));
            startPoint.offset(0, -100);
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final long duration;
            duration = 1500;

            final Interpolator interpolator = new BounceInterpolator();

            // Each frame blends startLatLng and the centroid by t: t = 0 puts the marker at the
            // start, t = 1 on the centroid. With a 1500 ms duration and 32 ms frames this is
            // roughly 47 updates.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // uptimeMillis is monotonic, so wall clock changes cannot stretch or cut the
                    // animation.
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed
                            / duration);
                    // The centroid is read again on every frame, so a centroid changed
                    // mid-animation moves the landing point.
                    double lng = t * new LatLng(getCentroidOfPolygon()[0] ,getCentroidOfPolygon()[1]).longitude + (1 - t)
                            * startLatLng.longitude;
                    double lat = t * new LatLng(getCentroidOfPolygon()[0] ,getCentroidOfPolygon()[1]).latitude + (1 - t)
                            * startLatLng.latitude;
                    safetyRouteMarker.setPosition(new LatLng(lat, lng));

                    // Posting stops once the interpolated value reaches 1.0, which happens at or
                    // after the full duration.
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
        // Request code 2221 identifies this alert's result. Both alerts in this class use the key
        // "messsage", spelled this way.
        Intent intent = new Intent(this, AlertActivity.class);
        intent.putExtra("title", resources.getString(R.string.info));
        intent.putExtra("okText", resources.getString(R.string.email_us));
        intent.putExtra("cancelText", resources.getString(R.string.cancel));
        intent.putExtra("messsage", resources.getString(R.string.msg_when_no_polygon));
        intent.putExtra("ishtml", true);
        startActivityForResult(intent, 2221);
    }

    private View safetyScoreMarkerView;

    /**
     * Fills the info window of the safety score marker and shows it
     */

    private void getSafetyScore(double safetyScore) {

        // The info window view is inflated and its child views bound only once, then reused for
        // every later score.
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
            // Concatenating the double shows whole scores with a decimal, e.g. 3 appears as "3.0".
            pinScore.setText("" + safetyScore);
            pinText.setText(ScoreRating.getSafetyRating(this, safetyScore));
            img_safety_score_icon.setVisibility(View.VISIBLE);
            img_safety_score_icon.setImageResource(ScoreRating.getFeelingIcon(safetyScore));
        }

        // The adapter is map-wide, so any marker's info window shows this view. Returning a view
        // from getInfoWindow replaces the default frame, so getInfoContents is not used.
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
        // The info window is drawn from the view's state at this call; changes to the view appear
        // only after it is shown again.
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

    private Handler getPolygonHandler;

    /**
     * Without a network connection only an alert is shown and operationalLatLng keeps its old
     * value. Otherwise the polygon is requested with coordinates as strings and the reply arrives
     * through getPolygonHandler.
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
        // Only the first path is used, so pathList must hold at least one path. The centroid is
        // stored first because setUpSafetyScore reads it later.
        setCentroidOfPolygon(centroid(pathList.get(0)));

        PolygonOptions polygonOptions = new PolygonOptions().addAll(pathList.get(0));
        polygon = mMap.addPolygon(polygonOptions);
        polygon.setStrokeWidth(getResources().getDimension(
                R.dimen.polygon_stroke_width));
        polygon.setFillColor(getResources().getColor(R.color.polygon_fill_color));
        polygon.setStrokeColor(getResources().getColor(R.color.polygon_stroke_color));
        // The camera is moved only when isDrawPolygon is true; otherwise the polygon is drawn
        // without changing the view.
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
        // An empty first path leaves the builder with no points, and LatLngBounds.Builder.build()
        // throws on that.
        for (LatLng point : pathList.get(0)) {
            builder.include(point);
        }
        // newLatLngBounds with padding needs the map to have been laid out already, or moving the
        // camera throws.
        int padding = 50; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
        mMap.moveCamera(cu);
        mMap.animateCamera(cu);
    }

    //endregion

    private void share(int type) {

        // Share types: 0 Facebook dialog, 1 mail app, 2 Twitter web intent, 3 Google+, 4 system
        // chooser. -1 and any other value do nothing.
        if (type == -1) {
            return;
        }
        if (type == 0) {
            // When the Facebook dialog cannot show link content, nothing is shared and no message
            // is shown.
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

            // The tweet text always starts with the fixed handle text, followed by desc, with link
            // passed as the url parameter.
            String tweetUrl = "https://twitter.com/intent/tweet?text=" + "Added via @evtenorDOTcom " + desc + "&url=" + link;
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

    private String name, desc, link, image;

    private void publishFeedDialog(String name, String caption, String description, String link, String picture) {
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("caption", caption);
        params.putString("description", description);
        params.putString("link", link);
        params.putString("picture", picture);
    }


    public void setUpGoogleSearch() {
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_edit_text);
        autoCompleteTextView.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.list_item));
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The circle and polygon are removed and the feeling reset before geocoding, so a
                // failed lookup leaves the map cleared. Geocoder exceptions are only printed.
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

    public void setUpSearch() {
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_edit_text);
        mSearchAutoCompleteAdapter = new SearchAutoCompleteAdapter(this, R.layout.list_item, mSearchList);
        autoCompleteTextView.setAdapter(mSearchAutoCompleteAdapter);
        // The dropdown threshold of 3 matches the length at which requests start in onTextChanged.
        autoCompleteTextView.setThreshold(3);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At exactly 3 characters the first request goes out at once. After that, requests
                // go out at most once per TIME_DIFFERENCE. For example, "abc" at 0 s is sent,
                // "abcd" at 1 s is skipped, and "abcde" at 3.2 s is sent. Text that stops changing
                // within the gap is never sent.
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
                // Picking a result from this list requires GPS; without it only checkForNoGps
                // runs.
                if (GPSEnabled.isGPSEnabled(NewLandingActivity.this)) {
                    // The search key takes the first entry of mSearchList. mSearchHash maps that
                    // display string to the id passed to getPolygonById.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchList != null && mSearchList.size() != 0) {
                        String keyString = mSearchList.get(0);
                        if (mSearchHash.get(keyString) != null) {
                            if (circle != null) circle.remove();
                            if (polygon != null) removePolygon();
                            resetFeeling();
                            // The old circle and polygon are cleared only when the key has an id,
                            // so a key without one leaves the map unchanged.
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

    private Handler searchAddressHandler;
}
