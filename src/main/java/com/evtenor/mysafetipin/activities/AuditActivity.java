/*
 * Runs the screen where a user answers nine safety questions, adds up to five camera photos, pins
 * the current GPS position and writes a note, then saves the audit locally and, when online, sends
 * it. A grid tap opens OptionsActivity; when it returns, onActivityResult copies the static
 * strOptionSelected and imageId into the tapped cell's model. Photos go from the camera through
 * decodeUri and addItem into selectedPicList. The pin button sets lat and lng, and submitAudit
 * checks them with selectedOptionsCount before saveAuditToDb copies photos, reads the static map
 * of image URLs, rejects duplicates or a full store of ten, and inserts. Location updates start or
 * reconnect in onResume and are stopped and disconnected in onPause and onStop.
 */
package com.evtenor.mysafetipin.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.GpsStatus;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.AuditActivityGridAdapterNew;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.AuditModel;
import com.evtenor.mysafetipin.models.GridAdapterModel;
import com.evtenor.mysafetipin.models.SelectedImageModel;
import com.evtenor.mysafetipin.tasks.SendAuditTask;
import com.evtenor.mysafetipin.utils.DateUtils;
import com.evtenor.mysafetipin.utils.FileUtils;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditActivity extends BaseActivity implements GpsStatus.Listener {

	private Uri capturedFileUri;
	String imageFilePath;

	/**
	 * Static image URLs keyed by question ("light", "open", "visible", "crowd", "security",
	 * "path", "transport", "space", "feeling"). saveAuditToDb copies each key that is present into
	 * the matching AuditModel field and clears the map after a successful insert.
	 */
	public static HashMap<String, String> map = new HashMap<String, String>();

    private Resources resources;
    private final int gridRequestCode = 101;

    private List<GridAdapterModel> list;
    /**
     * Model of the grid cell tapped last. onActivityResult writes the returned option into it, so
     * the click listener must have set it before OptionsActivity returns.
     */
    private static GridAdapterModel gridChangedModel;
    private LinearLayout gridLinearLayout;
    private AuditActivityGridAdapterNew gridAdapter;
    private AuditActivityGridAdapterNew adapter;
    private ExpandableHeightGridView gridView;

    /**
     * strOptionSelected and imageId are read in onActivityResult after OptionsActivity returns
     * RESULT_OK, but neither is assigned in this class.
     */
    public static String strOptionSelected;
    public static int imageId;
    /**
     * Number of answered questions. submitAudit needs all nine before saving, and the count is
     * reset to 0 after a successful insert and after a non-null server reply.
     */
    public static int selectedOptionsCount;

    private EvtenorApplication application;

    private AuditDataSource source;
    private AuditModel mAudit = new AuditModel();

    /**
     * Pin coordinates as strings. They hold "0.0" after a pin without a location fix, null when
     * GPS is off or the spot already has a saved audit, and real values otherwise. submitAudit
     * tells these three cases apart.
     */
    private String lat;
	private String lng;
    /**
     * Runs MyTimerTask five seconds after a pin to bring the pin button back. It is cancelled in
     * onDestroy so no task fires on a destroyed screen.
     */
    private Timer timer;
    private Button btn_repin;
    private LinearLayout lay_progressRepinLayout;
    private String classIdentifier;


    private final int cameraRequestCode = 100;


    private ImageView img_back;
    private String[] title;
    private EditText edt_auditContent;
    /**
     * alertConfirmationResultCode serves the leave-confirmation dialog, gpsDisabledRequestCode the
     * GPS dialog and saveAuditsRequestCode a save prompt. pinLocationReqCode marks
     * information-only alerts, whose result onActivityResult ignores.
     */
    private final int alertConfirmationResultCode =102;
    private final int gpsDisabledRequestCode =103;
    private final int saveAuditsRequestCode = 104;
    private final int pinLocationReqCode = 105;

    /**
     * Pictures chosen for this audit, taken from the application in onCreate and cleared there
     * when isLatter is false. Each entry's id is its position, kept in step by addItem and
     * reDrawHorizontalScrollView.
     */
    public static List<SelectedImageModel> selectedPicList ;
    /**
     * Photos counted on this screen. The photo button refuses a sixth, and removing a picture
     * decrements the count.
     */
    private int noOfPicsTaken = 0;
    /**
     * Close buttons indexed by picture position. The five slots match the five-photo limit
     * enforced in onClick.
     */
    private ImageView [] array = new ImageView[5];
    private LinearLayout linearLayoutPics;
    private HorizontalScrollView horizontalScrollView;

    private String[] mPermissionArray;
    private LocationUtility locationUtility;



	/**
	 * Builds the grid in one of two ways. When isLatter is false it clears the shared grid list
	 * and pictures and creates nine unanswered models (position -1, no option) from
	 * Constants.mThumbIds and the audit_title array, so both must hold at least nine entries.
	 * Otherwise it keeps the list as it is and redraws the saved pictures. It then wires grid taps
	 * and closes the screen at once when Google Play services are unavailable.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);
        getResources().getBoolean(R.bool.isTablet);

		setContentView(R.layout.activity_audit);
        classIdentifier = getIntent().getStringExtra("class_identifier");
		edt_auditContent = (EditText) findViewById(R.id.edt_auditContent);
        btn_repin = (Button) findViewById(R.id.btn_pin);
        lay_progressRepinLayout = (LinearLayout) findViewById(R.id.lin_progRepin);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        linearLayoutPics = (LinearLayout) findViewById(R.id.lin_pics);

        img_back = (ImageView) findViewById(R.id.img_back);

        img_back.setVisibility(View.VISIBLE);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(R.string.audit);
        resources = getResources();
        list = getGridList();
        application = getEvtenorApplication();
        Resources res = getResources();
        String[] arr = res.getStringArray(R.array.audit_title);


        selectedPicList =  application.getSelectedPicsList();
        timer = new Timer();
        // cancelled in onDestroy
        source = getAuditDataSource();
        if(!application.isLatter()){
            list.clear();
            selectedPicList.clear();

            // Nine cells match the nine answers submitAudit demands through selectedOptionsCount.
            for(int i = 0;i<9;i++){
                GridAdapterModel model = new GridAdapterModel();
                model.setResourceId(Constants.mThumbIds[i]);
                model.setTitle(arr[i]);
                model.setPosition(-1);
                model.setOption(null);
                model.setOptionSelected(false);
                list.add(model);
            }
        }else{
            if(selectedPicList.size()>0){
                noOfPicsTaken = selectedPicList.size();
                addSavedImages();
            }
        }

        adapter = new AuditActivityGridAdapterNew(this, list,true);

        gridView = (ExpandableHeightGridView) findViewById(R.id.gridView);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setExpanded(true);
        gridAdapter =  new AuditActivityGridAdapterNew(this, list, true);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout lay_background = (LinearLayout) view.findViewById(R.id.lin_bg);
                gridLinearLayout = lay_background;
                // The tapped cell's layout and model are kept in fields because onActivityResult
                // needs them after OptionsActivity returns. Position, icon and title travel to it
                // as extras.
                gridChangedModel = list.get(position);
                Intent gridIntent = new Intent(AuditActivity.this, OptionsActivity.class);
                gridIntent.putExtra("gridPosition", position);
                gridIntent.putExtra("imageId", gridChangedModel.getResourceId());
                gridIntent.putExtra("title",gridChangedModel.getTitle());
                startActivityForResult(gridIntent, gridRequestCode);

            }
        });
        //Initialise Location Utility
        locationUtility = ((EvtenorApplication) getApplicationContext()).getLocationUtility();
        // getInstance binds the utility to this screen. Without Play services no location can be
        // read, so the screen finishes.
        if(locationUtility != null){
            locationUtility.getInstance(this,true);

            if(!locationUtility.isGooglePlayServicesAvailable()){
                finish();
            }
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        getAnalyticsTracker().trackScreenView(this.getClass().getSimpleName());
    }

    /**
     * Location updates stop and the client disconnects when the screen leaves the foreground, but
     * only if the client reports being connected. onResume brings them back.
     */
    @Override
    public void onPause() {
        super.onPause();
        // stop location updates
        if (locationUtility != null && locationUtility.isGoogleApiConnected()) {
            locationUtility.stopLocationUpdates();
           locationUtility.googleClientDisconnection();

        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("AuditActivity","on Stop called");

        if (locationUtility != null && locationUtility.isGoogleApiConnected()) {
            locationUtility.stopLocationUpdates();
            locationUtility.googleClientDisconnection();
            LogUtil.d("AuditActivity","googleClientDisconnection called");
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A connected client only needs updates restarted; otherwise a new connection is started
     * first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // location updates
        if (locationUtility != null) {
            if(locationUtility.isGoogleApiConnected()) {
                locationUtility.startLocationUpdates();
            }else{
                locationUtility.googleClientConnection();
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.audit, menu);
		return true;
		}

	
	@Override public boolean onOptionsItemSelected(MenuItem menuItem) {
					
		int id = menuItem.getItemId();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
						return true;
					}
		
		return super.onOptionsItemSelected(menuItem);
				}

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
		  // Dispatches on request code. A grid result with OK paints the kept cell as selected,
		  // tags it with the returned icon id, and stores the option in gridChangedModel before
		  // the grid is refreshed.
		  if(requestCode == gridRequestCode && resultCode == RESULT_OK){
              gridLinearLayout.setBackgroundColor(getResources().getColor(R.color.popUpSelectedBg));
              final ImageView img_icon = (ImageView) gridLinearLayout.findViewById(R.id.image_icon);
             		gridLinearLayout.setTag(imageId);
              		gridChangedModel.setResourceId(imageId);
              		gridChangedModel.setOption(strOptionSelected);
             		gridChangedModel.setOptionSelected(true);
                    adapter.notifyDataSetChanged();

              gridView.invalidateViews();
		  }
		  else if(resultCode == RESULT_OK && requestCode == cameraRequestCode){
              // capturedFileUri was set before the camera started, so the picture is read from it.
              // A full copy is stored under Feelings_Photos, while decodeUri makes the scaled
              // bitmap shown in the strip.
              noOfPicsTaken++;
              Uri takenImage = capturedFileUri;
              try {
                  Bitmap bitmap = FileUtils.decodeUri(this,capturedFileUri);
                  String path = FileUtils.storeFile(bitmap,"image_"+System.currentTimeMillis()+".jpg",Environment.getExternalStorageDirectory() + File.separator + "/SafetpinFolder" +File.separator + "/Feelings_Photos");
                  addItem(decodeUri(takenImage),path);

              } catch (FileNotFoundException e) {
                  e.printStackTrace();
              }
          } else if(requestCode == alertConfirmationResultCode){
              // On "yes", the screen returns to NewLandingActivity (clearing screens above it)
              // when that screen opened this one; otherwise it just finishes. classIdentifier must
              // be non-null here because equals is called on it.
              if(resultCode==RESULT_OK){

                  if(classIdentifier.equals(NewLandingActivity.getClassName())){
                      Intent intent= new Intent(AuditActivity.this,NewLandingActivity.class);
                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(intent);
                  }else{
                      finish();
                  }

              }

          }else if(requestCode == gpsDisabledRequestCode){
              // Confirming the GPS dialog opens the system settings.
              if(resultCode==RESULT_OK)
                   startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
          }else if(requestCode == pinLocationReqCode){

          }else if (requestCode == saveAuditsRequestCode){
              // A confirmed save prompt stores the audit. Results for pinLocationReqCode alerts
              // fall through with no action.
              if(resultCode ==RESULT_OK){
                  saveAuditToDb();
              }
        }

	}

    /**
     * Copies a file, or recursively a directory tree, from src to dst and returns dst's absolute
     * path. For a directory, dst is created with mkdir and each child is copied under the same
     * name. A file is streamed through a 1 KB buffer, and both streams close in finally even when
     * a read or write throws. A file's parent directory must already exist, because only
     * directories are created here; otherwise FileOutputStream throws an IOException to the
     * caller.
     */
    public String copyContents(File src, File dst) throws IOException {
        if(src.isDirectory()){

            if (!dst.exists()) {
                dst.mkdir();
            }

            String files[] = src.list();
            int filesLength = src.listFiles().length;
            for (int i=0; i < filesLength; i++) {
                File src1 = new File(src, files[i]);
                File dst1 = new File(dst, files[i]);
                copyContents(src1 , dst1);
            }

        }
        else{

            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }

        String path = dst.getAbsolutePath();
        LogUtil.i("TAg", "in saved pics:" +path);
        return path;
    }
    /**
     * Creates an empty temp file named IMG_<yyyyMMdd_HHmmss>_ plus a generated suffix and .jpg in
     * the app's external pictures folder, and remembers its path in imageFilePath.
     */
    public  File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)    /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        imageFilePath = image.getAbsolutePath();
        return image;
    }

	/**
	 * Handles the back, photo, send and pin buttons by view id.
	 */
	public void onClick(View view) {
      int item_id = view.getId();

		if(view.getId() == R.id.img_back){
               super.onBackPressed();
		} else if(item_id == R.id.btn_photo) {

 getAnalyticsTracker().trackEvent("Click",
     "Audit Photo","Audit");

         // The limit counts photos on this screen; the strip and the close-button array each hold
         // at most five.
         if(noOfPicsTaken >= 5){
                Toast.makeText(this,R.string.maxPicLimitReached,Toast.LENGTH_LONG).show();
            }else{

                // getPermissionToRequest yields the camera permissions still missing. If any are
                // missing, a popup explains why before the system request with code 106, and
                // onRequestPermissionsResult answers that by starting the camera.
                mPermissionArray = PermissionUtil.getPermissionToRequest(this, Constants.PermissionArray.CAMERA_PERMISSIONS);
                if (mPermissionArray != null && mPermissionArray.length > 0) {
                    PermissionUtil.showPermissionPopup(this, R.string.dialog_permission_msg_camera,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= 23)
                                        requestPermissions(mPermissionArray, 106);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(AuditActivity.this, getResources().getString(R.string.permission_denied_msg), Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The output Uri is kept in capturedFileUri so that onActivityResult can read
                    // the full-size picture the camera writes there.
                    capturedFileUri = FileUtils.getOutputMediaFileUri(AuditActivity.this,Environment.getExternalStorageDirectory() + File.separator +"/SafetpinFolder"+File.separator + "/Feelings_Photos","image_"+System.currentTimeMillis()+".jpg");

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri);

                    startActivityForResult(intent, cameraRequestCode);
                }
            }
		} else if(item_id == R.id.img_send){
            // The send button is disabled only while submitAudit runs on this thread.
            Button button = (Button) findViewById(R.id.img_send);
            button.setClickable(false);
                submitAudit();
            button.setClickable(true);
		} else if(item_id == R.id.btn_pin){
            // Starting from the "0.0" marker makes a pin without a GPS reading show up in
            // submitAudit as an unknown location rather than a missing pin; this is the case when
            // the provider is off.
            lat = "0.0";
            lng ="0.0";

            // Check if the button is pinned

            if(btn_repin.getTag() == null) {
                // The tag records the first use; from the second press on, the label reads as a
                // re-pin.
                btn_repin.setText(R.string.pin);
                btn_repin.setTag("PinnedOnce");
            }
            else {
                btn_repin.setText(R.string.repin);
            }
            getAnalyticsTracker().trackEvent("Click",
                    "Audit Pin Location",
                    "Audit");
            if(locationUtility.isProviderEnabled()){

                // The button hides behind a progress view until MyTimerTask restores it after 5000
                // ms.
                view.setVisibility(View.GONE);
                lay_progressRepinLayout.setVisibility(View.VISIBLE);
                TimerTask timerTask = new MyTimerTask();

                timer.schedule(timerTask, 5000);

                // A reading of 12.9716, 77.5946 becomes the strings "12.9716" and "77.5946". If a
                // saved audit holds exactly those strings, both become null and submitAudit asks
                // for a new pin. With no saved audits the method returns with the values kept.
                // Coordinates are compared as text, so the same spot printed with different digits
                // counts as new.
                if(locationUtility.isGPSEnabled()){
                    lat = String.valueOf(locationUtility.getLatitude());
                    lng =String.valueOf(locationUtility.getLongitude());

                    //               Open database
                    source.open();
                    List<AuditModel> list_audits = source.getAllAudits();
                    if (list_audits == null || list_audits.size() == 0) {
                        return;
                    } else {
                        // a location that already has an audit cannot be pinned again
                        for (AuditModel audits : list_audits) {
                            if (lat.equals(audits.getLatitude()) && lng.equals(audits.getLongitude())) {
                                lat = null;
                                lng = null;
                                return;
                            }
                        }

                    }
                }else{
                    // With the provider on but GPS off, both values are null, which submitAudit
                    // reports as no pin.
                    lat = null;
                    lng = null;
                }
		}

        }
	}

    /**
     * Handles only request 106. Any denied result shows an explanation and stops. When every
     * permission is granted, the camera starts the same way as from the photo button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 106:
                for(int result : grantResults){
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.shouldShowPermissionExplanation(permissions, this, getResources().getString(R.string.dialog_permission_camera_msg));
                        return;
                    }
                }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            capturedFileUri = FileUtils.getOutputMediaFileUri(AuditActivity.this,Environment.getExternalStorageDirectory() + File.separator +"/SafetpinFolder"+File.separator + "/Feelings_Photos","image_"+System.currentTimeMillis()+".jpg");

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri);
                    startActivityForResult(intent, cameraRequestCode);
                break;
        }
    }

	/**
	 * Checks run in order, and the first failure shows an alert: fewer than nine answers, then a
	 * null coordinate (no pin or an already audited spot), then "0.0" (pinned without a fix). Only
	 * when all three pass is the audit saved. Each alert uses pinLocationReqCode, whose result is
	 * ignored.
	 */
	private void submitAudit() {

        getAnalyticsTracker().trackEvent("Click",
                "Audit Send",
                "Audit");

        if(selectedOptionsCount < 9){

            // Need to audit 9 questions
            Intent intent = new Intent(this, AlertActivity.class);
            intent.putExtra("title", resources.getString(R.string.alert));
            intent.putExtra("okText", resources.getString(R.string.ok));
            intent.putExtra("messsage", resources.getString(R.string.needToAudit));
            startActivityForResult(intent, pinLocationReqCode);

        }else if(lat == null || lng == null){
            Intent intent = new Intent(this, AlertActivity.class);
            intent.putExtra("title", resources.getString(R.string.alert));
            intent.putExtra("okText", resources.getString(R.string.ok));
            intent.putExtra("messsage", resources.getString(R.string.pin_location));
            startActivityForResult(intent, pinLocationReqCode);
        }else if(lat.equals("0.0") || lng.equals("0.0")){
            // need to pin location
                    Intent intent = new Intent(this, AlertActivity.class);
                    intent.putExtra("title", resources.getString(R.string.alert));
                    intent.putExtra("okText", resources.getString(R.string.ok));
                    intent.putExtra("messsage", resources.getString(R.string.unknown_location));
                 startActivityForResult(intent, pinLocationReqCode);

        }else {
            // saving to database
            saveAuditToDb();
            LogUtil.i("tag", "date:" + DateUtils.getAuditDateTime());

        }
	}

    /**
     * Builds a fresh AuditModel from the pin, the current audit date-time, the note text, copied
     * pictures and question image URLs, then inserts it under the duplicate and ten-audit rules.
     */
    private void saveAuditToDb() {

    mAudit = new AuditModel();
        mAudit.setLatitude(lat);
        mAudit.setLongitude(lng);
        mAudit.setAuditDate(DateUtils.getAuditDateTime());
        mAudit.setContent(edt_auditContent.getText().toString());

        // Each picture is copied into SafetpinFolder/Saved_photos, and its model path moves to the
        // copy. A picture whose copy throws is left out of the audit's image list.
        if(selectedPicList!=null && !selectedPicList.isEmpty()){
            ArrayList<String> list = new ArrayList<>();
            String extStore = Environment.getExternalStorageDirectory().toString();
            File sdCard = new File(extStore+"/SafetpinFolder");
            String parent = sdCard.getAbsolutePath();
            File dst = new File(parent+"/Saved_photos");
        for(int i=0;i<selectedPicList.size();i++) {

            // Copies are named by save time and position, so each audit's pictures get their own
            // files in Saved_photos.
            String imagename = System.currentTimeMillis() + "_" + (i + 1) + ".png";
            File sourse = new File(selectedPicList.get(i).getPath());
            try {
                String path = copyContents(sourse, new File(dst.getAbsolutePath(),imagename));
                LogUtil.i("TAg", "copy-contents :" +path);
                selectedPicList.get(i).setPath(path);
                list.add(selectedPicList.get(i).getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            }
            mAudit.setImages(list);
        }

        // Only keys present in map are copied, so unanswered questions leave the matching URL
        // fields unset.
        if(map != null){
        if(map.containsKey("light"))
            {
                mAudit.setLightImgUrl(map.get("light"));
            }

         if(map.containsKey("open"))
            {
                mAudit.setOpennessImgUrl(map.get("open"));
            }
        if(map.containsKey("visible"))
            {
                mAudit.setVisibilityImgUrl(map.get("visible"));
            }
        if(map.containsKey("crowd"))
            {
                mAudit.setPeopleImgUrl(map.get("crowd"));
            }
        if(map.containsKey("security"))
            {
                mAudit.setSecurityImgUrl(map.get("security"));
            }
        if(map.containsKey("path"))
            {
                mAudit.setWalkPathImgUrl(map.get("path"));
            }
        if(map.containsKey("transport"))
            {
                mAudit.setTransportImgUrl(map.get("transport"));
            }
        if(map.containsKey("space"))
            {
                mAudit.setGenderImgUrl(map.get("space"));
            }
        if(map.containsKey("feeling"))
            {
                mAudit.setFeelingImgUrl(map.get("feeling"));
            }



        }

        // A stored audit with identical latitude and longitude strings marks a duplicate, and the
        // labelled break stops at the first match. auditCount keeps the number of stored audits
        // for the limit check.
        boolean isDuplicate = false;
        int auditCount = 0;

        //Open the database

        source.open();
        List<AuditModel> list_audits = source.getAllAudits();
        if(list_audits != null) {

            auditCount = list_audits.size();
            CheckLabel:
            for (AuditModel model : list_audits) {
                if (model.getLongitude().equals(mAudit.getLongitude()) && model.getLatitude().equals(mAudit.getLatitude())) {
                    isDuplicate = true;
                    break CheckLabel;
                }
            }
        }



        if(!isDuplicate){


            //	check for the number of audits in the database
            if(auditCount <10){
                LogUtil.i("count", " : " + Integer.toString(auditCount));
                source.open();
                // Audits are inserted only while fewer than ten are stored, and an insert result
                // of -1 is treated as failure.
                long result = source.insertAudit(mAudit);
                if(result != -1){
                    String message = getString(R.string.auditsSaved);
                    // With 5 stored audits the toast adds ", 4 audits remaining" (10 - (5 + 1));
                    // with fewer than 3 stored, no count is shown.
                    if(auditCount >=3){
                        message += ", " + (10 - (auditCount + 1)) +" audits remaining";
                    }
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    // The answer count and image URLs are reset so the next audit starts empty.
                    selectedOptionsCount = 0;
                    map.clear();
                       finish();
                }

            }else{
                Toast.makeText(this, R.string.excessAudits, Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(this, R.string.already_exists, Toast.LENGTH_LONG).show();
        }

        // Sending depends only on network availability, not on whether the insert above succeeded.
        if(InternetUtil.isNetworkAvailable(this)){
            sendAudit();
        }
		
    }

    /**
     * Runs SendAuditTask and handles its callback. A non-null reply resets the answer count and is
     * parsed for avgScore, totalScore and id; when this screen was opened from MapsActivity,
     * MapsActivity.placeAuditPins gets the score and id. The screen then returns to
     * NewLandingActivity or finishes. A JSON error is only logged, so navigation still happens. A
     * null reply shows the failure toast.
     */
    private void sendAudit(){
        SendAuditTask auditTask = new SendAuditTask(this);
        auditTask.setIAuditSaveComplete(new SendAuditTask.IAuditSaveComplete() {
            @Override
            public void onAuditSaved(String auditData) {
                if (auditData != null) {
                    selectedOptionsCount = 0;
                    JSONObject jObject = null;
                    try {
                        jObject = new JSONObject(auditData);
                        Double avgscore = jObject.getDouble("avgScore");
                        String totalScore = jObject.getString("totalScore");
                        String audit_id = jObject.getString("id");
                        // pin audit on heatmap if audite is saved and pinned through map screen
                         if(classIdentifier.equals(MapsActivity.getClassName())){
                             MapsActivity.placeAuditPins(avgscore, audit_id);
                         }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(classIdentifier.equals(NewLandingActivity.getClassName())){
                        Intent intent = new Intent(AuditActivity.this,NewLandingActivity.class);
                        AuditActivity.this.startActivity(intent);
                    }else{
                        finish();
                    }
                } else {
                    Toast.makeText(AuditActivity.this, R.string.auditFail, Toast.LENGTH_LONG).show();
                }
            }
        }) ;
        auditTask.execute();
    }

    /**
     * Appends a picture to selectedPicList and to the strip. Its id and its close button's tag are
     * both the list size before the add (the third picture gets 2), so the id, tag and array slot
     * agree with its position.
     */
    public void addItem(Bitmap bitmap, String path) {

        final SelectedImageModel imageModel = new SelectedImageModel();
        imageModel.setBitmap(bitmap);
        imageModel.setPath(path);
        imageModel.setId(selectedPicList.size());
        horizontalScrollView.setVisibility(View.VISIBLE);


       final View childView;
        childView = View.inflate(this, R.layout.child_item, null);
        final ImageView view = (ImageView) childView.findViewById(R.id.img_pic);
        final ImageView btn = (ImageView) childView.findViewById(R.id.img_close);
        btn.setClickable(true);

        array[selectedPicList.size()] = btn;
        array[selectedPicList.size()].setTag(selectedPicList.size());
        LogUtil.i("tag", "for pic: " + Integer.toString(selectedPicList.size() + 1));
        LogUtil.i("tag", "set-tag : " + Integer.toString(selectedPicList.size()));

        // The handler finds the entry through list equality against a model carrying only the
        // tag's id, then removes it and redraws the strip.
        array[selectedPicList.size()].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedImageModel dummy = new SelectedImageModel();
                int id = (int)v.getTag();
                dummy.setId(id);
                LogUtil.i("tag", "id : " +v.getTag());

                    if (selectedPicList.contains(dummy)) {
                        selectedPicList.remove(dummy);
                        reDrawHorizontalScrollView();

                    }

            }
        });


        // The add comes after the tag and array writes, so they used the old size, which is the
        // new picture's index.
        selectedPicList.add(imageModel);
        view.setImageBitmap(bitmap);
        linearLayoutPics.addView(childView);
    }

    /**
     * Shows kept pictures without close buttons and marks EvtenorApplication.isPicsAdded.
     */
    private void addSavedImages(){

        horizontalScrollView.setVisibility(View.VISIBLE);
        EvtenorApplication.isPicsAdded = true;
        for(SelectedImageModel model: selectedPicList){
           final View v = View.inflate(this, R.layout.child_item, null);
            final ImageView view = (ImageView) v.findViewById(R.id.img_pic);
           view.setImageBitmap(model.getBitmap());

            linearLayoutPics.addView(v);
        }
    }


    /**
     * Called after one removal. It lowers noOfPicsTaken so another photo may be taken, then
     * rebuilds every child view and renumbers ids, tags and array slots 0..n-1. Removing id 1 from
     * ids 0, 1, 2 renumbers the former 2 to 1, so its close button still matches.
     */
    private void reDrawHorizontalScrollView(){
        --noOfPicsTaken;
        linearLayoutPics.removeAllViews();
        for(int i=0;i<selectedPicList.size();i++) {

            SelectedImageModel model = selectedPicList.get(i);
            model.setId(i);

            final View childView = View.inflate(this, R.layout.child_item, null);
            final ImageView view = (ImageView) childView.findViewById(R.id.img_pic);
            final ImageView btn = (ImageView) childView.findViewById(R.id.img_close);
            btn.setClickable(true);

            array[i] = btn;
            view.setImageBitmap(model.getBitmap());
            array[i].setTag(i);

            array[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedImageModel dummy = new SelectedImageModel();
                    int id = (int) v.getTag();
                    dummy.setId(id);
                    LogUtil.i("tag", "i2d : " +v.getTag());

                    if (selectedPicList.contains(dummy)) {
                        selectedPicList.remove(dummy);
                        reDrawHorizontalScrollView();

                    }

                }
            });

            linearLayoutPics.addView(childView);
        }
    }

    /**
     * When isLatter is false, asks through AlertActivity whether to leave, and the answer arrives
     * in onActivityResult under alertConfirmationResultCode. Otherwise the normal back action
     * runs.
     */
    @Override
    public void onBackPressed() {
        if(!application.isLatter()){
            Intent intent = new Intent(this, AlertActivity.class);
            intent.putExtra("title", resources.getString(R.string.confirmation));
            intent.putExtra("okText", resources.getString(R.string.yes));
            intent.putExtra("cancelText", resources.getString(R.string.no));
            intent.putExtra("messsage", resources.getString(R.string.wantToSave));
            startActivityForResult(intent, alertConfirmationResultCode);
        }else{
            super.onBackPressed();
        }

    }

    /**
     * Writes the bitmap as PNG into SafetpinFolder/Upload_Photos, creating the folder if needed,
     * under a name made from the current milliseconds, and returns the path. Write errors are only
     * logged, and the path is returned anyway.
     */
    private String  storeFile(Bitmap bitmap , int uploadPic){

        String extStore = Environment.getExternalStorageDirectory().toString()+"/SafetpinFolder";
        File path = new File(extStore+"/Upload_Photos");
        String fileName;
            fileName = (System.currentTimeMillis())+".jpg";
        FileOutputStream stream = null;
        if(!path.exists()){
            path.mkdirs();
        }

        File file = null;

            file = new File(path.getAbsolutePath(), fileName);


        String pathName = file.getAbsolutePath();
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // PNG is a lossless format, the compression factor (100) is ignored
            stream.flush();
            stream.close();
            LogUtil.i("COMPRESSED size", "size :" + file.length() + "bytes");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.i("In-folder path","path:"+pathName );
        return pathName;


    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. For
     * 4000x3000 against 1024x768 the halves are 2000 and 1500; 2 is taken because both exceed,
     * then 1500/2 = 750 is not above 768, so 2 is returned. An image already within the request
     * returns 1.
     */
    public static int calculateInSampleSize(

            BitmapFactory.Options options, int reqWidth, int reqHeight) {
// Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

// Calculate the largest inSampleSize value that is a power of 2 and keeps both
// half height and half width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * resId is a file path. The first decode reads only the size into options, with no pixels
     * allocated. The second uses the computed inSampleSize to load a reduced bitmap.
     */
    public static Bitmap
    decodeSampledBitmapFromResource(String resId,
                                    int reqWidth, int reqHeight) {

// First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resId, options);

// Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

// Decode bitmap with inSampleSize set

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(resId, options);
    }

    private static Uri getOutputMediaFileUri(){
        return Uri.fromFile(getOutputMediaFile());
    }

    /**
     * Builds a file named IMG_<yyyyMMdd_HHmmss>.jpg in SafetpinFolder/Feelings_Photos, creating
     * the folder first, and returns null when the folder can't be made. Two calls in the same
     * second produce the same name.
     */
    private static File getOutputMediaFile(){

        String extStore = Environment.getExternalStorageDirectory().toString();
        File mediaStorageDir = new File(extStore+File.separator+"/SafetpinFolder"+File.separator + "/Feelings_Photos");

        if(!mediaStorageDir.exists())
            mediaStorageDir.mkdir();

        String pathName = mediaStorageDir.getAbsolutePath();
        File mediaStorageDirFile = new File(pathName);

        // Create the storage directory if it does not exist
        if (! mediaStorageDirFile.exists() && !mediaStorageDirFile.mkdirs()){
            LogUtil.d("MKdirs", "failed to create directory");
            return null;
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDirFile.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

    }

    /**
     * Reads the image twice through the content resolver: first bounds only, then pixels with a
     * power-of-two sample size. Each stream closes in finally.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream boundsStream = getContentResolver().openInputStream(selectedImage);
        try {
            BitmapFactory.decodeStream(boundsStream, null, o);
        } finally {
            FileUtils.closeQuietly(boundsStream);
        }

        // The new size we want to scale to
        final int REQUIRED_HEIGHT = 768;
        final int REQUIRED_WIDTH = 1024;

        // Find the correct scale value. It should be the power of 2.
        int scale = 1;
        // The exponent is ceil(log base 0.5 of 1024 / longer side), measured against the width
        // limit whatever the orientation. For 4000x3000, 1024/4000 = 0.256 gives about 1.97, ceil
        // 2, scale 4, so roughly 1000x750. For 1200x900, 0.85 gives exponent 1 and scale 2.
        if(o.outHeight > REQUIRED_HEIGHT || o.outWidth > REQUIRED_WIDTH ){

            int scaleHeight = (int) Math.ceil(Math.log(REQUIRED_WIDTH / (double)Math.max(o.outHeight, o.outWidth))
                    / Math.log(0.5));
             scale = (int) Math.pow(2, scaleHeight);

        }


        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        InputStream decodeStream = getContentResolver().openInputStream(selectedImage);
        try {
            return BitmapFactory.decodeStream(decodeStream, null, o2);
        } finally {
            FileUtils.closeQuietly(decodeStream);
        }

    }

    /**
     * Uses the same folder and millisecond naming as the other storeFile, but writes JPEG at
     * quality 60 for every fileName value. fileName must be non-null, since equals is called on
     * it. Write errors are only logged, and the path is returned anyway.
     */
    private String  storeFile(Bitmap bitmap , String fileName){

        String extStore = Environment.getExternalStorageDirectory().toString()+"/SafetpinFolder";
        File path = new File(extStore+"/Upload_Photos");
        String newFileName = (System.currentTimeMillis())+".jpg";

        FileOutputStream stream = null;
        if(!path.exists()){
            path.mkdirs();
        }


            File file = new File(path.getAbsolutePath(), newFileName);

        String pathName = file.getAbsolutePath();
        try {
            stream = new FileOutputStream(file);
            if(fileName.equals("jpg") || fileName.equals("jpeg")){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);

            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }

            stream.flush();
            stream.close();
            LogUtil.i("COMPRESSED size", ":" + file.length() + "bytes");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.i("In-folder path","path:"+pathName );
        return pathName;

    }

    /**
     * Every GPS status event is ignored; the method exists to satisfy GpsStatus.Listener.
     */
    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {

            case GpsStatus.GPS_EVENT_STARTED:
                break;

            case GpsStatus.GPS_EVENT_STOPPED:
                    break;

            case GpsStatus.GPS_EVENT_FIRST_FIX:
                break;

            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                break;

        }
    }


    /**
     * No map is set up on this screen.
     */
    @Override
    protected void setUpMap(Location mLocation) {

    }

    /**
     * Timer runs tasks on its own thread, so the view changes are posted to the UI thread. Five
     * seconds after a pin, the task restores the button with re-pin text and hides the progress
     * view.
     */
    class  MyTimerTask extends TimerTask {


        @Override
        public void run() {
            AuditActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    btn_repin.setVisibility(View.VISIBLE);
                    lay_progressRepinLayout.setVisibility(View.GONE);
                    btn_repin.setText(R.string.repin);
                }
            });

        }
    }

    /**
     * Handles a send result carried in a Message bundle, hiding the progress view first for every
     * message. If "status" is false or "json" is missing, the failure toast shows. Otherwise the
     * JSON is handled as in sendAudit, a saved toast shows, and a return to NewLandingActivity
     * clears the screens above it.
     */
    private  Handler auditHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String data;
			boolean isDone;
			Bundle bundle = msg.getData();
            hideProgressLayout();
			isDone = bundle.getBoolean("status",false);
			if (isDone) {
				data = bundle.getString("json");
				if (data != null) {
					selectedOptionsCount = 0;
                    JSONObject jObject = null;
                    try {
                        jObject = new JSONObject(data);
                        Double avgscore = jObject.getDouble("avgScore");
                        String totalScore = jObject.getString("totalScore");
                        String audit_id = jObject.getString("id");
                        // pin audit on heatmap if audite is saved and pinned through map screen
                        if(classIdentifier.equals(MapsActivity.getClassName())){
                            MapsActivity.placeAuditPins(avgscore, audit_id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(AuditActivity.this, R.string.auditsSaved, Toast.LENGTH_LONG).show();

					if(classIdentifier.equals(NewLandingActivity.getClassName())){
						Intent intent = new Intent(AuditActivity.this,NewLandingActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						AuditActivity.this.startActivity(intent);
					}else{
						finish();
					}
					
				} else {
					Toast.makeText(AuditActivity.this, R.string.auditFail, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(AuditActivity.this, R.string.auditFail, Toast.LENGTH_LONG).show();
			}
		}
	};

}
