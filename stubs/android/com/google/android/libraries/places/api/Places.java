// Stand-in for the Places SDK's entry point (SDK not served here), for runs and tests on this machine.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public class Places {
    public static void initialize(Context context, String apiKey) {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(context);
    }
}
