package com.evtenor.mysafetipin.models;

/**
 * One record of the pins around a point: a single pin when count is 1, else a cluster of count pins.
 * typeOfPin: "0" audit, "1" hazard, "2" place, "3" harassment, "4" feeling; placeType names the kind of a
 * place pin (MEDICAL, POLICE, SHOP, TRANSPORT).
 */
public class MapsClusterModel
{
    private final String markerId;
    private final double latitude;
    private final double longitude;
    private final int count;
    private final String typeOfPin;
    private final String placeType;
    private final double averageScore;
    private final double score;

    public MapsClusterModel(String markerId, double latitude, double longitude, int count, String typeOfPin,
                            String placeType, double averageScore, double score)
    {
        this.markerId = markerId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.count = count;
        this.typeOfPin = typeOfPin;
        this.placeType = placeType;
        this.averageScore = averageScore;
        this.score = score;
    }

    public String getMarkerId()
    {
        return markerId;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public int getCount()
    {
        return count;
    }

    public String getTypeOfPin()
    {
        return typeOfPin;
    }

    public String getPlaceType()
    {
        return placeType;
    }

    public double getAverageScore()
    {
        return averageScore;
    }

    public double getScore()
    {
        return score;
    }
}
