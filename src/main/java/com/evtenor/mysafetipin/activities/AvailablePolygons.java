/*
 * Lists the polygons from the application-wide list and returns the id of the tapped one to the
 * caller. The adapter and the click lookup both read getListAllPolygons(), so position i in the
 * list view maps to entry i. The result intent carries the id under polygonId with RESULT_OK,
 * while the close icon finishes without setting a result.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.AvailablePolygonsAdapter;

public class AvailablePolygons extends BaseActivity {
    private TextView txt_title_popup;
    private ListView listViewShare;

    AvailablePolygonsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_polygons);

        txt_title_popup = (TextView) findViewById(R.id.txt_title_popup);
        listViewShare = (ListView) findViewById(R.id.listViewShare);
        txt_title_popup.setText(R.string.available_polygons);

        adapter = new AvailablePolygonsAdapter(this, getListAllPolygons());
        listViewShare.setAdapter(adapter);
        listViewShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the shared list again at click time, which relies on it still matching
                // what the adapter was given.
                String polygonId = getListAllPolygons().get(i).getId();
                Intent intentResult = new Intent();
                intentResult.putExtra("polygonId", polygonId);
                setResult(RESULT_OK, intentResult);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /****
     * Onclick of all views
     *
     * @param view
     */
    public void onClick(View view) {
        if (view.getId() == R.id.img_close)
            finish();
    }

    /**
     * No map on this screen, so the hook is empty.
     */
    @Override
    protected void setUpMap(Location location) {
    }
}
