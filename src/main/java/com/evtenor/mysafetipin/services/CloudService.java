/*
 * Runs each queued intent on the IntentService worker thread, one at a time: onHandleIntent passes
 * the action and extras to handle, whose switch builds a form with fields, form or signed, sends
 * it with post, and runs the reply through checked before it goes back to the caller. Forms are
 * LinkedHashMaps, so fields reach the body in the order they are listed. One static OkHttpClient
 * serves every call, and RegistrationIntentService calls post directly. Network failures arrive as
 * IOException and become a failed reply. An answered request whose body reports failure is turned
 * into one by checked.
 */
package com.evtenor.mysafetipin.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin._core.base_config.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older version's network layer. Each intent action that a screen sends is posted to the server route
 * that does that job; the answer goes back through the Messenger in "intent.extra.messenger" as a Bundle
 * with "status" (the request was answered), "json" (the answer's body) and, when it was not, "error".
 */
public class CloudService extends IntentService
{
    /**
     * Static and shared by every request, so its connection pool is reused and it survives the
     * service being stopped once its queue is empty.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public CloudService()
    {
        // The name labels the worker thread that IntentService runs onHandleIntent on.
        super("CloudService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Without an action there is nothing to match and no Messenger lookup either, so the
        // caller gets no reply at all.
        if (intent == null || intent.getAction() == null)
        {
            return;
        }
        // An intent without extras still runs: every lookup in the empty Bundle gives null, so
        // fields and form leave those fields out, and no Messenger is found.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Bundle reply;
        try
        {
            // Only IOException is caught here, which covers both network failures from post and
            // the unknown action thrown by handle's default branch; any other exception escapes
            // and no reply is sent.
            reply = handle(intent.getAction(), extras);
        }
        catch (IOException e)
        {
            reply = new Bundle();
            reply.putBoolean("status", false);
            // String.valueOf keeps the error non-null even when the exception has no message, in
            // which case the text is "null".
            reply.putString("error", String.valueOf(e.getMessage()));
        }
        // Read from the starting intent's extras, not from the reply, so the caller hears nothing
        // unless it put a Messenger there.
        Messenger messenger = extras.getParcelable("intent.extra.messenger");
        if (messenger != null)
        {
            // Message.obtain takes a recycled instance from the global pool instead of allocating
            // a new one.
            Message message = Message.obtain();
            message.setData(reply);
            try
            {
                // If the caller's handler or process is gone the send throws RemoteException, and
                // the reply is simply lost.
                messenger.send(message);
            }
            catch (RemoteException ignored)
            {
            }
        }
    }

    /**
     * Maps an action to one server route and its form. Every branch returns checked(post(...)), so
     * every reply has passed the body's status test. Where the screen's extra names differ from
     * the route's parameter names, fields renames them, e.g. the extra "username" is sent as
     * "userName".
     */
    private Bundle handle(String action, Bundle extras) throws IOException
    {
        switch (action)
        {
            // accounts, friends, notifications, settings and stay-with-me
            case "intent.action.login":
                return checked(post("user/LoginNative", fields(extras, "username", "userName", "password", "password")));
            case "intent.action.login.via_fb":
            {
                Map<String, String> form = fields(extras, "name", "userName", "nickname", "nickName", "gender", "gender",
                        "birthyear", "birthYear", "email", "email");
                // userHash is the Base64 of the e-mail followed by a comma, without line breaks; a
                // missing e-mail extra makes Java concatenation encode the text "null," instead.
                form.put("userHash", Base64.encodeToString((extras.getString("email") + ",").getBytes(), Base64.NO_WRAP));
                return checked(post("oldApi/loginViaFb", form));
            }
            case "intent.action.register":
                return checked(post("oldApi/registerUser", fields(extras, "username", "userName", "nickname", "nickName",
                        "password", "password", "email", "email", "contact", "contact1", "countrCode", "country_code",
                        "gender", "gender", "birthyear", "birthYear")));
            case "intent.action.forgot.password":
                return checked(post("oldApi/forgotPassword", fields(extras, "email", "email", "username", "userName")));
            case "intent.action.getCountryPhoneCodes":
                return checked(post("oldApi/getCountryPhoneCodes", fields(extras)));
            case "action.updatePhone":
                // signed puts userHash after the listed fields, so in every signed form it comes
                // last.
                return checked(post("oldApi/updatePhone", signed(fields(extras, "settings_phone", "contact1", "countrCode", "country_code"))));
            case "intent.action.saveFriends":
                return checked(post("oldApi/saveFriends", signed(fields(extras, "extras.friendDetails", "details"))));
            case "intent.action.get.friends":
                return checked(post("cityApi/getFriendsCityAppApi", signed(fields(extras))));
            case "intent.action.deleteFriend":
                return checked(post("oldApi/deleteFriend", signed(fields(extras, "friend_id", "friendId"))));
            case "intent.action.send.friend.request":
                return checked(post("oldApi/sendFriendRequest", signed(fields(extras, "class_email", "emails"))));
            case "intent.action.accept.friend.request":
                return checked(post("cityApi/acceptFriendRequestV1", signed(fields(extras, "sender_id", "senderId"))));
            case "intent.action.sendAcceptance":
                return checked(post("oldApi/sendAcceptance", signed(fields(extras, "sender_id", "senderId"))));
            case "intent.action.getPushNotification":
            {
                Map<String, String> form = signed(fields(extras));
                form.put("limit", "0");
                return checked(post("cityApi/getPushNotificationsCityAppApi", form));
            }
            case "intent.action.readPushNotification":
                return checked(post("cityApi/readPushNotificationCityAppApi", signed(fields(extras, "notification_id", "id"))));
            case "intent.action.unregisterPush":
            {
                Map<String, String> form = signed(fields(extras));
                // Device id and push key are read straight from the "AppPrefs" file; when unset,
                // each is sent as an empty string rather than left out.
                form.put("deviceId", prefs().getString("pref_device_id", ""));
                form.put("uniqueKey", prefs().getString("firebase_push_notification_id", ""));
                return checked(post("cityApi/unRegisterPushNotificationApi", form));
            }
            case "action.userSettings":
                return checked(post("user/getUserDetailsV1", signed(fields(extras))));
            case "action.updateSettings":
                return checked(post("api/updateProfileApi", signed(fields(extras, "settings_name", "nickName",
                        "settings_phone", "contact1", "settings_email", "email", "settings_age", "birthYear",
                        "settings_gender", "gender"))));
            case "intent.action.activateSendStayWithMe":
                return checked(post("oldApi/activateStayWithMe", signed(fields(extras, "recordLat", "lat", "recordLng", "lng"))));
            case "intent.action.sendStayWithMeLocation":
                return checked(post("oldApi/sendStayWithMeLocation", signed(fields(extras, "recordLat", "lat", "recordLng", "lng"))));
            case "intent.action.disableLocationSharing":
                return checked(post("oldApi/disableLocationSharing", signed(fields(extras))));
            // places, scores, cities, addresses, comments, votes, posts
            case "intent.action.getPolygon":
                // Uses the pairs form of fields: keys are the literal bracketed names, values are
                // read here, and a missing coordinate drops its field instead of sending "null".
                return checked(post("api/getPolygon", fields("data[userHash]", userHash(),
                        "data[lat]", extras.getString("currentLat"), "data[long]", extras.getString("currentLng"))));
            case "intent.action.getPolygonForGeoLocation":
                return checked(post("oldMap/getPolygonForGeoLocation", fields("lat", extras.getString("currentLat"),
                        "lng", extras.getString("currentLng"))));
            case "intent.action.fetchPolygonById":
                return checked(post("oldMap/fetchPolygonById", form(extras, "polygonId")));
            case "intent.action.fetchCities":
                return checked(post("oldMap/fetchCities", form(extras)));
            case "intent.action.get.location.address":
                return checked(post("oldMap/geocode", fields("latlng", extras.getString("current.lat.lng"))));
            case "action.safetyScore":
                return checked(post("GetScore", fields("lat", extras.getString("recordLat"), "lng", extras.getString("recordLng"))));
            case "intent.action.getOpinion":
                // pageNumber defaults to 1 when absent and is sent as text; the page size is fixed
                // at 20.
                return checked(post("api/getOpinion", fields("data[userHash]", userHash(), "data[object_id]", extras.getString("object_id"),
                        "data[page]", String.valueOf(extras.getInt("pageNumber", 1)), "data[limit]", "20")));
            case "intent.action.saveComment":
                // The route is not fixed: it is the "r" query parameter of the URL in extraUrl,
                // e.g. an extraUrl ending "?r=a/b" posts to route a/b.
                return checked(post(Uri.parse(extras.getString("extraUrl")).getQueryParameter("r"), fields("userHash", userHash(),
                        "id", extras.getString("id"), "comment", extras.getString("comment"), "markerType", extras.getString("markerType"))));
            case "intent.action.getPinInfo":
                return checked(post(Uri.parse(extras.getString("extraUrl")).getQueryParameter("r"), fields("userHash", userHash(),
                        "id", extras.getString("id"), "markerType", extras.getString("markerType"))));
            case "intent.action.likeDislike":
            // Both actions post the same form to the same route; a missing isLiked extra reads as
            // false and is sent as "false".
            case "intent.action.likeDislike.audit":
                return checked(post("oldMap/likeDislike", fields("userHash", userHash(), "id", extras.getString("id"),
                        "isLiked", String.valueOf(extras.getBoolean("isLiked")))));
            case "intent.action.safeUnSafe":
                return checked(post("oldMap/safeUnSafe", fields("userHash", userHash(), "id", extras.getString("id"),
                        "isLiked", String.valueOf(extras.getBoolean("isLiked")))));
            case "intent.action.get_three_variable":
                return checked(post("oldMap/getThreeVariable", form(extras)));
            case "intent.action.delete.feeling":
                return checked(post("user/deleteUserPosts", fields("userHash", userHash(), "auditRecordId", extras.getString("feeling_id"))));
            case "action.getUserPost":
                return checked(post("user/getUserPostsNative", fields("userHash", userHash(), "page", "1", "limit", "0")));
            case "action.deleteUSerPost":
                return checked(post("user/deleteUserPosts", fields("userHash", userHash(),
                        "auditRecordId", extras.getString("mypost_auditId"), "type", extras.getString("mypost.auditType"))));
            default:
                // Thrown as IOException so that onHandleIntent turns it into a failed reply with
                // this text as the error.
                throw new IOException("unknown action " + action);
        }
    }

    /** The form fields named, taken from the extras under the same names (absent ones left out). */
    static Map<String, String> form(Bundle extras, String... names)
    {
        // Each field keeps the extra's own name, and values of any type go through String.valueOf,
        // so an int 5 is sent as "5".
        Map<String, String> form = new LinkedHashMap<>();
        for (String name : names)
        {
            Object value = extras.get(name);
            if (value != null)
            {
                form.put(name, String.valueOf(value));
            }
        }
        return form;
    }

    /** Posts the form to the Yii route r ("user/login") of the server and answers with its body. */
    static Bundle post(String route, Map<String, String> form) throws IOException
    {
        // FormBody URL-encodes each key and value as application/x-www-form-urlencoded.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet())
        {
            body.add(field.getKey(), field.getValue());
        }
        // The route goes in the query string and the fields go in the body, e.g. route "GetScore"
        // gives BaseUrl() + "?r=GetScore".
        Request request = new Request.Builder()
                .url(ServerConfig.ServerUtil.INSTANCE.BaseUrl() + "?r=" + route)
                .post(body.build())
                .build();
        // execute blocks this worker thread until the answer arrives, and try-with-resources
        // closes the response even if reading the body throws.
        try (Response response = CLIENT.newCall(request).execute())
        {
            Bundle reply = new Bundle();
            // Here status only means an HTTP 2xx; checked may later set it to false because of
            // what the body says.
            reply.putBoolean("status", response.isSuccessful());
            // string() reads the whole answer into memory and can be called only once, so the body
            // is stored now, before the response closes.
            reply.putString("json", response.body() != null ? response.body().string() : null);
            if (!response.isSuccessful())
            {
                // The error is the HTTP code as text, e.g. "404"; json still holds whatever body
                // came back.
                reply.putString("error", String.valueOf(response.code()));
            }
            return reply;
        }
    }

    /** The form of the extras named, each put under the route's parameter name: extra, parameter, extra, ... */
    static Map<String, String> fields(Bundle extras, String... extraThenParameter)
    {
        Map<String, String> form = new LinkedHashMap<>();
        // Steps through the array two entries at a time; with an odd count the last name has no
        // partner and is ignored. E.g. ("email","email","username","userName") with only username
        // set gives {userName=...}.
        for (int i = 0; i + 1 < extraThenParameter.length; i += 2)
        {
            Object value = extras.get(extraThenParameter[i]);
            if (value != null)
            {
                form.put(extraThenParameter[i + 1], String.valueOf(value));
            }
        }
        return form;
    }

    /** A form of name, value pairs (values left out when null). */
    private static Map<String, String> fields(String... pairs)
    {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2)
        {
            // Null values are dropped, so the body never carries the text "null".
            if (pairs[i + 1] != null)
            {
                form.put(pairs[i], pairs[i + 1]);
            }
        }
        return form;
    }

    /** The signed-in user's hash as the log-in screens of both versions keep it, less the line breaks of Base64.DEFAULT. */
    private static String userHash()
    {
        // The \\s pattern removes every space, tab and newline anywhere in the string, not only at
        // its ends.
        return AppPreferences.INSTANCE.getUserHash().replaceAll("\\s", "");
    }

    /** The form with the signed-in user's hash. */
    private static Map<String, String> signed(Map<String, String> form)
    {
        // Changes and returns the same map, so userHash goes after the fields already there, and
        // an existing "userHash" entry is overwritten.
        form.put("userHash", userHash());
        return form;
    }

    private SharedPreferences prefs()
    {
        // The same "AppPrefs" file that RegistrationIntentService uses, opened in private mode.
        return getSharedPreferences("AppPrefs", MODE_PRIVATE);
    }

    /**
     * An answered request whose body answers "status" (or, without one, "success") other than success, OK or
     * true is a failure: "status" false and "error" the first of the body's error codes (or its message), as the
     * handlers read it; "json" stays the body.
     */
    static Bundle checked(Bundle reply)
    {
        // Unanswered or bodiless replies are returned untouched, keeping the HTTP error that post
        // set.
        if (!reply.getBoolean("status") || reply.getString("json") == null)
        {
            return reply;
        }
        try
        {
            JSONObject body = new JSONObject(reply.getString("json"));
            // Reads "status" if present, otherwise "success", and a body with neither counts as
            // "true"; getString turns a JSON true into "true", so {"status":true} passes.
            String status = body.has("status") ? body.getString("status") : body.optString("success", "true");
            // "success" must match exactly, while OK and true ignore case. Example:
            // {"status":"fail","error":["E12"]} gives status false and error "E12";
            // {"success":"false","message":"Bad"} has no error array and no error text, so the
            // error is "Bad".
            if (!status.equals("success") && !status.equalsIgnoreCase("OK") && !status.equalsIgnoreCase("true"))
            {
                JSONArray codes = body.optJSONArray("error");
                String error = codes != null && codes.length() > 0 ? codes.getString(0) : body.optString("error");
                reply.putBoolean("status", false);
                // An empty error falls back to the body's message, and without a message to the
                // status text itself.
                reply.putString("error", error.isEmpty() ? body.optString("message", status) : error);
            }
        }
        catch (JSONException e)
        {
            // A body that is not a JSON object, such as an HTML page sent with HTTP 200, becomes a
            // failure with this fixed text; json keeps the raw body.
            reply.putBoolean("status", false);
            reply.putString("error", "unreadable answer");
        }
        return reply;
    }
}
