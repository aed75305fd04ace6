// Stand-in for the Places SDK's Autocomplete (SDK not served here), for runs and tests on this machine: the intent
// opens the stand-in search screen (AutocompleteActivity), whose result Intent's extras "name", "address", "lat"
// and "lng" (doubles) describe the chosen place.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.Collections;
import java.util.List;

public class Autocomplete {
    public static Place getPlaceFromIntent(Intent data) {
        LatLng latLng = data.hasExtra("lat") ? new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0)) : null;
        return new Place(data.getStringExtra("name"), data.getStringExtra("address"), latLng, Collections.emptyList());
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
        }

        public Intent build(Context context) {
            return new Intent().setClassName(context, AutocompleteActivity.class.getName()).putExtra("mode", mode.name());
        }
    }
}
