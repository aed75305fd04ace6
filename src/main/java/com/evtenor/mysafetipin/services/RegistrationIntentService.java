package com.evtenor.mysafetipin.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Registers this device's push token for the signed-in user with the server (cityApi/RegisterPushNotification,
 * the route the newer screens use too), stores whether that worked, and then sends the "registrationComplete"
 * local broadcast that the landing screen waits for.
 */
public class RegistrationIntentService extends IntentService
{
    /** The preferences file and keys of application/Prefs (its userhash and its gcm token status). */
    private static final String PREFS_NAME = "AppPrefs";
    private static final String USERHASH = "userhash";
    private static final String GCM_TOKEN = "gcm_token";

    public RegistrationIntentService()
    {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean registered = false;
        try
        {
            String token = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId()).getToken();
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Map<String, String> form = new LinkedHashMap<>();
            form.put("RegisterPushNotification[userHash]", prefs.getString(USERHASH, ""));
            form.put("RegisterPushNotification[uniqueKey]", token);
            form.put("RegisterPushNotification[deviceType]", "Android");
            form.put("RegisterPushNotification[deviceId]", deviceId != null ? deviceId : token);
            Bundle reply = CloudService.post("cityApi/RegisterPushNotification", form);
            registered = reply.getBoolean("status")
                    && "success".equals(new JSONObject(reply.getString("json")).optString("status"));
        }
        catch (ExecutionException | InterruptedException | IOException | JSONException e)
        {
            // Not registered: the landing screen says so and tries again on its next start.
        }
        // commit, not apply: the landing screen's receiver reads the status as soon as the broadcast arrives.
        prefs.edit().putBoolean(GCM_TOKEN, registered).commit();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}
