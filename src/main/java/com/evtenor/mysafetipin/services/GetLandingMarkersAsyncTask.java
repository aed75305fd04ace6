package com.evtenor.mysafetipin.services;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.evtenor.mysafetipin._core.base_config.ServerConfig;
import com.evtenor.mysafetipin.models.MapsClusterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the pins around a point from the server's site/fetchPinsWithinThreeKms route and hands them to the
 * IMarkerLoaded listener on the main thread. Parameters of execute: target latitude, target longitude and,
 * optionally, the latitude and longitude of the visible region's south-west corner (the pins then reach that
 * far; without them the route's own radius holds) and the zoom (not needed by the route).
 */
public class GetLandingMarkersAsyncTask extends AsyncTask<String, Void, List<MapsClusterModel>>
{
    /** What the host does with the loaded pins. */
    public interface IMarkerLoaded
    {
        void onMarkerLoadSuccess(List<MapsClusterModel> object);

        void onMarkerLoadFail();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private IMarkerLoaded mOnMarkersLoaded;

    /**
     * Both callers pass their own screen and true; the task needs neither (it reports through the listener
     * set with setOnMarkersLoaded), the parameters keep the callers' form.
     */
    public GetLandingMarkersAsyncTask(Context context, boolean isLanding)
    {
    }

    public void setOnMarkersLoaded(IMarkerLoaded onMarkersLoaded)
    {
        mOnMarkersLoaded = onMarkersLoaded;
    }

    /** The records, or null when the server could not be reached or did not answer with pins. */
    @Override
    protected List<MapsClusterModel> doInBackground(String... params)
    {
        HttpUrl.Builder url = HttpUrl.get(ServerConfig.ServerUtil.INSTANCE.BaseUrl()).newBuilder()
                .addQueryParameter("r", "site/fetchPinsWithinThreeKms")
                .addQueryParameter("lat", params[0])
                .addQueryParameter("lng", params[1]);
        if (params.length >= 4)
        {
            float[] metres = new float[1];
            Location.distanceBetween(Double.parseDouble(params[0]), Double.parseDouble(params[1]),
                    Double.parseDouble(params[2]), Double.parseDouble(params[3]), metres);
            url.addQueryParameter("radius", String.valueOf(metres[0] / 1000));
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        try (Response response = CLIENT.newCall(request).execute())
        {
            if (!response.isSuccessful() || response.body() == null)
            {
                return null;
            }
            JSONObject json = new JSONObject(response.body().string());
            if (!"true".equals(json.optString("success")))
            {
                return null;
            }
            JSONArray points = json.getJSONObject("d").getJSONArray("Points");
            List<MapsClusterModel> records = new ArrayList<>();
            for (int i = 0; i < points.length(); i++)
            {
                JSONObject point = points.getJSONObject(i);
                records.add(new MapsClusterModel(point.getString("I"), point.getDouble("Y"), point.getDouble("X"),
                        point.getInt("C"), point.getString("T"), point.getString("PT"), point.getDouble("AS"),
                        point.getDouble("SC")));
            }
            return records;
        }
        catch (IOException | JSONException e)
        {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<MapsClusterModel> records)
    {
        if (mOnMarkersLoaded == null)
        {
            return;
        }
        if (records == null)
        {
            mOnMarkersLoaded.onMarkerLoadFail();
        }
        else
        {
            mOnMarkersLoaded.onMarkerLoadSuccess(records);
        }
    }
}
