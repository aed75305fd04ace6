/*
 * Shows the details of one map pin, fetched from a background service and laid out according to
 * the pin's type. onCreate reads the pin's type and id from the launching intent, picks a JSON
 * endpoint, and starts CloudService with a Messenger that points at pinInfoHanlder. That handler
 * parses the reply into a PinInfo and fills the views: a nine-cell option grid for "audit", a
 * single score panel for "feeling", and place, harassment or hazard panels for any other type. The
 * tag it leaves on txt_agreeCount later tells onClick which vote action to send, and tells
 * safeUnSafeHandler which labels to show. Returning from the comments screen bumps the stored
 * comment count.
 */
package com.evtenor.mysafetipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.AuditActivityGridAdapterNew;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.models.Comments;
import com.evtenor.mysafetipin.models.GridAdapterModel;
import com.evtenor.mysafetipin.models.PinInfo;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.ImageUtil;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen is built once per launch; every server reply arrives through a Handler on the main
 * thread, so views are updated directly.
 */
public class PinInfoActivity extends BaseActivity {

	/**
	 * Grid cells for audit pins, filled by the reply handler and handed to the grid adapter.
	 */
	private List<GridAdapterModel> list;
	private Resources resources;
	private ExpandableHeightGridView gridView;
	
	private LinearLayout bottomLayout;
	private TextView txt_address, txt_username, txt_postedOn, txt_score,
	txt_noComment, txt_comment, txt_agreeCount, txt_disAgreeCount;
	private AuditActivityGridAdapterNew adapterNew;
	/**
	 * Comments from the last parsed reply, held at class level rather than per instance.
	 */
	public static List<Comments> list_comments;
	/**
	 * Links startActivityForResult for the comments screen to the matching branch in
	 * onActivityResult.
	 */
	private int CommentRequestCode=900;
	/**
	 * The server's total comment count, kept as text and parsed as an int in onActivityResult; a
	 * value that is not a number would throw there.
	 */
	private String commentCount;
	private ImageView imgUserImage;
	private ImageView img_pinImage;
	/**
	 * One of "audit", "feeling" or some other record type; it picks the endpoint, the service
	 * action and which branch of the reply handler runs.
	 */
	private String pinType;
	private ImageView img_badge;
	private DisplayImageOptions options;
	private ImageLoader loader;
	private TextView txt_title;
	/**
	 * String arrays loaded in onCreate: title holds the nine grid headings, and each option array
	 * holds the labels for one grid row, indexed by the value the server sends for that row.
	 */
	String[] title, lightOptionArray,openOptionArray,visibleOptionArray,
	          peopleOptionArray, securityOptionArray, walkOptionArray, transportOptionArray, 
	          usageOptionArray, feelingOptionArray;
	/**
	 * Image URLs for the current pin; the thumbnail strip is rebuilt from this list.
	 */
	public static List<String> list_imgUrls;
	private LinearLayout linearLayout;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Never assigned in the code shown, so the "category" extra sent on disagree carries null.
	 */
	private String category;
	private String markerId;
	private LinearLayout lay_root;
	private ScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove notification bar
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pin_info);

		// The progress layout stays up until pinInfoHanlder gets a reply, whether that reply
		// succeeds or fails.
		showProgressLayout();
		
		pinType = this.getIntent().getStringExtra("markerType");

		txt_title = (TextView)findViewById(R.id.txt_title);
		// A missing type falls back to "audit", so the later equals calls on pinType never see
		// null. A type that is present but unrecognised keeps the layout's default title.
		if (pinType != null) {
			if (pinType.equals("audit")) {
				txt_title.setText(R.string.safetyAudit);
			} else if (pinType.equals("feeling")) {
				txt_title.setText(R.string.feeling);
			} 
		}
		else
		{
			pinType = "audit";
			txt_title.setText(R.string.safetyAudit);
		}
		
		imgUserImage = (ImageView) findViewById(R.id.img_user);
		img_pinImage = (ImageView)findViewById(R.id.imgPin);
		img_badge = (ImageView) findViewById(R.id.img_belt);
		txt_address = (TextView) findViewById(R.id.txtAddress);
		txt_postedOn = (TextView) findViewById(R.id.txt_posted_on);
		txt_score = (TextView) findViewById(R.id.txt_score);
		txt_username = (TextView) findViewById(R.id.txt_username);
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		txt_agreeCount = (TextView) findViewById(R.id.txt_agree);
		txt_disAgreeCount = (TextView) findViewById(R.id.txt_disagree);
		txt_noComment = (TextView) findViewById(R.id.txt_noComment);
		gridView = (ExpandableHeightGridView) findViewById(R.id.gridView);
		// A transparent selector, ColorDrawable(0), so tapping a grid cell draws no highlight.
		gridView.setSelector(new ColorDrawable(0));
		bottomLayout = (LinearLayout) findViewById(R.id.lin_bottomLayout);
		scrollView = (ScrollView) findViewById(R.id.scrollLayout);
		lay_root = (LinearLayout)findViewById(R.id.lay_root);
		
		gridView.setExpanded(true);
		list = new ArrayList<GridAdapterModel>();
		
		loader = getEvtenorApplication().getImageLoader();
		options = getEvtenorApplication().getImageLoaderOptions();

		resources = this.getResources();
		title = resources.getStringArray(R.array.audit_title);
		lightOptionArray = resources.getStringArray(R.array.audit_title_light);
		openOptionArray = resources.getStringArray(R.array.audit_title_openness);
		visibleOptionArray = resources.getStringArray(R.array.audit_title_visibility);
		peopleOptionArray = resources.getStringArray(R.array.audit_title_people);
		securityOptionArray = resources.getStringArray(R.array.audit_title_security);
		walkOptionArray = resources.getStringArray(R.array.audit_title_path);
		transportOptionArray = resources.getStringArray(R.array.audit_title_transport);
		usageOptionArray = resources.getStringArray(R.array.audit_title_usage);
		feelingOptionArray = resources.getStringArray(R.array.audit_title_feeling);
		
		horizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
		linearLayout = (LinearLayout) findViewById(R.id.lin_images);

		// The pin id is sent both to the fetch service and to every later vote or comment request.
		markerId = this.getIntent().getStringExtra("id");
		String extraUrl="";
		// Audit and feeling pins each have their own endpoint; every other type uses the record
		// endpoint.
		if (pinType.equals("audit")) {
			extraUrl="https://api.pinmap.example/yii/PINMAP/index.php?r=audit/getAuditJSON";
		} else if (pinType.equals("feeling")) {
			extraUrl="https://api.pinmap.example/yii/PINMAP/index.php?r=feeling/getFeelingJSON";
		} 
		else
			extraUrl = "https://api.pinmap.example/yii/PINMAP/index.php?r=record/getRecordJSON";
			
			// The Messenger wraps pinInfoHanlder, so the service's reply Message comes back to
			// this activity's main thread.
			Intent service = new Intent(this, CloudService.class);
			service.putExtra("intent.extra.messenger", new Messenger(
					pinInfoHanlder));
			service.setAction("intent.action.getPinInfo");
			service.putExtra("id", markerId);
			service.putExtra("extraUrl", extraUrl);
			service.putExtra("markerType", pinType);
			startService(service);
		
	}

	/**
	 * Empty body: this screen does no work with the location it receives.
	 */
	@Override
	protected void setUpMap(Location location) {
		
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Reports a screen view under the simple class name each time the activity starts,
	    // including on a return from the comments or image screens.
	    getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}

	/**
	 * Handles the single fetch reply. A false or missing "status" flag, or a null "json" string,
	 * shows a failure toast and closes the screen.
	 */
	private Handler pinInfoHanlder = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			boolean status = data.getBoolean("status", false);
			// Placed before the status check so the spinner is cleared on both success and
			// failure.
			hideProgressLayout();
			if (status) {
				String json = data.getString("json");
				if (json != null) {
					scrollView.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
					PinInfo object = ParseUtil.parsePinInfo(json,pinType);
					list_comments = object.getList_comments();
					
					try {
						// The belt type is looked up as a drawable name. An unknown name yields id
						// 0, getDrawable then throws, the exception is caught, and the badge keeps
						// its layout image.
						int id = resources.getIdentifier(object.getBeltType(), "drawable", getPackageName());
						Drawable drawable = resources.getDrawable(id);
						img_badge.setImageDrawable(drawable);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// This exact string from the server is shown as "----" instead of being
					// printed.
					if(object.getAddress().equals("Invalid Coordinates !!"))
						txt_address.setText("----");
					else
						txt_address.setText(object.getAddress());
					txt_username.setText(object.getUsername());
					txt_postedOn.setText(resources
							.getString(R.string.postedOn)
							+ " "
							+ object.getPostedOn());
					txt_noComment.setText(resources
							.getString(R.string.comment)
							+ " "
							+ object.getTotalComments());
					// Kept so onActivityResult can add to it after a comment is posted.
					commentCount = object.getTotalComments();
					
					String iconName, text=null;
					if(pinType.equals("audit")){
						String opt_score = object.getScore();
						txt_score.setText(resources
								.getString(R.string.score)
								+ " "
								+ opt_score);
						
						// The score arrives as decimal text and is rounded, then shifted down by
						// one, to pick the colour. For example, "7.4" rounds to 7, which gives 6
						// and orange. "3.5" rounds to 4, which gives 3 and red. "8" gives 7 and
						// green.
						Float aFloatValue = Float.parseFloat(opt_score);
						int result = Math.round(aFloatValue) - 1;
						Bitmap bitmap = null;
						
						if(result <= 3){
							iconName = "audit_red";
						} else if(result <= 6 && result > 3){
							iconName = "audit_orange";
						} else if(result > 6){
							iconName = "audit_green";
						}
						else
							iconName = null;
						
						if(iconName != null){
							// The coloured marker image is read from the app's assets by file
							// name, such as "audit_green.png".
							bitmap = ImageUtil.getBitmapFromAsset(PinInfoActivity.this, iconName+".png");
							img_pinImage.setImageBitmap(bitmap);
						}
						
						txt_comment.setText(object.getComment());
						txt_disAgreeCount.setText(resources
								.getString(R.string.disagree)
								+ " "
								+ object.getNoDisagree());
						txt_agreeCount.setText(resources
								.getString(R.string.agree)
								+ " "
								+ object.getNoAgree());
						loader.displayImage(object.getUrlUserPhoto(),
								imgUserImage, options);
						// The map holds one numeric string per grid row, keyed by the name at the
						// same index in AUDIT_GRID_OPTION_NAMES. A missing or non-numeric value
						// makes parseInt throw, and nothing in the handler catches it.
						HashMap<String, String> map = object.getMap();
						// Nine rows, matching the nine headings in title and the nine cases below.
						// Position -1 and an unselected state mark each cell as read-only display
						// data.
						for (int i = 0; i < 9; i++) {
							GridAdapterModel m = new GridAdapterModel();
							m.setTitle(title[i]);
							m.setPosition(-1);
							m.setOptionSelected(false);
							int place_holder = Integer.parseInt(map.get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[i]));
							
							int resourceId = -1;
							String option = null;
							// The row index chooses which icon table and label array the server
							// value indexes into. For example, row 0 with value "2" takes
							// AUDIT_LIGHT[2] and lightOptionArray[2].
							switch (i) {
							case 0:
								resourceId = Constants.Icons.AUDIT_LIGHT[place_holder];
								option = lightOptionArray[place_holder];
								break;
	
							case 1:
								resourceId = Constants.Icons.AUDIT_OPENNESS[place_holder];
								option = openOptionArray[place_holder];
								break;
	
							case 2:
								resourceId = Constants.Icons.AUDIT_VISIBLE[place_holder];
								option = visibleOptionArray[place_holder];
								break;
								
							case 3:
								resourceId = Constants.Icons.AUDIT_PEOPLE[place_holder];
								option = peopleOptionArray[place_holder];
								break;
								
							case 4:
								resourceId = Constants.Icons.AUDIT_SECURITY[place_holder];
								option = securityOptionArray[place_holder];
								break;
								
							case 5:
								resourceId = Constants.Icons.AUDIT_WALK[place_holder];
								option = walkOptionArray[place_holder];
								break;
								
							case 6:
								resourceId = Constants.Icons.AUDIT_TRANSPORT[place_holder];
								option = transportOptionArray[place_holder];
								break;
								
							case 7:
								resourceId = Constants.Icons.AUDIT_USAGE[place_holder];
								option = usageOptionArray[place_holder];
								break;
								
							case 8:
								resourceId = Constants.Icons.AUDIT_FEELING[place_holder];
								option = feelingOptionArray[place_holder];
								break;
	
							}
							m.setResourceId(resourceId);
							m.setOption(option);
							list.add(m);
						}
						// The false flag is passed to the adapter along with the filled list.
						adapterNew = new AuditActivityGridAdapterNew(PinInfoActivity.this, list,false);
						gridView.setAdapter(adapterNew);
					}else if(pinType.equals("feeling")){
						list_imgUrls = object.getList_images();
						String opt_score = object.getScore();
						// Feeling scores are whole numbers. 0 is red, 1 and 2 are orange, 3 is
						// green, and any other value sets no marker image.
						int score = Integer.parseInt(opt_score);
						Bitmap bitmap = null;
						
						switch (score) {
						case 0:
							iconName = "feeling_red";
							break;
							
						case 1:
							case 2:
								iconName = "feeling_orange";
								break;
							
						case 3:
							iconName = "feeling_green";
							break;

						default:
							iconName = null;
							break;
						}
						
						if(iconName != null){
							bitmap = ImageUtil.getBitmapFromAsset(PinInfoActivity.this, iconName+".png");
							img_pinImage.setImageBitmap(bitmap);
						}
						
						RelativeLayout relRoot = (RelativeLayout)findViewById(R.id.rel_root);
						relRoot.setVisibility(View.VISIBLE);
						
						txt_comment.setText(object.getComment());
						txt_disAgreeCount.setText(resources
								.getString(R.string.disagree)
								+ " "
								+ object.getNoDisagree());
						txt_agreeCount.setText(resources
								.getString(R.string.agree)
								+ " "
								+ object.getNoAgree());
						// Feeling pins show one title, description and icon, all chosen by the
						// score, in place of the grid.
						gridView.setVisibility(View.GONE);
									
						// Index 8 of the title and description tables is used for every feeling
						// pin, the same row that the grid's feeling case uses.
						String[] titleArray = getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[8]);
						String[] descArray = getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[8]);
						LogUtil.i("score : ", object.getScore());
						TextView titleText = (TextView) findViewById(R.id.title_text);
						ImageView titleImage = (ImageView) findViewById(R.id.title_image);
						TextView descText = (TextView) findViewById(R.id.title_desc);
						// The score indexes the title, description and icon arrays directly, so it
						// must be within their length.
						titleText.setText(titleArray[score]);
						descText.setText(descArray[score]);
						titleImage.setImageDrawable(getResources().getDrawable(
								Constants.Icons.AUDIT_FEELING[score]));
						descText.setVisibility(View.VISIBLE);
						titleText.setVisibility(View.VISIBLE);
						titleImage.setVisibility(View.VISIBLE);
						
					} 
					else {
						// Records other than audit and feeling have no coloured marker; their
						// category string, matched ignoring case, picks the panel.
						img_pinImage.setVisibility(View.GONE);
						
						if (object.getCategory().equalsIgnoreCase("PLACE")){
							
							LinearLayout record = (LinearLayout)findViewById(R.id.lin_record);
							record.setVisibility(View.VISIBLE);
							
							TextView txt_open = (TextView)findViewById(R.id.txt_open);
							TextView txt_close = (TextView)findViewById(R.id.txt_close);
							txt_open.setText(resources.getString(R.string.openFrom)
									+ " "
									+ object.getOpenTime());
							txt_close.setText(resources.getString(R.string.close)
									+ " "
									+ object.getCloseTime());
							
							txt_open.setVisibility(View.VISIBLE);
							txt_close.setVisibility(View.VISIBLE);
							
							gridView.setVisibility(View.GONE);
							
							txt_title.setText(R.string.place);
							
							TextView placeType = (TextView)findViewById(R.id.txt_type);
							placeType.setText(object.getType());
							
							placeType.setVisibility(View.VISIBLE);
							// INVISIBLE, unlike GONE, keeps the score's space in the layout.
							txt_score.setVisibility(View.INVISIBLE);
							
							// Place pins relabel the vote counters as safe and unsafe counts.
							txt_disAgreeCount.setText(resources
									.getString(R.string.unSafe)
									+ " "
									+ object.getUnSafeCount());
							txt_agreeCount.setText(resources
									.getString(R.string.safe)
									+ " "
									+ object.getSafeCount());
							// A true tag marks a place pin. onClick then sends the safe and unsafe
							// action, and safeUnSafeHandler shows both counts.
							txt_agreeCount.setTag(true);
						} else if (object.getCategory().equalsIgnoreCase(
								"harassment")) {
							gridView.setVisibility(View.GONE);
							
							// Builds one icon and label per harassment key, using the list held in
							// the parsed object.
							addHarassmentViews(object.getList_harassment());
							
							txt_title.setText(R.string.harassment);
							
							// Harassment pins keep a single support counter, so the disagree
							// button is hidden and the remaining buttons are centred.
							LinearLayout lin_dis = (LinearLayout)findViewById(R.id.disagree);
							lin_dis.setVisibility(View.GONE);
							
							LinearLayout lin_agree = (LinearLayout)findViewById(R.id.agree);
							lin_agree.setGravity(Gravity.CENTER_HORIZONTAL);
							
							LinearLayout lin_comment = (LinearLayout)findViewById(R.id.comment);
							lin_comment.setGravity(Gravity.CENTER_HORIZONTAL);
							
							txt_agreeCount.setText(resources
									.getString(R.string.support)
									+ " "
									+ object.getSafeCount());
							// A false tag means votes go through the safe and unsafe action, but
							// only the support count is shown again.
							txt_agreeCount.setTag(false);
							
						} else if (object.getCategory().equalsIgnoreCase("hazard")) {
							LinearLayout lin_hazard = (LinearLayout)findViewById(R.id.lay_hazard);
							lin_hazard.setVisibility(View.VISIBLE);
							
							LinearLayout lin_dis = (LinearLayout)findViewById(R.id.disagree);
							lin_dis.setVisibility(View.GONE);
							
							LinearLayout lin_agree = (LinearLayout)findViewById(R.id.agree);
							lin_agree.setGravity(Gravity.CENTER_HORIZONTAL);
							
							LinearLayout lin_comment = (LinearLayout)findViewById(R.id.comment);
							lin_comment.setGravity(Gravity.CENTER_HORIZONTAL);
							
							txt_title.setText(R.string.hazard);
							
							txt_agreeCount.setText(resources
									.getString(R.string.support)
									+ " "
									+ object.getSafeCount());
							
							
							int recordIcon;
							String recordText;
							// A hazard holds one key, taken from the first entry of the same list
							// used for harassment; an empty list would throw here. Matching
							// ignores case, and any key not listed falls through to the sewage
							// icon and text.
							String recordKey = object.getList_harassment().get(0);
							if(recordKey.equalsIgnoreCase("BADROAD")) {
								recordIcon = R.drawable.badroad;
								recordText = resources.getString(R.string.badRoad);
							}
							else if(recordKey.equalsIgnoreCase("COLLAPSINGSTRUCTURE")) {
								recordIcon = R.drawable.collapsingstructure;
								recordText = resources.getString(R.string.collapsingStructure);
							}
							else if(recordKey.equalsIgnoreCase("EXPOSEDWIRING")) {
								recordIcon = R.drawable.exposedwiring;
								recordText = resources.getString(R.string.exposedWiring);
							}
							else if(recordKey.equalsIgnoreCase("LIGHTNOTWORKING")) {
								recordIcon = R.drawable.lightnotworking;
								recordText = resources.getString(R.string.lightNotWorking);
							}
							else if(recordKey.equalsIgnoreCase("NOLIGHTS")) {
								recordIcon = R.drawable.nolights;
								recordText = resources.getString(R.string.noLights);
							}
							else if(recordKey.equalsIgnoreCase("OBSTRUCTION")) {
								recordIcon = R.drawable.obstruction;
								recordText = resources.getString(R.string.obstruction);
							}
							else if(recordKey.equalsIgnoreCase("POORPUBLICTOILET")) {
								recordIcon = R.drawable.poorpublictoillet;
								recordText = resources.getString(R.string.poorPublicToilet);
							}
							else if(recordKey.equalsIgnoreCase("FALLINGOBJECT")) {
								recordIcon = R.drawable.fallingobject;
								recordText = resources.getString(R.string.fallingObject);
							}
							else {
								recordIcon = R.drawable.sewage;
								recordText = resources.getString(R.string.sewage);
							}
							
							ImageView iconView = (ImageView)findViewById(R.id.image_icon);
							iconView.setImageResource(recordIcon);
							
							TextView textView = (TextView)findViewById(R.id.txt_optionTitle);
							textView.setText(recordText);
							
							gridView.setVisibility(View.GONE);
													
							// Audit and feeling pins never set this tag, and that null is what
							// sends their votes through the like and dislike actions.
							txt_agreeCount.setTag(false);
							
						}
					}
					
					// Set for every type, after the branch above, so the thumbnail strip always
					// reflects this reply.
					list_imgUrls = object.getList_images();
					addImageView();
				} else {
					Toast.makeText(PinInfoActivity.this, R.string.failed,
							Toast.LENGTH_LONG).show();
					finish();
				}
			} else {
				Toast.makeText(PinInfoActivity.this, R.string.failed,
						Toast.LENGTH_LONG).show();
				finish();
			}
		}
	};
	
	/**
	 * Rebuilds the thumbnail strip from list_imgUrls. Clearing it first stops repeated calls from
	 * stacking duplicate rows.
	 */
	private void addImageView(){
		
		linearLayout.removeAllViews();

		if(list_imgUrls.size() > 0){
			for (int i = 0; i< list_imgUrls.size(); i++) {
				// Each click listener holds its own copy of the loop index, so every thumbnail
				// opens the pager at its own position.
				int selectedPostion = i;
				View v = View.inflate(this, R.layout.child_item_pin_info,
						null);
				ImageView imageView = (ImageView) v.findViewById(R.id.img_pic);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i=new Intent(PinInfoActivity. this, AwesomePagerActivity.class);
						i.putExtra("extra.selected.image.index", selectedPostion);
						i.putExtra("extra.my_post_adapter", false);
						startActivity(i);
					}
				});
				loader.displayImage(list_imgUrls.get(i), imageView, options);
				linearLayout.addView(v);
			}

			horizontalScrollView.setVisibility(View.VISIBLE);
		}else{
			// With no images the strip is INVISIBLE rather than GONE, so it still takes up its
			// space.
			horizontalScrollView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Adds one inflated icon and label view per harassment key, or hides the harassment strip when
	 * the list is empty.
	 */
	private void addHarassmentViews(List<String> list){
		HorizontalScrollView horizontalScrollViewHarassment = (HorizontalScrollView)findViewById(R.id.horizontalScrollView_harassment);
		LinearLayout linearLayoutHarassment = (LinearLayout) findViewById(R.id.lin_harassment);
		linearLayoutHarassment.removeAllViews();
		
		if(list.size() > 0){
			horizontalScrollViewHarassment.setVisibility(View.VISIBLE);
			
			for (int i = 0; i< list.size(); i++) {
				
				View v = View.inflate(this, R.layout.layout_harassment,
						null);
				
				ImageView iconView = (ImageView) v.findViewById(R.id.image_icon);
				TextView textView = (TextView) v.findViewById(R.id.txt_title);
				
				int recordIcon=0;
				String recordText=null;
				// A key that matches none of the nine names keeps icon id 0 and a null label, and
				// its view is still added.
				String recordKey = list.get(i);
				if(recordKey.equalsIgnoreCase("CATCALLS")) {
					recordIcon = R.drawable.catcalls;
					recordText = resources.getString(R.string.catcalls);
				}
				else if(recordKey.equalsIgnoreCase("COMMENTING")) {
					recordIcon = R.drawable.commenting;
					recordText = resources.getString(R.string.commenting);
				}
				else if(recordKey.equalsIgnoreCase("INDECENT")) {
					recordIcon = R.drawable.indecent;
					recordText = resources.getString(R.string.indecent);
				}
				else if(recordKey.equalsIgnoreCase("OGGLING")) {
					recordIcon = R.drawable.oggling;
					recordText = resources.getString(R.string.ogling);
				}
				else if(recordKey.equalsIgnoreCase("RAPESEXUALASAULT")) {
					recordIcon = R.drawable.rapesexualasault;
					recordText = resources.getString(R.string.rapeSexualAssault);
				}
				else if(recordKey.equalsIgnoreCase("SEXUALINVITES")) {
					recordIcon = R.drawable.sexualinvites;
					recordText = resources.getString(R.string.sexualInvites);
				}
				else if(recordKey.equalsIgnoreCase("STALKING")) {
					recordIcon = R.drawable.stalking;
					recordText = resources.getString(R.string.stalking);
				}
				else if(recordKey.equalsIgnoreCase("TAKINGPICTURES")) {
					recordIcon = R.drawable.takingpictures;
					recordText = resources.getString(R.string.takingPictures);
				}
				else if(recordKey.equalsIgnoreCase("TOUCHING")) {
					recordIcon = R.drawable.touching;
					recordText = resources.getString(R.string.touching);
				}
				
				iconView.setImageResource(recordIcon);
				textView.setText(recordText);

				linearLayoutHarassment.addView(v);
			}
		}else{
			horizontalScrollViewHarassment.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on the clicked view's id. The agree and disagree paths send the pin id to
	 * CloudService only when a network is available, and the comment path always opens the
	 * comments screen.
	 */
	public void onClick(View view) {
		int id = view.getId();
		Intent intent = new Intent(PinInfoActivity.this, CloudService.class);
		intent.putExtra("id", markerId);
		if (id == R.id.agree) {
			getAnalyticsTracker().trackEvent("Click", "Agree", "Pin Info");
			if (!InternetUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.noInternet,
						Toast.LENGTH_LONG).show();
			} else {

				// The tag set by the fetch handler picks the request. Null, for audit and feeling
				// pins, sends a like or dislike, with a separate action for audits. True or false,
				// for other records, sends a safe or unsafe vote to the other handler.
				if(txt_agreeCount.getTag() == null)
				{
					if(pinType.equals("audit")){
						intent.setAction("intent.action.likeDislike.audit");
						intent.putExtra("intent.extra.messenger", new Messenger(
								likeDislikeHandler));
						intent.putExtra("isLiked", true);
						startService(intent);
					}
					else{
						intent.setAction("intent.action.likeDislike");
						intent.putExtra("intent.extra.messenger", new Messenger(
								likeDislikeHandler));
						intent.putExtra("isLiked", true);
						startService(intent);
					}
				}
				else{
					intent.setAction("intent.action.safeUnSafe");
					intent.putExtra("intent.extra.messenger", new Messenger(
							safeUnSafeHandler));
					intent.putExtra("isLiked", true);
					startService(intent);
				}
				
			}
		} else if (id == R.id.disagree) {
			getAnalyticsTracker().trackEvent("Click", "Disagree", "Pin Info");
			if (!InternetUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.noInternet,
						Toast.LENGTH_LONG).show();
			} else {

				// Only the disagree path adds the "category" extra.
				intent.putExtra("category", category);
				if(txt_agreeCount.getTag() == null)
				{
					if(pinType.equals("audit")){
						intent.setAction("intent.action.likeDislike.audit");
						intent.putExtra("intent.extra.messenger", new Messenger(
								likeDislikeHandler));
						intent.putExtra("isLiked", false);
						startService(intent);
					}
					else{
						intent.setAction("intent.action.likeDislike");
						intent.putExtra("intent.extra.messenger", new Messenger(
								likeDislikeHandler));
						intent.putExtra("isLiked", false);
						startService(intent);
					}
				}
				else{
					intent.setAction("intent.action.safeUnSafe");
					intent.putExtra("intent.extra.messenger", new Messenger(
							safeUnSafeHandler));
					intent.putExtra("isLiked", false);
					startService(intent);
				}
			}

		} else if(id == R.id.comment){
			
			getAnalyticsTracker().trackEvent("Click", "Comments", "Pin Info");
			Intent intentComment = new Intent(PinInfoActivity.this, CommentsActivity.class);
			intentComment.putExtra("id", markerId);
			intentComment.putExtra("markerType", pinType);
			intentComment.putExtra("isCalledFromPinInfo", true);
			// Opened for a result so that a successful comment can update the count shown here.
			startActivityForResult(intentComment, CommentRequestCode);
		}
		
	}

	/**
	 * Replaces the agree and disagree counts with the values in the service's JSON reply. A failed
	 * status or null JSON leaves them unchanged, and a malformed reply is only logged.
	 */
	private Handler likeDislikeHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			boolean status = data.getBoolean("status", false);
			if (status) {
				String json = data.getString("json");
				if (json != null) {
					try {
						JSONObject object = new JSONObject(json);
						txt_agreeCount.setText(resources
								.getString(R.string.agree)
								+ " "
								+ object.getInt("agree"));
						txt_disAgreeCount.setText(resources
								.getString(R.string.disagree)
								+ " "
								+ object.getString("disagree"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Reached only for records whose tag was set, so the Boolean cast finds true or false. True,
	 * for places, shows both the safe and unsafe counts; false, for harassment and hazard, shows
	 * the "safe" value as the support count.
	 */
	private Handler safeUnSafeHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			boolean status = data.getBoolean("status", false);
			if (status) {
				String json = data.getString("json");
				if (json != null) {
					try {
						JSONObject object = new JSONObject(json);
						
						// The tag is read when the reply arrives, not when the vote was sent.
						if ((Boolean) txt_agreeCount.getTag()) {
							txt_agreeCount.setText(resources
									.getString(R.string.safe)
									+ " "
									+ object.getInt("safe"));
							txt_disAgreeCount.setText(resources
									.getString(R.string.unSafe)
									+ " "
									+ object.getString("unsafe"));
						} else {
							txt_agreeCount.setText(resources
									.getString(R.string.support)
									+ " "
									+ object.getInt("safe"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass is called before the request code is checked, so it sees every result.
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful return updates the count. Each return adds one to the stored count:
		// "5" shows 6, and it shows 7 on a later return.
		if(requestCode == CommentRequestCode){
			if(resultCode == Activity.RESULT_OK) {
				int count = Integer.parseInt(commentCount) + 1;
				commentCount = String.valueOf(count);
				txt_noComment.setText(resources.getString(R.string.comment) + " " + count);
			}
		}
	}
}
