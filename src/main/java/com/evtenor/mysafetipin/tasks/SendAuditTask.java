/*
 * Uploads each audit stored in the local audit data source to a remote endpoint on a background
 * thread, sending one multipart POST per audit. onPreExecute must run first, because it creates
 * the HTTP client, opens the data source and loads preferences into fields that doInBackground
 * then reads. When the JSON reply for an audit has a status of success, that reply goes through
 * publishProgress to the registered IAuditSaveComplete on the UI thread, and the audit is deleted.
 * Audits that fail stay stored for a later run. onPostExecute receives the reply to the last audit
 * tried, or null.
 */
package com.evtenor.mysafetipin.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.AuditModel;
import com.evtenor.mysafetipin.utils.HttpClientFactory;
import com.evtenor.mysafetipin.utils.IOUtil;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class SendAuditTask extends AsyncTask<Void, String, String> {

    /**
     * Used only in onPreExecute, to build the HTTP client.
     */
    private Context mContext;
    private HttpClient httpClient;
    private Prefs pref;

    private AuditDataSource auditDataSource;

    public SendAuditTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // One HttpPost is reused for every audit. Each pass replaces its entity with that audit's
        // multipart body before it is executed.
        HttpPost httppost = new HttpPost("https://api.walkaudit.example/yii/app/index.php?r=audit/createAuditApi");
        httppost.addHeader("Accept-Charset", "utf-8");
        String strPoint = null;
        // If the list is null, nothing is sent and null is returned.
        List<AuditModel> listAudit = auditDataSource.getAllAudits();
        if (listAudit != null) {
            for (int index = 0; index < listAudit.size(); index++) {
                // Each audit is judged only by its own response.
                strPoint = null;
                AuditModel tempAudit = listAudit.get(index);
                LogUtil.e(SendAuditTask.class.getSimpleName(), "Values : " + tempAudit.toString());
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                try {
                    // Every audit's form carries the same user hash, taken from preferences.
                    entity.addPart("Audit[userHash]",
                            new StringBody(pref.getUserhash(), ContentType.TEXT_PLAIN));

                    entity.addPart("Audit[lat]",
                            new StringBody(tempAudit.getLatitude(), ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[lon]",
                            new StringBody(tempAudit.getLongitude(), ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[auditDate]",
                            new StringBody(tempAudit.getAuditDate(), ContentType.TEXT_PLAIN));
                    // Only auditContent declares UTF-8. The other text parts use
                    // ContentType.TEXT_PLAIN as it stands.
                    entity.addPart("Audit[auditContent]",
                            new StringBody(tempAudit.getAuditContent(), ContentType.create("text/plain", "UTF-8")));

                    entity.addPart("Audit[light]",
                            new StringBody(tempAudit.getLightImgUrl(), ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[open]",
                            new StringBody(tempAudit.getOpennessImgUrl()
                                    , ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[visible]",
                            new StringBody(tempAudit.getVisibilityImgUrl()
                                    , ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[crowd]",
                            new StringBody(tempAudit.getPeopleImgUrl()
                                    , ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[security]",
                            new StringBody(tempAudit.getSecurityImgUrl()
                                    , ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[path]",
                            new StringBody(tempAudit.getWalkPathImgUrl(),ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[transport]",
                            new StringBody(tempAudit.getTransportImgUrl(),ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[space]",
                            new StringBody(tempAudit.getGenderImgUrl(),ContentType.TEXT_PLAIN));
                    entity.addPart("Audit[feeling]",
                            new StringBody(tempAudit.getFeelingImgUrl(),ContentType.TEXT_PLAIN));


                    // Holds up to five image paths, and null or empty ones are skipped. Each
                    // remaining file is sent as its own part under the repeated name images[], so
                    // two set paths give two images[] parts.
                    List<String> images = new ArrayList<String>();
                    images.add(tempAudit.getImage1());
                    images.add(tempAudit.getImage2());
                    images.add(tempAudit.getImage3());
                    images.add(tempAudit.getImage4());
                    images.add(tempAudit.getImage5());
                    for (String imagePaths : images) {
                        if (imagePaths != null && imagePaths.length() != 0) {
                            File imageFile = new File(imagePaths);
                            entity.addPart("images[]", new FileBody(imageFile));
                        }
                    }
                    httppost.setEntity(entity);
                    // Runs synchronously on this background thread. If the response has no entity,
                    // strPoint stays null.
                    HttpResponse response = httpClient.execute(httppost);
                    HttpEntity result = response.getEntity();

                    if (result != null) {
                        InputStream instream = result.getContent();
                        strPoint = IOUtil.readInputStream(instream);
                        LogUtil.i("tag", "RESPONSE: " + strPoint);
                    }
                } catch (Exception exception) {
                    // Any failure while building or sending the request is only logged here and
                    // leaves strPoint null, so the audit is neither reported nor deleted.
                    Log.e("CLoud response", "error" + exception);
                }
                try {
                    // A reply that is not JSON, or has no status key, throws a JSONException that
                    // is caught below, and the audit stays stored.
                    if(strPoint !=null && new JSONObject(strPoint).getString("status").equalsIgnoreCase("success")){
                        publishProgress(strPoint);
                        auditDataSource.delete(tempAudit.getId());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // strPoint is reset on each pass, so only the last audit's reply is returned. With three
        // audits where only the last fails, null is returned even though the first two were sent
        // and deleted.
        return strPoint;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Each successful reply arrives here on its own as values[0]. If no listener is set, the
        // reply is dropped.
        if(mIAuditSaveComplete!=null){
            mIAuditSaveComplete.onAuditSaved(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // open() must come before the getAllAudits and delete calls that doInBackground makes on
        // this data source.
        httpClient = HttpClientFactory.getHttpClient(mContext);
        auditDataSource = EvtenorApplication.getAppInstance().getAuditDataSource();
        auditDataSource.open();
        pref = EvtenorApplication.getAppInstance().getPref();

    }


    @Override
    protected void onPostExecute(String auditResponse) {
        super.onPostExecute(auditResponse);

    }

    private IAuditSaveComplete mIAuditSaveComplete;

    /**
     * The listener is read each time a progress update is delivered, so a listener set after
     * execute still receives later updates.
     */
    public void setIAuditSaveComplete(IAuditSaveComplete mIAuditSaveComplete) {
        this.mIAuditSaveComplete = mIAuditSaveComplete;
    }

    public interface IAuditSaveComplete{
        void onAuditSaved(String response);

    }
}
