// Stand-in for the Facebook SDK's LoginManager (the SDK signs in through Facebook, which a run here lacks). Log-in
// starts the activity of the action "com.facebook.LOGIN" for a result. The result that comes back through a
// CallbackManager is a success when it is RESULT_OK and carries the user's fields as string extras ("id", "name",
// "email", "first_name", "last_name", "gender", "picture"), as a test hands them back; any other result is a
// cancelled log-in.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import java.util.ArrayList;
import java.util.Collection;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    /** The request code of the log-in activity (the SDK's own). */
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent login = new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(login, REQUEST_CODE);
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }

    /** Called by the CallbackManager stand-in. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return false;
        if (callback == null) return true;
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null || extras.getString("id") == null) {
            callback.onCancel();
            return true;
        }
        JSONObject user = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) user.put(key, extras.getString(key));
            }
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
            return true;
        }
        callback.onSuccess(new LoginResult(new AccessToken(user)));
        String picture = extras.getString("picture");
        Profile profile = new Profile(picture == null ? Uri.EMPTY : Uri.parse(picture));
        // the SDK loads the profile after the log-in
        new Handler(Looper.getMainLooper()).post(() -> Profile.setCurrentProfile(profile));
        return true;
    }
}
