/*
 * Holds the fields of one log-in or sign-up answer as plain strings set one by one. The class does
 * no parsing or checking of its own, so any field the parser does not set stays null.
 */
package com.evtenor.mysafetipin.models;

/**
 * The answer to a log-in or sign-up (ParseUtil.parseLoginJson / parseLoginViaFbJson): the answer's status and the
 * user it names.
 */
public class LoginModal
{
    /**
     * status is kept as text exactly as received, and callers read it themselves to judge the
     * answer.
     */
    private String status;
    /**
     * userID is a String, not a number, so ids are compared as text.
     */
    private String userID;
    private String userName;
    private String nickName;
    private String email;
    private String imgURL;
    private String contact;

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getImgURL()
    {
        return imgURL;
    }

    public void setImgURL(String imgURL)
    {
        this.imgURL = imgURL;
    }

    public String getContact()
    {
        return contact;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }
}
