/*
 * Lists cities from the application-wide cities list, reusing the polygon screen's layout with a
 * cities title. Tapping an entry returns that city's coordinates. The list position indexes
 * getCitiesList() directly, and the result intent carries currentLat and currentLng with RESULT_OK
 * before the screen finishes. The close icon finishes with no result.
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
import com.evtenor.mysafetipin.adapters.AvailableCitiesAdapter;
import com.evtenor.mysafetipin.models.FetchCitiesModel;
import com.evtenor.mysafetipin.utils.ListUtil;

public class CityDetailsActivity extends BaseActivity {
    private TextView txt_title_popup;
    private ListView listViewShare;

    private AvailableCitiesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_polygons);

        txt_title_popup = (TextView) findViewById(R.id.txt_title_popup);
        listViewShare = (ListView) findViewById(R.id.listViewShare);
        txt_title_popup.setText(R.string.available_cities);

        ListUtil.setListViewHeightBasedOnChildren(listViewShare);
        adapter = new AvailableCitiesAdapter(this,getCitiesList());
        listViewShare.setAdapter(adapter);
        listViewShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the shared list again at click time; position i matches entry i only while
                // the list is the one given to the adapter.
                FetchCitiesModel.Cities cities_item = getCitiesList().get(i);

                Intent intentResult = new Intent();
                intentResult.putExtra("currentLat", cities_item.getLat());
                intentResult.putExtra("currentLng", cities_item.getLng());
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

    /**
     * No map on this screen, so the hook is empty.
     */
    @Override
    protected void setUpMap(Location location) {
    }

    public void onClick(View view) {
        if (view.getId() == R.id.img_close)
            finish();
    }
}
