/*
 * Declares top-level constants used across the app: string keys for stored and passed values,
 * integer codes for notification types and audit steps, location update intervals, and Android
 * string resource ids for drawer, nearby and audit labels. Because each one is a const val, its
 * value is inlined wherever it is used, so changing a value changes every use at the next build.
 * Some groups mix types: most drawer items are Int resource ids, but two are plain Strings.
 * Unrelated Int codes also share the value 0.
 */
package com.evtenor.mysafetipin.utils

import com.evtenor.mysafetipin.R

const val PREF_NEW_PLACE_SOUND = "newPlaceSound"
const val PREF_UNSAFE_PLACE_SOUND = "unSafePlaceSound"
const val PREF_SWM_SOUND = "swmSound"
const val PREF_IS_VIBRATION_ON_FOR_TRACKER = "isVibrationOnForTracker"
const val PREF_IS_VIBRATION_ON_FOR_NEW_PLACE = "isVibrationOnForNewPlace"
const val PREF_IS_VIBRATION_ON_FOR_UNSAFE_PLACE = "isVibrationOnForUnsafePlace"

const val PREF_FIREBASE_PUSH_NOTIFICATION_ID = "firebase_push_notification_id"

/**
 * Type codes are plain Ints with no enum check. The value 0 is also used by COMPLETE,
 * AUDIT_ITEM_QUESTIONS and PREF_NOTIFICATION_2, so a code can only be read correctly in its own
 * context.
 */
const val NOTIFICATION_TYPE_REQUEST_STAY_WITH_ME = 0

const val NOTIFICATION_TYPE_REQUEST_ACCEPTED_STAY_WITH_ME = 1

const val NOTIFICATION_TYPE_GOT_FRIEND_REQUEST = 2

const val NOTIFICATION_TYPE_DISABLE_LOCATION_SHARING = 5

const val NOTIFICATION_TYPE_FRIEND_REQUEST_ACCEPTED = 6

/**
 * These String tags form a set separate from the Int type codes above, and nothing ties a tag to
 * its code except the similar name.
 */
const val NOTIFICATION_ITEM_REQUEST_STAY_WITH_ME = "R_stay_with_me"

const val NOTIFICATION_ITEM_REQUEST_ACCEPTED_STAY_WITH_ME = "A_stay_with_me"

const val NOTIFICATION_ITEM_FRIEND_REQUEST_ACCEPTED = "friend_request_accepted"

const val NOTIFICATION_ITEM_GOT_FRIEND_REQUEST = "request"

const val NOTIFICATION_ITEM_DISABLE_LOCATION_SHARING = "disable_location_sharing"

// <----------- drawer options -------->

const val DRAWER_ITEM_LOGIN = R.string.login

/**
 * R.string ids are final Ints, which is why they can be const. MY_PLACES, MY_POSTS and the three
 * DRAWER_CHILD_ITEM constants all hold my_post_toolbar_title, so they compare equal.
 */
const val DRAWER_ITEM_MY_PLACES = R.string.my_post_toolbar_title

const val DRAWER_ITEM_SHARE_MY_EVTENOR = R.string.share_my_evtenor_drawer_item

const val DRAWER_ITEM_SHARE_FEEDBACK = R.string.show_us_love_drawer_item

const val DRAWER_ITEM_SAFETY_AUDIT = R.string.do_a_safety_audit_title

const val DRAWER_ITEM_MY_POSTS = R.string.my_post_toolbar_title

const val DRAWER_ITEM_UPDATES = R.string.my_update_toolbar_title

/**
 * This is a String, unlike the Int ids around it, so code that handles drawer items must accept
 * both types. DRAWER_ITEM_EVTENOR_CITIES is a String as well.
 */
const val DRAWER_ITEM_COMPARE_PLACES = "Compare Places"

const val DRAWER_ITEM_SETTINGS_PRIVACY = R.string.settings_and_privacy_drawer_item

const val DRAWER_ITEM_HELP = R.string.help_toolbar_title

const val DRAWER_ITEM_NOTIFICATIONS = R.string.notifications_toolbar_title

const val DRAWER_ITEM_EVTENOR_CITIES = "Evtenor Cities"

const val DRAWER_ITEM_LOGOUT = R.string.logout_title

const val DRAWER_CHILD_ITEM_GENERIC_AUDIT_1 = R.string.my_post_toolbar_title

const val DRAWER_CHILD_ITEM_GENERIC_AUDIT_2 = R.string.my_post_toolbar_title

const val DRAWER_CHILD_ITEM_TRANSPORT_AUDIT = R.string.my_post_toolbar_title


/**
 * Status pair: 0 means complete and 1 means incomplete.
 */
const val COMPLETE = 0
const val INCOMPLETE = 1

// <-------------- Preferences Constants --------------->

const val PREF_USERHASH = "userhash"

const val PREF_USER_ID = "user_id"

const val PREF_OBJECT_ID = "object_id"

const val PREF_SHARED_PREFS_NAME = "AppPrefs"

const val PREF_SHARED_PREFS_LANG = "LangPrefs"

const val PREF_SHARED_PREFS_INTRO_SCREEN = "IntroPreferences"

const val PREF_SELECTED_LANGUAGE = "selectedLanguage"

const val PREF_IS_LANGUAGE_SCREEN_VISIBLE = "isLanguageScreenVisible"

const val PREF_IS_INTRO_SCREEN_VISIBLE = "isIntroScreenVisible"

const val PREF_IS_DIALOG_SHOWN = "isDialogShown"

const val PREF_IS_TOOL_TIP_VISIBLE = "isToolTipVisible"

const val PREF_USERPROFILEPIC = "userprofilepic"

const val PREF_IS_PHOTO_VISIBLE = "isPhotoVisible"

const val PREF_TRACK_COUNT = "trackCount"

const val PREF_IS_NEW_PLACE_NOTIFICATION = "isNewPlaceNotifications"

const val PREF_IS_UNSAFE_PLACE_NOTIFICATION = "isUnsafePlaceNotifications"

const val PREF_SENDER_NAME = "sendername"

const val PREF_SENDERUSERHASH  = "senderuserhash"

const val PREF_USER_CONTACT = "user_contact"

const val PREF_NEW_PLACE_NOTIFICATION = "safePlaceNotification"

const val PREF_UNSAFE_PLACE_NOTIFICATION = "unsafePlaceNotification"

const val PREF_TRACKER_NOTIFICATION = "trackerNotification"

const val PREF_NICK_NAME = "nickName"

const val PREF_FIREBASEID = "prefFirebaseId"

const val PREF_USER_EVENT = "event"

const val PREF_BLUE_INTERVAL = "blue_interval"

const val PREF_RED_INTERVAL = "red_interval"

const val PREF_DEEPLINK = "userdeeplink"

const val PREF_IS_EXPLORE_OVERLAY = "isExploreOverlay"

const val PREF_IS_FRIENDS_OVERLAY = "isFriendsOverlay"

const val PREF_IS_LANDING_OVERLAY = "isLandingOverlay"

const val PREF_NOTIFICATION_1 = "notification_1"

/**
 * Unlike PREF_NOTIFICATION_1, this is the Int 0 rather than a String, so it cannot be passed where
 * a String key is required.
 */
const val PREF_NOTIFICATION_2 = 0

const val PREF_LATITUDE_FRAGMENT = "latitude_fragment"

const val PREF_LONGITUDE_FRAGMENT = "longitude_fragment"

const val PREF_IS_CONTACT_EXISTS = "is_contact_exists"

const val PREF_SAFETY_AUDIT_LIST = "safety_audit_list"

const val PREF_LONGITUDE = "longitude"

const val PREF_LATITUDE = "latitude"

const val PREF_EMAIL = "email"

/**
 * The stored text is spelled fisrt_tym_comment. If entries were saved under it, changing the
 * spelling would stop them from being found.
 */
const val PREF_FIRST_TYM_COMMENT = "fisrt_tym_comment"

const val PREF_USER_IMG_URL = "imgURL"

const val PREF_ADDRESS = "address"

const val PREF_CITY_NAME = "cityName"

const val PREF_STATE_NAME = "stateName"

const val PREF_COUNTRY_NAME = "countryName"

const val KEY_RECORD_ID = "record_id"

const val KEY_ONBOARDING_ITEM = "key_onboarding_item"

const val PREF_USER_LOGGED_IN = "userLoggedInSuccessfully"

/**
 * Matched against the request code returned to the caller, so it only has to differ from any other
 * request code that caller uses.
 */
const val REQUEST_CHECK_SETTINGS = 987

/**
 * 10000 ms is 10 seconds between regular updates. The fastest interval below, 5000 ms, lets
 * updates arrive at most twice as often.
 */
const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000

const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 5000

const val PREF_LOGGED_IN = "login"

const val PREF_DEVICE_ID = "pref_device_id"

const val PREF_SENDER_ID = "sender_id"

const val PREF_SETTING = "prefSetting"

const val PREF_PREFERRED_LANG = "prefLang"

const val PREF_SENDER_USER_CONTACT = "sender_user_contact"

const val PREF_IMAGE_BASE_PATH = "image_base_path"

const val PREF_GPSEnabledReceiver = "gpsChanged"


/**
 * Whoever writes a value and whoever reads it must use the same constant, or the lookup finds
 * nothing.
 */
const val KEY_IS_FROM_LOGIN = "key_is_from_login"

const val KEY_IS_DELETED = "is_deleted"

const val KEY_OTP = "key_otp"

const val KEY_PHONE_NUMBER = "key_phone_number"

const val KEY_VERIFY_CODE = "key_verify_code"

const val PREF_NAME = "name"

/**
 * Category ids are Strings, so "1" never equals the Int 1. Compare against these constants, not
 * against numbers.
 */
const val CATEGORY_ONE = "1"
const val CATEGORY_TWO = "2"
const val CATEGORY_THREE = "3"
const val CATEGORY_FOUR = "4"
const val CATEGORY_FIVE = "5"
const val CATEGORY_SIX  = "6"
const val CATEGORY_SEVEN = "7"

const val SHARE_LINK = "deeplink"

const val SAFEST_ROUTE_JSON = "safest_route_json"

const val LEGS_MODEL_JSON_RESPONSE = "legsModelJSONResponse"

const val TIMELINE_MSG = "timeline_msg"

/**
 * These plain-string key names get no compile-time check that they match the structure of the
 * remote data.
 */
const val FIREBASE_DISTANCE = "distance"

const val FIREBASE_LOCATION_HISTORY = "location_history"

const val FIREBASE_LOCATIONS = "location"

const val FIREBASE_SESSIONS = "sessions"

const val FIREBASE_ASSICIATED_FRIENDS = "associatedFriends"

const val FIREBASE_TIMELINE_MESSAGES = "timeline"

const val FIREBASE_TRACKING_ACCEPTED = "accepted"

const val FIREBASE_TRACKING_REJECTED = "rejected"

const val FIREBASE_TRACK_ME_STATUS = "track_me_status"

const val FIREBASE_USER = "user"

const val FIREBASE_USER_MISC_DATA = "user_misc_data"

const val FRIENDS_REMOVE_FROM_TRACKING = "friends_remove_from_tracking"

const val KEY_TRACKER = "key_tracker"

const val KEY_SESSION_ID = "key_session_id"

const val KEY_IS_CONTACT_EXISTS = "key_is_contact_exists"

const val KEY_FETCH_FRIEND_LIST = "key_fetch_friend_list"

const val KEY_SELECTED_FRIEND_LIST = "key_selected_friend_list"

const val DELETE_TEXT = "delete"

const val UPLOAD_TEXT = "upload"

const val IS_FROM_FINDSAFER_ROUTE = "is_from_findsafer_route"

const val SAFEST_ROUTE_UPDATED = "safestRouteUpdated"

/**
 * Each nearby label is a resource id whose constant name mirrors its resource name, so renaming
 * the resource means updating both.
 */
const val NEARBY_OPTION_ALL = R.string.NEARBY_OPTION_ALL

const val NEARBY_OPTION_PETROL = R.string.NEARBY_OPTION_PETROL

const val NEARBY_OPTION_POLICE = R.string.NEARBY_OPTION_POLICE

const val NEARBY_OPTION_STATION = R.string.NEARBY_OPTION_STATION

const val NEARBY_OPTION_HOSPITAL = R.string.NEARBY_OPTION_HOSPITAL

const val NEARBY_OPTION_CAFE = R.string.NEARBY_OPTION_CAFE

const val NEARBY_OPTION_RESTAURAUNT = R.string.NEARBY_OPTION_RESTAURAUNT

const val NEARBY_OPTION_ATM = R.string.NEARBY_OPTION_ATM

const val NEARBY_OPTION_MARKET = R.string.NEARBY_OPTION_MARKET

const val NEARBY_OPTION_BUS_STOP = R.string.NEARBY_OPTION_BUS_STOP

const val KEY_DETAIL_HELP_POSITION = "key_detail_help_position"


/**
 * The value contains spaces. It stays distinct from KEY_EXPANDABLE_CARD_POSITION because keys
 * match only as whole strings.
 */
const val KEY_EXPANDABLE_CARD = "key expandable card"
const val KEY_DESTINATION_SAFEEST_ROUTE = "key_destination_safeest_route"
const val KEY_LEGS_SAFEEST_ROUTE = "key_legs_safeest_route"


const val KEY_EXPANDABLE_CARD_POSITION = "key expandable card_position"

/**
 * These status strings are lower case, and Kotlin string equality is case-sensitive, so "Success"
 * would not match.
 */
const val SUCCESS = "success"

const val FAILURE = "failure"

/**
 * Audit step codes are not in declaration order: questions is 0, pictures 1, comment 2, done 3 and
 * detail 4.
 */
const val AUDIT_ITEM_TAKE_PICTURES = 1

const val AUDIT_ITEM_QUESTIONS = 0

const val AUDIT_ITEM_COMMENT = 2

const val AUDIT_ITEM_DONE = 3

const val AUDIT_ITEM_DETAIL = 4

const val KEY_AUDIT_CARD_NAME = "audit_card_name"

/**
 * From here to the end, the audit labels and DV_ITEM are string resource ids. They must be
 * resolved, for example with getString, before being shown as text.
 */
const val AUDIT_ITEM_FEELING = R.string.feeling_title

const val AUDIT_ITEM_WALK_PATH = R.string.walk_path

const val AUDIT_ITEM_GENDER_USAGE = R.string.gender_usage

const val AUDIT_ITEM_LIGHT = R.string.light_text

const val AUDIT_ITEM_OPENNESS = R.string.openness

const val AUDIT_ITEM_VISIBILITY = R.string.visibility

const val AUDIT_ITEM_PEOPLE = R.string.people

const val AUDIT_ITEM_SECURITY = R.string.security

const val AUDIT_ITEM_PUBLIC_TRANSPORT = R.string.public_Transport

const val DV_ITEM = R.string.dv_item
