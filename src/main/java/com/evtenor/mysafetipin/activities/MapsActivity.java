package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;


import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.TrackFriendsListAdapter;
import com.evtenor.mysafetipin.models.ReqFriendModel;
import com.evtenor.mysafetipin.models.MapsClusterModel;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * The older version's "More" map: the pins around you (a tap opens PinInfoActivity), an audit of the place
 * you are at (AuditActivity pins it here through placeAuditPins once it is saved) and the friends whose
 * location you are following. It also hosts RoutesPagerAdapter.
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback,
        GetLandingMarkersAsyncTask.IMarkerLoaded
{
    /** The map's marker hues for low, middle and high scores. */
    private static final float HUE_RED = 0f;
    private static final float HUE_ORANGE = 30f;
    private static final float HUE_GREEN = 120f;

    private static String className;
    /** The open map screen, which placeAuditPins draws on; null while none is open. */
    private static MapsActivity mapsActivity;

    private GoogleMap mMap;
    /** Where the audit opened from this screen is made. */
    private LatLng auditPoint;
    private ListView friendsList;
    private GetLandingMarkersAsyncTask mPinsAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_maps_screen);
        className = getClass().getName();
        mapsActivity = this;
        getEvtenorApplication().setMapsActivity(this);
        friendsList = (ListView) findViewById(R.id.old_maps_friends);
        setFriendsYouAreTrackingAdapter();
        findViewById(R.id.old_maps_audit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                auditPoint = whereYouAre();
                Intent audit = new Intent(MapsActivity.this, AuditActivity.class);
                audit.putExtra("class_identifier", className);
                startActivity(audit);
            }
        });
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.old_maps_map)).getMapAsync(this);
    }

    @Override
    protected void onDestroy()
    {
        if (mPinsAsyncTask != null)
        {
            mPinsAsyncTask.cancel(true);
        }
        if (mapsActivity == this)
        {
            mapsActivity = null;
            getEvtenorApplication().setMapsActivity(null);
        }
        super.onDestroy();
    }

    public static String getClassName()
    {
        return className;
    }

    /**
     * Pins the audit just saved (its average score out of 10 and its id) where it was made, on the open map
     * screen; nothing happens when none is open or its map is not ready.
     */
    public static void placeAuditPins(Double avgscore, String audit_id)
    {
        if (mapsActivity == null || mapsActivity.mMap == null)
        {
            return;
        }
        LatLng point = mapsActivity.auditPoint != null ? mapsActivity.auditPoint : mapsActivity.whereYouAre();
        mapsActivity.addPin(audit_id, "audit", point, avgscore);
    }

    /** Shows the friends you are following again, after the list of them changed. */
    public void setFriendsYouAreTrackingAdapter()
    {
        List<ReqFriendModel> friends = getEvtenorApplication().getFriendsYouAreTracking();
        friendsList.setAdapter(new TrackFriendsListAdapter(this, friends));
        findViewById(R.id.old_maps_friends_title).setVisibility(friends.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The map follows the device's fix. */
    @Override
    protected void setUpMap(Location location)
    {
        if (mMap != null && location != null)
        {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), mMap.getCameraPosition().zoom));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;
        LatLng here = whereYouAre();
        if (here != null)
        {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15));
        }
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
        {
            @Override
            public boolean onMarkerClick(Marker marker)
            {
                return openPinInfo(marker);
            }
        });
        LatLng target = mMap.getCameraPosition().target;
        mPinsAsyncTask = new GetLandingMarkersAsyncTask(this, true);
        mPinsAsyncTask.setOnMarkersLoaded(this);
        mPinsAsyncTask.execute(Double.toString(target.latitude), Double.toString(target.longitude));
    }

    /** Draws the single pins; clusters have no page of their own to open and are left out. */
    @Override
    public void onMarkerLoadSuccess(List<MapsClusterModel> records)
    {
        for (MapsClusterModel record : records)
        {
            if (record.getCount() == 1)
            {
                String type = record.getTypeOfPin();
                String kind = type.equals("0") ? "audit" : type.equals("4") ? "feeling" : "record";
                addPin(record.getMarkerId(), kind, new LatLng(record.getLatitude(), record.getLongitude()),
                        record.getAverageScore());
            }
        }
    }

    @Override
    public void onMarkerLoadFail()
    {
        Toast.makeText(this, R.string.old_ui_pins_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * A pin for the post id of the given kind (audit, feeling or record), coloured by its score out of 10:
     * 0 to 3 red, 4 to 6 orange, above that green. Its title, id + "type" + kind, is what a tap reads.
     */
    private void addPin(String id, String kind, LatLng point, double score)
    {
        if (point == null)
        {
            return;
        }
        long rounded = Math.round(score);
        float hue = rounded <= 3 ? HUE_RED : rounded <= 6 ? HUE_ORANGE : HUE_GREEN;
        mMap.addMarker(new MarkerOptions().position(point).title(id + "type" + kind)
                .icon(BitmapDescriptorFactory.defaultMarker(hue)));
    }

    /** Opens the page of the tapped pin, with the id and kind its title carries. */
    private boolean openPinInfo(Marker marker)
    {
        String title = marker.getTitle();
        int split = title == null ? -1 : title.lastIndexOf("type");
        if (split < 0)
        {
            return false;
        }
        Intent pinInfo = new Intent(this, PinInfoActivity.class);
        pinInfo.putExtra("id", title.substring(0, split));
        pinInfo.putExtra("markerType", title.substring(split + "type".length()));
        startActivity(pinInfo);
        return true;
    }

    /** The newest last known position of the device, or the map's centre when there is none. */
    private LatLng whereYouAre()
    {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
        {
            try
            {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime()))
                {
                    last = location;
                }
            }
            catch (SecurityException e)
            {
                // No location permission: this provider gives nothing.
            }
        }
        if (last != null)
        {
            return new LatLng(last.getLatitude(), last.getLongitude());
        }
        return mMap != null ? mMap.getCameraPosition().target : null;
    }
}
