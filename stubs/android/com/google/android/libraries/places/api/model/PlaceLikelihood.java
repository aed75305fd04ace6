// Stand-in for the Places SDK's PlaceLikelihood (SDK not served here), for runs and tests on this machine.
package com.google.android.libraries.places.api.model;

public abstract class PlaceLikelihood {
    public abstract Place getPlace();
}
