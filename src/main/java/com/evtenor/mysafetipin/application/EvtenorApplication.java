/*
 * Sets up process-wide services once at startup and holds in-memory lists, flags and helpers that
 * activities share through the static instance. onCreate initialises the Facebook SDK and
 * Crashlytics, then creates the empty shared lists and configures the image loader. It then
 * registers activity lifecycle callbacks, prepares a folder tree on external storage (emptying two
 * photo folders), makes four AlarmUtil.processAlarm calls and records GPS availability in Prefs.
 * Other code reaches this state through getAppInstance() and the getters, which hand out the live
 * lists, so callers add to and clear them directly.
 */
package com.evtenor.mysafetipin.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.GPSTracker;
import com.evtenor.mysafetipin.activities.MapsActivity;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.FetchCitiesModel;
import com.evtenor.mysafetipin.models.FriendsModel;
import com.evtenor.mysafetipin.models.GridAdapterModel;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.models.ReqFriendModel;
import com.evtenor.mysafetipin.models.SelectedImageModel;
import com.evtenor.mysafetipin.utils.AlarmUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EvtenorApplication extends Application {

    private List<GridAdapterModel> gridList;
    private List<SelectedImageModel> selectedPicsList;

    /**
     * Public static flag, reset to false on every process start; it is read and written without
     * synchronisation.
     */
    public static boolean isPicsAdded;
    /**
     * Null until onCreate runs, so getAppInstance() returns null before then.
     */
    private static EvtenorApplication mInstance;
    private boolean isLatter;
    private AuditDataSource auditDataSource;
    private DisplayImageOptions options;
    private ImageLoader loader;
    private LocationUtility mLocationUtility;
    private boolean isLaunched;
    /**
     * Prefs only keeps this object; it reads SharedPreferences when one of its methods is called,
     * and here that first happens in onCreate after super.onCreate().
     */
    private Prefs pref = new Prefs(this);
    private List<SelectedImageModel> selectedFeelingPicsList;
    private List<IdStringModel> listAllPolygons;
    private List<FetchCitiesModel.Cities> mCitiesList; //for storing fetched cities list
    private List<FriendsModel> mSelectedFriendsList;
    private List<ReqFriendModel> mFriendsYouAreTracking;
    private List<ReqFriendModel> mReqFriendTrackList;

    private String comment, feelingId;
    private boolean stayWithMeOn;
    /**
     * Null until setMapsActivity is called.
     */
    private MapsActivity mMapsActivity;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFeelingId() {
        return feelingId;
    }

    public void setFeelingId(String feelingId) {
        this.feelingId = feelingId;
    }

    private Tracker mTracker;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so classes in secondary dex files can load before onCreate
        // or any other code uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        Fabric.with(this, new Crashlytics());
        isPicsAdded = false;
        // Assigned before the rest of setup so code called from onCreate can already reach the
        // instance.
        mInstance = this;
        isLatter = false;
        // Every shared list starts empty on each process start, so its contents last only as long
        // as the process.
        gridList = new ArrayList<>();
        selectedPicsList = new ArrayList<>();
        listAllPolygons = new ArrayList<>();
        mCitiesList = new ArrayList<>();
        selectedFeelingPicsList = new ArrayList<>();
        mSelectedFriendsList = new ArrayList<>();
        mFriendsYouAreTracking = new ArrayList<>();
        mReqFriendTrackList = new ArrayList<>();

        auditDataSource = new AuditDataSource(this);
        // Display options that cache images in memory and on disk, handed to callers by
        // getImageLoaderOptions().
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .build();
        loader = ImageLoader.getInstance();
        // The ImageLoader singleton must be initialised once before any display call, so this runs
        // at startup.
        loader.init(config);
        registerActivityLifecycleCallbacks(new EvtenorLifecycleHandler());

        String rootPath = Environment.getExternalStorageDirectory().toString();
        // mkdir creates only this last directory, so it fails if the storage root is missing.
        File evtenorFolder = new File(rootPath+"/SafetpinFolder");
        // Creating folder
        if (!evtenorFolder.exists())
            evtenorFolder.mkdir();

        String folderPath = evtenorFolder.getAbsolutePath();

        // Created if missing, otherwise emptied, so photos left from an earlier run are deleted on
        // each start.
        File uplodPhotosFolder = new File(folderPath+"/Upload_Photos");
        if (!uplodPhotosFolder.exists())
            uplodPhotosFolder.mkdirs();
        else
        {
            File[] children = uplodPhotosFolder.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, hence the
            // null check.
            if(children != null && children.length != 0)
            {
                // Only direct children are deleted; File.delete returns false for a non-empty
                // subdirectory and that result is ignored.
                for(File file : children)
                    file.delete();
            }
        }

        File feelingsPhotosFolder = new File(folderPath+"/Feelings_Photos");
        if (!feelingsPhotosFolder.exists())
            feelingsPhotosFolder.mkdirs();
        else
        {
            File[] children = feelingsPhotosFolder.listFiles();
            if(children != null && children.length != 0)
            {
                for(File file : children)
                    file.delete();
            }
        }

        // Unlike the two folders above, this one is only created and never emptied, so its files
        // survive restarts.
        File savedPhotosFolder = new File(folderPath+"/Saved_photos");
        if (!savedPhotosFolder.exists())
            savedPhotosFolder.mkdirs();

        mLocationUtility = new LocationUtility();
        setLaunched(true);
        // Four AlarmUtil.processAlarm calls on each process start, each with its own hour, minute
        // and id constants.
        AlarmUtil.processAlarm(this, AlarmUtil.ALARM_AT_7, AlarmUtil.ALARM_AT_7_MIN, AlarmUtil.ALARM_AT_7_ID);
        AlarmUtil.processAlarm(this, AlarmUtil.FIRST_ALARM_HOUR, AlarmUtil.FIRST_ALARM_MINUTES, AlarmUtil.FIRST_ALARM_ID);
        AlarmUtil.processAlarm(this, AlarmUtil.SECOND_ALARM_HOUR, AlarmUtil.SECOND_ALARM_MINUTES, AlarmUtil.SECOND_ALARM_ID);
        AlarmUtil.processAlarm(this, AlarmUtil.THIRD_ALARM_HOUR, AlarmUtil.THIRD_ALARM_MINUTES, AlarmUtil.THIRD_ALARM_ID);

        // Resetting these to empty strings means getFeelingId() and getComment() return "" rather
        // than null after startup.
        feelingId = "";
        comment = new String();
        getFriendsYouAreTracking().clear();

        GPSTracker gpsTracker = new GPSTracker(this);
        // The stored flag is only ever set to true here; when the location check fails the earlier
        // stored value is left as it is.
        if (gpsTracker.canGetLocation())
        {
            pref.setGPSEnabledReceiver(true);
        }
    }

    /**
     * Synchronized lazy creation, so concurrent callers all receive the same Tracker built from
     * R.xml.global_tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public static EvtenorApplication getAppInstance() {
        return mInstance;
    }

    public Prefs getPref() {
        return pref;
    }

    /**
     * Returns the live list, so changes made by a caller are visible to every other holder.
     */
    public List<GridAdapterModel> getGridList() {
        return gridList;
    }

    public void setIsLatter(boolean isLatter) {
        this.isLatter = isLatter;
    }

    public boolean isLatter() {
        return isLatter;
    }

    public List<SelectedImageModel> getSelectedPicsList() {
        return selectedPicsList;
    }


    public AuditDataSource getAuditDataSource() {
        return auditDataSource;
    }

    public DisplayImageOptions getImageLoaderOptions() {
        return options;
    }

    public ImageLoader getImageLoader() {
        return loader;
    }

    public LocationUtility getLocationUtility() {
        return mLocationUtility;
    }

    public List<SelectedImageModel> getSelectedFeelingPicsList() {
        return selectedFeelingPicsList;
    }

    public boolean isLaunched() {
        return isLaunched;
    }

    public void setLaunched(boolean launched) {
        isLaunched = launched;
    }

    public List<IdStringModel> getListAllPolygons() {
        return listAllPolygons;
    }

    public List<FetchCitiesModel.Cities> getCitiesList() {
        return mCitiesList;
    }

    public List<FriendsModel> getSelectedFriendsList() {
        return mSelectedFriendsList;
    }

    public List<ReqFriendModel> getFriendsYouAreTracking() {
        return mFriendsYouAreTracking;
    }

    public boolean isStayWithMeOn() {
        return stayWithMeOn;
    }

    public void setStayWithMeOn(boolean stayWithMeOn) {
        this.stayWithMeOn = stayWithMeOn;
    }

    public MapsActivity getMapsActivity() {
        return mMapsActivity;
    }

    public void setMapsActivity(MapsActivity mMapsActivity) {
        this.mMapsActivity = mMapsActivity;
    }

    public List<ReqFriendModel> getReqFriendTrackList() {
        return mReqFriendTrackList;
    }
}
