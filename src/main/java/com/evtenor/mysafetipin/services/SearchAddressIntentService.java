/*
 * Runs an address search for a caller and returns the server's answer through a Messenger.
 * onHandleIntent handles only the searchAddress action: it posts the user hash from preferences
 * and the search string as a URL-encoded form, then passes the request to getCloudResponse.
 * getCloudResponse turns the HTTP reply into a CloudResponse that carries success, the JSON text
 * or error text, and sendResponse packs that into a Message bundle sent to the messenger taken
 * from the intent extras.
 */
package com.evtenor.mysafetipin.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.utils.HttpClientFactory;
import com.evtenor.mysafetipin.utils.IOUtil;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SearchAddressIntentService extends IntentService {
    private static final String TAG = SearchAddressIntentService.class.getName();
    private EvtenorApplication application;
    private HttpClient httpClient;
    private Prefs pref;
    /**
     * The only caller passes this negated, so replies are judged by the status string test rather
     * than by the success field alone.
     */
    private static final boolean SUCCESS = true;

    public SearchAddressIntentService() {
        super(TAG);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The HTTP client and preferences are set once per service instance, before any intent is
        // handled.
        httpClient = HttpClientFactory.getHttpClient(this);
        application = (EvtenorApplication) getApplication();
        pref = application.getPref();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // The reply channel comes from the caller; sendResponse uses it after the request
        // completes.
        Messenger messenger = intent.getParcelableExtra("intent.extra.messenger");
        // Actions other than searchAddress fall through with no request and no reply.
        switch (action) {

            case "intent.action.searchAddress": {

                String address = intent.getStringExtra("searchString");
                try {
                    HttpPost httpPost = new HttpPost("https://api.feelings-service.example/yii/APP/index.php?r=cityApi/searchAddress");
                    List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
                    parameterList.add(new BasicNameValuePair("data[userHash]", pref.getUserhash()));
                    parameterList.add(new BasicNameValuePair("data[address]", address));
                    // Form parameters are URL-encoded; for example, an address "MG Road" is sent
                    // as data[address]=MG+Road.
                    httpPost.setEntity(new UrlEncodedFormEntity(parameterList));
                    CloudResponse cloudResponse = getCloudResponse(httpPost, !SUCCESS);
                    // The reply is sent whether the search succeeded or failed; the bundle's
                    // status flag tells the receiver which.
                    sendResponse(cloudResponse, messenger);

                } catch (Exception e) {
                    // If building the request throws, the trace is printed and no message reaches
                    // the messenger, so the caller gets no reply.
                    e.printStackTrace();
                }
                break;
            }
        }


    }

    /***
     * Executes the request and parses the server response.
     *
     * @param httpRequest http request parameter
     * @param successParam if true, only the "success" field decides the status
     * @return cloudResponse
     */
    public CloudResponse getCloudResponse(HttpUriRequest httpRequest, boolean successParam) {
        // The parsing matches the feelings upload: only 200 or 201 replies are read, and a JSON
        // body passes unless the field chosen by successParam rejects it.
        CloudResponse cloudResponse = new CloudResponse();
        InputStream inputStream = null;
        // This flag is cleared only when a 200 or 201 reply carries no entity; in that case the
        // returned response has neither status nor error set here.
        boolean error = true;
        LogUtil.i("TAG", "URI : " + httpRequest.getURI().toString());
        try {

            HttpResponse response = httpClient.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK
                    || response.getStatusLine().getStatusCode() ==
                    HttpStatus.SC_CREATED) {
                if (response.getEntity() != null) {
                    inputStream = response.getEntity().getContent();

                }

                if (inputStream != null) {
                    String inputAsString = IOUtil.readInputStream(inputStream);
                    LogUtil.i(TAG, "response : " + inputAsString);
                    JSONObject jsonObject = new JSONObject(inputAsString);


                    boolean status = true;
                    // With successParam false, {"status":"OK"} and {"success":"TRUE"} pass,
                    // {"status":"failed"} fails, and a body with neither field passes.
                    if (jsonObject.has("status") || jsonObject.has("success")) {
                        String statusString = null;
                        if (jsonObject.has("status")) {
                            statusString = jsonObject.getString("status");
                        } else if (jsonObject.has("success")) {
                            statusString = jsonObject.getString("success");
                        }
                        if (successParam == SUCCESS) {
                            if (jsonObject.has("success")) {
                                if (!jsonObject.getString("success").equalsIgnoreCase("true")) {
                                    status = false;
                                }
                            }
                        } else {
                            if (!statusString.equals("success") && !statusString.equalsIgnoreCase("OK") && !statusString.equalsIgnoreCase("true")) {
                                status = false;
                            }
                        }

                    }

                    // Unlike the feelings upload, no type is set; success carries only the status
                    // flag and the JSON text.
                    if (status) {
                        cloudResponse.setStatus(true);
                        cloudResponse.setJson(jsonObject.toString());
                    } else {
                        cloudResponse.setStatus(false);
                        // The error may come as an array or as a plain string
                        if (jsonObject.has("error")) {
                            try {
                                cloudResponse.setError(jsonObject.getJSONArray("error").getString(0));
                            } catch (Exception e) {
                                cloudResponse.setError(jsonObject.getString("error"));
                            }
                        } else if (jsonObject.has("status")) {
                            cloudResponse.setError(jsonObject.getString("status"));
                        }

                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }

                    return cloudResponse;
                }
                error = false;
            }
        } catch (Exception e) {
            // Writing exception to log
            LogUtil.e(TAG, TAG + error + " : " + e.toString(), e);
        }

        // Codes other than 200 or 201 and exceptions, including malformed JSON, end here with a
        // fixed message instead of server text.
        if (error) {
            LogUtil.e(TAG, "getCloudResponse: error = " + error);
            cloudResponse.setStatus(false);
            cloudResponse.setError("Error in cloud processing");
        }
        return cloudResponse;
    }

    /**
     * Sends the response to the given messenger as a bundle.
     *
     * @param cloudResponse response to send
     * @param messenger     receiver of the message
     */

    public void sendResponse(CloudResponse cloudResponse, Messenger messenger) {
        // Message.obtain takes a Message from the shared pool; only its data bundle is filled,
        // with the key status plus either json or error.
        Bundle bundle = new Bundle();
        Message msg = Message.obtain();


        // On success the receiver reads "json"; on failure it reads "error", which holds no server
        // text when the reply had neither an error nor a status field.
        if (cloudResponse.isStatus()) {
            bundle.putString("json", cloudResponse.getJson());
            bundle.putBoolean("status", true);
            msg.setData(bundle);
        } else {
            try {
                LogUtil.e(TAG, cloudResponse.getError());
            } catch (Exception e) {
                LogUtil.e(TAG, "error:" + e);
            }
            bundle.putBoolean("status", false);
            bundle.putString("error", cloudResponse.getError());
            msg.setData(bundle);
        }

        try {
            // A RemoteException, raised when the receiving side no longer exists, is printed and
            // dropped, and nothing is retried.
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
