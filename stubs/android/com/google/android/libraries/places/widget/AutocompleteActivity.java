// Stand-in for the Places SDK's AutocompleteActivity (SDK not served here), for runs and tests on this machine: a
// plain search screen, a text field over the replacement server's places whose name or address holds the text
// (nearest the device's last fix first); the place picked is the result (see Autocomplete.getPlaceFromIntent).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
    /** Farther than any two points on earth are apart, in metres: every place, nearest first. */
    private static final int EVERYWHERE = 20_100_000;
    private final List<Place> places = new ArrayList<>();
    private final List<Place> matching = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setId(android.R.id.input);
        query.setHint("Search a place");
        query.setSingleLine(true);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(matching.get(position)));
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(query);
        screen.addView(list);
        setContentView(screen);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                match();
            }
        });
        Location fix = PlacesClient.lastFix(this);
        double lat = fix == null ? 0 : fix.getLatitude(), lng = fix == null ? 0 : fix.getLongitude();
        new Thread(() -> {
            try {
                List<Place> found = PlacesClient.placesNear(lat, lng, EVERYWHERE);
                runOnUiThread(() -> {
                    places.addAll(found);
                    match();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    setResult(RESULT_ERROR);
                    finish();
                });
            }
        }).start();
    }

    /** The places whose name or address holds the typed text; none before anything is typed. */
    private void match() {
        String text = query.getText().toString().trim().toLowerCase(Locale.ROOT);
        matching.clear();
        rows.clear();
        for (Place place : places) {
            if (text.isEmpty() || !(place.getName() + " " + place.getAddress()).toLowerCase(Locale.ROOT).contains(text)) continue;
            matching.add(place);
            Map<String, String> row = new HashMap<>();
            row.put("name", place.getName());
            row.put("address", place.getAddress());
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(Place place) {
        setResult(RESULT_OK, new Intent().putExtra("name", place.getName()).putExtra("address", place.getAddress())
                .putExtra("lat", place.getLatLng().latitude).putExtra("lng", place.getLatLng().longitude));
        finish();
    }
}
