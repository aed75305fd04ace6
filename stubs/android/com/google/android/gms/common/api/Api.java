// Stand-in for Google Play services' Api (play-services-base left out: its GoogleApiClient connects through Google
// Play services, which a Robolectric run lacks): an API added to the stand-in GoogleApiClient, which ignores it.
package com.google.android.gms.common.api;

public final class Api {
    public Api(String name) {
    }
}
