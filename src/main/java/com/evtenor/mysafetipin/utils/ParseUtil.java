package com.evtenor.mysafetipin.utils;

import com.evtenor.mysafetipin.models.FriendsModel;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.models.LoginModal;
import com.evtenor.mysafetipin.models.NotificationModel;
import com.evtenor.mysafetipin.models.UserModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reads the JSON that each older-version handler receives from CloudService into the models it uses. */
public final class ParseUtil
{
    private ParseUtil()
    {
    }

    // ---- cloud1: accounts, friends, notifications, settings

    /** A log-in or sign-up answer; a body that is not JSON reads as a failure. */
    public static LoginModal parseLoginJson(String json)
    {
        LoginModal login = new LoginModal();
        try
        {
            JSONObject o = new JSONObject(json);
            login.setStatus(o.optString("status", "failure"));
            login.setUserID(o.has("userId") ? o.optString("userId") : o.optString("id", null));
            login.setUserName(o.optString("userName", null));
            login.setNickName(o.optString("nickName", null));
            login.setEmail(o.optString("emailId", null));
            login.setImgURL(o.optString("image", null));
            login.setContact(o.optString("contact", null));
        }
        catch (JSONException e)
        {
            login.setStatus("failure");
        }
        return login;
    }

    /** A Facebook or Google+ log-in answer: the same shape as a log-in. */
    public static LoginModal parseLoginViaFbJson(String json)
    {
        return parseLoginJson(json);
    }

    /** The country phone codes: id "+91", value "India (+91)", in the server's order; empty on a bad body. */
    public static List<IdStringModel> parseCountryCode(String json)
    {
        List<IdStringModel> codes = new ArrayList<>();
        try
        {
            JSONArray countries = new JSONObject(json).getJSONArray("countries");
            for (int i = 0; i < countries.length(); i++)
            {
                JSONObject c = countries.getJSONObject(i);
                codes.add(new IdStringModel(c.getString("code"), c.getString("name") + " (" + c.getString("code") + ")"));
            }
        }
        catch (JSONException e)
        {
            LogUtil.e("ParseUtil", "country codes: " + e);
        }
        return codes;
    }

    /** The user's friends; empty on a bad body. */
    public static List<FriendsModel> parseFriends(String json)
    {
        List<FriendsModel> friends = new ArrayList<>();
        try
        {
            JSONObject o = new JSONObject(json);
            String base = o.optString("imageBasePath");
            JSONArray list = o.getJSONArray("friends");
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject f = list.getJSONObject(i);
                FriendsModel friend = new FriendsModel();
                friend.setId(f.getString("friend_id"));
                friend.setName(f.optString("friend_name"));
                friend.setContact(f.optString("friend_contact"));
                friend.setEmail(f.optString("friend_email"));
                String image = f.optString("friend_image");
                friend.setImagePath(image.isEmpty() || image.startsWith("http") ? image : base + image);
                friend.setStatus(f.optInt("accepted", 0));
                friend.setAccepted(friend.getStatus() == 1);
                friends.add(friend);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e("ParseUtil", "friends: " + e);
        }
        return friends;
    }

    /** The server's notifications to the user, newest first; empty on a bad body. */
    public static List<NotificationModel> parseNotifications(String json)
    {
        List<NotificationModel> notifications = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try
        {
            JSONArray list = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject n = list.getJSONObject(i);
                NotificationModel model = new NotificationModel();
                model.setId(n.getString("id"));
                model.setSender_user_id(n.optString("sender_user_id"));
                model.setName(n.optString("name"));
                model.setContact(n.optString("contact"));
                model.setType(n.optString("type"));
                model.setPlace_name(n.optString("place_name"));
                model.setPlace_address(n.optString("place_address", n.optString("address")));
                model.setIs_read(n.optString("is_read").equals("1"));
                model.setCreated_time(n.optString("created_time"));
                try
                {
                    model.setCreated_time_millis(format.parse(model.getCreated_time()).getTime());
                }
                catch (ParseException e)
                {
                    model.setCreated_time_millis(0);
                }
                notifications.add(model);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e("ParseUtil", "notifications: " + e);
        }
        return notifications;
    }

    /** The user's settings (the "user" object of the user-details answer); all null on a bad body. */
    public static UserModel parseUSerSettings(String json)
    {
        UserModel user = new UserModel();
        try
        {
            JSONObject u = new JSONObject(json).getJSONObject("user");
            user.setUserName(u.optString("nickName"));
            user.setContact1(u.optString("contact1"));
            user.setEmail(u.optString("email"));
            user.setBirthYear(u.optString("birthYear"));
            user.setGender(u.optString("gender"));
        }
        catch (JSONException e)
        {
            LogUtil.e("ParseUtil", "user settings: " + e);
        }
        return user;
    }

    // ---- end cloud1
}
