/*
 * Shows the user's friends as one list split into an accepted section and a pending section, each
 * led by a header row, and lets the user add friends from the phone contacts or by hand, delete
 * them, and save the selection to the server. Server work goes through CloudService, started with
 * an action string and a Messenger that wraps one of four Handlers; each handler reads a "status"
 * flag, and sometimes a "json" string, from the reply Bundle. Every change this class makes to
 * mFriends, the list the adapter displays, is regrouped through getFilteredFriendList so the
 * header rows stay in place. Results of started screens and dialogs come back to onActivityResult,
 * which routes them by request code.
 */
package com.evtenor.mysafetipin.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.ContactsContract;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.FriendsAdapters;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.listeners.IAdapterItemLongClick;
import com.evtenor.mysafetipin.models.FriendsModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.ContactUtils;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity {

	/**
	 * Request code used by both permission request paths in onClick; onRequestPermissionsResult
	 * matches on it.
	 */
	private static final int PERMISSION_REQUEST_CONTACT = 105;

	public static final int POPUP_REQUEST_CODE = 1001;

	/**
	 * Request code for the system contact picker; onActivityResult reads the picked contact under
	 * it.
	 */
	private final int PICK_CONTACT_REQUEST = 100;

	/**
	 * Request code whose result renames the friend whose contact equals the returned phone string.
	 */
	private final int POPUP_CONTACT_EDIT = 259;
	
	/**
	 * Result of the "at least one accepted friend" alert; onActivityResult saves under this code
	 * whatever the result code is.
	 */
	private final int ALERT = 264;

	/**
	 * Result of the "no friends selected" confirmation; onActivityResult saves under this code
	 * only on RESULT_OK.
	 */
	private final int ALERT_SIGNOUT = 263;

	private Resources resources;

	/**
	 * Launch intent kept so the getFriends handler can read "sender_id" once the list has loaded.
	 */
	private Intent intent;

	/**
	 * Read from the "notyfication_type" extra with a default of 0; the value 2 makes the
	 * getFriends handler offer to accept a friend request.
	 */
	private int notificationType;

	/**
	 * Set by the getFriends handler and sent with the accept request in onActivityResult case 2.
	 */
	private String senderId;

	public Prefs prefs;

	private TextView txt_invite_friends;

	private TextView txt_title;

	private ListView friendListView;

	private FriendsAdapters friendsAdapters;

	/**
	 * From the "extra.fromStayWithMe" extra; picks the title and the invite text's visibility, and
	 * is passed to the adapter.
	 */
	private boolean isStayWithMe = false;

	private ContactUtils mContactUtils;

	/**
	 * Set on each long-press; it stays -1 until the first one.
	 */
	private int longClickPosition = -1;

	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged; assigning a new list would disconnect it from the adapter.
	 */
	private List<FriendsModel> mFriends;

	private String smsContent;

	private String phone;

	/**
	 * Size after a load, header rows included.
	 */
	private int initialSize = 0;

	private FrameLayout frame_swm_overlay;

	/**
	 * Handles the response of saving the friend details on the server.
	 */
	private Handler saveFriends = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			Bundle data = msg.getData();
			hideProgressLayout();
			// A missing "status" key counts as failure.
			boolean status = data.getBoolean("status", false);
			LogUtil.d("saveFriends : ", "Status " + status);
			if (status) {
				String json = data.getString("json");
				try {
					// The reply is expected to be a JSON object; a "requested_contacts" array of
					// strings is optional.
					JSONObject requested_contacts = new JSONObject(json);
					if(requested_contacts.has("requested_contacts")) {
						JSONArray contact_list = requested_contacts.getJSONArray("requested_contacts");
						// Each pass overwrites smsContent and phone, so after the loop they hold
						// the last entry's values.
						for (int j = 0; j < contact_list.length(); j++) {
							String name = prefs.getUserName();
								smsContent = name  + getString(R.string.invite_sms_content);
							phone = contact_list.getString(j);
						}
						
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed; the result is still returned and the
					// activity still closes.
					e.printStackTrace();
				}
				
				// On success the caller gets RESULT_OK and this screen closes; on failure it stays
				// open with the progress layout hidden.
				setResult(RESULT_OK);
				finish();
			} 
			hideProgressLayout();
		}
	};

	/**
	 * Receives the reply to the get.friends request, refills the list, then, when the screen was
	 * opened from a friend request notification, asks the user to accept.
	 */
	private Handler getFriends = new Handler() {

		public void handleMessage(Message msg) {

			Bundle data = msg.getData();
			boolean status = data.getBoolean("status", false);
			if (status) {
				String json = data.getString("json");
				List<FriendsModel> listOfFriends = ParseUtil
						.parseFriends(json);
				
					// Clearing first makes a reload replace the rows instead of appending to them,
					// which the reload after a delete relies on.
					mFriends.clear();
				
				// The parsed list has no header rows; getFilteredFriendList adds them and orders
				// accepted before pending.
				mFriends.addAll(getFilteredFriendList(listOfFriends));
				friendsAdapters.notifyDataSetChanged();
				initialSize = mFriends.size();
			}

			hideProgressLayout();

			// Opened from a friend request notification
			if (notificationType == 2) {

				// The sender id comes from the launch intent; the local Intent declared next
				// shadows the field of the same name.
				senderId = intent.getStringExtra("sender_id");
				Intent intent = new Intent(InviteFriendsActivity.this,
						AlertActivity.class);
				intent.putExtra("title", resources.getString(R.string.app_name));
				intent.putExtra("okText", resources.getString(R.string.accept));
				intent.putExtra("cancelText",
						resources.getString(R.string.cancel));
				// The "messsage" key, with three s's, matches every other AlertActivity launch in
				// this class and has to stay spelled that way.
				intent.putExtra("messsage", InviteFriendsActivity.this.getIntent().getStringExtra("intent_message"));
				// Request code 2 sends the answer to the accept branch of onActivityResult.
				startActivityForResult(intent, 2);
			} 

		}
	};

	/**
	 * Handles the response of accepting a friend request.
	 */
	private Handler acceptFriendRequest = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			Bundle data = msg.getData();
			// Either outcome is only logged; the list is not reloaded.
			if (data.getBoolean("status", false)) {
			
				LogUtil.d("Friend request : ", "accepted");
			} else {

				LogUtil.d("Friend request : ", "some problem");
			}
			hideProgressLayout();
		}
	};

	private Handler deleteFriend = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			Bundle data = msg.getData();

			hideProgressLayout();
			if (data.getBoolean("status", false)) {
				LogUtil.d("Friend : ", "Deleted");
				Toast.makeText(InviteFriendsActivity.this,
						R.string.friend_successfully_deleted,
						Toast.LENGTH_LONG).show();
				// After a server delete the list is fetched again, so the rows and headers match
				// the server.
				getFriends();
			} else {

				Toast.makeText(InviteFriendsActivity.this,
						R.string.couldnt_delete_friend,
						Toast.LENGTH_LONG).show();
			}
			hideProgressLayout();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_friends);

		resources = this.getResources();
		// Prefs must be ready before the overlay check below.
		prefs = this.getPref();
		mContactUtils = new ContactUtils(this);
		
		intent = getIntent();
		notificationType = intent.getIntExtra("notyfication_type", 0);
		isStayWithMe = getIntent().getBooleanExtra(
				"extra.fromStayWithMe", false);
		
		txt_invite_friends = (TextView) findViewById(R.id.txt_invite_friends);
		txt_title = (TextView) findViewById(R.id.txt_title);
		frame_swm_overlay = (FrameLayout) findViewById(R.id.frame_swm_overlay);
		
		// The overlay shows until it has been dismissed once; onOverlayClick stores that flag.
		if(prefs.isFriendsOverlay()) {
			frame_swm_overlay.setVisibility(View.GONE);
		} else {
			frame_swm_overlay.setVisibility(View.VISIBLE);
		}

		if (isStayWithMe) {
			txt_invite_friends.setVisibility(View.VISIBLE);
			txt_title.setText(R.string.stay_with_me);
		} else {
			txt_invite_friends.setVisibility(View.GONE);
			txt_title.setText(R.string.my_friends);
		}

		friendListView = (ListView) findViewById(R.id.listView_contacts);
		

		// Created before the adapter because the adapter keeps this exact instance.
		mFriends = new ArrayList<FriendsModel>();
		
		friendsAdapters = new FriendsAdapters(this, mFriends, isStayWithMe);
		friendListView.setAdapter(friendsAdapters);
		friendsAdapters.setOnOItemLongClickListener(new IAdapterItemLongClick() {
			
			@Override
			public void onItemLongClick(int position, View view) {
				longClickPosition = position;
				// Header rows have no menu; only friend rows open the delete option.
				if(!mFriends.get(position).isHead())
				openListOptionsMenu(position);
				
			}
		});
		
		// The list is fetched from the server on each create.
		getFriends();
		
	}

	@Override
	protected void onStart() {

		super.onStart();

		getAnalyticsTracker().trackScreenView(this.getClass().getSimpleName());
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	public void onClick(View view) {

		switch (view.getId()) {

		// The manual popup returns under request code 256, handled in onActivityResult.
		case R.id.txt_addManually:

			getAnalyticsTracker().trackEvent("Click", "Invite friends manually", "Invite friends");

			Intent addFriendIntent = new Intent(this,PopUpInviteFriendsActivity.class);
			startActivityForResult(addFriendIntent, 256);
			break;

		case R.id.txt_add_contact:

			getAnalyticsTracker().trackEvent("Click", "Invite friends from contact", "Invite friends");

			// Contacts permission is requested at runtime only from Android M on; older versions
			// grant it at install, so the picker opens directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int permissionCheck = ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_CONTACTS);
				if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
					// Should we show an explanation?
					if (ActivityCompat
							.shouldShowRequestPermissionRationale(
									this,
									Manifest.permission.READ_CONTACTS)) {
						// Dismissing the explanation dialog, by OK or by back, triggers the
						// permission request.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle("Contacts access needed");
						builder.setPositiveButton(android.R.string.ok, null);
						builder.setMessage("please confirm Contacts access");
						builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@TargetApi(23)
							@Override
							public void onDismiss(DialogInterface dialog) {
								requestPermissions(
										new String[]
										{Manifest.permission
												.READ_CONTACTS},
										PERMISSION_REQUEST_CONTACT);
							}
						});
						builder.show();
					} else {
						ActivityCompat
								.requestPermissions(
										this,
										new String[]
										{Manifest.permission.READ_CONTACTS},
										PERMISSION_REQUEST_CONTACT);
					}
				} else {
					getAnalyticsTracker().trackEvent("Click", "Invite friends from contact", "Invite friends");
					startActivityForResult(new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT_REQUEST);
				}
			} else {
				getAnalyticsTracker().trackEvent("Click", "Invite friends from contact", "Invite friends");
				startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT_REQUEST);
			}
			break;

		// Counts selected rows and rows that are both selected and accepted. For example, 0
		// selected opens the ALERT_SIGNOUT confirmation, 3 selected with 0 accepted opens the
		// ALERT alert, and 2 selected with 1 accepted saves at once.
		case R.id.txt_done:
			getAnalyticsTracker().trackEvent("Click", "Invite friends save", "Invite friends");
			int mSelectedFriendsSize = 0;
			int mAcceptedFriendsSize = 0;
			for(FriendsModel friend : mFriends) {
				if(friend.isSelected()) mSelectedFriendsSize++; 
				if(friend.isAccepted() && friend.isSelected())
					mAcceptedFriendsSize++;
			}
			
			if(mSelectedFriendsSize !=0) {
				if(mAcceptedFriendsSize !=0) {
					showProgressLayout();
					Intent intentSaveFriend = new Intent(this,CloudService.class);
					intentSaveFriend.setAction("intent.action.saveFriends");
					// The payload holds every non-header row with its selected flag, not only the
					// selected rows.
					intentSaveFriend.putExtra("extras.friendDetails",getSaveFriendDetailsData());
					// The friend type is always "stay_with_me", whichever way the screen was
					// opened, and the groups are empty.
					intentSaveFriend.putExtra("extras.friendType","stay_with_me");
					intentSaveFriend.putExtra("extras.friendGroups","");
					intentSaveFriend.putExtra("intent.extra.messenger", 
							new Messenger(saveFriends));
					startService(intentSaveFriend);
				} else {
					Intent intent = new Intent(this, AlertActivity.class);
					intent.putExtra("title", resources.getString(R.string.alert));
					intent.putExtra("okText", resources.getString(R.string.ok));
					intent.putExtra("messsage",resources.getString(R.string.alteast_one_friend_accepted));
					startActivityForResult(intent,ALERT);
				}
			} else {
				Intent intent = new Intent(this, AlertActivity.class);
				intent.putExtra("title", resources.getString(R.string.confirmation));
				intent.putExtra("okText", resources.getString(R.string.yes));
				intent.putExtra("cancelText", resources.getString(R.string.cancel));
				intent.putExtra("messsage",resources.getString(R.string.no_friends_selected_for_swm));
				startActivityForResult(intent,ALERT_SIGNOUT);
			}
			break;
		}
	}

	/**
	 * Get Friends details
	 */
	private void getFriends() {
		// check for internet
		if (!InternetUtil.isNetworkAvailable(this)) {

			// When offline the alert is started with no request code, so nothing comes back, and
			// the current list is left as it is.
			hideProgressLayout();
			Intent intent = new Intent(this, AlertActivity.class);
			intent.putExtra("title", resources.getString(R.string.alert));
			intent.putExtra("okText", resources.getString(R.string.ok));
			intent.putExtra("messsage",
					resources.getString(R.string.noInternet));
			startActivity(intent);
		} else {

			showProgressLayout();

			Intent intent = new Intent(this, CloudService.class);
			intent.setAction("intent.action.get.friends");
			// The Messenger wraps the getFriends handler, so CloudService's reply is handled on
			// this activity's thread.
			intent.putExtra("intent.extra.messenger", new Messenger(
					getFriends));
			startService(intent);
		}
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		switch (requestCode) {
			case PERMISSION_REQUEST_CONTACT: {
				// An empty grantResults array, which comes back when the request is cancelled, is
				// treated as a denial.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getAnalyticsTracker().trackEvent("Click", "Invite friends from contact", "Invite friends");
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT_REQUEST);
				} else {
					Toast.makeText(this, "No permission for contacts", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	
	/**
	 * Rebuilds a display list from any list of friends: header rows from earlier passes are
	 * removed, then accepted friends come first under one header and pending friends follow under
	 * another. For example, [Ann accepted, Bob pending, Cy accepted] becomes [accepted header,
	 * Ann, Cy, pending header, Bob]. An empty input gives an empty list with no headers.
	 */
	private List<FriendsModel> getFilteredFriendList(List<FriendsModel> mAllFriendList) {
		// This local list shadows the field; the field is not touched here.
		List<FriendsModel> mFriends = new ArrayList<>();
		FriendsModel mHeaderAcceptedFriends = new FriendsModel();
		mHeaderAcceptedFriends.setId(getResources().getString(R.string.accepted_friend));
		mHeaderAcceptedFriends.setName(getResources().getString(R.string.accepted_friend));
		// The header contacts "A_1" and "P_0" differ, so the two headers are told apart by contact
		// as well as by name.
		mHeaderAcceptedFriends.setContact("A_1");
		mHeaderAcceptedFriends.setIsHead(true);
		mHeaderAcceptedFriends.setAccepted(true);
		
		FriendsModel mHeaderPendingFriends = new FriendsModel();
		mHeaderPendingFriends.setId(getResources().getString(R.string.pending_friends));
		mHeaderPendingFriends.setName(getResources().getString(R.string.pending_friends));
		mHeaderPendingFriends.setContact("P_0");
		mHeaderPendingFriends.setIsHead(true);
		mHeaderPendingFriends.setAccepted(false);
		// Strips headers left by an earlier pass, as in the copy refreshAdapter passes in;
		// matching uses FriendsModel.equals, and remove drops only the first match.
		if(mAllFriendList.contains(mHeaderAcceptedFriends))
			mAllFriendList.remove(mHeaderAcceptedFriends);
		if(mAllFriendList.contains(mHeaderPendingFriends))
			mAllFriendList.remove(mHeaderPendingFriends);
		if(mAllFriendList.size() !=0 ) {
			List<FriendsModel> mAcceptedList = new ArrayList<>();
			List<FriendsModel> mPendingList = new ArrayList<>();
			for(FriendsModel friend : mAllFriendList) {
				if(friend.isAccepted()) {
					// A section's header is added only when that section has at least one friend.
					if(!mAcceptedList.contains(mHeaderAcceptedFriends))
						mAcceptedList.add(mHeaderAcceptedFriends);
					// A friend equal to one already in its section is dropped, keeping the first
					// one; order otherwise follows the input.
					if(!mAcceptedList.contains(friend)
							&& friend != mHeaderPendingFriends)
						mAcceptedList.add(friend);
				} else {
					if(!mPendingList.contains(mHeaderPendingFriends))
						mPendingList.add(mHeaderPendingFriends);
					if(!mPendingList.contains(friend)
							&& friend != mHeaderAcceptedFriends)
						mPendingList.add(friend);
				}
			}
			mFriends.addAll(mAcceptedList);
			mFriends.addAll(mPendingList);
		}
		return mFriends;
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call super: it clears the app-wide stay-with-me flag and opens the landing
		// screen with CLEAR_TOP instead.
		EvtenorApplication.getAppInstance().setStayWithMeOn(false);
		Intent intent = new Intent(this, NewLandingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void setUpMap(Location location) {

	}
	
	
	@Override
   	public void onCreateContextMenu(
   			ContextMenu menu, 
   			View v,
   			ContextMenu.ContextMenuInfo menuInfo) {
   		super.onCreateContextMenu(menu, v, menuInfo);   		
   		// The item takes the view's id and the "delete" string as its title.
   		menu.add(0, v.getId(), 0, getResources().getString(R.string.delete));
   	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getTitle().equals(getResources().getString(R.string.delete))){
	        }
	    return true;
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Confirmed with nothing selected, the save still runs, sending each row with its current
		// selected flag.
		case ALERT_SIGNOUT:
			if(resultCode == RESULT_OK) {
				showProgressLayout();
				Intent intentSaveFriend = new Intent(this,CloudService.class);
				intentSaveFriend.setAction("intent.action.saveFriends");
				intentSaveFriend.putExtra("extras.friendDetails",getSaveFriendDetailsData());
				intentSaveFriend.putExtra("extras.friendType","stay_with_me");
				intentSaveFriend.putExtra("extras.friendGroups","");
				intentSaveFriend.putExtra("intent.extra.messenger", 
						new Messenger(saveFriends));
				startService(intentSaveFriend);
			}
			break;
			
		case ALERT:
			// Reached whenever the alert returns, so the save runs whichever button was used.
			showProgressLayout();
			Intent intentSaveFriend = new Intent(this,CloudService.class);
			intentSaveFriend.setAction("intent.action.saveFriends");
			intentSaveFriend.putExtra("extras.friendDetails",getSaveFriendDetailsData());
			intentSaveFriend.putExtra("extras.friendType","stay_with_me");
			intentSaveFriend.putExtra("extras.friendGroups","");
			intentSaveFriend.putExtra("intent.extra.messenger", 
					new Messenger(saveFriends));
			startService(intentSaveFriend);
			break;
			
		case 2: /* ALERT for accept friend request */
			
			// The accept is sent only if the user chose accept and the device is online; otherwise
			// a no-internet alert is shown.
			if (resultCode == RESULT_OK) {

				if (InternetUtil.isNetworkAvailable(this)) {

					Intent acceptIntent = new Intent(this, CloudService.class);
					acceptIntent.putExtra("sender_id", senderId);
					acceptIntent
							.putExtra("intent.extra.messenger",new Messenger(acceptFriendRequest));
					acceptIntent
							.setAction("intent.action.accept.friend.request");
					startService(acceptIntent);
				} else {

					Intent intent = new Intent(this, AlertActivity.class);
					intent.putExtra("title", resources.getString(R.string.alert));
					intent.putExtra("okText", resources.getString(R.string.ok));
					intent.putExtra("messsage",resources.getString(R.string.noInternet));
					startActivity(intent);
				}
			}
			break;

		case PICK_CONTACT_REQUEST:{

			if (resultCode == RESULT_OK) {

				// On RESULT_OK the picker's intent is taken to carry the picked contact's URI.
				Uri contactData = data.getData();
				String contactId = null;
				String selection = null;

				// Only the _ID column is read from the picked URI; name, number and email are
				// looked up through ContactUtils.
				Cursor c = this.getContentResolver().query(contactData,
						new String[] {ContactsContract.Contacts._ID}, selection,
						null, null);

				// An empty cursor leaves contactId null, so nothing is added.
				if (c.moveToFirst()) {
					contactId = c.getString(c
							.getColumnIndex(ContactsContract.Contacts._ID));
				}
				c.close();
				LogUtil.i(getClass().getName(), "Contact ID: " + contactId);

				if (contactId != null) {
					String str_contact_name = mContactUtils.getContactName(contactData);
					String number = mContactUtils.getContactNumber(contactId);
					mContactUtils.getContactPhoto(contactId);
					String email = mContactUtils.getContactEmail(contactId);

					if (number != null && str_contact_name != null) {
						// Spaces, plus signs and hyphens are stripped, so "+44 20-7946" becomes
						// "44207946".
						number = number.replace(" ", "").replace("+", "")
								.replace("-", "");

						FriendsModel mFriendsModel = new FriendsModel();
						
						mFriendsModel.setName(str_contact_name);
						mFriendsModel.setEmail(email == null ? "" : email);
						mFriendsModel.setContact(number);
						mFriendsModel.setSelected(true);
						mFriendsModel.setAccepted(false);
						mFriendsModel.setIsHead(false);
						// Duplicates are judged by FriendsModel.equals; a duplicate is not added
						// and a toast says so.
						if(!mFriends.contains(mFriendsModel)) {
							mFriends.add(mFriendsModel);
							refreshAdapter();
						} else {
							Toast.makeText(this, R.string.contact_already_in_list, Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, R.string.no_phone_in_contact,Toast.LENGTH_LONG).show();
					}
				}
			}

		}
			break;

		case 256:

			if (resultCode == RESULT_OK) {
				String str_name = data.getStringExtra("extras.conName");
				String str_email = data.getStringExtra("extras.conEmail");
				String str_number = data.getStringExtra("extras.conPhone");
				
				FriendsModel mFriendsModel = new FriendsModel();
				mFriendsModel.setName(str_name);
				mFriendsModel.setEmail(str_email);
				mFriendsModel.setContact(str_number);
				mFriendsModel.setSelected(true);
				mFriendsModel.setAccepted(false);
				mFriendsModel.setIsHead(false);
				// A manually entered duplicate is ignored without any message.
				if(!mFriends.contains(mFriendsModel)) {
					mFriends.add(mFriendsModel);
					refreshAdapter();
				}
				
				
			}

			break;
		case POPUP_CONTACT_EDIT:

			if (resultCode == RESULT_OK) {
				
				String str_name = data.getStringExtra("extras.conName");
				String str_number = data.getStringExtra("extras.conPhone");
				for(FriendsModel friend : mFriends) {
					// The match is on the exact contact string, and only the first matching row is
					// renamed.
					if(friend.getContact().equals(str_number)) {
						friend.setName(str_name);
						refreshAdapter();
						// refreshAdapter rebuilds mFriends, so stop iterating it
						break;
					}
				}
			}

			break;
		}
		
	}

	/**
	 * Builds the JSON array of the non-header friends to save.
	 */
	private String getSaveFriendDetailsData() {

		// Each entry holds the contact, the name and "selected" as the string "true" or "false",
		// not a JSON boolean.
		JSONArray jsonArray = new JSONArray();
		
		for (FriendsModel model : mFriends) {
			
			if(!model.isHead()) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("referred_to_contact",model.getContact());
					jsonObject.put("referred_to_name", model.getName());
					jsonObject.put("selected", model.isSelected() ? "true" : "false");

					jsonArray.put(jsonObject);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
	        }
		}
		return jsonArray.toString();
	}

	private void refreshAdapter() {
		// The contents are copied first because mFriends is cleared before the filter reads its
		// input; clearing in place keeps the instance the adapter holds.
		List<FriendsModel> mAllFriendList = new ArrayList<>();
		mAllFriendList.addAll(mFriends);
		mFriends.clear();
		mFriends.addAll(getFilteredFriendList(mAllFriendList));
		friendsAdapters.notifyDataSetChanged();
	}
	
	/**
	 * The parameter shadows the field of the same name, and the dialog uses the parameter.
	 */
	public void openListOptionsMenu(final int longClickPosition) {
		
		final String[] items = new String[]{"Delete"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0 && longClickPosition != -1) {
					// A row with no id was added here and never saved, so it is removed locally; a
					// row with an id is deleted on the server and the deleteFriend handler reloads
					// the list.
					if(mFriends.get(longClickPosition).getId() == null) {
						// remove(Object) uses FriendsModel.equals and removes the first equal row.
						mFriends.remove(mFriends.get(longClickPosition));
						refreshAdapter();
					} else {
						
						showProgressLayout();
						Intent intent = new Intent(InviteFriendsActivity.this, CloudService.class);
						intent.setAction("intent.action.deleteFriend");
						intent.putExtra("friend_id",mFriends.get(longClickPosition).getId());
						intent.putExtra("class_contact_number",mFriends.get(longClickPosition).getContact());
						intent.putExtra("intent.extra.messenger", new Messenger(deleteFriend));
						startService(intent);
					}
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	public void onOverlayClick(View view) {
		// The flag is stored in prefs so onCreate keeps the overlay hidden on later visits.
		if(view.getId() == R.id.rel_swn_overlay) {
			frame_swm_overlay.setVisibility(View.GONE);
			prefs.setIsFriendsOverlay(true);
		}
	}
}
