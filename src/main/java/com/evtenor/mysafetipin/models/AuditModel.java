/*
 * Holds one audit as plain mutable fields with getters and setters and no checks. Every value is a
 * String except id and the images list, and unset fields stay null. The nine answers sit in a map
 * owned by the object. Pictures travel either as the images list or as the five image slots, and
 * toString prints only the map and the slots.
 */
package com.evtenor.mysafetipin.models;

import java.util.HashMap;
import java.util.List;

/**
 * One safety audit: where and when, the answer to each of the nine parameters (the option's index
 * as text, under the names of the audit_data columns), the comment and up to five pictures. content
 * and images are what the audit screen fills in; auditContent and image1 to image5 are what is read
 * back from the audit_data table for the upload.
 */
public class AuditModel
{
    /**
     * Stays 0 until setId is called, since nothing else here assigns it.
     */
    private int id;
    /**
     * Coordinates are kept as text, so any number formatting or parsing is left to the callers.
     */
    private String latitude;
    private String longitude;
    private String auditDate;
    private String content;
    private String auditContent;
    /**
     * Nine picture fields, one named after each parameter from light to feeling, and none of them
     * appears in toString.
     */
    private String lightImgUrl;
    private String opennessImgUrl;
    private String visibilityImgUrl;
    private String peopleImgUrl;
    private String securityImgUrl;
    private String walkPathImgUrl;
    private String transportImgUrl;
    private String genderImgUrl;
    private String feelingImgUrl;
    /**
     * The five slots are separate fields, so a sixth picture has no place. Unset slots stay null
     * and print as null in toString.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    /**
     * Stored by reference: setImages keeps the caller's list, so later changes to that list show
     * through getImages.
     */
    private List<String> images;
    /**
     * Final and created once, so the map can be filled in place but never replaced, and no setter
     * exists for it.
     */
    private final HashMap<String, String> hashMap = new HashMap<String, String>();

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getAuditDate()
    {
        return auditDate;
    }

    public void setAuditDate(String auditDate)
    {
        this.auditDate = auditDate;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getAuditContent()
    {
        return auditContent;
    }

    public void setAuditContent(String auditContent)
    {
        this.auditContent = auditContent;
    }

    public String getLightImgUrl()
    {
        return lightImgUrl;
    }

    public void setLightImgUrl(String lightImgUrl)
    {
        this.lightImgUrl = lightImgUrl;
    }

    public String getOpennessImgUrl()
    {
        return opennessImgUrl;
    }

    public void setOpennessImgUrl(String opennessImgUrl)
    {
        this.opennessImgUrl = opennessImgUrl;
    }

    public String getVisibilityImgUrl()
    {
        return visibilityImgUrl;
    }

    public void setVisibilityImgUrl(String visibilityImgUrl)
    {
        this.visibilityImgUrl = visibilityImgUrl;
    }

    public String getPeopleImgUrl()
    {
        return peopleImgUrl;
    }

    public void setPeopleImgUrl(String peopleImgUrl)
    {
        this.peopleImgUrl = peopleImgUrl;
    }

    public String getSecurityImgUrl()
    {
        return securityImgUrl;
    }

    public void setSecurityImgUrl(String securityImgUrl)
    {
        this.securityImgUrl = securityImgUrl;
    }

    public String getWalkPathImgUrl()
    {
        return walkPathImgUrl;
    }

    public void setWalkPathImgUrl(String walkPathImgUrl)
    {
        this.walkPathImgUrl = walkPathImgUrl;
    }

    public String getTransportImgUrl()
    {
        return transportImgUrl;
    }

    public void setTransportImgUrl(String transportImgUrl)
    {
        this.transportImgUrl = transportImgUrl;
    }

    public String getGenderImgUrl()
    {
        return genderImgUrl;
    }

    public void setGenderImgUrl(String genderImgUrl)
    {
        this.genderImgUrl = genderImgUrl;
    }

    public String getFeelingImgUrl()
    {
        return feelingImgUrl;
    }

    public void setFeelingImgUrl(String feelingImgUrl)
    {
        this.feelingImgUrl = feelingImgUrl;
    }

    public String getImage1()
    {
        return image1;
    }

    public void setImage1(String image1)
    {
        this.image1 = image1;
    }

    public String getImage2()
    {
        return image2;
    }

    public void setImage2(String image2)
    {
        this.image2 = image2;
    }

    public String getImage3()
    {
        return image3;
    }

    public void setImage3(String image3)
    {
        this.image3 = image3;
    }

    public String getImage4()
    {
        return image4;
    }

    public void setImage4(String image4)
    {
        this.image4 = image4;
    }

    public String getImage5()
    {
        return image5;
    }

    public void setImage5(String image5)
    {
        this.image5 = image5;
    }

    public List<String> getImages()
    {
        return images;
    }

    public void setImages(List<String> images)
    {
        this.images = images;
    }

    /**
     * The nine answers of a stored audit, keyed by column name (light, open, visible, ...).
     */
    public HashMap<String, String> getHashMap()
    {
        // Returns the live map, not a copy, so callers fill the answers by putting into it. A
        // repeated put for one column replaces the earlier answer.
        return hashMap;
    }

    @Override
    public String toString()
    {
        // Example: id 3 with lat 12.9, lng 77.6, no answers and only image1 "a.jpg" prints
        // AuditModel{id=3, lat=12.9, lng=77.6, date=null, answers={},
        // images=a.jpg,null,null,null,null}. The fields content, auditContent and images and the
        // nine ImgUrl fields are left out.
        return "AuditModel{id=" + id + ", lat=" + latitude + ", lng=" + longitude + ", date=" + auditDate
                + ", answers=" + hashMap + ", images=" + image1 + "," + image2 + "," + image3 + "," + image4 + ","
                + image5 + "}";
    }
}
