/*
 * Runs the app's two alarm-driven checks. The unsafe-place check asks CloudService for the current
 * area's safety score and may post a safety prompt. The new-place check records an unfamiliar
 * position, confirms 15 minutes later that the user is still there, fetches three thresholds,
 * looks up the address and posts an opinion prompt. Every network call goes through CloudService
 * with a Messenger wrapping one of three Handlers, so replies arrive in handleMessage on the main
 * thread. The new-place chain runs notificationProcess, then the revisit timer,
 * serviceForGettingVar, fetchThreeVariable and getGeoLocation, and relies on
 * locationForNotification being set before the chain reaches its last two steps.
 */
package com.evtenor.mysafetipin.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import androidx.core.app.NotificationCompat;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.GPSTracker;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.LocalNotification;
import com.evtenor.mysafetipin.models.NewLocationTableModel;
import com.evtenor.mysafetipin.models.NewNotificationCounterTableModel;
import com.evtenor.mysafetipin.models.NewNotificationTableModel;
import com.evtenor.mysafetipin.models.ReInitialisationModel;
import com.evtenor.mysafetipin.models.SafetyNotificationModel;
import com.evtenor.mysafetipin.models.ThreeVariablesModel;
import com.evtenor.mysafetipin.utils.AlarmUtil;
import com.evtenor.mysafetipin.utils.DateUtils;
import com.evtenor.mysafetipin.utils.GPSEnabled;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started (never bound) service behind the app's alarms. Intent id AlarmUtil.ALARM_AT_7_ID drives the unsafe-place
 * check, and any other id drives the new-place prompt. All state lives in AuditDataSource and
 * Prefs, so each start works from the stored tables.
 */
public class AlarmService extends Service {

	/**
	 * Radius in meters: a stored status-1 safety record closer than this to the current position
	 * suppresses a new safety prompt.
	 */
	private static final int STD_DISTANCE = 500;
	public static final int STD_TABLE_SIZE = 50;
	/**
	 * 15 * 60 * 1000 = 900000 ms. This is the repeat period of the safety-score timer and the
	 * one-shot delay before the revisit check.
	 */
	public static final long STANDARD_DELAY = 15 * 60 * 1000L;// 15 minutes;
	/**
	 * Cap on rows in the notification date table: once it holds exactly this many,
	 * recordNotificationDate overwrites the oldest row instead of inserting.
	 */
	private final int STANDARD_NOTIFICATION_TABLE_SIZE = 3;
	private final String NOTIFICATION_OFF_TIME = "23:00";
	/**
	 * Snapshot of the location table taken in notificationProcess. updateOrInsertLocation reads it
	 * to pick the row to overwrite, so it must be loaded first.
	 */
	private List<NewLocationTableModel> newLocationTableModel;
	/**
	 * Set only when a position counts as new. fetchThreeVariable and sendNotification read it
	 * later and find null if it was never set.
	 */
	private Location locationForNotification;
	/**
	 * Thresholds returned by the server through fetchThreeVariable. They stay 0 until that reply
	 * arrives.
	 */
	private int daysVar, daysVar1, countVar;
	private String address;
	private LocationUtility locationUtility;
	private GPSTracker gpsTracker;
	private AuditDataSource auditDataSource;
	private Prefs pref;
	/**
	 * Rebuilt on every isTimeUnder11 call, so it never carries a stale day.
	 */
	private Calendar STD_CALENDER;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses every bind, so the service only works through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The data source is opened once here and then shared by every handler and timer callback
		// for the service's lifetime.
		pref = ((EvtenorApplication) getApplication()).getPref();
		auditDataSource = ((EvtenorApplication) getApplication())
				.getAuditDataSource();
		auditDataSource.open();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as the system may deliver on a restart, skips all checks and reschedules
		// no alarm.
		if (intent != null) {
			// A fresh tracker is made on each start, and the revisit timer reads this field when
			// it fires, so it uses the tracker of the latest start.
			gpsTracker = new GPSTracker(this);
			locationUtility = ((EvtenorApplication) getApplicationContext())
					.getLocationUtility();
			// Started by an alarm before any screen has set up the position source.
			if (locationUtility.getGoogleApiClient() == null)
				locationUtility.getInstance(this, true);
			// The extra "id" chooses the branch, and a missing extra reads as 0, which falls to
			// the new-place branch.
			if (intent.getIntExtra("id", 0) == AlarmUtil.ALARM_AT_7_ID) {
				// safety notification logics
				if (pref.isUnsafePlaceNotifications() && pref.isloggedIn()) {
					safetyNotificationTimerLogics();
				}
			} else {
				if (pref.isNewPlaceNotifications()) {
					// The new-place prompt consults the safety notification table: if any safety
					// record is dated today, the new-place check is skipped for this alarm.
					List safetyNotificationList = auditDataSource
							.getSafetyNotificationRecord();
					int size = safetyNotificationList.size();
					if (size == 0) {
						notificationProcess();
					} else {
						boolean isDateAvailable = metTodayDateInDb(safetyNotificationList);
						if (!isDateAvailable) {
							notificationProcess();
						}
					}
				}
			}
			// Each id is passed back to AlarmUtil.processAlarm with its own fixed pair (its
			// _ALARM_HOUR and _ALARM_MINUTES). Id ALARM_AT_7_ID and any other id skip this call.
			switch (intent.getIntExtra("id", 0)) {
			case AlarmUtil.FIRST_ALARM_ID:
				AlarmUtil.processAlarm(this, AlarmUtil.FIRST_ALARM_HOUR, AlarmUtil.FIRST_ALARM_MINUTES, AlarmUtil.FIRST_ALARM_ID);
				break;
			case AlarmUtil.SECOND_ALARM_ID:
				AlarmUtil.processAlarm(this, AlarmUtil.SECOND_ALARM_HOUR, AlarmUtil.SECOND_ALARM_MINUTES, AlarmUtil.SECOND_ALARM_ID);
				break;
			case AlarmUtil.THIRD_ALARM_ID:
				AlarmUtil.processAlarm(this, AlarmUtil.THIRD_ALARM_HOUR, AlarmUtil.THIRD_ALARM_MINUTES, AlarmUtil.THIRD_ALARM_ID);
				break;
			default:
				break;
			}

		}
		// The value 0 is START_STICKY_COMPATIBILITY.
		return 0;
	}

	/**
	 * Receives the polygon reply from CloudService. The score string is parsed, rounded to two
	 * places, and only a result in the range (0, 1] leads to safetyNotificationLogics. For
	 * example, "0.8351" becomes 0.84 and passes, while "0" is dropped.
	 */
	@SuppressLint("HandlerLeak")
	private Handler getSafetyScore = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			boolean status = b.getBoolean("status", false);
			if (status) {
				String json = b.getString("json");
				if (json != null) {
					LogUtil.i(getClass().getName(), "----------->" + json);
					// A score string that is not numeric makes parseFloat throw here.
					float safetyScoreFloat = Float.parseFloat(ParseUtil
							.parsePlacePolygonJson(json).getSafetyScore());
					double safetyScore = round(safetyScoreFloat, 2);
					// Double.compare keeps 0 exclusive and 1 inclusive, so a rounded 1.0 still
					// passes.
					if (Double.compare(safetyScore, 0) > 0
							&& Double.compare(safetyScore, 1) <= 0) {
						safetyNotificationLogics((float) safetyScore);
					}

				}
			}
		}
	};

	/**
	 * Final step of the new-place chain. It takes the first result's formatted_address, then posts
	 * the prompt, bumps the counter and records today's date in that order.
	 */
	@SuppressLint("HandlerLeak")
	private Handler getGeoLocation = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle b = msg.getData();
			boolean status = b.getBoolean("status", false);
			if (status) {
				String json = b.getString("json");
				ParseUtil.parseGeoAddress(json);
				String formatted_address = null;
				// A JSON error, an empty results array or a result without formatted_address all
				// leave the value null and fall back to the unknown-location string.
				try {
					JSONObject object = new JSONObject(json);
					JSONArray addressArray = object.getJSONArray("results");
					if (addressArray != null && addressArray.length() > 0) {
						JSONObject data = addressArray.getJSONObject(0);
						if (data.has("formatted_address")) {
							formatted_address = data
									.getString("formatted_address");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (formatted_address != null) {
					address = formatted_address;
				} else {
					address = getString(R.string.unknown_location_caps);
				}
				// These steps run only after a successful reply, so the counter and the date table
				// track only prompts that were actually posted.
				setAddress(address);
				sendNotification(address);
				updateCounter();
				recordNotificationDate();
			}
		}
	};

	/**
	 * Receives the three thresholds, stores them, then starts the address lookup for the
	 * remembered position.
	 */
	@SuppressLint("HandlerLeak")
	private Handler fetchThreeVariable = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle b = msg.getData();
			boolean status = b.getBoolean("status", false);
			if (status) {
				String json = b.getString("json");
				if (json != null) {
					ThreeVariablesModel threeVariablesModel = ParseUtil
							.parseThreeVariables(json);
					setDaysVar(threeVariablesModel.getDaysVar());
					setDaysVar1(threeVariablesModel.getDaysVar1());
					setCountVar(threeVariablesModel.getCountVar());
					// The lookup key is "lat,lng" built with Double's string form, so 28.61 and
					// 77.20 become "28.61,77.2". locationForNotification must already be set,
					// which notificationProcess does before this reply can come.
					getAddressFromLatLng(getLocationForNotification()
							.getLatitude()
							+ ","
							+ getLocationForNotification().getLongitude());

				}

			}
		}
	};

	public AlarmService() {
		super();
	}

	/**
	 * Does nothing without a network or a location utility. Otherwise it sends the utility's
	 * current coordinates as strings and routes the reply to getSafetyScore.
	 */
	private void webCallToGetSafetyScore(LocationUtility locationUtility) {
		if (InternetUtil.isNetworkAvailable(this)) {
			if (locationUtility != null) {
				Intent cloudIntent = new Intent(this, CloudService.class);
				cloudIntent.setAction("intent.action.getPolygon");
				cloudIntent.putExtra("currentLat",
						Double.toString(locationUtility.getLatitude()));
				cloudIntent.putExtra("currentLng",
						Double.toString(locationUtility.getLongitude()));
				cloudIntent.putExtra("intent.extra.messenger",
						new Messenger(getSafetyScore));
				startService(cloudIntent);
			}
		}
	}

	/**
	 * Compares the current time against a calendar made from now with its HOUR field set to 11 and
	 * MINUTE to 0. It returns true only when now is earlier. The exception path logs and returns
	 * false.
	 */
	private boolean isTimeUnder11() {
		boolean flag = false;
		STD_CALENDER = Calendar.getInstance();
		STD_CALENDER.set(Calendar.HOUR, 11);
		STD_CALENDER.set(Calendar.MINUTE, 00);
		Calendar c = Calendar.getInstance();

		try {
			Date date = c.getTime();
			LogUtil.i(getClass().getName(), "=====> " + c.getTime());
			if (date.before(STD_CALENDER.getTime())) {
				flag = true;
				LogUtil.i(getClass().getName(), "=====> condition met");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}

	/**
	 * Sends one score request at once, then one every 15 minutes from the Timer's background
	 * thread while isTimeUnder11 holds. The first false cancels the timer. Each alarm start
	 * creates its own Timer, so repeated starts run separate timers side by side.
	 */
	public void safetyNotificationTimerLogics() {
		webCallToGetSafetyScore(locationUtility);
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				LogUtil.i(getClass().getName(), "-------> timer execution");
				if (isTimeUnder11()) {
					webCallToGetSafetyScore(locationUtility);
				} else {
					timer.cancel();
				}

			}
		}, STANDARD_DELAY, STANDARD_DELAY);
	}

	/**
	 * Decides whether to raise a safety prompt. With an empty table it always inserts and
	 * notifies. Otherwise, a record dated today stops it, and so does any status-1 record within
	 * 500 m. For example, a status-1 point 320 m away suppresses the prompt, while one 800 m away
	 * lets a new row be inserted and posted.
	 */
	public void safetyNotificationLogics(float safetyScore) {
		boolean isWithinStdDistance = false;
		double currentLat, currentLng;
		int id;
		List<SafetyNotificationModel> safetyNotificationList = auditDataSource
				.getSafetyNotificationRecord();
		// The position is read when the reply arrives, not when the request was sent.
		currentLat = locationUtility.getLatitude();
		currentLng = locationUtility.getLongitude();
		if (safetyNotificationList.size() != 0) {
			boolean isDateAvailable = metTodayDateInDb(safetyNotificationList);
			if (!isDateAvailable) {
				List<SafetyNotificationModel> statusTrueNotificationList = auditDataSource
						.getSafetyNotificationRecordWhereStatus1();
				for (SafetyNotificationModel notification : statusTrueNotificationList) {
					Location newLocation = new Location("Custom");
					newLocation.setLatitude(Double.parseDouble(notification.getLat()));
					newLocation.setLongitude(Double.parseDouble(notification.getLng()));
					Location currentLocation = locationUtility.getLocation();
					float distanceBetween = locationUtility.distanceBetween(currentLocation, newLocation);
					if (distanceBetween < STD_DISTANCE) {
						isWithinStdDistance = true;
						break;
					}
				}
				if (!isWithinStdDistance) {
					// insert into database then show notification
					auditDataSource.insertOrUpdateDataForSafetyNotification(currentLat + "" ,
							currentLng + "", DateUtils.dateToStringForDB(new Date()), 0);
					// The new row is inserted with status 0, and its id is read back so the
					// notification and the landing screen can refer to that exact row.
					id = auditDataSource.getMostUpdatedSafetyNotificationId();
					sendSafetyNotification(safetyScore, currentLat, currentLng,id);
				}
			}
		} else {
			// insert into database then show notification
			auditDataSource.insertOrUpdateDataForSafetyNotification(currentLat
					+ "", currentLng + "",
					DateUtils.dateToStringForDB(new Date()), 0);
			id = auditDataSource.getMostUpdatedSafetyNotificationId();
			sendSafetyNotification(safetyScore, currentLat, currentLng,id);

		}

	}

	/**
	 * Returns true at the first stored date equal to today. Today goes through dateToStringForDB
	 * and back, so it is cut to the same precision as the stored strings before compareTo.
	 */
	private boolean metTodayDateInDb(
			List<SafetyNotificationModel> safetyNotificationList) {
		boolean flag = false;
		for (SafetyNotificationModel notification : safetyNotificationList) {
			LogUtil.i(getClass().getName(), "ID------->"+notification.getId());
			LogUtil.i(getClass().getName(), "LAT------->"+notification.getLat());
			LogUtil.i(getClass().getName(), "LNG------->"+notification.getLng());
			LogUtil.i(getClass().getName(), "STATUS------->"+notification.getStatus());
			LogUtil.i(getClass().getName(), "SORTING_COLUMN------->"+notification.getSortingValue());
			String dateInString = notification.getDate();
			Date dateInDatabase = DateUtils.stringToDateForDB(dateInString);
			Date today = DateUtils.stringToDateForDB(DateUtils
					.dateToStringForDB(new Date()));
			if (dateInDatabase.compareTo(today) == 0) {
				flag = true;
				LogUtil.i(getClass().getName(),
						"-------->Current date is already in the database");
				break;
			}
		}
		return flag;
	}

	/**
	 * Saves a "safety" LocalNotification tied to the DB row first, then posts it under fixed id
	 * 1001, so a later safety prompt replaces the earlier one in the tray. Sound settings 1 to 3
	 * pick a raw resource, and any other value falls back to sound_1. The pending intent uses
	 * request code 0 with FLAG_ONE_SHOT, so it can be sent only once.
	 */
	@SuppressWarnings("deprecation")
	private void sendSafetyNotification(float safetyScore, double currentLat,double currentLng,int rowId) {
		String intentMessage = getResources().getString(R.string.safety_notification_txt_1)+" "+
				safetyScore+ "/5. "+getResources().getString(R.string.safety_notification_txt_2);

		LocalNotification localNotification =new LocalNotification();
		localNotification.setLat(Double.toString(currentLat));
		localNotification.setLng(Double.toString(currentLng));
		localNotification.setUser(pref.getUserName());
		localNotification.setType("safety");
		localNotification.setPlace("");
		localNotification.setRead(false);
		localNotification.setSafetyScore(Float.toString(safetyScore));
		localNotification.setLocalDbId(rowId);
		auditDataSource.insertSavedNotifications(localNotification);
		// Sets an ID for the notification, so it can be updated
		int notyId = 1001;
		Uri sound = null;

		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher);
		switch (pref.getUnsafePlaceSound()) {
		case 1:
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_1);
			break;
		case 2:
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_2);
			break;
		case 3:
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_3);
			break;
		default:
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_1);
			break;
		}
		// Extras carry the row id, score, coordinates, message and type 4 for NewLandingActivity.
		// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing landing screen.
		Intent notificationIntent = new Intent(this, NewLandingActivity.class);
		notificationIntent.putExtra("extra.row.id", rowId);
		notificationIntent.putExtra("safe_score", Float.toString(safetyScore));
		notificationIntent.putExtra("currentLat", Double.toString(currentLat));
		notificationIntent.putExtra("currentLng", Double.toString(currentLng));
		notificationIntent.putExtra("intent_message", intentMessage);
		notificationIntent.putExtra("notyfication_type", 4);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent intent = PendingIntent
				.getActivity(this, 0, notificationIntent,
						PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.ic_notification_small)
				.setLargeIcon(largeIcon)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(intentMessage))
				.setContentText(
						getResources().getString(
								R.string.safety_notification_small_text))
								.setAutoCancel(true).setSound(sound).setContentIntent(intent);

		// get instance of the notification manager
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notificationManager.notify(notyId, mNotifyBuilder.build());

	}


	/**
	 * Needs GPS enabled, a fix and a logged-in user, and otherwise returns silently. It scans the
	 * stored locations for one within 200 m. If the scan ends without a break, the position is
	 * new: it is stored, a 15-minute revisit check starts, and it is remembered for the prompt.
	 */
	@SuppressWarnings("deprecation")
	public void notificationProcess() {
		if (GPSEnabled.isGPSEnabled(AlarmService.this)) {
			Location currentLocation = gpsTracker.getLocation();
			if (currentLocation != null && pref.isloggedIn()) {

				LogUtil.w(getClass().getName() + " Current_Location ",
						"Latitude: " + currentLocation.getLatitude()
						+ " Longitude: " + currentLocation.getLongitude());

				// Opening the auditDataSource
				auditDataSource = ((EvtenorApplication) getApplication())
						.getAuditDataSource();
				auditDataSource.open();
				

				// getting the list of records from location table
				newLocationTableModel = auditDataSource.getLocationRecords();
				int size = newLocationTableModel.size();
				// i is kept outside the loop so its final value shows whether a break happened.
				// With 5 rows and a match at the third, i stops at 2 and nothing more happens. An
				// empty table gives i == size == 0 and counts as new.
				int i = 0;
				for (i = 0; i < size; i++) {
					Location storedLocation = new Location("CUSTOM");
					storedLocation.setLatitude(Double
							.parseDouble(newLocationTableModel.get(i).getLat()));
					storedLocation.setLongitude(Double
							.parseDouble(newLocationTableModel.get(i).getLng()));

					LogUtil.w(getClass().getName() + "Lat/Lng :",
							newLocationTableModel.get(i).getLat() + "/"
									+ newLocationTableModel.get(i).getLng());
					LogUtil.w(getClass().getName() + "Counter :",
							String.valueOf(newLocationTableModel.get(i)
									.getCounter()));

					float distanceInMeters = locationUtility.distanceBetween(currentLocation, storedLocation);
					LogUtil.w("distance between : ",
							String.valueOf(distanceInMeters));
					if (distanceInMeters < 200) {
						LogUtil.w(getClass().getName(), "if distance is less than 200 meters");
						break;
					}
				}

				// The stored row, the revisit timer and the remembered location are all set
				// together, and the timer reads the location only when it fires 15 minutes later.
				if (i == size) {
					// no stored location is near, so insert or update
					updateOrInsertLocation(currentLocation, size);

					// Timer task for checking location update
					startTimerForLocationCheck(currentLocation);

					setLocationForNotification(currentLocation);

				}

			}
		}

	}

	/**
	 * Below 20 rows, the position is inserted with counter 0. At 20 or more, only the first 20
	 * rows of the snapshot are scanned for the lowest counter, and that row is overwritten with
	 * the new coordinates and counter 0.
	 */
	private void updateOrInsertLocation(Location currentLocation, int size) {
		if (size < 20) {
			LogUtil.w(getClass().getName(), "if table size is less than 20");
			auditDataSource.insertLocation(
					String.valueOf(currentLocation.getLatitude()),
					String.valueOf(currentLocation.getLongitude()), 0);
		} else {
			// then update location with min counter value
			LogUtil.w(getClass().getName(), "if table size is greater than 20");
			int minimum = newLocationTableModel.get(0).getCounter();
			int min_id = 0;
			for (int k = 0; k < 20; k++) {
				int counter = newLocationTableModel.get(k).getCounter();
				int id = newLocationTableModel.get(k).getId();
				// Using <= lets the last row among ties win: with counters 3, 1, 4, 1 at the
				// start, the fourth row's id is chosen. The first row always matches, so min_id
				// never stays at its initial 0 unless that row's id is 0.
				if (counter <= minimum) {
					minimum = counter;
					min_id = id;
				}
			}
			auditDataSource.updateLocation(min_id,
					String.valueOf(currentLocation.getLatitude()),
					String.valueOf(currentLocation.getLongitude()), 0);
		}
	}

	private void startTimerForLocationCheck(final Location storedCurrentLocation) {
		LogUtil.w(getClass().getName(), " Timer task for location update is initiated");
		// The Handler is created on the calling main thread, so the posted check runs there rather
		// than on the Timer thread.
		final Handler handler = new Handler();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling at the first run makes this a one-shot timer.
				timer.cancel();
				handler.post(new Runnable() {
					public void run() {
						LogUtil.w(getClass().getName(), " I am in run method...");
						Location newLocation = gpsTracker.getLocation();
						float distanceInMeters = locationUtility.distanceBetween(storedCurrentLocation, newLocation);
						LogUtil.w(getClass().getName() + " I am in timer Distance between storedCurrentLocation and currentLocation : ", distanceInMeters + " meters");
						// A fresh fix within 200 m of the stored point means the user stayed, so
						// the thresholds are fetched. For example, 150 m continues the chain,
						// while 300 m ends it.
						if (distanceInMeters < 200) {
							LogUtil.w(getClass().getName(), " when distance is less than 500 meters");

							serviceForGettingVar();
						}

					}
				});
			}
		}, STANDARD_DELAY);
	}

	/**
	 * Without a network the chain stops here and no opinion prompt is posted. The reply goes to
	 * fetchThreeVariable.
	 */
	private void serviceForGettingVar() {
		if (!InternetUtil.isNetworkAvailable(AlarmService.this)) {
			return;
		}
		Intent cloudIntent = new Intent(this, CloudService.class);
		cloudIntent.setAction("intent.action.get_three_variable");
		cloudIntent.putExtra("intent.extra.messenger", new Messenger(
				fetchThreeVariable));
		startService(cloudIntent);
	}

	/**
	 * Returns false when any stored notification date equals now, and also when no
	 * re-initialisation date exists. Otherwise, if fewer than daysVar1 days have passed since that
	 * date, the counter is reset to 0 and the date rewritten. It then returns true when the
	 * earliest notification date is at least daysVar days old, or when countVar is at most the
	 * stored counter.
	 */
	private boolean checkForNotification() {
		// first we will check for current date in Notification Table

		boolean notificationDisplay = false;
		if (checkForCurrentDateInTable())

			return notificationDisplay;

		Date dNow = new Date();
		NewNotificationCounterTableModel newNotificationCounterTableModel = auditDataSource
				.getNotificationCounter();
		if (getReInitialisationDate() != null) {
			if (!DateUtils.dateToString(getReInitialisationDate()).equals("")) {
				int differenceInDays = DateUtils.differenceTwoDate(dNow,
						getReInitialisationDate());
				if (differenceInDays < getDaysVar1()) {
					// Update re_init_date
					// Update counter By 0
					auditDataSource.updateNotificationCounter(0);
					auditDataSource.updateReInitialisationDate(1,
							DateUtils.dateToString(getReInitialisationDate()));
					auditDataSource.getReInitialisationRecords();

				}
			}
			int earliestDays = DateUtils
					.differenceTwoDate(dNow, earliestDateInTable());

			// With daysVar 7, an earliest record 8 days old returns true whatever the counter
			// holds.
			if (earliestDays >= getDaysVar()) {
				notificationDisplay = true;
				return notificationDisplay;
			} else {
				int curr_counter = newNotificationCounterTableModel.getCounter();
				if (getCountVar() <= curr_counter) {
					notificationDisplay = true;
					return notificationDisplay;
				} else {
					return notificationDisplay;
				}
			}

		}
		return notificationDisplay;
	}

	/**
	 * No record, a record id of 0 or a blank date all give null. Any other date is parsed with
	 * DateUtils.stringToDate.
	 */
	public Date getReInitialisationDate() {

		ReInitialisationModel reInitialisationRecords = auditDataSource
				.getReInitialisationRecords();
		String date = "";
		if (reInitialisationRecords != null) {

			if (reInitialisationRecords.getId() != 0) {

				date = reInitialisationRecords.getDate();
			}
		}

		if (date.equals("")) {
			return null;
		}

		return DateUtils.stringToDate(date);
	}

	/**
	 * Each stored date is parsed with stringToDate and compared with the current instant, stopping
	 * at the first equal one.
	 */
	private boolean checkForCurrentDateInTable() {
		boolean date_in_table = false;

		List<NewNotificationTableModel> notificationRecords = auditDataSource
				.getNotificationRecords();

		Date date_now = new Date();
		for (NewNotificationTableModel n : notificationRecords) {

			if (DateUtils.stringToDate(n.getDate()).compareTo(date_now) == 0) {

				date_in_table = true;
				break;
			}

		}
		return date_in_table;
	}

	/**
	 * Starts from now, so an empty table, or one with no earlier date, yields now and a day
	 * difference of 0.
	 */
	private Date earliestDateInTable() {
		Date earliest_date = new Date();
		List<NewNotificationTableModel> notificationRecords = auditDataSource
				.getNotificationRecords();
		for (NewNotificationTableModel n : notificationRecords) {
			final Date temp = DateUtils.stringToDate(n.getDate());
			if (temp.before(earliest_date)) {
				earliest_date = temp;
			}
		}
		return earliest_date;
	}

	/**
	 * Saves an "opinion" LocalNotification with the address and "-" as the score, then posts it.
	 * Its fixed id 456 differs from the safety prompt's 1001, so both can show at once. It reads
	 * locationForNotification, so that field must be set.
	 */
	@SuppressWarnings("deprecation")
	private void sendNotification(String address) {
		String intent_message = getResources().getString(R.string.notification_msg_1)+" " + pref.getUserName() + 
				". " +getResources().getString(R.string.notification_msg_2)+" " + address + 
				". "+getResources().getString(R.string.notification_msg_3)+".";
		LocalNotification localNotification =new LocalNotification();
		localNotification.setLat(Double.toString(getLocationForNotification().getLatitude()));
		localNotification.setLng(Double.toString(getLocationForNotification().getLongitude()));
		localNotification.setUser(pref.getUserName());
		localNotification.setType("opinion");
		localNotification.setPlace(address);
		localNotification.setRead(false);
		localNotification.setSafetyScore("-");
		auditDataSource.insertSavedNotifications(localNotification);
		// Sets an ID for the notification, so it can be updated
		int notificationId = 456;
		Uri sound = null;

		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher);
		// Same sound mapping as the safety prompt, but read from the new-place sound setting.
		switch (pref.getNewPlaceSound()) {
		case 1:
		{
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_1);
			break;
		}
		case 2:
		{
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_2);
			break;
		}
		case 3:
		{
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_3);
			break;
		}
		default:
		{
			sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_1);
			break;
		}
		}
		
		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.ic_notification_small)
				.setLargeIcon(largeIcon)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(intent_message))
				.setContentText(getResources().getString(R.string.share_opinion_notification_small_text))
				.setSound(sound)
				.setAutoCancel(true);
		
		// Coordinates go in as doubles here, unlike the string extras of the safety prompt. Type 1
		// tells the landing screen this is an opinion prompt.
		Intent notificationIntent = new Intent(this, NewLandingActivity.class);
		notificationIntent.putExtra("notification.lat",
				getLocationForNotification().getLatitude());
		notificationIntent.putExtra("notification.lng", getLocationForNotification()
				.getLongitude());
		notificationIntent.putExtra("notification.address", address);
		notificationIntent.putExtra("notyfication_type", 1);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Date date = new Date();
		// 12-hour clock with an AM/PM marker, formatted in the device's default locale.
		notificationIntent.putExtra("notification.date", new SimpleDateFormat(
				"dd-MM-yyyy hh:mm:ss aa",Locale.getDefault()).format(date.getTime()));
		// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take these new extras.
		PendingIntent intent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotifyBuilder.setContentIntent(intent);

		// get instance of the notification manager
		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		mNotifyMgr.notify(notificationId, mNotifyBuilder.build());

	}

	/**
	 * Read-modify-write of the single counter row, so a stored 2 becomes 3. It assumes
	 * getNotificationCounter returns a row.
	 */
	private void updateCounter() {

		int counter = auditDataSource.getNotificationCounter().getCounter() + 1;
		auditDataSource.updateNotificationCounter(counter);

	}

	/**
	 * Keeps the date table at STANDARD_NOTIFICATION_TABLE_SIZE rows. Below 3 it inserts today, and
	 * at exactly 3 it overwrites the row with the earliest date.
	 */
	private void recordNotificationDate() {
		Date date = new Date();

		List<NewNotificationTableModel> notificationRecords = auditDataSource
				.getNotificationRecords();
		int notification_size = notificationRecords.size();

		if (notification_size == STANDARD_NOTIFICATION_TABLE_SIZE) {
			// updating date for most earliest date entry in table
			int earliest_id = getEarliestDateId();
			auditDataSource.updateNotificationDate(earliest_id,
					DateUtils.dateToString(date));
		} else {
			auditDataSource.insertNotificationDate(DateUtils.dateToString(date));
		}

	}

	/**
	 * Returns the id of the row whose date is earliest and strictly before now. If no row is
	 * earlier than now, it returns 0.
	 */
	private int getEarliestDateId() {
		List<NewNotificationTableModel> notificationRecords = auditDataSource
				.getNotificationRecords();
		Date earliest_date = new Date();
		int id = 0;

		for (NewNotificationTableModel n : notificationRecords) {

			final Date temp = DateUtils.stringToDate(n.getDate());
			if (temp.before(earliest_date)) {
				earliest_date = temp;
				id = n.getId();
			}
		}
		return id;
	}

	// all getters and setters are below
	public int getCountVar() {
		return countVar;
	}

	public void setCountVar(int countVar) {
		this.countVar = countVar;
	}

	public int getDaysVar() {
		return daysVar;
	}

	public void setDaysVar(int daysVar) {
		this.daysVar = daysVar;
	}

	public int getDaysVar1() {
		return daysVar1;
	}

	public void setDaysVar1(int daysVar1) {
		this.daysVar1 = daysVar1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public Location getLocationForNotification() {
		return locationForNotification;
	}

	public void setLocationForNotification(Location locationForNotification) {
		this.locationForNotification = locationForNotification;
	}

	/**
	 * Asks CloudService to reverse-geocode the "lat,lng" string and routes the reply to
	 * getGeoLocation.
	 */
	private void getAddressFromLatLng(String latLng) {
		Intent cloudIntent = new Intent(this, CloudService.class);
		cloudIntent.setAction("intent.action.get.location.address");
		cloudIntent.putExtra("current.lat.lng", latLng);
		cloudIntent.putExtra("intent.extra.messenger", new Messenger(
				getGeoLocation));
		startService(cloudIntent);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Scales by 10^places, rounds with Math.round, and divides back. For example, 0.8351 with
	 * places 2 becomes 83.51, then 84, then 0.84.
	 */
	public static double round(double value, int places)
	{
		// A negative places throws. Places of 0 give a factor of 1 and plain rounding to a whole
		// number.
		if (places < 0) throw new IllegalArgumentException();
		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}



}
