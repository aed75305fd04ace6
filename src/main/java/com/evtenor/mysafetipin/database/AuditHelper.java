/*
 * Creates and versions the app's local SQLite file audit.db through SQLiteOpenHelper, which calls
 * onCreate the first time the file is opened and onUpgrade when the stored version is below
 * DATABASE_VERSION. The nested IAuditData interfaces and the SavedFeelingData class hold every
 * table and column name, and both callbacks build their CREATE TABLE strings from these constants.
 * A renamed constant therefore changes the schema only for databases created after the change.
 * onCreate makes eight tables and then seeds NotificationCounter and ReInitialisation with one row
 * each. onUpgrade adds only SavedFeelingData, and only when the stored version is 1 and the new
 * one is 2.
 */
package com.evtenor.mysafetipin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * This class is used to creating sqlite database and other operations on it.
 * 
 */
public class AuditHelper extends SQLiteOpenHelper {

	private SQLiteDatabase db;
	/**
	 * Public so other code can name the same file, for example to delete or locate the database.
	 */
	public final static String DATABASE_NAME = "audit.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases with the old and
	 * new numbers, and onUpgrade acts only on the exact pair 1 and 2.
	 */
	private static final int DATABASE_VERSION = 2;

	/**
	 * @param context
	 *            Interface to global information about an application
	 *            environment.
	 */
	public AuditHelper(Context context) {
		// A null cursor factory gives the default cursors. The file is opened lazily on the first
		// getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
		// runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * This interface provides us the name of table and its columns
	 * specifications.
	 * 
	 */
	public interface IAuditData {
		String TABLE_NAME = "audit_data";

		interface Columns {
			/**
			 * This table uses BaseColumns._ID, which is "_id", while every other table here names
			 * its key "id".
			 */
			String ID = BaseColumns._ID;
			/**
			 * These strings are the stored column names with their exact spelling, so code that
			 * reads audit_data has to use these constants and not retyped names.
			 */
			String latittude = "latittude";
			String logitude = "logitude";
			String audit_date = "audit_date";
			String audit_content = "audit_content";
			String light = "light";
			String open = "open";
			String security = "security";
			String crowd = "crowd";
			String path = "path";
			String visible = "visible";
			String transport = "transport";
			String space = "space";
			String feeling = "feeling";
			String image1 = "image1";
			String image2 = "image2";
			String image3 = "image3";
			String image4 = "image4";
			String image5 = "image5";
		}

		/**
		 * Nested in IAuditData, so callers reach it as IAuditData.ILocation, and the same holds
		 * for the interfaces below.
		 */
		interface ILocation {
			String TABLE_NAME = "Location";

			interface Columns {
				String ID = "id";
				String LAT = "lat";
				String LNG = "lng";
				String COUNTER = "counter";
			}
		}

		interface INotification {
			String TABLE_NAME = "Notification";

			interface Columns {
				String ID = "id";
				String DATE = "date";
			}
		}

		interface INotificationCounter {
			String TABLE_NAME = "NotificationCounter";

			interface Columns {
				String ID = "id";
				String COUNTER = "counter";
			}
		}

		interface IReInitialisation {
			String TABLE_NAME = "ReInitialisation";

			interface Columns {
				String ID = "id";
				/**
				 * The DATE constant maps to a column literally named "counter", which onCreate
				 * declares TEXT NOT NULL and seeds with an empty string.
				 */
				String DATE = "counter";
			}
		}

		interface INotificationForSafety {
			String TABLE_NAME = "INotificationForSafety";

			interface Columns {
				String ID = "id";
				String LAT = "lat";
				String LNG = "lng";
				String DATE = "date";
				String STATUS = "status";
				String SORTING_COLUMN = "sortingColumn";
			}
		}

		interface ISavedNotifications {
			/**
			 * The stored table name is "INotificationSafety", which differs from
			 * "INotificationForSafety" above, so queries must go through this constant to reach
			 * this table.
			 */
			String TABLE_NAME = "INotificationSafety";

			interface Columns {
				String ID = "id";
				String LAT = "lat";
				String LNG = "lng";
				String TYPE = "type";
				String PLACE_NAME = "placeName";
				String SAFETY_SCORE = "safetyScore";
				String USER = "user";
				String READ = "read";
				String LOCAL_DB_ID = "localDBbId";
				/**
				 * TIMESTAMP maps to a column named "sortingColumn", the same name
				 * INotificationForSafety uses for SORTING_COLUMN, but in a separate table.
				 */
				String TIMESTAMP = "sortingColumn";
			}
		}
	}

	/**
	 * Its table is created both in onCreate and in onUpgrade, so a column added here has to go
	 * into both statements for fresh and upgraded databases to match.
	 */
	public static class SavedFeelingData {
		public static final String TABLE_NAME = "SavedFeelingData";

		public static class Columns {
			public static final String ID = "id";
			public static final String LAT = "lat";
			public static final String LNG = "lng";
			public static final String CURRENT_LOCATION_FEELING = "currentLocationFeeling";
			public static final String FEELING_CREATED_DATE = "feelingCreatedDate";
			public static final String FEELING_SCORE = "feelingScore";
			public static final String FEELING_CONTENT = "feelingContent";
			public static final String SERVER_FEELING_ID = "serverFeelingId";
			public static final String IS_UPDATE = "isUpdate";
			public static final String PHOTOS = "photoPath";
		}
	}

	/**
	 * Method onCreate. This method is used to creating table schema in sqlite
	 * database.
	 * 
	 * 
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Latitude and longitude are REAL NOT NULL, and audit_date plus every rating column is
		// TEXT NOT NULL, so an insert that lacks any of them fails. Only audit_content and the
		// five image columns may be null. The empty-string pieces add nothing to the SQL.
		String CREATE_AUDIT_TABLE = "CREATE TABLE " + IAuditData.TABLE_NAME
				+ " " + "(" + IAuditData.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + ""
				+ IAuditData.Columns.latittude + " REAL NOT NULL,"
				+ IAuditData.Columns.logitude + " REAL NOT NULL,"
				+ IAuditData.Columns.audit_date + " TEXT NOT NULL,"
				+ IAuditData.Columns.audit_content + " TEXT," + ""
				+ IAuditData.Columns.light + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.open + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.crowd + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.security + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.path + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.visible + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.transport + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.space + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.feeling + " TEXT NOT NULL," + ""
				+ IAuditData.Columns.image1 + " TEXT," + ""
				+ IAuditData.Columns.image2 + " TEXT," + ""
				+ IAuditData.Columns.image3 + " TEXT," + ""
				+ IAuditData.Columns.image4 + " TEXT," + ""
				+ IAuditData.Columns.image5 + " TEXT" + ")";

		db.execSQL(CREATE_AUDIT_TABLE);
		// Location keeps lat and lng as TEXT, unlike the REAL columns of audit_data, so these
		// values come back as strings.
		db.execSQL("CREATE TABLE " + IAuditData.ILocation.TABLE_NAME + "("
				+ IAuditData.ILocation.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ IAuditData.ILocation.Columns.LAT + " TEXT NOT NULL,"
				+ IAuditData.ILocation.Columns.LNG + " TEXT NOT NULL,"
				+ IAuditData.ILocation.Columns.COUNTER + " INTEGER" + ")");
		db.execSQL("CREATE TABLE " + IAuditData.INotification.TABLE_NAME + "("
				+ IAuditData.INotification.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ IAuditData.INotification.Columns.DATE + " TEXT NOT NULL"
				+ ")");
		// The one row this table starts with is inserted at the end of onCreate, not here.
		db.execSQL("CREATE TABLE " + IAuditData.INotificationCounter.TABLE_NAME
				+ "(" + IAuditData.INotificationCounter.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ IAuditData.INotificationCounter.Columns.COUNTER
				+ " INTEGER NOT NULL" + ")");

		db.execSQL("CREATE TABLE "
				+ IAuditData.IReInitialisation.TABLE_NAME
				+ "("
				+ IAuditData.IReInitialisation.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ IAuditData.IReInitialisation.Columns.DATE + " TEXT NOT NULL"
				+ ")");

		// status and sortingColumn are INTEGER NOT NULL, so every insert into this table has to
		// supply both.
		db.execSQL("CREATE TABLE "
				+ IAuditData.INotificationForSafety.TABLE_NAME
				+ "("
				+ IAuditData.INotificationForSafety.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ IAuditData.INotificationForSafety.Columns.LAT
				+ " TEXT NOT NULL,"
				+ IAuditData.INotificationForSafety.Columns.LNG
				+ " TEXT NOT NULL,"
				+ IAuditData.INotificationForSafety.Columns.DATE
				+ " TEXT NOT NULL,"
				+ IAuditData.INotificationForSafety.Columns.STATUS
				+ " INTEGER NOT NULL,"
				+ IAuditData.INotificationForSafety.Columns.SORTING_COLUMN
				+ " INTEGER NOT NULL" + ")");
		db.execSQL("CREATE TABLE "
				+ IAuditData.ISavedNotifications.TABLE_NAME
				+ "("
				+ IAuditData.ISavedNotifications.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ IAuditData.ISavedNotifications.Columns.LAT
				+ " TEXT NOT NULL,"
				+ IAuditData.ISavedNotifications.Columns.LNG
				+ " TEXT NOT NULL,"
				+ IAuditData.ISavedNotifications.Columns.TYPE
				+ " TEXT NOT NULL,"
				+ IAuditData.ISavedNotifications.Columns.PLACE_NAME + " TEXT ,"
				+ IAuditData.ISavedNotifications.Columns.SAFETY_SCORE
				+ " TEXT ,"
				+ IAuditData.ISavedNotifications.Columns.USER
				+ " TEXT NOT NULL ,"
				+ IAuditData.ISavedNotifications.Columns.READ
				+ " INTEGER NOT NULL,"
				+ IAuditData.ISavedNotifications.Columns.LOCAL_DB_ID
				+ " INTEGER ,"
				+ IAuditData.ISavedNotifications.Columns.TIMESTAMP
				+ " INTEGER NOT NULL" + ")");

		// Insert new Tables
		db.execSQL("CREATE TABLE "
				+ SavedFeelingData.TABLE_NAME
				+ "("
				+ SavedFeelingData.Columns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SavedFeelingData.Columns.LAT
				+ " TEXT ,"
				+ SavedFeelingData.Columns.LNG
				+ " TEXT ,"
				+ SavedFeelingData.Columns.CURRENT_LOCATION_FEELING
				+ " TEXT ,"
				+ SavedFeelingData.Columns.FEELING_CREATED_DATE
				+ " TEXT ,"
				+ SavedFeelingData.Columns.FEELING_SCORE
				+ " TEXT ,"
				+ SavedFeelingData.Columns.FEELING_CONTENT
				+ " TEXT ,"
				+ SavedFeelingData.Columns.SERVER_FEELING_ID
				+ " TEXT,"
				+ SavedFeelingData.Columns.IS_UPDATE
				+ " INTEGER ," + SavedFeelingData.Columns.PHOTOS + " TEXT)");

		// The seeds run after all tables exist, inside the transaction SQLiteOpenHelper wraps
		// around onCreate. On a fresh table each seed row gets id 1, so NotificationCounter starts
		// as (1, 0).
		this.initializeNotificationCounterTable(db);
		this.initializeReInitializationTable(db);
	}

	/**
	 * initializeNotificationCounterTable() This methods intializes the values
	 * of NotificationCounter tables
	 * 
	 */
	private long initializeNotificationCounterTable(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		// counter is NOT NULL, so the seed row needs an explicit starting value.
		values.put(IAuditData.INotificationCounter.Columns.COUNTER, 0);
		// insert returns the new row id, or -1 if the row could not be written, and onCreate
		// ignores the result.
		return db.insert(IAuditData.INotificationCounter.TABLE_NAME,
				null, values);
	}

	/**
	 * initializeReInitializationTable() This methods intializes the values of
	 * ReInitialisation tables
	 * 
	 */
	private long initializeReInitializationTable(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		// The column behind DATE is NOT NULL, so the seed stores an empty string, because leaving
		// the value out would make the insert fail.
		values.put(IAuditData.IReInitialisation.Columns.DATE, "");
		return db.insert(IAuditData.IReInitialisation.TABLE_NAME, null,
				values);
	}

	/**
	 * 
	 * Method onUpgrade. This method is used add a table in database.
	 * 
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only this exact pair matches. For example, a call with 1 and 3 skips the block and adds
		// no SavedFeelingData table, and a call with 2 and 3 changes nothing.
		if (oldVersion == 1 && newVersion == 2) {
			// Uses the same column list and types as the SavedFeelingData statement in onCreate,
			// so an upgraded version-1 database ends with the same table a fresh install creates.
			String CREATE_SAVED_FEELING_DATA_TABLE = "CREATE TABLE "
					+ SavedFeelingData.TABLE_NAME + "("
					+ SavedFeelingData.Columns.ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ SavedFeelingData.Columns.LAT + " TEXT ,"
					+ SavedFeelingData.Columns.LNG + " TEXT ,"
					+ SavedFeelingData.Columns.CURRENT_LOCATION_FEELING
					+ " TEXT ,"
					+ SavedFeelingData.Columns.FEELING_CREATED_DATE + " TEXT ,"
					+ SavedFeelingData.Columns.FEELING_SCORE + " TEXT ,"
					+ SavedFeelingData.Columns.FEELING_CONTENT + " TEXT ,"
					+ SavedFeelingData.Columns.SERVER_FEELING_ID + " TEXT,"
					+ SavedFeelingData.Columns.IS_UPDATE + " INTEGER ,"
					+ SavedFeelingData.Columns.PHOTOS + " TEXT)";

			db.execSQL(CREATE_SAVED_FEELING_DATA_TABLE);
		}
	}
}
