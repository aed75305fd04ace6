/*
 * Uploads feelings that were saved locally to the server, and removes each local row once the
 * server accepts it. onCreate sets up the HTTP client, preferences and the audit data source, and
 * opens the data source so onHandleIntent can read every saved feeling. Each feeling goes to
 * insertUpdateFeeling, which builds a multipart POST to the save or the update endpoint depending
 * on isUpdate and passes it to getCloudResponse. getCloudResponse returns the feeling's local
 * database id as the response type only when the server reports success, and the caller deletes
 * the local row with that id.
 */
package com.evtenor.mysafetipin.services;

import android.app.IntentService;
import android.content.Intent;

import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.FeelingPopupSaveModel;
import com.evtenor.mysafetipin.utils.HttpClientFactory;
import com.evtenor.mysafetipin.utils.IOUtil;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class SaveFeelingsIntentService extends IntentService {
    private static String TAG = SaveFeelingsIntentService.class.getName();
    private EvtenorApplication application;
    private AuditDataSource mDataSource;
    private HttpClient httpClient;
    private Prefs pref;
    /**
     * Both callers pass this negated as successParam, so getCloudResponse judges success from the
     * status string rather than from the success field alone.
     */
    private static final boolean SUCCESS = true;

    public SaveFeelingsIntentService(){
        super(TAG);
    }
    @Override
    public void onCreate() {

        super.onCreate();
        httpClient = HttpClientFactory.getHttpClient(this);
        application = (EvtenorApplication) getApplication();
        pref = application.getPref();
        mDataSource = application.getAuditDataSource();
        // The data source must be open before onHandleIntent queries it; IntentService runs
        // onCreate once, before it handles intents on its worker thread.
        mDataSource.open();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every saved feeling is read on each intent, whatever the intent carries, so an empty
        // table makes the call do nothing.
        List<FeelingPopupSaveModel> feelingPopupSaveModels = mDataSource.getAllSavedFeeling();
        LogUtil.d(getClass().getName(),"Feeling list : "+ feelingPopupSaveModels.size());
            for (FeelingPopupSaveModel f : feelingPopupSaveModels) {
                // Connectivity is checked for each feeling, so if the network drops partway
                // through the loop, the remaining feelings stay in the table for a later run.
                if (InternetUtil.isNetworkAvailable(this)) {
                    insertUpdateFeeling(f);
                }
            }



    }


    private void insertUpdateFeeling(FeelingPopupSaveModel f) {

        // New feelings go to the save endpoint and mark their parts as plain text; feelings
        // flagged for update go to the update endpoint in the else branch.
        if (f.isUpdate() == false) {
            HttpPost httpFeelingPost = new HttpPost("https://api.feelings-service.example/yii/APP/index.php?r=feeling/saveFeelingApi");

            MultipartEntity multipartEntity =
                    new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            try {
                multipartEntity.addPart("Feeling[userHash]",
                        new StringBody(pref.getUserhash(), ContentType.TEXT_PLAIN));
                multipartEntity.addPart("Feeling[lat]",
                        new StringBody(f.getLat(), ContentType.TEXT_PLAIN));
                multipartEntity.addPart("Feeling[lon]",
                        new StringBody(f.getLng(), ContentType.TEXT_PLAIN));
                multipartEntity.addPart("Feeling[score]",
                        new StringBody(f.getFeelingScore(), ContentType.TEXT_PLAIN));
                multipartEntity.addPart("Feeling[content]",
                        new StringBody(f.getFeelingContent(),
                                ContentType.create("text/plain", "UTF-8")));
                multipartEntity.addPart("Feeling[curr_loc_feeling]",
                        new StringBody(f.getCurrentLocationFeeling(), ContentType.TEXT_PLAIN));
                // The server id part is sent only when the local record has a non-empty server id.
                if (f.getServerFeelingId() != null && !f.getServerFeelingId().equals("")) {
                    multipartEntity.addPart("Feeling[id]",
                            new StringBody(f.getServerFeelingId(), ContentType.TEXT_PLAIN));
                }
                multipartEntity.addPart("Feeling[createdDate]",
                        new StringBody(f.getFeelingCreatedDate(), ContentType.TEXT_PLAIN));

                if (f.getPhoto_urls() != null && !f.getPhoto_urls().equals("")) {

                    // Photo paths are stored as one comma-separated string; for "a.jpg,b.jpg" this
                    // adds parts Images0 and Images1, one file per path in stored order.
                    String[] paths = f.getPhoto_urls().split(",");
                    for (int i = 0; i < paths.length; i++) {
                        File file = new File(paths[i]);
                        FileBody fb = new FileBody(file);
                        multipartEntity.addPart("Images" + i, fb);
                    }

                }

                httpFeelingPost.setEntity(multipartEntity);

                // The local id travels through getCloudResponse and comes back as the response
                // type only on success, which ties the server reply to the row to delete.
                CloudResponse cloudResponse = getCloudResponse(httpFeelingPost,
                        !SUCCESS, f.getDbId());
                if(cloudResponse.getType()!=0){
                    // The row is deleted before the reply's id is read, so if the reply has no
                    // "id" field the local copy is already gone and the resulting exception is
                    // only logged below.
                    mDataSource.deleteSavedFeeling(cloudResponse.getType());
                    // The server's id for the new feeling is handed to the application object,
                    // taken from the JSON text kept by getCloudResponse.
                    application.setFeelingId(new JSONObject(cloudResponse.getJson()).getString("id"));
                    LogUtil.d(getClass().getName(),"Feeling saved and deleted ID : "+ cloudResponse.getType());
                }

            } catch (Exception e) {
                // Any exception while building the parts or reading the reply's id is logged here;
                // the row stays in the table unless the delete above already ran, and a kept row
                // is sent again on a later intent.
                LogUtil.e("CLoud response", "error" + e);

            }
        } else {
            // Parts in this branch, apart from content, use StringBody's default content type
            // rather than an explicit one.
            HttpPost httpFeelingPost = new HttpPost("https://api.feelings-service.example/yii/APP/index.php?r=feeling/updateFeelingApi");

            MultipartEntity multipartEntity =
                    new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            try {
                multipartEntity.addPart("Feeling[userHash]",
                        new StringBody(pref.getUserhash()));
                multipartEntity.addPart("Feeling[lat]",
                        new StringBody(f.getLat()));
                multipartEntity.addPart("Feeling[lon]",
                        new StringBody(f.getLng()));
                multipartEntity.addPart("Feeling[score]", new StringBody(f.getFeelingScore()));
                multipartEntity.addPart("Feeling[content]",
                        new StringBody(f.getFeelingContent(),
                                ContentType.create("text/plain", "UTF-8")));
                multipartEntity.addPart("Feeling[curr_loc_feeling]", new StringBody(f.getCurrentLocationFeeling()));
                if (f.getServerFeelingId() != null && !f.getServerFeelingId().equals("")) {
                    multipartEntity.addPart("Feeling[id]",
                            new StringBody(f.getServerFeelingId()));
                }
                multipartEntity.addPart("Feeling[createdDate]",
                        new StringBody(f.getFeelingCreatedDate()));

                if (f.getPhoto_urls() != null && !f.getPhoto_urls().equals("")) {

                    String[] paths = f.getPhoto_urls().split(",");
                    for (int i = 0; i < paths.length; i++) {
                        File file = new File(paths[i]);
                        FileBody fb = new FileBody(file);
                        multipartEntity.addPart("Images" + i, fb);
                    }

                }
                httpFeelingPost.setEntity(multipartEntity);
                // The success handling matches the save branch, except that the update reply's
                // JSON is not read and only the local row is removed.
                CloudResponse cloudResponse = getCloudResponse(httpFeelingPost, !SUCCESS, f.getDbId());
                if(cloudResponse.getType()!=0){
                    mDataSource.deleteSavedFeeling(cloudResponse.getType());
                }

            } catch ( IOException e) {
                LogUtil.e("CLoud response", "error" + e);


            }
        }


    }

    /***
     * Executes the request and parses the server response.
     *
     * @param httpRequest http request parameter
     * @param successParam if true, only the "success" field decides the status
     * @param id local id stored as the response type on success
     * @return cloudResponse
     */
    public CloudResponse getCloudResponse(HttpUriRequest httpRequest, boolean successParam,int id) {
        // error starts true and is cleared only when a 200 or 201 reply has no readable entity; an
        // exception, another status code or a parse failure leaves it true and produces the
        // generic error below.
        CloudResponse cloudResponse = new CloudResponse();
        InputStream inputStream = null;
        boolean error = true;
        LogUtil.i("TAG", "URI : " + httpRequest.getURI().toString());
        try {

            HttpResponse response = httpClient.execute(httpRequest);
            // Only 200 and 201 are accepted; any other status code skips parsing and falls through
            // to the generic error.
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


                    // A reply with neither a status nor a success field counts as success; for
                    // example, {"data":1} yields status true.
                    boolean status = true;
                    if (jsonObject.has("status") || jsonObject.has("success")) {
                        String statusString = null;
                        // When both fields are present, status wins over success as the string to
                        // test.
                        if(jsonObject.has("status")){
                            statusString = jsonObject.getString("status");
                        }else if(jsonObject.has("success")){
                            statusString = jsonObject.getString("success");
                        }
                        // In this mode only the success field matters, so {"status":"fail"} with
                        // no success field still passes.
                        if (successParam == SUCCESS) {
                            if (jsonObject.has("success")) {
                                if (!jsonObject.getString("success").equalsIgnoreCase("true")) {
                                    status = false;
                                }
                            }
                        } else {
                            // Accepted values are exactly "success" or, ignoring case, "OK" or
                            // "true". For {"success":"false"} the test fails, and because the
                            // reply has neither an error nor a status field, no error text is set.
                            if (!statusString.equals("success") && !statusString.equalsIgnoreCase("OK") && !statusString.equalsIgnoreCase("true")) {
                                status = false;
                            }
                        }

                    }

                    if (status) {
                        cloudResponse.setStatus(true);
                        cloudResponse.setJson(jsonObject.toString());
                        // The caller's local id is stored as the type only here;
                        // insertUpdateFeeling treats a nonzero type as an accepted reply.
                        cloudResponse.setType(id);
                    } else {
                        cloudResponse.setStatus(false);
                        // The error may come as an array or as a plain string
                        if (jsonObject.has("error")) {
                            try {
                                cloudResponse.setError(jsonObject.getJSONArray("error").getString(0));
                            }catch (Exception e){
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
                // This line is reached only for a 200 or 201 reply without content; the response
                // is returned without its status, json or type being set here.
                error = false;
            }
        } catch (Exception e) {
            // Writing exception to log
            LogUtil.e(TAG, TAG + error + " : " + e.toString(), e);
        }

        // For codes other than 200 or 201 and for thrown exceptions, this fixed message stands in
        // place of any server text.
        if (error) {
            LogUtil.e(TAG, "getCloudResponse: error = " + error);
            cloudResponse.setStatus(false);
            cloudResponse.setError("Error in cloud processing");
        }
        return cloudResponse;
    }



}
