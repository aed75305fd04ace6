/*
 * Collects the details of one pin as mutable fields that are filled from the server's answer and
 * read back for display; the class only stores and returns values. Counts such as agreements,
 * comments and safe or unsafe votes are kept as strings, not numbers, so callers parse them before
 * any arithmetic. The lists and the map are held by reference: each setter keeps the object it is
 * given and each getter returns that same object, so a change made through either side shows in
 * the other.
 */
package com.evtenor.mysafetipin.models;

import java.util.HashMap;
import java.util.List;

/** The details of one pin (an audit, a feeling, a place, a harassment or hazard report) as the server answers them. */
public class PinInfo
{
    private String address;
    private String beltType;
    private String category;
    private String type;
    private String username;
    private String urlUserPhoto;
    private String imgPinName;
    private String postedOn;
    /**
     * score is text as received, and no range or format is enforced here.
     */
    private String score;
    private String comment;
    /**
     * noAgree and noDisagree are separate strings, and nothing here keeps them consistent with
     * each other or with any total.
     */
    private String noAgree;
    private String noDisagree;
    /**
     * totalComments is set on its own and is not derived from list_comments, so the two can differ
     * if only one of them is set.
     */
    private String totalComments;
    private String safeCount;
    private String unSafeCount;
    /**
     * openTime and closeTime are free text; this class neither parses them nor checks that one
     * comes before the other.
     */
    private String openTime;
    private String closeTime;
    /**
     * map is typed as a HashMap rather than a Map, so only a HashMap or one of its subclasses can
     * be set. It is null until set.
     */
    private HashMap<String, String> map;
    private List<String> list_images;
    private List<String> list_harassment;
    /**
     * Each list is null until its setter runs, so a reader has to check for null before iterating.
     */
    private List<Comments> list_comments;

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getBeltType()
    {
        return beltType;
    }

    public void setBeltType(String beltType)
    {
        this.beltType = beltType;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUrlUserPhoto()
    {
        return urlUserPhoto;
    }

    public void setUrlUserPhoto(String urlUserPhoto)
    {
        this.urlUserPhoto = urlUserPhoto;
    }

    public String getImgPinName()
    {
        return imgPinName;
    }

    public void setImgPinName(String imgPinName)
    {
        this.imgPinName = imgPinName;
    }

    public String getPostedOn()
    {
        return postedOn;
    }

    public void setPostedOn(String postedOn)
    {
        this.postedOn = postedOn;
    }

    public String getScore()
    {
        return score;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getNoAgree()
    {
        return noAgree;
    }

    public void setNoAgree(String noAgree)
    {
        this.noAgree = noAgree;
    }

    public String getNoDisagree()
    {
        return noDisagree;
    }

    public void setNoDisagree(String noDisagree)
    {
        this.noDisagree = noDisagree;
    }

    public String getTotalComments()
    {
        return totalComments;
    }

    public void setTotalComments(String totalComments)
    {
        this.totalComments = totalComments;
    }

    public String getSafeCount()
    {
        return safeCount;
    }

    public void setSafeCount(String safeCount)
    {
        this.safeCount = safeCount;
    }

    public String getUnSafeCount()
    {
        return unSafeCount;
    }

    public void setUnSafeCount(String unSafeCount)
    {
        this.unSafeCount = unSafeCount;
    }

    public String getOpenTime()
    {
        return openTime;
    }

    public void setOpenTime(String openTime)
    {
        this.openTime = openTime;
    }

    public String getCloseTime()
    {
        return closeTime;
    }

    public void setCloseTime(String closeTime)
    {
        this.closeTime = closeTime;
    }

    public HashMap<String, String> getMap()
    {
        return map;
    }

    public void setMap(HashMap<String, String> map)
    {
        this.map = map;
    }

    public List<String> getList_images()
    {
        return list_images;
    }

    public void setList_images(List<String> list_images)
    {
        this.list_images = list_images;
    }

    public List<String> getList_harassment()
    {
        return list_harassment;
    }

    public void setList_harassment(List<String> list_harassment)
    {
        this.list_harassment = list_harassment;
    }

    public List<Comments> getList_comments()
    {
        return list_comments;
    }

    public void setList_comments(List<Comments> list_comments)
    {
        this.list_comments = list_comments;
    }
}
