package com.evtenor.mysafetipin.activities;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Messenger;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.facebook.login.LoginManager;
import com.google.android.gms.maps.model.LatLng;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.fragments.NavigationDrawerFragment;
import com.evtenor.mysafetipin.models.AllPolygonModel;
import com.evtenor.mysafetipin.models.CommentDataSet;
import com.evtenor.mysafetipin.models.PlacePolygonModel;
import com.evtenor.mysafetipin.models.UserModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.GetLandingMarkersAsyncTask;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewLandingActivity extends BaseActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks, GetLandingMarkersAsyncTask.IMarkerLoaded {
	
	public Prefs prefs;

	private Resources resources;
	int notificationType;
	Intent intent;
	private Handler unregisterPush;
	private Handler deleteFeelingHandler;
	private Handler getPolygonHandler;
	private Handler fetchCitiesHandler;
	private Handler getSafetyScore;
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private DrawerLayout drawer;

	private boolean isReClicked;
	private boolean isCollapsed;
	private LinearLayout opinionLayout;
	private AuditDataSource auditDataSource;
	private LatLng latLng;
	private LatLng operationalLatLng;

	private boolean hasPolygons;
	private SlidingUpPanelLayout slidingUpPanelLayout;

	private boolean noComments;
	private LocationUtility locationUtility;
	private RelativeLayout searchBar;
	private ImageView searchBtn;
	private RippleView learn_more;
	private LinearLayout lin_stay_with_me_wrapper;
	private ImageView share;

	private UserModel mUserDetails;
	private CommentDataSet commentDataSet;
	private PlacePolygonModel placePolygonModel;
	private List<AllPolygonModel.PolygonsArray> mAllPolygonArrayList;
	
	private String objectId;
	private String currentAddress;
	private String currentLocationAddress;
	private String caption;
	private String desc;
	private String link;
	private TextView address1, address2, noComment;
	private ListView commentList;

	private double feelingLat, feelingLng;
	private double lat;
	private double lng;
	private DateFormat df;
	private Date dateobj;
	private int feelingId;
	private int toggleId;
	private int tempToggleId;
	private int defaultImageId;
	private int rowId;
	private boolean isSaveFeelingSuccessfully;
	private boolean isTakeCentroidLocation;

	private boolean isFromSafetyNotification;
	private String safetyLat;
	private String safetyLng;

	@Override
	public void onBackPressed() {
		// Back closes the layers one at a time: the expanded panel first, then the search bar,
		// then the drawer. Only after that does it ask to exit (request 102, handled in
		// onActivityResult).
		if (!isCollapsed) {
			slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else if (searchBar.getVisibility() == View.VISIBLE) {
			searchBar.setVisibility(View.GONE);
			searchBtn.setVisibility(View.VISIBLE);
		} else if (drawer != null && mNavigationDrawerFragment != null
				&& mNavigationDrawerFragment.isDrawerOpen()) {
			drawer.closeDrawers();
		} else {
			Intent alertIntent = new Intent(NewLandingActivity.this,
					AlertActivity.class);
			alertIntent.putExtra("title",
					resources.getString(R.string.confirmation));
			alertIntent.putExtra("okText",
					resources.getString(R.string.yes));
			alertIntent.putExtra("cancelText",
					resources.getString(R.string.no));
			// The key is spelled "messsage" in every alert intent in this class. Keep it identical
			// across all of them.
			alertIntent.putExtra("messsage",
					resources.getString(R.string.wantToExit));
			startActivityForResult(alertIntent, 102);
		}

	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// Positions 0 to 6 are distinct, so the separate ifs and the else-if chain below never
		// both fire. Most items need login and show the prompt under 115 otherwise.
		if (position == 2) {
			if (prefs.isloggedIn()) {
				startActivity(new Intent(this, InviteFriendsActivity.class));
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, 115);
			}
		}

        if (position == 4) {
            if (prefs.isloggedIn()) {
                showProgressLayout();
                Intent cities = new Intent(this, CloudService.class);
                cities.setAction("intent.action.fetchCities");
                cities.putExtra("intent.extra.messenger", new Messenger(fetchCitiesHandler));
                startService(cities);
            } else {
                Intent alertIntent = new Intent(this, NotLoginAlertActivity.class);
                alertIntent.putExtra("title", resources.getString(R.string.confirmation));
                alertIntent.putExtra("okText", resources.getString(R.string.login));
                alertIntent.putExtra("Register", resources.getString(R.string.signUp));
                alertIntent.putExtra("messsage", resources.getString(R.string.needToLogin));
                startActivityForResult(alertIntent, 115);
            }
        }
		if (position == 3) {
			if (prefs.isloggedIn()) {
				Intent intentGroupList = new Intent(this,
						SettingsActivityNew.class);
				intentGroupList.putExtra("class_identifier",
						getClass().getName());
				startActivity(intentGroupList);
			} else {

				// Settings is the one item that goes straight to login, with no prompt, when
				// logged out.
				startActivity(new Intent(this, LoginActivity.class));
			}
		}

		if (position == 5) {
			if (prefs.isloggedIn()) {
				startActivity(new Intent(this, NotificationActivity.class));
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, 115);
			}
		}

		// Logout asks for confirmation without checking login state. The reply is handled under
		// 111.
		if (position == 6) {
			Intent alertIntent = new Intent(this, AlertActivity.class);
			alertIntent.putExtra("title",
					resources.getString(R.string.confirmation));
			alertIntent.putExtra("okText",
					resources.getString(R.string.yes));
			alertIntent.putExtra("cancelText",
					resources.getString(R.string.cancel));
			alertIntent.putExtra("messsage",
					resources.getString(R.string.logout_prompt));
			startActivityForResult(alertIntent, 111);
		} else if (position == 0) {
			if (prefs.isloggedIn()) {
				Intent intent = new Intent(this, MyPostActivity.class);
				intent.putExtra("class_identifier",
						getClass().getName());
				startActivity(intent);
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, 115);
			}
		} else if (position == 1) {
			if (prefs.isloggedIn()) {
				Intent jewellerList = new Intent(this, AuditActivity.class);
				jewellerList.putExtra("class_identifier",
						getClass().getName());
				startActivity(jewellerList);
			} else {
				Intent alertIntent = new Intent(this,
						NotLoginAlertActivity.class);
				alertIntent.putExtra("title",
						resources.getString(R.string.confirmation));
				alertIntent.putExtra("okText",
						resources.getString(R.string.login));
				alertIntent.putExtra("Register",
						resources.getString(R.string.signUp));
				alertIntent.putExtra("messsage",
						resources.getString(R.string.needToLogin));
				startActivityForResult(alertIntent, 115);
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 111:
			if (resultCode == RESULT_OK) {
				// Logout clears every stored user field and the app-wide draft feeling state
				// before push is unregistered.
				prefs.setHasTokenSet(false);
				prefs.setLoggedIn(false);
				prefs.setUserId(null);
				prefs.setIsLogedViaSocialMedia(false);
				prefs.setEmail(null);
				prefs.setUserImageUrl(null);
				prefs.setUserName(null);
				prefs.setUserFbId(null);
				getEvtenorApplication().getSelectedPicsList().clear();
				getEvtenorApplication().setFeelingId("");
				getEvtenorApplication().setComment("");
				// A failure in the social logout only gets logged, so the local logout and push
				// unregistering still go ahead.
				try {
					if (LoginManager.getInstance() != null)
						LoginManager.getInstance().logOut();
				} catch (Exception e) {
					e.printStackTrace();
				}

				showProgressLayout();
				Intent cDistricts = new Intent(this, CloudService.class);
				cDistricts.setAction("intent.action.unregisterPush");
				cDistricts.putExtra("intent.extra.messenger",
						new Messenger(unregisterPush));
				startService(cDistricts);
			}
			break;
		case 115:
			// 115 comes from the login prompt. OK opens login, 11 opens sign-up, and both finish
			// this screen.
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			} else if (resultCode == 11) {
				startActivity(new Intent(this, SignUpActivity.class));
				finish();
			}
			break;
		case 258:
			if (resultCode == RESULT_OK) {
                // A start triggered by a safety notification uses that notification's coordinates
                // once. The flag is then cleared so later starts use the device fix.
                if (!isFromSafetyNotification) {
                    // With no device fix, nothing starts and the UI stays as it was.
                    if (locationUtility.getLocation() != null) {
                    	startStayWithMe(Double.toString(locationUtility.getLatitude()), Double.toString(locationUtility.getLongitude()));
                    }
                } else {
                	startStayWithMe(safetyLat, safetyLng);
                	isFromSafetyNotification = false;
				}

			} else {
				EvtenorApplication.getAppInstance().setStayWithMeOn(false);
				learn_more.setBackgroundColor(getResources().getColor(
						R.color.white));
				lin_stay_with_me_wrapper.setVisibility(View.GONE);
			}
			break;

		case 260:
			if (resultCode == RESULT_OK) {
                stopStayWithMe();
				EvtenorApplication.getAppInstance().setStayWithMeOn(false);

				lin_stay_with_me_wrapper.setVisibility(View.GONE);
				learn_more.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			break;

		case 104:
			// Reset the notification type whatever the result, so a cancelled notification flow is
			// not replayed.
			notificationType = 0;
			if (resultCode == RESULT_OK) {
	            if (getNotificationLocation() != null) {
	            	setUpMapIfNeeded(getNotificationLocation());
	            	resetFeeling();
	            }				
			}
			break;
		case 2221:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:info@company.example"));
				startActivity(intent);
			}
			break;
		case 102:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		case 262:
			if (resultCode == RESULT_OK) {
				String number = data
						.getStringExtra("class_contact_number");
				mUserDetails.setContact1(number);
				saveUserDetails();
			}
			break;
		case 1111:
			if (resultCode == RESULT_OK) {
				// Undo: delete the saved feeling
				Intent cFeelingIntent = new Intent(this, CloudService.class);
				cFeelingIntent.setAction("intent.action.delete.feeling");
				cFeelingIntent.putExtra("feeling_id",
						getSavedFeelingId());
				cFeelingIntent.putExtra("intent.extra.messenger",
						new Messenger(deleteFeelingHandler));
				startService(cFeelingIntent);
			} else if (resultCode == 20001) {
				if (isSaveFeelingSuccessfully) {
					isReClicked = true;
				}
				CommentDataSet dataSet = (CommentDataSet) data
						.getSerializableExtra("feeling_data");
				if (isSaveFeelingSuccessfully) {
					// After a successful save, the toggle saved under 20002 wins over the one the
					// popup sends back.
					toggleId = tempToggleId;
				} else {
					toggleId = dataSet.getToggleId();
				}
				defaultImageId = 0;
				int[] resourceImage = getFeelingDrawable(dataSet
						.getSelectedImageId());
				// The selected image id must exist in opinionLayout, because the result is used
				// without a null check. The toggle view below may be absent.
				ImageView img = (ImageView) opinionLayout.findViewById(dataSet
						.getSelectedImageId());
				img.setImageResource(resourceImage[0]);

				resourceImage = getFeelingDrawable(dataSet.getToggleId());
				ImageView imgToggle = (ImageView) opinionLayout
						.findViewById(dataSet.getToggleId());
				if (imgToggle != null) {
					imgToggle.setImageResource(resourceImage[1]);
				}
			} else if (resultCode == 10001) {
				String desc = data.getStringExtra("desc");
				setShareData(desc);
				onShare();
			} else if (resultCode == 20002) {
				isSaveFeelingSuccessfully = true;
				// Remember the toggle at save time so a later 20001 result can restore it.
				tempToggleId = toggleId;
			}

			break;
		case 222:
			LogUtil.w(getClass().getName(), resultCode + "____" + RESULT_OK);
			// The settings screen's result code is only logged. GPS state is re-checked whatever
			// it returns.
			checkForNoGps();
			break;
		case 459:
		case 564:
			if (resultCode == RESULT_OK && data != null) {
				if (!InternetUtil.isNetworkAvailable(NewLandingActivity.this)) {
					Intent alertIntent = new Intent(NewLandingActivity.this,
							AlertActivity.class);
					alertIntent.putExtra("title",
							resources.getString(R.string.alert));
					alertIntent.putExtra("okText",
							resources.getString(R.string.ok));
					alertIntent.putExtra("messsage",
							resources.getString(R.string.noInternet));
					startActivity(alertIntent);
				} else {
					showProgressLayout();
					String locationLat = data.getStringExtra("currentLat");
					String locationLng = data.getStringExtra("currentLng");
					// Both extras must be numeric. A missing or bad value throws here, before the
					// polygon request is sent.
					operationalLatLng = new LatLng(Double.parseDouble(locationLat), Double.parseDouble(locationLng));

					Intent jewellerList = new Intent(NewLandingActivity.this, CloudService.class);
					jewellerList.setAction("intent.action.getPolygon");
					jewellerList.putExtra("currentLat", locationLat);
					jewellerList.putExtra("currentLng", locationLng);
					jewellerList.putExtra("intent.extra.messenger",
							new Messenger(getPolygonHandler));
					startService(jewellerList);
				}
			}
			break;
		case 9847:
			if (resultCode == RESULT_OK) {
				String polygonId = data.getStringExtra("polygonId");
				isTakeCentroidLocation = true;
				AllPolygonModel.PolygonsArray polygonsArray = new AllPolygonModel.PolygonsArray();
				// Nothing breaks out of this loop, so if several polygons share the id, the last
				// one wins. If none match, the empty PolygonsArray made above is used.
				for (AllPolygonModel.PolygonsArray polygonsArray1 : mAllPolygonArrayList) {
					if (polygonsArray1.getId().equals(polygonId)) {
						polygonsArray = polygonsArray1;
					}
				}
				List<List<LatLng>> list = new ArrayList<>();
				List<LatLng> latLngList = new ArrayList<>();
				for (AllPolygonModel.PolygonsArray.PolygonPoints polygonPoints : polygonsArray.getPolygon_points()) {
					latLngList.add(new LatLng(Double.parseDouble(polygonPoints.getLat()), Double.parseDouble(polygonPoints.getLng())));
				}
				list.add(latLngList);
				objectId = polygonsArray.getObject_id();
				// Old overlays, address, marker and feeling are cleared before the new polygon is
				// drawn, so nothing from the previous area stays on the map.
				removePolygon();
				removeCircle();
				setUpAddress("", "");
				removeMarker();
				resetFeeling();
				// list always holds exactly one ring here, so in practice this only checks that
				// the polygon has at least one point.
				if (list != null && list.size() > 0 && list.get(0) != null
						&& list.get(0).size() > 0) {

					drawPolygon(list, true);
				} else {
					Toast.makeText(NewLandingActivity.this, "No Score Found",
							Toast.LENGTH_SHORT).show();
				}
				String safetyScore = polygonsArray.getSafetyscore();
				// A null score or the literal text "null" shows as -1.0 (no score). An empty
				// string is handled as if no polygon was found.
				if (safetyScore != null && !safetyScore.equals("null")) {
					if (safetyScore.equals("")) {
						removePolygon();
						setUpAddress("", "");
						showAlertWhenNoPolygon();
						addCircle(latLng);
						hideProgressLayout();
						hasPolygons = false;
						noComment.setVisibility(View.VISIBLE);
						commentList.setVisibility(View.GONE);
						noComments = true;
					} else {
						noComments = false;
						// The score is parsed as a float and widened, so "3.7" becomes about
						// 3.7000000477; rounding to two places gives back 3.7 before it is shown
						// and shared.
						double f = Float.parseFloat(safetyScore);
						f = round(f, 2);
						setSafetyScore(f);
						setUpSafetyScore(f);

						// The address joins state and country with a bare comma, then adds ", "
						// and the district, e.g. "Delhi,India, South".
						String pullup_address= polygonsArray.getState() + ","
								+ polygonsArray.getCountry();
						currentAddress = pullup_address.toString();
						currentLocationAddress = pullup_address + ", " + placePolygonModel.getDistrict();

						setUpAddress( pullup_address,placePolygonModel.getDistrict());
						hasPolygons = true;
						setShareData(currentLocationAddress, getSafetyScore() + "");
					}
				} else {
					noComments = false;

					setSafetyScore(-1.0);
					setUpSafetyScore(-1.0);

                    String pullup_address= polygonsArray.getState() + ","
                            + polygonsArray.getCountry();
                    currentAddress = pullup_address.toString();
                    currentLocationAddress = pullup_address + ", " + placePolygonModel.getDistrict();

                    setUpAddress( pullup_address,placePolygonModel.getDistrict());

					hasPolygons = true;
					setShareData(currentLocationAddress, getSafetyScore() + "");
				}
			}

			break;
		case 103:
			if (resultCode == RESULT_OK) {
				startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 222);
			}
			break;

		case 688:
			if (resultCode == RESULT_OK) {
				// Only open the friends picker when stay-with-me is not already running.
				if (!EvtenorApplication.getAppInstance().isStayWithMeOn()) {
					openFriendsActivityStayWithMe();
				}
			} else if (resultCode == 2) {
				// Dismissed: mark the stored safety notification
				if (rowId != 0) {
					auditDataSource.updateSafetyNotificationOnMark(rowId);
				}
			}
			break;

        case 1009: {
            if (resultCode == RESULT_OK) {
            	// -1 is passed to share() when the index extra is missing.
            	int selectedIndex = data.getIntExtra("extra.positionSelected", -1);
            	caption = data.getStringExtra("extra.caption");
            	desc = data.getStringExtra("extra.description");
            	link = data.getStringExtra("extra.link");
            	share(selectedIndex);
            }
            break;
        }

            default:
			break;
		}
	}

	/**
	 * Handles a tap on a feeling icon. Logged-out users get the login prompt, a repeat tap asks
	 * whether to undo, and otherwise the feeling popup opens. All replies come back under 1111.
	 */
	public void onFeelingClick(final int viewId, final int drawableId,
							   final int feelingTypeId, final int feelingName,
							   final int selectedImageId, final boolean currentLocationFeeling) {

		if (prefs.isloggedIn()) {
			// A zero view or drawable id skips the icon change but still goes on to open the
			// popup.
			if (viewId != 0 && drawableId != 0) {
				ImageView image = (ImageView) opinionLayout.findViewById(viewId);
				image.setImageResource(drawableId);
			}

			// A repeat tap asks for confirmation. OK then deletes the saved feeling (see 1111,
			// RESULT_OK). This path stores lat/lng rather than feelingLat/feelingLng.
			if (isReClicked) {
				commentDataSet = new CommentDataSet(viewId, drawableId,
						selectedImageId, feelingName, currentAddress, lat, lng, feelingId);
				Intent intent = new Intent(this, AlertActivity.class);
				intent.putExtra("title",
						resources.getString(R.string.confirmation));
				intent.putExtra("okText",
						resources.getString(R.string.ok));
				intent.putExtra("cancelText",
						resources.getString(R.string.cancel));
				intent.putExtra("messsage",
						resources.getString(R.string.message));
				startActivityForResult(intent, 1111);
			} else {
				boolean isCurrentLocation = false;
				// With no device fix, the feeling is treated as coming from the current location.
				if (locationUtility.getLocation() != null) {
					float[] result = new float[1];
					locationUtility.distanceBetween(locationUtility.getLatitude(), locationUtility.getLongitude(), feelingLat, feelingLng, result);

					// Farther than 100 metres counts as a feeling from another place
					if (Float.compare(result[0], 100.0F) > 0) {
						LogUtil.w(getClass().getName(), "Feeling from different location");
						isCurrentLocation = false;
					} else {
						isCurrentLocation = true;
					}
				} else {
					isCurrentLocation = true;
				}

				commentDataSet = new CommentDataSet(viewId,	drawableId, selectedImageId, feelingName,currentAddress, feelingLat, feelingLng, feelingId);

				Intent intent = new Intent(this, NewFeelingPopupActivity.class);
				intent.putExtra("feelingId", feelingTypeId);
				intent.putExtra("feelingName", feelingName);
				if(currentAddress != null) {
					intent.putExtra("feelingPlace", currentAddress);
				}
				intent.putExtra("feelingLat", feelingLat);
				intent.putExtra("feelingLng", feelingLng);
				// The popup gets this flag as the string "1" or "0", not as a boolean.
				intent.putExtra("currentLocationFeeling", isCurrentLocation ? "1" : "0");

				// df and dateobj must already be set before a feeling is clicked, or this line
				// fails.
				intent.putExtra("feelingDate", df.format(dateobj));
				intent.putExtra("feeling_id", getSavedFeelingId());
				intent.putExtra("feelingScore", this.feelingId);

				intent.putExtra("feeling_data", commentDataSet);
                intent.putExtra("feeling_old_score", getSafetyScore());
				startActivityForResult(intent, 1111);
			}

		} else {
			Intent intent = new Intent(this, NotLoginAlertActivity.class);
			intent.putExtra("title",
					resources.getString(R.string.confirmation));
			intent.putExtra("okText",
					resources.getString(R.string.login));
			intent.putExtra("Register",
					resources.getString(R.string.signUp));
			intent.putExtra("messsage",
					resources.getString(R.string.login_to_use));
			startActivityForResult(intent, 115);
		}
	}

	/**
	 * Passing empty strings clears both address lines.
	 */
	public void setUpAddress( String addressLine1,String addressLine2) {
		address1.setText(addressLine1);
		address2.setText(addressLine2);
	}


}
