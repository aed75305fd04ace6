/*
 * Holds one saved feeling in memory. Its fields sit beside the SavedFeelingData columns in
 * AuditHelper, with dbId next to the id column, lat and lng as strings like their TEXT columns,
 * and photo_urls next to photoPath. Because isUpdate is a boolean while the table column is
 * INTEGER, code that moves values between the two has to convert the boolean to and from an
 * integer.
 */
package com.evtenor.mysafetipin.models;

public class FeelingPopupSaveModel {

    /**
     * Defaults to 0 when unset. Fresh AUTOINCREMENT ids start at 1, so 0 does not name any row
     * inserted by the database.
     */
    private int dbId;
    private String lat;
    private String lng;
    private String currentLocationFeeling;
    private String feelingCreatedDate;
    private String feelingScore;
    private String feelingContent;
    private String serverFeelingId;
    /**
     * The accessors are named isUpdate and setUpdate, not getIsUpdate and setIsUpdate.
     */
    private boolean isUpdate;
    /**
     * A single string, so any list of several photos has to be packed into and split out of it by
     * the callers.
     */
    private String photo_urls;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCurrentLocationFeeling() {
        return currentLocationFeeling;
    }

    public void setCurrentLocationFeeling(String currentLocationFeeling) {
        this.currentLocationFeeling = currentLocationFeeling;
    }

    public String getFeelingCreatedDate() {
        return feelingCreatedDate;
    }

    public void setFeelingCreatedDate(String feelingCreatedDate) {
        this.feelingCreatedDate = feelingCreatedDate;
    }

    public String getFeelingScore() {
        return feelingScore;
    }

    public void setFeelingScore(String feelingScore) {
        this.feelingScore = feelingScore;
    }

    public String getFeelingContent() {
        return feelingContent;
    }

    public void setFeelingContent(String feelingContent) {
        this.feelingContent = feelingContent;
    }

    public String getServerFeelingId() {
        return serverFeelingId;
    }

    public void setServerFeelingId(String serverFeelingId) {
        this.serverFeelingId = serverFeelingId;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }


    public String getPhoto_urls() {
        return photo_urls;
    }

    public void setPhoto_urls(String photo_urls) {
        this.photo_urls = photo_urls;
    }

}
