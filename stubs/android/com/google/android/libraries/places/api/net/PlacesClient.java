// Stand-in for the Places SDK's PlacesClient (SDK not served here), for runs and tests on this machine: there is
// no place data source here, so the current place is never known (an empty likelihood list).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

public class PlacesClient {
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        return Tasks.forResult(new FindCurrentPlaceResponse(Collections.emptyList()));
    }
}
