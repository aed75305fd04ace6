package com.evtenor.mysafetipin.models;

/**
 * The signed-in user's settings (ParseUtil.parseUSerSettings), sent back as they are when the phone number is added.
 * postToFacebook and privacSettings stay null when the server names none.
 */
public class UserModel
{
    private String userName;
    private String contact1;
    private String email;
    private String birthYear;
    private String gender;
    private String postToFacebook;
    private String privacSettings;

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getContact1()
    {
        return contact1;
    }

    public void setContact1(String contact1)
    {
        this.contact1 = contact1;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getBirthYear()
    {
        return birthYear;
    }

    public void setBirthYear(String birthYear)
    {
        this.birthYear = birthYear;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getPostToFacebook()
    {
        return postToFacebook;
    }

    public String getPrivacSettings()
    {
        return privacSettings;
    }

}
