package com.evtenor.mysafetipin.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin._core.base_config.ServerConfig;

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
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public CloudService()
    {
        super("CloudService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        if (intent == null || intent.getAction() == null)
        {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Bundle reply;
        try
        {
            reply = handle(intent.getAction(), extras);
        }
        catch (IOException e)
        {
            reply = new Bundle();
            reply.putBoolean("status", false);
            reply.putString("error", String.valueOf(e.getMessage()));
        }
        Messenger messenger = extras.getParcelable("intent.extra.messenger");
        if (messenger != null)
        {
            Message message = Message.obtain();
            message.setData(reply);
            try
            {
                messenger.send(message);
            }
            catch (RemoteException ignored)
            {
            }
        }
    }

    private Bundle handle(String action, Bundle extras) throws IOException
    {
        switch (action)
        {
            // ---- cloud2: places, scores, cities, addresses, comments, votes, posts
            case "intent.action.getPolygon":
                return accepted(post("api/getPolygon", formOf("data[userHash]", userHash(),
                        "data[lat]", extras.getString("currentLat"), "data[long]", extras.getString("currentLng"))));
            case "intent.action.getPolygonForGeoLocation":
                return accepted(post("oldMap/getPolygonForGeoLocation", formOf("lat", extras.getString("currentLat"),
                        "lng", extras.getString("currentLng"))));
            case "intent.action.fetchPolygonById":
                return accepted(post("oldMap/fetchPolygonById", form(extras, "polygonId")));
            case "intent.action.fetchCities":
                return accepted(post("oldMap/fetchCities", form(extras)));
            case "intent.action.get.location.address":
                return accepted(post("oldMap/geocode", formOf("latlng", extras.getString("current.lat.lng"))));
            case "action.safetyScore":
                return accepted(post("GetScore", formOf("lat", extras.getString("recordLat"), "lng", extras.getString("recordLng"))));
            case "intent.action.getOpinion":
                return accepted(post("api/getOpinion", formOf("data[userHash]", userHash(), "data[object_id]", extras.getString("object_id"),
                        "data[page]", String.valueOf(extras.getInt("pageNumber", 1)), "data[limit]", "20")));
            case "intent.action.saveComment":
                return accepted(post(Uri.parse(extras.getString("extraUrl")).getQueryParameter("r"), formOf("userHash", userHash(),
                        "id", extras.getString("id"), "comment", extras.getString("comment"), "markerType", extras.getString("markerType"))));
            case "intent.action.getPinInfo":
                return accepted(post(Uri.parse(extras.getString("extraUrl")).getQueryParameter("r"), formOf("userHash", userHash(),
                        "id", extras.getString("id"), "markerType", extras.getString("markerType"))));
            case "intent.action.likeDislike":
            case "intent.action.likeDislike.audit":
                return accepted(post("oldMap/likeDislike", formOf("userHash", userHash(), "id", extras.getString("id"),
                        "isLiked", String.valueOf(extras.getBoolean("isLiked")))));
            case "intent.action.safeUnSafe":
                return accepted(post("oldMap/safeUnSafe", formOf("userHash", userHash(), "id", extras.getString("id"),
                        "isLiked", String.valueOf(extras.getBoolean("isLiked")))));
            case "intent.action.get_three_variable":
                return accepted(post("oldMap/getThreeVariable", form(extras)));
            case "intent.action.delete.feeling":
                return accepted(post("user/deleteUserPosts", formOf("userHash", userHash(), "auditRecordId", extras.getString("feeling_id"))));
            case "action.getUserPost":
                return accepted(post("user/getUserPostsNative", formOf("userHash", userHash(), "page", "1", "limit", "0")));
            case "action.deleteUSerPost":
                return accepted(post("user/deleteUserPosts", formOf("userHash", userHash(),
                        "auditRecordId", extras.getString("mypost_auditId"), "type", extras.getString("mypost.auditType"))));
            // ---- end cloud2
            default:
                throw new IOException("unknown action " + action);
        }
    }

    /** The form fields named, taken from the extras under the same names (absent ones left out). */
    static Map<String, String> form(Bundle extras, String... names)
    {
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
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet())
        {
            body.add(field.getKey(), field.getValue());
        }
        Request request = new Request.Builder()
                .url(ServerConfig.ServerUtil.INSTANCE.BaseUrl() + "?r=" + route)
                .post(body.build())
                .build();
        try (Response response = CLIENT.newCall(request).execute())
        {
            Bundle reply = new Bundle();
            reply.putBoolean("status", response.isSuccessful());
            reply.putString("json", response.body() != null ? response.body().string() : null);
            if (!response.isSuccessful())
            {
                reply.putString("error", String.valueOf(response.code()));
            }
            return reply;
        }
    }

    // ---- cloud2 helpers

    /** The signed-in user's hash, as the Kotlin program keeps it. */
    private static String userHash()
    {
        return AppPreferences.INSTANCE.getUserHash();
    }

    /** A form of name, value pairs (values left out when null). */
    private static Map<String, String> formOf(String... pairs)
    {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2)
        {
            if (pairs[i + 1] != null)
            {
                form.put(pairs[i], pairs[i + 1]);
            }
        }
        return form;
    }

    /**
     * A reply whose body answers "status" (or, without one, "success") other than success, OK or true is
     * not accepted: status false, and its message as the error.
     */
    private static Bundle accepted(Bundle reply)
    {
        try
        {
            JSONObject body = new JSONObject(reply.getString("json", "{}"));
            String status = body.has("status") ? body.getString("status") : body.optString("success", "true");
            if (!status.equals("success") && !status.equalsIgnoreCase("OK") && !status.equalsIgnoreCase("true"))
            {
                reply.putBoolean("status", false);
                reply.putString("error", body.optString("message", status));
            }
        }
        catch (JSONException e)
        {
            reply.putBoolean("status", false);
            reply.putString("error", String.valueOf(e.getMessage()));
        }
        return reply;
    }

    // ---- end cloud2 helpers
}
