// Stand-in for the Places SDK's FindCurrentPlaceRequest (SDK not served here), for runs and tests on this machine.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;
import java.util.List;

public class FindCurrentPlaceRequest {
    public static Builder builder(List<Place.Field> fields) {
        return new Builder();
    }

    public static class Builder {
        public FindCurrentPlaceRequest build() {
            return new FindCurrentPlaceRequest();
        }
    }
}
