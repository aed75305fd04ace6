/*
 * Keeps the app's user, location, notification and screen-flag values in Android SharedPreferences
 * and exposes each one as a typed Kotlin property. Each key is declared as a Pair of stored name
 * and default value, and the property getters and setters read and write through those pairs.
 * Three preference files are used: almost everything lives in the main file, while the
 * language-screen and intro-screen flags each get their own file. init must run before any
 * property is touched, because the three lateinit handles are only assigned there.
 */
package com.evtenor.mysafetipin._core._storage

import android.content.Context
import android.content.SharedPreferences

/**
 * A process-wide singleton, so every caller shares the same three preference handles once init has
 * run.
 */
object AppPreferences{
    /**
     * Holds the main file; clear and removeSafetyAuditList act only on this one, so the language
     * and intro flags survive a clear.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Only isLanguageScreenVisible reads or writes this file.
     */
    private lateinit var preferencesforLang: SharedPreferences
    /**
     * Only isIntroScreenVisible reads or writes this file.
     */
    private lateinit var preferencesForIntro: SharedPreferences

    /**
     * File names passed to getSharedPreferences; renaming one points the app at a new, empty file
     * and drops every value stored under the old name.
     */
    private const val NAME = "AppPrefs"
    private const val LANG_NAME = "LangPrefs"
    private const val INTRO_SCREENS = "IntroPreferences"
    /**
     * MODE_PRIVATE limits the files to this app's own user ID.
     */
    private const val MODE = Context.MODE_PRIVATE

    /**
     * Each Pair holds the stored key as first and the value returned when that key is absent as
     * second; changing a first string loses previously saved data under the old key.
     */
    private val USER_EVENT = Pair("event","")
    private val USER_ID = Pair("user_id","")
    private val SENDER_ID = Pair("sender_id","")
    private val USER_NAME = Pair("name","")
    private val SENDER_USER_NAME = Pair("sendername","")
    private val USER_RefferalData = Pair("refferaldata","")
    private val CITY_NAME = Pair("cityName","")
    private val STATE_NAME = Pair("stateName","")
    private val COUNTRY_NAME = Pair("countryName","")
    private val NICK_NAME = Pair("nickName","")
    private val USER_EMAIL = Pair("email","")
    private val USER_PHOTO = Pair("imgURL","")
    private val USER_CONTACT = Pair("user_contact","")
    private val SENDER_USER_CONTACT = Pair("sender_user_contact","")
    /**
     * Unlike the other string keys this default is "na", so a fresh install reads userHash as "na"
     * rather than an empty string.
     */
    private val USER_HASH = Pair("userhash","na")
    private val SENDER_USER_HASH = Pair("senderuserhash","")
    private val USER_DEEPLINK = Pair("userdeeplink","")
    private val DEEP_LINK = Pair("deeplink","")
    private val USER_PROFILE_PIC = Pair("userprofilepic","")
    private val LATITUDE = Pair("latitude","")
    private val LONGITUDE = Pair("longitude","")
    private val SEARCH_LATITUDE = Pair("search_latitude","")
    private val SEARCH_LONGITUDE = Pair("search_longitude","")
    private val COMMENTS_OBJECT_ID = Pair("object_id","")
    private val LATITUDE_FRAGMENT = Pair("latitude_fragment","")
    private val LONGITUDE_FRAGMENT = Pair("longitude_fragment","")
    /**
     * The key string is spelled "fisrt_tym_comment" on disk and must stay that way for existing
     * data to be found.
     */
    private val FIRST_TIME_COMMENT_COUNT = Pair("fisrt_tym_comment",false)
    private val IS_CONTACT_EXISTS = Pair("is_contact_exists",false)
    private val ADDRESS = Pair("address","")
    private val IMAGE_BASE_PATH = Pair("image_base_path","")
    /**
     * An absent notificationSetting reads as 5, e.g. fresh install gives 5, setting 2 gives 2, and
     * after clear it is 5 again.
     */
    private val SETTING = Pair("prefSetting", 5)

    private val IS_DIALOG_SHOWN = Pair("isDialogShown",false)

    private val FirebasePushNotificationId = Pair("firebase_push_notification_id","")
    private val DeviceId = Pair("pref_device_id","")
    private val SessionId = Pair("sessions","")
    private val IS_PHOTO_VISIBLE = Pair("isPhotoVisible",true)
    private val IS_TOOL_TIP_VISIBLE = Pair("isToolTipVisible",false)


    // Manage Notification Settings
    private val NOTIFICATION = Pair("notification_1",0)

    /**
     * This one instance is the fallback whenever the key is absent. Callers get a copy of it, not
     * the instance itself.
     */
    private val TimeLineMsgsTimeStampKey = Pair("timeline", LinkedHashSet<String>())
    /**
     * An absent interval reads as 5; the property name gives the unit as minutes.
     */
    private val blueTimeLineMsgInterval = Pair("blue_interval",5)
    private val UNSAFE_PLACE_NOTIFICATION = Pair("unsafePlaceNotification",1)

    // Language Settings
    private val SELECTED_LANGUAGE = Pair("selectedLanguage","en")

    /**
     * The stored key is "safePlaceNotification" although the property is newPlaceNotification;
     * renaming the key string would reset the saved choice to 1.
     */
    private val NEW_PLACE_NOTIFICATION = Pair("safePlaceNotification",1)
    private val TRACKER_NOTIFICATION = Pair("trackerNotification", 1)

    // Manage Vibration Settings
    private val IS_VIBRATION_ON_FOR_UNSAFE_PLACE = Pair("isVibrationOnForUnsafePlace",false)
    private val IS_VIBRATION_ON_FOR_NEW_PLACE = Pair("isVibrationOnForNewPlace",false)
    private val IS_VIBRATION_ON_FOR_TRACKER = Pair("isVibrationOnForTracker",false)

    // Manage Language Intro Screen
    private val IS_LANGUAGE_SCREEN_VISIBLE = Pair("isLanguageScreenVisible",false)
    private val IS_INTRO_SCREEN_VISIBLE = Pair("isIntroScreenVisible",false)

    // Manage Logged Message
    private val USER_LOGGED_IN_MESSAGE = Pair("userLoggedInSuccessfully", "")

    private val SAFETY_AUDIT_LIST = Pair("safety_audit_list", "")

    /**
     * Must be called once, before any property, typically with an application-level Context; any
     * property read before this throws UninitializedPropertyAccessException from the lateinit
     * fields.
     */
    fun init(context: Context){
        preferences = context.getSharedPreferences(NAME, MODE)
        preferencesforLang = context.getSharedPreferences(LANG_NAME,MODE)
        preferencesForIntro = context.getSharedPreferences(INTRO_SCREENS,MODE)
    }

    /**
     * Opens an editor, lets the caller stage changes, then calls apply, which updates the
     * in-memory values at once and writes to disk in the background without reporting failure.
     * Every setter and both removal helpers go through here, so each assignment is its own
     * separate apply.
     */
    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit){
        val editor = edit()
        operation(editor)
        editor.apply()
    }

    /**
     * Reading this property is what wipes the main file; it has no value of its own. After it,
     * every main-file property returns its Pair default, such as userHash "na" and
     * selectedLanguage "en".
     */
    val clear: Unit
        get() = preferences.clear()

    /**
     * Reading this property deletes only the safety audit key, after which safetyAuditList returns
     * "".
     */
    val removeSafetyAuditList: Unit
        get() = preferences.remove(SAFETY_AUDIT_LIST.first)

    /**
     * Stages Editor.clear on the receiver and applies it through the edit helper above.
     */
    private fun SharedPreferences.clear(){
        edit{it.clear()}
    }

    /**
     * Removes one key by name; the parameter is the stored key string, not a value.
     */
    private fun SharedPreferences.remove(value: String){
        edit{it.remove(value)}
    }

    /**
     * Every string property below follows this shape: getString returns the stored value or the
     * Pair default, and the elvis turns the nullable result into a non-null String.
     */
    var userId: String
        get() = preferences.getString(USER_ID.first,USER_ID.second) ?: ""
        set(value) = preferences.edit {
            it.putString(USER_ID.first,value)
        }

    var senderId: String
        get() = preferences.getString(SENDER_ID.first,SENDER_ID.second) ?: ""
        set(value) = preferences.edit {
            it.putString(SENDER_ID.first,value)
        }

    var userName: String
        get() = preferences.getString(USER_NAME.first,USER_NAME.second) ?: ""
        set(value) = preferences.edit {
            it.putString(USER_NAME.first,value)
        }

    var senderUserName: String
        get() = preferences.getString(SENDER_USER_NAME.first,SENDER_USER_NAME.second) ?: ""
        set(value) = preferences.edit {
            it.putString(SENDER_USER_NAME.first,value)
        }

    var userevent : String
        get() = preferences.getString(USER_EVENT.first,USER_EVENT.second)?: ""
        set(value) = preferences.edit {
            it.putString(USER_EVENT.first,value)
        }

    var cityName : String
        get() = preferences.getString(CITY_NAME.first,CITY_NAME.second)?: ""
        set(value) = preferences.edit {
            it.putString(CITY_NAME.first,value)
        }
    var stateName : String
        get() = preferences.getString(STATE_NAME.first,STATE_NAME.second)?: ""
        set(value) = preferences.edit {
            it.putString(STATE_NAME.first,value)
        }
    var countryName : String
        get() = preferences.getString(COUNTRY_NAME.first,COUNTRY_NAME.second)?: ""
        set(value) = preferences.edit {
            it.putString(COUNTRY_NAME.first,value)
        }

    var nickName : String
        get() = preferences.getString(NICK_NAME.first,NICK_NAME.second)?: ""
        set(value) = preferences.edit {
            it.putString(NICK_NAME.first,value)
        }
    var userEmail : String
        get() = preferences.getString(USER_EMAIL.first,USER_EMAIL.second)?: ""
        set(value) = preferences.edit {
            it.putString(USER_EMAIL.first,value)
        }

    var userRefferData : String
        get() = preferences.getString(USER_RefferalData.first,USER_RefferalData.second)?: ""
        set(value) = preferences.edit {
            it.putString(USER_RefferalData.first,value)
        }
    var userPhoto : String
        get() = preferences.getString(USER_PHOTO.first,USER_PHOTO.second)?: ""
        set(value) = preferences.edit {
            it.putString(USER_PHOTO.first,value)
        }

    var imageBasePath : String
        get() = preferences.getString(IMAGE_BASE_PATH.first,IMAGE_BASE_PATH.second) ?: ""
        set(value) = preferences.edit {
            it.putString(IMAGE_BASE_PATH.first,value)
        }

    var userContact : String
        get() = preferences.getString(USER_CONTACT.first,USER_CONTACT.second) ?: ""
        set(value) = preferences.edit {
            it.putString(USER_CONTACT.first,value)
        }

    var senderUserContact : String
        get() = preferences.getString(SENDER_USER_CONTACT.first,SENDER_USER_CONTACT.second) ?: ""
        set(value) = preferences.edit {
            it.putString(SENDER_USER_CONTACT.first,value)
        }

    /**
     * Reads and writes the "deeplink" key, while userDeepLinkShow uses the separate "userdeeplink"
     * key; the two hold independent values.
     */
    var userDeepLink : String
        get() = preferences.getString(DEEP_LINK.first,DEEP_LINK.second) ?: ""
        set(value) = preferences.edit {
            it.putString(DEEP_LINK.first,value)
        }

    /**
     * Returns "na" until something is stored, because the Pair default wins over the elvis
     * fallback.
     */
    var userHash : String
        get() = preferences.getString(USER_HASH.first,USER_HASH.second) ?: ""
        set(value) = preferences.edit {
            it.putString(USER_HASH.first,value)
        }

    var senderUserHash : String
        get() = preferences.getString(SENDER_USER_HASH.first,SENDER_USER_HASH.second) ?: ""
        set(value) = preferences.edit {
            it.putString(SENDER_USER_HASH.first,value)
        }

    /**
     * Backed by the "userdeeplink" key, distinct from userDeepLink's "deeplink" key.
     */
    var userDeepLinkShow : String
        get() = preferences.getString(USER_DEEPLINK.first,USER_DEEPLINK.second) ?: ""
        set(value) = preferences.edit {
            it.putString(USER_DEEPLINK.first,value)
        }

    var userProfilePic : String
        get() = preferences.getString(USER_PROFILE_PIC.first,USER_PROFILE_PIC.second) ?: ""
        set(value) = preferences.edit {
            it.putString(USER_PROFILE_PIC.first,value)
        }

    /**
     * With no stored value the Pair default "" is returned, so callers parsing this as a number
     * receive an empty string; the "0" after the elvis applies only if getString yields null.
     */
    var latitude : String
        get() = preferences.getString(LATITUDE.first,LATITUDE.second) ?: "0"
        set(value) = preferences.edit {
            it.putString(LATITUDE.first,value)
        }

    var longitude : String
        get() = preferences.getString(LONGITUDE.first,LONGITUDE.second) ?: "0"
        set(value) = preferences.edit {
            it.putString(LONGITUDE.first,value)
        }

    /**
     * The searched place, kept apart from the user's own latitude and longitude.
     */
    var searchlatitude : String
        get() = preferences.getString(SEARCH_LATITUDE.first,SEARCH_LATITUDE.second) ?: "0"
        set(value) = preferences.edit {
            it.putString(SEARCH_LATITUDE.first,value)
        }

    /**
     * Same rule as searchlatitude: absent reads as "", not "0".
     */
    var searchlongitude : String
        get() = preferences.getString(SEARCH_LONGITUDE.first,SEARCH_LONGITUDE.second) ?: "0"
        set(value) = preferences.edit {
            it.putString(SEARCH_LONGITUDE.first,value)
        }

    var address : String
        get() = preferences.getString(ADDRESS.first,ADDRESS.second) ?: ""
        set(value) = preferences.edit {
            it.putString(ADDRESS.first,value)
        }

    /**
     * Getter and setter use the int accessors, so the key must only ever hold an Int;
     * SharedPreferences throws ClassCastException if it finds another type stored under it.
     */
    var notificationSetting: Int
        get() = preferences.getInt(SETTING.first, SETTING.second)
        set(value) = preferences.edit {
            it.putInt(SETTING.first, value)
        }


    /**
     * Stays false until set to true, and returns to false after clear.
     */
    var isAlertDialogShown: Boolean
        get() = preferences.getBoolean(IS_DIALOG_SHOWN.first, IS_DIALOG_SHOWN.second)
        set(value) = preferences.edit {
            it.putBoolean(IS_DIALOG_SHOWN.first, value)
        }





    var firebaseNotificationId: String
        get() = preferences.getString(FirebasePushNotificationId.first, FirebasePushNotificationId.second) ?: ""
        set(value) = preferences.edit {
            it.putString(FirebasePushNotificationId.first, value)
        }

    var firebaseSessionId: String
        get() = preferences.getString(SessionId.first, SessionId.second) ?: ""
        set(value) = preferences.edit {
            it.putString(SessionId.first, value)
        }

    /**
     * The only boolean here whose absent value is true.
     */
    var isPhotoVisible: Boolean
        get() = preferences.getBoolean(IS_PHOTO_VISIBLE.first, IS_PHOTO_VISIBLE.second)
        set(value) = preferences.edit {
            it.putBoolean(IS_PHOTO_VISIBLE.first,value)
        }

    var isToolTipVisible: Boolean
        get() = preferences.getBoolean(IS_TOOL_TIP_VISIBLE.first, IS_TOOL_TIP_VISIBLE.second)
        set(value) = preferences.edit {
            it.putBoolean(IS_TOOL_TIP_VISIBLE.first,value)
        }


    // Manage Notification Settings
    var unsafePlaceNotification: Int
        get() = preferences.getInt(UNSAFE_PLACE_NOTIFICATION.first,UNSAFE_PLACE_NOTIFICATION.second)
        set(value) = preferences.edit {
            it.putInt(UNSAFE_PLACE_NOTIFICATION.first,value)
        }



    var newPlaceNotification: Int
        get() = preferences.getInt(NEW_PLACE_NOTIFICATION.first,NEW_PLACE_NOTIFICATION.second)
        set(value) = preferences.edit {
            it.putInt(NEW_PLACE_NOTIFICATION.first,value)
        }

    var trackerNotification: Int
        get() = preferences.getInt(TRACKER_NOTIFICATION.first, TRACKER_NOTIFICATION.second)
        set(value) = preferences.edit {
            it.putInt(TRACKER_NOTIFICATION.first, value)
        }


    // Manage Vibration Settings

    var isVibrationOnForUnsafePlace: Boolean
        get() = preferences.getBoolean(IS_VIBRATION_ON_FOR_UNSAFE_PLACE.first,IS_VIBRATION_ON_FOR_UNSAFE_PLACE.second)
        set(value) = preferences.edit {
            it.putBoolean(IS_VIBRATION_ON_FOR_UNSAFE_PLACE.first,value)
        }

    var isVibrationOnForNewPlace: Boolean
        get() = preferences.getBoolean(IS_VIBRATION_ON_FOR_NEW_PLACE.first,IS_VIBRATION_ON_FOR_NEW_PLACE.second)
        set(value) = preferences.edit {
            it.putBoolean(IS_VIBRATION_ON_FOR_NEW_PLACE.first,value)
        }

    var isVibrationOnForTracker: Boolean
        get() = preferences.getBoolean(IS_VIBRATION_ON_FOR_TRACKER.first,IS_VIBRATION_ON_FOR_TRACKER.second)
        set(value) = preferences.edit {
            it.putBoolean(IS_VIBRATION_ON_FOR_TRACKER.first,value)
        }

    /**
     * Returns 5 when nothing has been stored under "blue_interval".
     */
    var blueTimeLineMsgIntervalTimeInMin: Int
        get() = preferences.getInt(blueTimeLineMsgInterval.first, blueTimeLineMsgInterval.second)
        set(value) = preferences.edit {
            it.putInt(blueTimeLineMsgInterval.first, value)
        }


    var deviceId: String
        get() = preferences.getString(DeviceId.first, DeviceId.second) ?: ""
        set(value) = preferences.edit {
            it.putString(DeviceId.first, value)
        }

    // Returns a fresh LinkedHashSet copy, never the store's own instance
    var timeLineMsgTimeStampKeys: MutableSet<String>
        get() = LinkedHashSet(preferences.getStringSet(TimeLineMsgsTimeStampKey.first, TimeLineMsgsTimeStampKey.second).orEmpty())
        set(value) = preferences.edit {
            // Persisting a changed set means reading the copy, changing it, and assigning it back
            // here; the set passed in is handed to putStringSet as-is.
            it.putStringSet(TimeLineMsgsTimeStampKey.first, value)
        }

    /**
     * Like latitude, absent reads as "" rather than "0"; kept under its own key so it does not
     * overwrite latitude.
     */
    var latitudeFragment: String
        get() = preferences.getString(LATITUDE_FRAGMENT.first, LATITUDE_FRAGMENT.second) ?: "0"
        set(value) = preferences.edit {
            it.putString(LATITUDE_FRAGMENT.first, value)
        }

    var longitudeFragment: String
        get() = preferences.getString(LONGITUDE_FRAGMENT.first,LONGITUDE_FRAGMENT.second) ?: "0"
        set(value) = preferences.edit {
            it.putString(LONGITUDE_FRAGMENT.first, value)
        }

    // Manage Language Settings

    var selectedLanguage: String
        get() = preferences.getString(SELECTED_LANGUAGE.first, SELECTED_LANGUAGE.second) ?: "en"
        set(value) = preferences.edit {
            it.putString(SELECTED_LANGUAGE.first, value)
        }

    var commentsObjectId: String
        get() = preferences.getString(COMMENTS_OBJECT_ID.first, COMMENTS_OBJECT_ID.second) ?: ""
        set(value) = preferences.edit {
            it.putString(COMMENTS_OBJECT_ID.first,value)
        }

    // Manage Language Intro Screen

    var isLanguageScreenVisible: Boolean
        get() = preferencesforLang.getBoolean(IS_LANGUAGE_SCREEN_VISIBLE.first, IS_LANGUAGE_SCREEN_VISIBLE.second)
        set(value) = preferencesforLang.edit {
            it.putBoolean(IS_LANGUAGE_SCREEN_VISIBLE.first, value)
        }

    /**
     * Kept in the intro file; false until set, and survives clear for the same reason.
     */
    var isIntroScreenVisible: Boolean
        get() = preferencesForIntro.getBoolean(IS_INTRO_SCREEN_VISIBLE.first, IS_INTRO_SCREEN_VISIBLE.second)
        set(value) = preferencesForIntro.edit {
            it.putBoolean(IS_INTRO_SCREEN_VISIBLE.first, value)
        }

    // Manage Logged Message

    var userLoggedInMessage: String
        get() = preferences.getString(USER_LOGGED_IN_MESSAGE.first, USER_LOGGED_IN_MESSAGE.second) ?: ""
        set(value) = preferences.edit {
            it.putString(USER_LOGGED_IN_MESSAGE.first, value)
        }
        //fisrt_tym_comment

    var firstTymComment: Boolean
        get() = preferences.getBoolean(FIRST_TIME_COMMENT_COUNT.first, FIRST_TIME_COMMENT_COUNT.second)
        set(value) = preferences.edit {
            it.putBoolean(FIRST_TIME_COMMENT_COUNT.first, value)
        }

    //is_contact_exists
    var isContactExists: Boolean
        get() = preferences.getBoolean(IS_CONTACT_EXISTS.first, IS_CONTACT_EXISTS.second)
        set(value) = preferences.edit {
            it.putBoolean(IS_CONTACT_EXISTS.first, value)
        }

    // Manage Safety Audit List
    var safetyAuditList: String
        get() = preferences.getString(SAFETY_AUDIT_LIST.first,SAFETY_AUDIT_LIST.second) ?: ""
        set(value) = preferences.edit {
            it.putString(SAFETY_AUDIT_LIST.first, value)
        }
}
