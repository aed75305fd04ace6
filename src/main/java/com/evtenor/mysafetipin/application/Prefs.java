/*
 * Wraps one private SharedPreferences file with typed getter and setter pairs, one key per value.
 * Getters fall back to a default when the key is missing. Strings default to null (the language to
 * "en"), ints to 0, and booleans to false, except the two place-notification flags, which default
 * to true. Each setter writes its single key and commits synchronously. isLangSet also asks
 * AppPreferences.INSTANCE, so the answer can be true even when this file's own flag is false.
 */
package com.evtenor.mysafetipin.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtenor.mysafetipin._core._storage.AppPreferences;

public class Prefs {
    /**
     * Used on every call to fetch the preferences file; the object holds no cached copy of any
     * value.
     */
    private Context context;
    /**
     * Name of the backing file; changing it would leave values saved under the old name
     * unreadable.
     */
    private static final String sharedPrefsName = "AppPrefs";
    private static final String EMAIL = "email";
    /**
     * Public, so other code can read or watch this key directly.
     */
    public static final String loggedIn = "login";
    private static final String HAS_TOKEN_SET = "gcm_token_set";
    private static final String GCM_TOKEN = "gcm_token";
    private static final String USERHASH = "userhash";
    private static final String NICKNAME = "nickname";
    private static final String NAME = "name";
    private static final String USER_ID = "user_id";
    private static final String PREFERRED_LANG = "selectedLanguage";
    private static final String GPSEnabledReceiver = "gpsChanged";
    private static final String LANG_SET = "isLangSet";
    /**
     * Instance field rather than static, but it is used like the other key constants.
     */
    private final String isLoggedInViaSocialMedia = "isLoggedInViaSocialMedia";
    private static final String USER_IMG_URL = "imgURL";
    private static final String USER_FB_ID = "userFbId";
    private static final String IS_INSTRUCTION_SCREEN_SHOWN = "isInstructionScreenShown";

    private static final String IS_NEW_PLACE_NOTIFICATION = "isNewPlaceNotifications";
    private static final String IS_UNSAFE_PLACE_NOTIFICATION = "isUnsafePlaceNotifications";
    private static final String UNSAFE_PLACE_SOUND = "unSafePlaceSound";
    private static final String NEW_PLACE_SOUND = "newPlaceSound";
    private static final String SWM_SOUND = "swmSound";

    private static final String IS_LANDING_OVERLAY = "isLandingOverlay";
    private static final String IS_EXPLORE_OVERLAY = "isExploreOverlay";
    private static final String IS_FRIENDS_OVERLAY = "isFriendsOverlay";

    private static final String TRACK_COUNT = "trackCount";

    public Prefs(Context context) {
        this.context = context;
    }

    private SharedPreferences get() {
        // MODE_PRIVATE keeps the file readable only by this app; it is fetched fresh on every
        // call.
        return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public String getEmail() {
        // Returns null until setEmail has been called.
        return get().getString(EMAIL, null);
    }

    /**
     * commit() writes to disk before returning, so this blocks the calling thread, and its success
     * result is ignored.
     */
    public void setEmail(final String email) {
        get().edit().putString(EMAIL, email).commit();
    }

    /**
     * Reads a boolean stored under the GCM_TOKEN key, returning false if it was never written.
     */
    public boolean getGcmTokenStatus() {
        return get().getBoolean(GCM_TOKEN, false);
    }

    /**
     * Stores a boolean under GCM_TOKEN, separate from the HAS_TOKEN_SET flag.
     */
    public void setGcmTokenStatus(final boolean status) {
        get().edit().putBoolean(GCM_TOKEN, status).commit();
    }

    public void setHasTokenSet(final boolean hasTokenSet) {
        get().edit().putBoolean(HAS_TOKEN_SET, hasTokenSet).commit();
    }

    public boolean getHasTokenSet() {
        return get().getBoolean(HAS_TOKEN_SET, false);
    }

    public String getUserId() {
        return get().getString(USER_ID, null);
    }

    public void setUserId(final String id) {
        get().edit().putString(USER_ID, id).commit();
    }

    public String getUserName() {
        return get().getString(NAME, null);
    }

    public void setUserName(final String name) {
        get().edit().putString(NAME, name).commit();
    }

    public String getNickName() {
        return get().getString(NICKNAME, null);
    }

    public void setNickName(final String name) {
        get().edit().putString(NICKNAME, name).commit();
    }

    public String getUserhash() {
        return get().getString(USERHASH, null);
    }

    public void setUserhash(final String hash) {
        get().edit().putString(USERHASH, hash).commit();
    }

    /**
     * False until setLoggedIn(true) has been committed.
     */
    public boolean isloggedIn() {
        return get().getBoolean(loggedIn, false);
    }

    public void setLoggedIn(boolean status) {
        get().edit().putBoolean(loggedIn, status).commit();
    }

    public boolean isGPSEnabledReceiver() {
        return get().getBoolean(GPSEnabledReceiver, false);
    }

    public void setGPSEnabledReceiver(boolean status) {
        get().edit().putBoolean(GPSEnabledReceiver, status).commit();
    }

    /**
     * Falls back to "en" when no language has been saved.
     */
    public String getPreferredLang() {
        return get().getString(PREFERRED_LANG, "en");
    }

    public void setPreferredLang(final String lang) {
        get().edit().putString(PREFERRED_LANG, lang).commit();
    }

    public boolean isLogedInViaSocialMedia() {
        return get().getBoolean(isLoggedInViaSocialMedia, false);
    }

    public void setIsLogedViaSocialMedia(final boolean val) {
        get().edit().putBoolean(isLoggedInViaSocialMedia, val).commit();
    }

    public String getUserImageUrl() {
        return get().getString(USER_IMG_URL, null);
    }

    public void setUserImageUrl(final String url) {
        get().edit().putString(USER_IMG_URL, url).commit();
    }

    public String getUserFbId() {
        return get().getString(USER_FB_ID, null);
    }

    public void setUserFbId(final String fbId) {
        get().edit().putString(USER_FB_ID, fbId).commit();
    }

    public boolean isInstructionScreenShown() {
        return get().getBoolean(IS_INSTRUCTION_SCREEN_SHOWN, false);
    }

    public void setIsInstructionScreenShown(final boolean val) {
        get().edit().putBoolean(IS_INSTRUCTION_SCREEN_SHOWN, val).commit();
    }

    /**
     * Defaults to true, so these notifications stay on until explicitly turned off.
     */
    public boolean isUnsafePlaceNotifications() {
        return get().getBoolean(IS_UNSAFE_PLACE_NOTIFICATION, true);
    }

    public void setUnsafePlaceNotification(final boolean val) {
        get().edit().putBoolean(IS_UNSAFE_PLACE_NOTIFICATION, val).commit();
    }

    /**
     * Defaults to true, like the unsafe-place flag.
     */
    public boolean isNewPlaceNotifications() {
        return get().getBoolean(IS_NEW_PLACE_NOTIFICATION, true);
    }

    public void setNewPlaceNotification(final boolean val) {
        get().edit().putBoolean(IS_NEW_PLACE_NOTIFICATION, val).commit();
    }

    /**
     * The stored int is 0 until a value is saved.
     */
    public int getUnsafePlaceSound() {
        return get().getInt(UNSAFE_PLACE_SOUND, 0);
    }

    public void setUnsafePlaceSound(final int val) {
        get().edit().putInt(UNSAFE_PLACE_SOUND, val).commit();
    }

    public int getNewPlaceSound() {
        return get().getInt(NEW_PLACE_SOUND, 0);
    }

    public void setNewPlaceSound(final int val) {
        get().edit().putInt(NEW_PLACE_SOUND, val).commit();
    }

    public int getSwmSound() {
        return get().getInt(SWM_SOUND, 0);
    }

    public void setSwmSound(final int val) {
        get().edit().putInt(SWM_SOUND, val).commit();
    }

    /**
     * False until setIsLandingOverlay(true) is stored.
     */
    public boolean isLandingOverlayEnd() {
        return get().getBoolean(IS_LANDING_OVERLAY, false);
    }

    public void setIsLandingOverlay(final boolean val) {
        get().edit().putBoolean(IS_LANDING_OVERLAY, val).commit();
    }

    public boolean isExploreOverlayEnd() {
        return get().getBoolean(IS_EXPLORE_OVERLAY, false);
    }

    public void setIsExploreOverlay(final boolean val) {
        get().edit().putBoolean(IS_EXPLORE_OVERLAY, val).commit();
    }

    public boolean isFriendsOverlay() {
        return get().getBoolean(IS_FRIENDS_OVERLAY, false);
    }

    public void setIsFriendsOverlay(final boolean val) {
        get().edit().putBoolean(IS_FRIENDS_OVERLAY, val).commit();
    }

    /**
     * Starts at 0; the setter overwrites the value, so any counting must read, add and write back.
     */
    public int getTrackCount() {
        return get().getInt(TRACK_COUNT, 0);
    }

    public void setTrackCount(final int val) {
        get().edit().putInt(TRACK_COUNT, val).commit();
    }

    public boolean isLangSet() {
        // True if either the stored flag or AppPreferences says so; the || short-circuits, so
        // AppPreferences is not queried once the stored flag is true.
        return get().getBoolean(LANG_SET, false) || AppPreferences.INSTANCE.isLanguageScreenVisible();
    }

    /**
     * Writes only the local flag, so setLang(false) can still leave isLangSet() true while
     * AppPreferences reports the language screen as visible.
     */
    public void setLang(final boolean val) {
        get().edit().putBoolean(LANG_SET, val).commit();
    }

}
