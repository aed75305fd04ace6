// Stand-in for the Places SDK's Place (SDK not served here), for runs and tests on this machine: a plain value,
// with the place types and fields the app names.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import java.util.List;

public class Place {
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final List<Type> types;

    public Place(String name, String address, LatLng latLng, List<Type> types) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public List<Type> getTypes() {
        return types;
    }

    public enum Field { ID, NAME, ADDRESS, LAT_LNG, TYPES }

    public enum Type {
        ATM, BUS_STATION, CAFE, CONVENIENCE_STORE, DEPARTMENT_STORE, GAS_STATION, HOSPITAL, PHARMACY, POLICE,
        RESTAURANT, SHOPPING_MALL, STORE, SUBWAY_STATION, SUPERMARKET, TRAIN_STATION
    }
}
