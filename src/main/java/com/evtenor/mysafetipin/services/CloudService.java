package com.evtenor.mysafetipin.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evtenor.mysafetipin._core.base_config.ServerConfig;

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
}
