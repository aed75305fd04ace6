/*
 * Gives every screen common plumbing: shared Prefs, an AnalyticsTracker, a progress overlay, a
 * no-internet alert and location-permission requests. onCreate must run first, because it sets
 * prefsBase, resources and mAnalyticsTracker, which onResume, showInternetAlert and
 * getAnalyticsTracker read. Each onResume rebuilds the base context's configuration from the saved
 * preferred language, so screens show that locale after returning. Most getters forward to
 * EvtenorApplication, which holds lists and draft values that outlive any one screen.
 */
package com.evtenor.mysafetipin.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.FetchCitiesModel;
import com.evtenor.mysafetipin.models.FriendsModel;
import com.evtenor.mysafetipin.models.GridAdapterModel;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.models.SelectedImageModel;
import com.evtenor.mysafetipin.utils.AnalyticsTracker;

import java.util.List;
import java.util.Locale;

/**
 * Base for all screens; shares state through EvtenorApplication, and subclasses must implement
 * setUpMap.
 */
public abstract class BaseActivity extends AppCompatActivity implements Constants
{

    Prefs prefsBase;
    private LinearLayout loadingLlayout;
    private LinearLayout progressLayout;
    private Resources resources;
    protected AnalyticsTracker mAnalyticsTracker;
    /**
     * Request code sent with the no-internet alert, so its result can be told apart from other
     * activity results.
     */
    protected final int noInternetActivityRequestCode = 999;

    public EvtenorApplication getEvtenorApplication()
    {
        return (EvtenorApplication) getApplication();
    }

    public Prefs getPref()
    {
        return getEvtenorApplication().getPref();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        prefsBase = getPref();
        resources = getResources();
        mAnalyticsTracker = new AnalyticsTracker();
    }

    protected List<GridAdapterModel> getGridList()
    {
        return getEvtenorApplication().getGridList();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Built from the stored language preference and set as the JVM default too, so
        // default-locale formatting follows it.
        Locale locale = new Locale(prefsBase.getPreferredLang());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Applies the locale to the base context's resources, so strings loaded after this come
        // from that language.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    protected void showProgressLayout()
    {

        // Looked up in the current content view on each call; a layout without
        // R.id.progress_layout gives null here and setVisibility then throws.
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.VISIBLE);
    }


    protected void hideProgressLayout()
    {
        // Guarded because hiding can happen before any show, when progressLayout is still unset.
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);

    }

    public void setLocationOnMap(Location location)
    {
        // Hands the location to the subclass's setUpMap.
        setUpMap(location);
    }

    protected abstract void setUpMap(final Location _location);


    protected AuditDataSource getAuditDataSource()
    {
        return getEvtenorApplication().getAuditDataSource();
    }

    public void showInternetAlert()
    {
        Intent intent = new Intent(this, AlertActivity.class);
        intent.putExtra("title", resources.getString(R.string.alert));
        intent.putExtra("okText", resources.getString(R.string.ok));
        // Passing a cancel label makes AlertActivity show two buttons: OK returns RESULT_OK and
        // Retry returns RESULT_CANCELED.
        intent.putExtra("cancelText", resources.getString(R.string.retry));
        intent.putExtra("messsage", resources.getString(R.string.noInternet));
        startActivityForResult(intent, noInternetActivityRequestCode);
    }

    public List<SelectedImageModel> getSelectedFeelingPicsList()
    {

        return getEvtenorApplication().getSelectedFeelingPicsList();
    }

    public String getSavedFeelingId()
    {

        return getEvtenorApplication().getFeelingId();
    }

    public void setSavedFeelingId(String id)
    {

        getEvtenorApplication().setFeelingId(id);
    }

    public String getComment()
    {
        return getEvtenorApplication().getComment();
    }

    public void setComment(String comment)
    {
        getEvtenorApplication().setComment(comment);
    }

    public List<IdStringModel> getListAllPolygons()
    {

        return getEvtenorApplication().getListAllPolygons();
    }

    public List<FetchCitiesModel.Cities> getCitiesList()
    {

        return getEvtenorApplication().getCitiesList();
    }

    public List<FriendsModel> getSelectedFriendsList()
    {

        return getEvtenorApplication().getSelectedFriendsList();
    }

    public AnalyticsTracker getAnalyticsTracker()
    {
        return mAnalyticsTracker;
    }

    /*
    * check location permission for alert dialog
    * */

    public void checkLocationPermission(final Context mContext) {
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) mContext;
        // When the permission is already granted, the method does nothing.
        if (ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(mContext)
                        .setTitle("Location Permission Needed")
                        .setMessage("This app needs the Location permission, please accept to use location functionality")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions((Activity) mContext,
                                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                        101);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // Passes the result to the superclass only; this class takes no action on grant or denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
