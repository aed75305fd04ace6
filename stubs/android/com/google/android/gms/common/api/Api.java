// Stand-in for Google Play services' Api (play-services-base left out: its GoogleApiClient connects through Google
// Play services, which a Robolectric run lacks): names an API added to the stand-in GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
