/*
 * Shows a popup where the user adds a comment and up to five photos to a feeling rating passed in
 * by the launching Intent, then queues the rating locally and can hand off to sharing. onCreate
 * reads the rating extras and restores photos and a comment kept by inherited accessors across
 * popups. It also asks CloudService for a readable address through a Messenger whose reply lands
 * in the getGeoLocation handler. Photos come from the camera or the gallery via a context menu;
 * onActivityResult decodes and recompresses them in an EvtenorTask, and addItem appends them to
 * the shared list and the thumbnail strip, which reDrawHorizontalScrollView rebuilds after each
 * removal. saveDataOnServer writes a FeelingPopupSaveModel to AuditDataSource, starts
 * SaveFeelingsIntentService and finishes with a result code, while ShareActivity's reply drives
 * share(), which picks a network by index.
 */
package com.evtenor.mysafetipin.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.CommentDataSet;
import com.evtenor.mysafetipin.models.FeelingPopupSaveModel;
import com.evtenor.mysafetipin.models.SelectedImageModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.SaveFeelingsIntentService;
import com.evtenor.mysafetipin.tasks.IProgressWatcher;
import com.evtenor.mysafetipin.tasks.Invoker;
import com.evtenor.mysafetipin.tasks.EvtenorTask;
import com.evtenor.mysafetipin.utils.FileUtils;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;
import com.evtenor.mysafetipin.utils.PermissionUtil;
import com.evtenor.mysafetipin.utils.ScoreRating;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited members (getEvtenorApplication, getAnalyticsTracker,
 * getSelectedFeelingPicsList, getComment, setComment, setSavedFeelingId, hideProgressLayout) and
 * must implement setUpMap.
 */
public class NewFeelingPopupActivity extends BaseActivity{
	private ImageLoader loader;
	private DisplayImageOptions options;
	private HorizontalScrollView hsv_addPhoto;
	private LinearLayout lin_pics;
	private EditText edt_addComment;
	/**
	 * Holds the remove button of each thumbnail by its position; the five slots match the photo
	 * cap, which is kept by hiding the add button once the list reaches five.
	 */
	private ImageView[] selectedPicsArray = new ImageView[5];
	// number of pics taken
	private int noOfPicsTaken = 0;
	/**
	 * Result codes for the caller: RESULT_BACKED when closed without saving, carrying the
	 * unchanged CommentDataSet; RESULT_FEELING_SUCCESSFULLY_SAVED after queuing, replaced by
	 * RESULT_SHARE when sharing was chosen.
	 */
	public static final int RESULT_BACKED = 20001 ;
	public static final int RESULT_FEELING_SUCCESSFULLY_SAVED = 20002 ;
	private TextView feelingText, feelingArea;
	private ImageView feelingImage, imageClose;
	private ProgressBar progressBar;
	private LinearLayout container;
	private String[] mPermissionArray;
	/**
	 * Titles of the two context-menu entries; onContextItemSelected matches the clicked item
	 * against these same strings, so each string is both the label shown and the key compared.
	 */
	private final String gallery = "Gallery";

	private final String camera = "Camera";
	/** Request code for camera */
	private final int CAMERA_RESULT_CODE = 121;
	/** Request code for gallery */
	private final int GALLERY_RESULT_CODE = 122;

	/**
	 * Target the camera app writes the full-size photo to; set just before each capture launch and
	 * read back when CAMERA_RESULT_CODE returns, since the capture reply is not used for the path.
	 */
	private Uri capturedFileUri=null;
	/**
	 * Set by onClick before saving; decides whether the final result is RESULT_SHARE with the
	 * share description.
	 */
	private boolean isShare;
	private String cur_location_feeling,createdDate;
	private double lat, lng;
	private int feelingScore;
	/**
	 * Server id of the feeling; empty means a new feeling saved with update false, non-empty marks
	 * an update. It must not be null, because saveDataOnServer calls equals on it.
	 */
	private String feelingId;
	private double oldScore;
	private CommentDataSet commentDataSet;
	/**
	 * Share texts: all four are filled by setShareData in onCreate, and caption, desc and link are
	 * replaced by ShareActivity's reply before share() reads them.
	 */
	private String link = "", caption = "", image = "", name = "";
	private String desc = "";
	private ImageView img_addImages;

	public static final int SHARE_ACTIVITY_RESULT_CODE=1003;

	private Bitmap selectedBitmap;
	private AuditDataSource mDataSource;
	private ShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With this flag, touches outside the popup window arrive as ACTION_OUTSIDE, which
		// onTouchEvent consumes.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.layout_feeling_popup);
		hsv_addPhoto = (HorizontalScrollView) findViewById(R.id.hsv_addPhoto);
		lin_pics = (LinearLayout) findViewById(R.id.lin_pics);
		img_addImages = (ImageView) findViewById(R.id.img_addImages);
		edt_addComment = (EditText) findViewById(R.id.edt_addComment);
		feelingImage = (ImageView) findViewById(R.id.img_feelingIcon);
		feelingText = (TextView) findViewById(R.id.txt_feelingText);
		feelingArea = (TextView) findViewById(R.id.txt_feelingArea);
		imageClose = (ImageView) findViewById(R.id.img_close);
		loader = getEvtenorApplication().getImageLoader();
		options = getEvtenorApplication()
				.getImageLoaderOptions();
		mDataSource=getEvtenorApplication().getAuditDataSource();
		// Opened here so the insert in saveDataOnServer has an open source.
		mDataSource.open();
		registerForContextMenu(img_addImages);
		// Must follow the findViewById calls, because it fills lin_pics, toggles img_addImages and
		// writes into edt_addComment.
		addSavedImages();
		Intent catchIntent = getIntent();
		// The extras "feelingId" and "feelingName" are resource ids (a drawable and a string),
		// unlike "feeling_id", which is the server id string.
		feelingImage.setImageResource(catchIntent.getIntExtra("feelingId", 0));
		feelingText.setText(catchIntent.getIntExtra("feelingName", 0));
		feelingArea.setText(getString(R.string.fetching_location));
		lat = catchIntent.getDoubleExtra("feelingLat", 0.0);
		lng = catchIntent.getDoubleExtra("feelingLng", 0.0);
		cur_location_feeling = catchIntent.getStringExtra("currentLocationFeeling");
		createdDate = catchIntent.getStringExtra("feelingDate");
		feelingScore = catchIntent.getIntExtra("feelingScore", 0);
		feelingId = catchIntent.getStringExtra("feeling_id");
		container = (LinearLayout) findViewById(R.id.progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		oldScore=catchIntent.getDoubleExtra("feeling_old_score", 0.0);
		commentDataSet=(CommentDataSet) catchIntent.getSerializableExtra("feeling_data");
		String feelingPlace=catchIntent.getStringExtra("feelingPlace");
		// The same string resource is resolved to text so it can go into the share description.
		String feelingRating=getResources().getString(catchIntent.getIntExtra("feelingName", 0));
		// The score is passed as text, e.g. 3.5 becomes "3.5", which setShareData parses back with
		// Double.parseDouble.
		setShareData(feelingPlace, oldScore+"", feelingRating);
		shareDialog = new ShareDialog(this);
		// The coordinates are joined as "lat,lng", e.g. 28.6 and 77.2 give "28.6,77.2"; the
		// address arrives later and replaces the fetching-location text.
		getAddressFromLatLng(lat + "," + lng);

	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {

		// ACTION_OUTSIDE is the only action intercepted; every other action goes to the default
		// handling.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_OUTSIDE: {
			// consume touches outside the popup
			return true;
		}

		}

		return super.onTouchEvent(motionEvent);
	}

	/**
	 * Dispatches by view id: done and share both save and differ only in isShare, while close
	 * returns RESULT_BACKED.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.img_addImages) {
			getAnalyticsTracker().trackEvent("Click", "Add Photo", "Feeling popup");
			openContextMenu(img_addImages);

		} else if (v.getId() == R.id.txt_done) {
			getAnalyticsTracker().trackEvent("Click", "Feeling complete", "Feeling popup");
			isShare = false;
			saveDataOnServer();

		}else if (v.getId() == R.id.txt_share) {
			getAnalyticsTracker().trackEvent("Click", "Feeling share", "Feeling popup");
			isShare = true ;
			saveDataOnServer();

		}else if(v.getId()==R.id.img_close){
			getAnalyticsTracker().trackEvent("Click", "Feeling close", "Feeling popup");
			sendBackData();
			finish();
		}
	}

	/**
	 * Starts ShareActivity with a fixed caption and link and the given rating as description; its
	 * reply comes back in onActivityResult under SHARE_ACTIVITY_RESULT_CODE.
	 */
	public void shareFeeling(String rating) {
		Intent intent = new Intent(NewFeelingPopupActivity.this,
				ShareActivity.class);
		intent.putExtra("extra.caption",
				"Example App");
		intent.putExtra("extra.link", "http://www.app.example");
		intent.putExtra("extra.description",rating);
		startActivityForResult(intent,SHARE_ACTIVITY_RESULT_CODE);

	}


	public static final int RESULT_SHARE = 10001;


	/**
	 * The model goes only to the local data source; the service intent started afterwards carries
	 * no extras, and the activity finishes right away without waiting for it.
	 */
	public void saveDataOnServer(){
		// The two branches build the same model and differ only in the update flag.
		if(!feelingId.equals("")){
			// The stored date is the moment of saving, not the "feelingDate" extra, in
			// year-month-day 24-hour form.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			FeelingPopupSaveModel model=new FeelingPopupSaveModel();
			model.setLat(Double.toString(lat));
			model.setLng(Double.toString(lng));
			model.setCurrentLocationFeeling(cur_location_feeling);
			model.setFeelingCreatedDate(dateFormat.format(date));
			model.setFeelingScore(Integer.toString(feelingScore));
			model.setFeelingContent(edt_addComment.getText().toString());
			model.setServerFeelingId(feelingId);
			model.setUpdate(true);
			// Photo paths are joined with commas and no leading comma, e.g. paths a.jpg and b.jpg
			// give "a.jpg,b.jpg"; with no photos the photo field stays unset.
			String picsString="";
			if(getEvtenorApplication().getSelectedFeelingPicsList()!=null){
				for (int i = 0; i < getEvtenorApplication()
						.getSelectedFeelingPicsList().size(); i++) {
					if(picsString.equals("")){
						picsString=picsString+getEvtenorApplication()
								.getSelectedFeelingPicsList().get(i).getPath();
					}else{
						picsString=picsString+","+getEvtenorApplication()
								.getSelectedFeelingPicsList().get(i).getPath();
					}
				}
			}

			if(!picsString.equals("")){

				model.setPhoto_urls(picsString);
			}
			mDataSource.insertSavedFeeling(model);
		}else{

			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			FeelingPopupSaveModel model=new FeelingPopupSaveModel();
			model.setLat(Double.toString(lat));
			model.setLng(Double.toString(lng));
			model.setCurrentLocationFeeling(cur_location_feeling);
			model.setFeelingCreatedDate(dateFormat.format(date));
			model.setFeelingScore(Integer.toString(feelingScore));
			model.setFeelingContent(edt_addComment.getText().toString());
			model.setServerFeelingId(feelingId);
			model.setUpdate(false);
			String picsString="";
			if(getEvtenorApplication().getSelectedFeelingPicsList()!=null){
				for (int i = 0; i < getEvtenorApplication()
						.getSelectedFeelingPicsList().size(); i++) {
					if(picsString.equals("")){
						picsString=picsString+getEvtenorApplication()
								.getSelectedFeelingPicsList().get(i).getPath();
					}else{
						picsString=picsString+","+getEvtenorApplication()
								.getSelectedFeelingPicsList().get(i).getPath();
					}
				}
			}
			if(!picsString.equals("")){

				model.setPhoto_urls(picsString);
			}
			mDataSource.insertSavedFeeling(model);
		}
		// Started only after the insert, so the row is already stored when the service begins.
		startService(new Intent(this,SaveFeelingsIntentService.class));

		Toast.makeText(this, R.string.user_submits_rating, Toast.LENGTH_LONG).show();
		disappearedProgress();
		// The later setResult replaces this one when sharing was chosen; the last call before
		// finish is what the caller receives.
		setResult(RESULT_FEELING_SUCCESSFULLY_SAVED);
		if(isShare){
			setResult(RESULT_SHARE,new Intent().putExtra("desc", desc));
		}
		finish();

	}


	/**
	 * Reads a reply Bundle with a status flag and a JSON string: on success the returned id and
	 * the current comment are stored, a JSON error is swallowed, and the activity finishes on
	 * every path.
	 */
	private Handler saveFeelingsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			boolean status=data.getBoolean("status", false);
			if(status){
				final String json=data.getString("json");
				if(json!=null){
					try{
						JSONObject jobject=new JSONObject(json);

						String returned_id = jobject.getString("id");
						setSavedFeelingId(returned_id);
						setComment(edt_addComment.getText().toString());

					}catch(Exception e){

					}
					LogUtil.i("Feeling popup Activity", "json received "+json);
					setResult(RESULT_FEELING_SUCCESSFULLY_SAVED);

					if(isShare){
						Intent intent=new Intent();
						intent.putExtra("desc", desc);
						setResult(RESULT_SHARE,intent);
					}

					Toast.makeText(NewFeelingPopupActivity.this, R.string.user_submits_rating, Toast.LENGTH_LONG)
					.show();
				}else{
					Toast.makeText(NewFeelingPopupActivity.this, R.string.failedToSaveFeeling, Toast.LENGTH_LONG)
					.show();
				}

			}else{
				Toast.makeText(NewFeelingPopupActivity.this, R.string.failedToSaveFeeling, Toast.LENGTH_LONG)
				.show();
			}
			finish();
		}

	};

	/**
	 * Registered for img_addImages in onCreate and opened by the add-photo click.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(camera);
		menu.add(gallery);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (item.getTitle().equals(camera)) {
			// getPermissionToRequest gives the permissions still missing; if any, a rationale
			// dialog asks first, and its accept button requests them with code 106, only on API 23
			// and above where requestPermissions exists.
			mPermissionArray = PermissionUtil.getPermissionToRequest(this, Constants.PermissionArray.CAMERA_PERMISSIONS);
			if (mPermissionArray != null && mPermissionArray.length > 0) {
				PermissionUtil.showPermissionPopup(this, R.string.dialog_permission_msg_camera, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							requestPermissions(mPermissionArray, 106);
						}
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(NewFeelingPopupActivity.this, getResources().getString(R.string.permission_denied_msg), Toast.LENGTH_SHORT).show();
					}
				});

			} else {

				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The file is named by the current milliseconds, so repeated captures get distinct
				// names.
				capturedFileUri = FileUtils.getOutputMediaFileUri(this,Environment.getExternalStorageDirectory() + File.separator + "/SafetpinFolder"  + File.separator+ "/Feelings_Photos","image_"+System.currentTimeMillis()+".jpg");
				i.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri);
				startActivityForResult(i, CAMERA_RESULT_CODE);
			}
		} else if (item.getTitle().equals(gallery)) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(
					Intent.createChooser(intent, "Get photos from…"),
					GALLERY_RESULT_CODE);

		} else {
			// Titles other than the two entries are left to the framework.
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 106 matches the request above; a single denied permission shows the explanation and
		// drops the capture, while all granted launch the camera as the direct path does.
		if (requestCode == 106) {
			for (int i : grantResults) {
				if (i != PackageManager.PERMISSION_GRANTED) {
					PermissionUtil.shouldShowPermissionExplanation(permissions, this, getResources().getString(R.string.dialog_permission_camera_msg));
					return;
				}
			}
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			capturedFileUri = FileUtils.getOutputMediaFileUri(this,Environment.getExternalStorageDirectory() + File.separator + "/SafetpinFolder"  + File.separator+"/Feelings_Photos","image_"+System.currentTimeMillis()+".jpg");
			i.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri);

			startActivityForResult(i, CAMERA_RESULT_CODE);
		}
	}

	/** Create a file Uri for saving an image */
	private static Uri getOutputMediaFileUri() {
		// Wraps the File from getOutputMediaFile in a file Uri.
		return Uri.fromFile(getOutputMediaFile());
	}

	/** Create a File for saving an image */
	private static File getOutputMediaFile() {
		// Builds an IMG_ file named by a second-resolution timestamp inside the feelings photo
		// folder, or returns null when the folder cannot be created.
		File sdCard = Environment.getExternalStorageDirectory();
		File mediaStorageDir = new File(sdCard.toString() + File.separator + "/SafetpinFolder"  + File.separator + "/Feelings_Photos");
		// mkdir creates only the last level; the mkdirs check below also creates missing parents.
		if (!mediaStorageDir.exists())
			mediaStorageDir.mkdir();

		String photoFilePath = mediaStorageDir.getAbsolutePath();
		File photoDir = new File(photoFilePath);
		// Create the storage directory if it does not exist
		if (!photoDir.exists() && !photoDir.mkdirs()) {
			LogUtil.d("MKdirs", "failed to create directory");
			return null;
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
		.format(new Date());
		return new File(photoDir.getPath() + File.separator + "IMG_"
				+ timeStamp + ".jpg");
	}

	/**
	 * Sets the counter from the shared list, redraws the strip from it, and restores the comment
	 * kept from an earlier popup.
	 */
	private void addSavedImages() {
		noOfPicsTaken = getSelectedFeelingPicsList().size();
		reDrawHorizontalScrollView();
		edt_addComment.setText(getComment());
	}

	/**
	 * This method is used to add an image to the selected pictures list.
	 *
	 * @param path
	 */
	public void addItem(String path) {
		// The new id equals the list size before adding, i.e. the photo's index; with two photos
		// already present it is 2, the remove button's tag is 2 and it fills slot 2. This is why
		// the add at the end must come after these lines.
		SelectedImageModel model = new SelectedImageModel();
		model.setPath(path);
		model.setId(getSelectedFeelingPicsList().size());

		// inflate a view for both image and cross button
		View v = View.inflate(this, R.layout.layout_feeling_hsv_item, null);
		ImageView pic = (ImageView) v.findViewById(R.id.img_pic);
		ImageView cross = (ImageView) v.findViewById(R.id.img_close);
		cross.setClickable(true);
		selectedPicsArray[getSelectedFeelingPicsList().size()] = cross;
		selectedPicsArray[getSelectedFeelingPicsList().size()]
				.setTag(getSelectedFeelingPicsList().size());
		selectedPicsArray[getSelectedFeelingPicsList().size()]
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						getAnalyticsTracker().trackEvent("Click", "Feeling photo", "Feeling popup");
						// Builds a probe holding only the id; contains and remove locate the entry
						// through SelectedImageModel's equals.
						SelectedImageModel selectedImage = new SelectedImageModel();
						selectedImage.setId(((Integer) v.getTag()));
						LogUtil.i("Feeling-Popup Activity",
								"id : " + v.getTag());
						if (getSelectedFeelingPicsList().contains(selectedImage)) {
							getSelectedFeelingPicsList().remove(selectedImage);
							reDrawHorizontalScrollView();
						}
					}
				});
		getSelectedFeelingPicsList().add(model);
		// The plain path is turned into a file Uri string, which is what the image loader is
		// given.
		Uri uri = Uri.fromFile(new File(path));
		loader.displayImage(uri.toString(), pic, options);

		lin_pics.addView(v);
		// Hides the add button at the fifth photo, keeping the next index within
		// selectedPicsArray.
		if (getSelectedFeelingPicsList().size() == 5) {
			img_addImages.setVisibility(View.GONE);
		}
	}


	/**
	 * Writes the bitmap as PNG, whose lossless format ignores the quality value, under a
	 * millisecond name; the path is returned even if the write failed.
	 */
	private String storeFile(Bitmap b) {

		String mEvtenorDirPath = Environment.getExternalStorageDirectory()
				.toString() + "/SafetpinFolder";
		File mUploadFolder = new File(mEvtenorDirPath + "/Upload_Photos");

		String fileName = System.currentTimeMillis() + ".png";

		if (!mUploadFolder.exists()) {
			mUploadFolder.mkdirs();
		}

		File compressedFile = new File(mUploadFolder.getAbsolutePath(),
				fileName);
		String compressedImagePath = compressedFile.getAbsolutePath();
		try {
			FileOutputStream out = new FileOutputStream(compressedFile);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

			LogUtil.i("COMPRESSED size", "size :" + compressedFile.length()
					+ "bytes");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.i("In-folder path", "path:" + compressedImagePath);
		return compressedImagePath;

	}

	/**
	 * This method is used to re-draw your layout depending on the number of
	 * images selected for uploading
	 */
	private void reDrawHorizontalScrollView() {
		// Decrements the counter on each redraw; the layout itself is driven only by the shared
		// list.
		noOfPicsTaken--;// removing the photo from the photo taken (deleted)
		lin_pics.removeAllViews();

		// show the add photo button only while fewer than 5 photos are selected
		if (getSelectedFeelingPicsList().size() < 5) {
			img_addImages.setVisibility(View.VISIBLE);
		} else {
			img_addImages.setVisibility(View.GONE);
		}

		// reStructure your layout
		for (int i = 0; i < getSelectedFeelingPicsList().size(); i++) {
			SelectedImageModel removed = getSelectedFeelingPicsList().get(i);
			removed.setId(i);

			// inflate a view for both image and cross button
			View v = View.inflate(this, R.layout.layout_feeling_hsv_item, null);
			ImageView pic = (ImageView) v.findViewById(R.id.img_pic);
			ImageView cross = (ImageView) v.findViewById(R.id.img_close);
			cross.setClickable(true);
			selectedPicsArray[i] = cross;
			Uri uri = Uri.fromFile(new File(removed.getPath()));
			loader.displayImage(uri.toString(), pic, options);
			cross.setTag(i);

			selectedPicsArray[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SelectedImageModel selectedImage = new SelectedImageModel();
					selectedImage.setId(((Integer) v.getTag()));
					LogUtil.i("Feeling-Popup Activity",
							"id : " + v.getTag());
					if (getSelectedFeelingPicsList().contains(selectedImage)) {
						getSelectedFeelingPicsList().remove(selectedImage);
						reDrawHorizontalScrollView();
					}
				}
			});

			lin_pics.addView(v);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GALLERY_RESULT_CODE && resultCode == RESULT_OK) {

			// The counter is incremented before the background work starts.
			noOfPicsTaken++;

			// performOperation does the decoding and file writing, and updateUI receives its
			// returned path for addItem.
			Invoker.run(new EvtenorTask<Void, String>() {
				@Override
				public String performOperation(Void... params) throws Exception {
					String path = null;
					Uri uri = data.getData();// data from gallery
					path = FileUtils.getPath(NewFeelingPopupActivity.this, uri);
					LogUtil.w("Feeling popup Activity", "Gallery Path : " + path);
					// Takes the text after the last dot, e.g. "photo.jpeg" gives "jpeg"; a path
					// with no dot yields the whole path.
					String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
					try {
						selectedBitmap = decodeUri(uri);

						// If decoding or storing throws, path keeps the original gallery path, so
						// addItem shows the source file instead of a copy.
						path = storeFile(selectedBitmap, extension);

					} catch (Exception e) {
						e.printStackTrace();
					}
					return path;
				}

				@Override
				public void updateUI(String result) {
					addItem(result);
				}
			}, (IProgressWatcher) null);

		} else if (requestCode == CAMERA_RESULT_CODE && resultCode == RESULT_OK) {

			noOfPicsTaken++;
			Invoker.run(new EvtenorTask<Void, String>() {
				@Override
				public String performOperation(Void... params) throws Exception {
					String path = null;
					Uri mCapturedFileUri = capturedFileUri;
					try {
						// The capture is downscaled by FileUtils and stored as a new file in the
						// feelings folder, and that copy's path is returned; a
						// FileNotFoundException leaves the path null.
						Bitmap b = FileUtils.decodeUri(NewFeelingPopupActivity.this, capturedFileUri);
						String compressedPath = FileUtils.storeFile(b, "image_" + System.currentTimeMillis() + ".jpg", Environment.getExternalStorageDirectory() + File.separator + "/SafetpinFolder" + File.separator + "/Feelings_Photos");
						b = decodeUri(mCapturedFileUri);
						path = compressedPath;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					return path;
				}

				@Override
				public void updateUI(String result) {
					addItem(result);
				}
			}, (IProgressWatcher) null);


		}else if(requestCode==SHARE_ACTIVITY_RESULT_CODE && resultCode == RESULT_OK){

			// A missing position defaults to -1, which makes share() return at once.
			int positionSelected=
					data.getIntExtra("extra.positionSelected", -1);
			caption=data.getStringExtra("extra.caption");
			desc=data.getStringExtra("extra.description");
			link=data.getStringExtra("extra.link");
			share(positionSelected);

		}

	}

	/**
	 * This method is used to display a progress layout
	 */
	private void displayProgress() {

		container.setVisibility(View.VISIBLE);
	}

	/**
	 * This method is used to set disappeared to the progress layout
	 */
	private void disappearedProgress() {

		container.setVisibility(View.GONE);
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, the second decodes pixels at a
	 * power-of-two sample size.
	 */
	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// A separate stream is opened for each pass because the first decode consumes its stream.
		InputStream boundsStream = getContentResolver().openInputStream(selectedImage);
		try {
			BitmapFactory.decodeStream(boundsStream, null, o);
		} finally {
			FileUtils.closeQuietly(boundsStream);
		}

		final int REQUIRED_HIGHT = 1024;
		final int REQUIRED_WIDTH = 768;
		int scale = 1;

		// Height is compared with 768 and width with 1024; e.g. a 4000x3000 image gives 1024/4000
		// = 0.256, log ratio 1.97, rounded up to 2, so scale 4 and about 1000x750. When the larger
		// side is at most 1024, the exponent rounds up to 0 and scale stays 1.
		if (o.outHeight > REQUIRED_WIDTH || o.outWidth > REQUIRED_HIGHT) {

			// Find the correct scale value. It should be the power of 2.
			int base = 2;
			scale = (int) Math
					.pow(base,
							(int) Math.ceil(Math.log(REQUIRED_HIGHT
									/ (double) Math.max(o.outHeight, o.outWidth))
									/ Math.log(0.5)));

		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		InputStream pixelStream = getContentResolver().openInputStream(selectedImage);
		try {
			return BitmapFactory.decodeStream(pixelStream, null, o2);
		} finally {
			FileUtils.closeQuietly(pixelStream);
		}
	}

	/**
	 * Always writes JPEG at quality 60 under a millisecond name; on any failure it deletes the
	 * partial file and throws RuntimeException, which the gallery task catches so it can fall back
	 * to the original path.
	 */
	private String storeFile(Bitmap b, String extension) {

		String mEvtenorDirPath = Environment.getExternalStorageDirectory()
				.toString() + "/SafetpinFolder";
		File mUploadFolder = new File(mEvtenorDirPath + "/Upload_Photos");

		String fileName = System.currentTimeMillis() + ".jpg";

		if (!mUploadFolder.exists()) {
			mUploadFolder.mkdirs();
		}

		File compressedFile = new File(mUploadFolder.getAbsolutePath(),
				fileName);
		String compressedImagePath = compressedFile.getAbsolutePath();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(compressedFile);
			if (extension.equals("jpg") || extension.equals("jpeg")) {

				b.compress(Bitmap.CompressFormat.JPEG, 60, out);

			} else {
				b.compress(Bitmap.CompressFormat.JPEG, 60, out);

			}
			out.flush();
			out.close();

			LogUtil.i("COMPRESSED size", ":" + compressedFile.length()
					+ "bytes");

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			compressedFile.delete();
			throw new RuntimeException(e);
		} catch (Exception e) {
			e.printStackTrace();
			compressedFile.delete();
			throw new RuntimeException(e);
		} finally {
			FileUtils.closeQuietly(out);
		}

		LogUtil.i("In-folder path", "path:" + compressedImagePath);

		return compressedImagePath;

	}


	/**
	 * Picks a target by index: 0 a link dialog, 1 a text chooser with an email extra, 2 a tweet
	 * URL opened in a browser, 3 a PlusShare intent, 4 a plain text chooser; -1 and other values
	 * do nothing.
	 */
	private void share(int network) {

		if (network == -1) {
			return;
		}

		if (network == 0) {
			// When the dialog cannot show link content, nothing is shared.
			if (ShareDialog.canShow(ShareLinkContent.class)) {

				ShareLinkContent linkContent = new ShareLinkContent.Builder()
				.setContentTitle(name)
				.setContentDescription(desc)
				.setContentUrl(Uri.parse(link))
				.setImageUrl(Uri.parse(image)).setRef(caption)
				.build();
				shareDialog.show(linkContent);

			}

		} else if (network == 1) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
			shareIntent.putExtra(Intent.EXTRA_TEXT, desc + ". " + link);

			startActivity(Intent.createChooser(shareIntent,
					getResources().getString(R.string.shareVia)));

		} else if (network == 2) {
			// The description and link are encoded before being appended to the query.
			Uri uri = Uri
					.parse("https://twitter.com/intent/tweet?text="
							+ Uri.encode("Added via @exampleapp " + desc) + "&url="
							+ Uri.encode(link));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));

		} else if (network == 3) {
			Intent shareIntent = new PlusShare.Builder(this)
			.setType("text/plain")
			.setText(name + " " + desc)
			.setContentUrl(Uri.parse(image))
			.getIntent();

			startActivityForResult(shareIntent, 0);

		} else if (network == 4) {

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, desc + "."
					+ link);
			startActivity(Intent.createChooser(shareIntent,
					getResources().getString(R.string.shareVia)));

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the screen under the class's simple name each time the popup becomes visible.
		getAnalyticsTracker().trackScreenView(this.getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns the CommentDataSet received at launch, unchanged, with RESULT_BACKED.
	 */
	public void sendBackData(){
		Intent intent=new Intent();
		intent.putExtra("feeling_data", commentDataSet);
		setResult(RESULT_BACKED, intent);
	}

	@Override
	public void onBackPressed() {
		sendBackData();
		finish();
	}

	private void setShareData(String rating, String score, String ratingText) {
		this.link = "http://www.app.example";
		this.caption = "Example App";
		this.image = "http://api.app.example/logo.png";
		this.name = getResources().getString(R.string.postedFrom);
		this.desc = "This " + rating + " has a safety score of " + score + " , which makes it "
		+ ScoreRating.getRatingText(this, Double.parseDouble(score)) + ". I have rated it " + ratingText + ".";

	}

	/**
	 * Without a network it shows AlertActivity and leaves the fetching-location text in place;
	 * otherwise CloudService is asked for the address of the "lat,lng" text.
	 */
	private void getAddressFromLatLng(String latLng) {

		// check connectivity
		if (!InternetUtil.isNetworkAvailable(this)) {
			hideProgressLayout();
			Intent intent = new Intent(this, AlertActivity.class);
			intent.putExtra("title", getResources().getString(R.string.alert));
			intent.putExtra("okText", getResources().getString(R.string.ok));
			intent.putExtra("messsage", getResources().getString(R.string.noInternet));
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, CloudService.class);
			intent.setAction("intent.action.get.location.address");
			intent.putExtra("current.lat.lng", latLng);
			// The Messenger wraps getGeoLocation, so the service's reply is delivered to that
			// handler.
			Messenger messenger = new Messenger(getGeoLocation);
			intent.putExtra("intent.extra.messenger", messenger);
			startService(intent);
		}
	}

	/**
	 * This handler is used to get out the address and set it to textview
	 */
	private Handler getGeoLocation =  new Handler() {
		// Uses formatted_address from the first entry of "results"; a missing field, an empty
		// array or a JSON error shows the unknown-location text, while a false status only shows a
		// toast.
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			boolean status = data.getBoolean("status",false);
			if(status){
				String json = data.getString("json");
				ParseUtil.parseGeoAddress(json);

				String addressStr = null;
				try {

					JSONObject obj=new JSONObject(json);
					JSONArray addressArray=obj.getJSONArray("results");

					if(addressArray!=null && addressArray.length()>0){

						JSONObject addressObject = addressArray.getJSONObject(0);
						if(addressObject.has("formatted_address")){
							addressStr = addressObject.getString("formatted_address");
						}
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				if(addressStr!=null){
					setUpAddress(addressStr);
				}else{
					setUpAddress(getString(R.string.unknown_location_caps));
				}

			}else{
				Toast.makeText(NewFeelingPopupActivity.this, R.string.something_went , Toast.LENGTH_LONG).show();
			}
		}

	};

	/**
	 * Joins the value and sub-locality with a comma and a space.
	 */
	public void setUpAddress(String value,String subLocality) {
		feelingArea.setText(value+", "+subLocality);
	}
	
	public void setUpAddress(String value) {
		feelingArea.setText(value);
	}

	/**
	 * Required by the base class; this popup shows no map, so the body is empty.
	 */
	@Override
	protected void setUpMap(Location location) {
	}
}
