/*
 * Turns the JSON bodies that the older handlers receive into model objects, one static reader per
 * kind of answer, with no state kept between calls. Most readers build their model first and fill
 * it inside a try, so a body that breaks part way is logged through LogUtil and the model or list
 * comes back as far as it was filled; the log-in reader marks the answer as a failure instead.
 * Place readers share parsePlacePolygonJson, which halves the 0..10 safety score and turns
 * detailed scores into levels through level. Pin and post readers share feelingLevel, pinName,
 * strings and comments, so a change to one scale reaches every reader that uses it.
 */
package com.evtenor.mysafetipin.utils;

import com.evtenor.mysafetipin.models.AddressModel;
import com.evtenor.mysafetipin.models.AllPolygonModel;
import com.evtenor.mysafetipin.models.Comments;
import com.evtenor.mysafetipin.models.FetchCitiesModel;
import com.evtenor.mysafetipin.models.FriendsModel;
import com.evtenor.mysafetipin.models.IdStringModel;
import com.evtenor.mysafetipin.models.LoginModal;
import com.evtenor.mysafetipin.models.NewDetailScore;
import com.evtenor.mysafetipin.models.NotificationModel;
import com.evtenor.mysafetipin.models.MyPostModel;
import com.evtenor.mysafetipin.models.PinInfo;
import com.evtenor.mysafetipin.models.PlacePolygonModel;
import com.evtenor.mysafetipin.models.SearchAddressModel;
import com.evtenor.mysafetipin.models.ThreeVariablesModel;
import com.evtenor.mysafetipin.models.UserModel;
import com.evtenor.mysafetipin.models.UserOpinionModel;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** Reads the JSON that each older-version handler receives from CloudService into the models it uses. */
public final class ParseUtil
{
    /**
     * Only static readers; the class is never instantiated.
     */
    private ParseUtil()
    {
    }


    /** A log-in or sign-up answer; a body that is not JSON reads as a failure. */
    public static LoginModal parseLoginJson(String json)
    {
        LoginModal login = new LoginModal();
        // Only the JSONObject constructor in this try can throw, since every field below is read
        // with optString.
        try
        {
            JSONObject o = new JSONObject(json);
            // An answer without "status" counts as "failure", the same as a body that is not JSON.
            login.setStatus(o.optString("status", "failure"));
            // The id key differs between answers: "userId" is taken whenever the key exists,
            // otherwise "id", and null when neither is there.
            login.setUserID(o.has("userId") ? o.optString("userId") : o.optString("id", null));
            // These reads pass null as the fallback, so missing fields stay null rather than "" as
            // in the other readers.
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
        // Any change to the log-in reading reaches this answer too.
        return parseLoginJson(json);
    }

    /** The country phone codes: id "+91", value "India (+91)", in the server's order; empty on a bad body. */
    public static List<IdStringModel> parseCountryCode(String json)
    {
        List<IdStringModel> codes = new ArrayList<>();
        try
        {
            // A missing "countries" array throws and leaves the list empty; an entry that fails
            // keeps the codes read before it and drops the rest.
            JSONArray countries = new JSONObject(json).getJSONArray("countries");
            for (int i = 0; i < countries.length(); i++)
            {
                JSONObject c = countries.getJSONObject(i);
                // The code is both the id and the part in parentheses; getString throws for an
                // entry without "code" or "name".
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
            // optString gives "" when the base is missing, so relative image names are then kept
            // without a prefix.
            String base = o.optString("imageBasePath");
            JSONArray list = o.getJSONArray("friends");
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject f = list.getJSONObject(i);
                FriendsModel friend = new FriendsModel();
                // friend_id is required: an entry without it throws and ends the list there, while
                // the other fields read as "" when missing.
                friend.setId(f.getString("friend_id"));
                friend.setName(f.optString("friend_name"));
                friend.setContact(f.optString("friend_contact"));
                friend.setEmail(f.optString("friend_email"));
                String image = f.optString("friend_image");
                // Empty names and names starting with "http" pass through; others get the base in
                // front, e.g. base "/img/" and "a.jpg" give "/img/a.jpg".
                friend.setImagePath(image.isEmpty() || image.startsWith("http") ? image : base + image);
                friend.setStatus(f.optInt("accepted", 0));
                // A missing "accepted" reads as 0; only the value 1 sets the accepted flag, so
                // other numbers keep their status but count as not accepted.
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
        // One format serves the whole list; Locale.US keeps the digits parseable whatever the
        // device language, and the text is read in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try
        {
            JSONArray list = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject n = list.getJSONObject(i);
                NotificationModel model = new NotificationModel();
                // id is required; an entry without it throws and the list ends with the entries
                // before it.
                model.setId(n.getString("id"));
                model.setSender_user_id(n.optString("sender_user_id"));
                model.setName(n.optString("name"));
                model.setContact(n.optString("contact"));
                model.setType(n.optString("type"));
                model.setPlace_name(n.optString("place_name"));
                // The place address falls back to the "address" key, then to "".
                model.setPlace_address(n.optString("place_address", n.optString("address")));
                // Only the text "1" marks the notification as read; "0", any other value or a
                // missing key leave it unread.
                model.setIs_read(n.optString("is_read").equals("1"));
                model.setCreated_time(n.optString("created_time"));
                try
                {
                    // An empty or differently shaped created_time gives 0 millis instead of
                    // dropping the notification.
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
            // Inside "user", missing keys read as "" through optString.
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



    /**
     * Log tag of the readers below; it is the same text the readers above pass directly.
     */
    private static final String TAG = "ParseUtil";

    /**
     * The place that holds a point (the answer of api/getPolygon, or of oldMap/fetchPolygonById). The server
     * scores on 0..10 and this version on 0..5; a place with nothing rated (0 there) gets "-1", which the
     * screens show as not available.
     */
    public static PlacePolygonModel parsePlacePolygonJson(String json)
    {
        PlacePolygonModel model = new PlacePolygonModel();
        try
        {
            JSONObject object = new JSONObject(json);
            model.setObjectId(object.optString("object_id"));
            model.setAddress1(object.optString("address_1"));
            model.setAddress2(object.optString("address_2"));
            model.setAddress3(object.optString("address_3"));
            model.setAddress4(object.optString("address_4"));
            model.setDistrict(object.optString("district"));
            // A missing, zero or negative score gives "-1"; otherwise it is halved, e.g. 7 gives
            // "3.5" and 8 gives "4.0", as String.valueOf writes a double.
            double score = object.optDouble("safety_score", 0);
            model.setSafetyScore(score > 0 ? String.valueOf(score / 2) : "-1");
            // A missing "detailed_score" hands null to detailScore, which then sets no level.
            model.setNewDetailScore(detailScore(object.optJSONObject("detailed_score")));
            // One ring is added even for a place without "polygon_points", which then gets an
            // empty ring; parseAllPolygon reads it with get(0).
            List<List<LatLng>> rings = new ArrayList<>();
            rings.add(points(object.optJSONArray("polygon_points")));
            model.setListPolygonPoints(rings);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parsePlacePolygonJson", e);
        }
        return model;
    }

    /** The place that a search picked (oldMap/fetchPolygonById answers as api/getPolygon does). */
    public static PlacePolygonModel parseSearchPolygon(String json)
    {
        // Any change to parsePlacePolygonJson reaches this answer too.
        return parsePlacePolygonJson(json);
    }

    /**
     * The server's detailed scores are 0..10 averages of the audit options (option i of 0..3 counts
     * 2.5 * (i + 1)); this version reads each as the option level 0..3 that the Learn More rows show.
     */
    private static NewDetailScore detailScore(JSONObject detail)
    {
        NewDetailScore score = new NewDetailScore();
        // With no detailed scores every setter is skipped, leaving NewDetailScore's own defaults.
        if (detail != null)
        {
            score.setLight(level(detail, "light"));
            score.setOpen(level(detail, "open"));
            score.setVisible(level(detail, "visible"));
            score.setCrowd(level(detail, "crowd"));
            score.setSecurity(level(detail, "security"));
            score.setPath(level(detail, "path"));
            score.setTransport(level(detail, "transport"));
            score.setSpace(level(detail, "space"));
            score.setFeeling(level(detail, "feeling"));
            // feelingPins is copied as it comes, not converted to a level.
            score.setFeelingPins((float) detail.optDouble("feelingPins", 0));
        }
        return score;
    }

    private static float level(JSONObject detail, String name)
    {
        // Divides by 2.5 and subtracts 1 without rounding: 10 gives 3, 7.5 gives 2, 6.25 gives
        // 1.5, and 2.5, 0 or a missing score give 0 since negatives are clamped.
        return (float) Math.max(0, detail.optDouble(name, 0) / 2.5 - 1);
    }

    private static List<LatLng> points(JSONArray array) throws JSONException
    {
        List<LatLng> points = new ArrayList<>();
        // A null array gives an empty list; getDouble throws for a point without "lat" or "lng",
        // which the calling reader catches.
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject point = array.getJSONObject(i);
            points.add(new LatLng(point.getDouble("lat"), point.getDouble("lng")));
        }
        return points;
    }

    /** Every place that holds a point (oldMap/getPolygonForGeoLocation). */
    public static AllPolygonModel parseAllPolygon(String json)
    {
        AllPolygonModel model = new AllPolygonModel();
        try
        {
            JSONObject object = new JSONObject(json);
            model.setStatus(object.optString("status"));
            model.setMessage(object.optString("message"));
            List<AllPolygonModel.PolygonsArray> list = new ArrayList<>();
            // A missing "polygons" array gives an empty list, still set on the model.
            JSONArray polygons = object.optJSONArray("polygons");
            for (int i = 0; polygons != null && i < polygons.length(); i++)
            {
                JSONObject place = polygons.getJSONObject(i);
                // Each entry goes through parsePlacePolygonJson as text, so it gets the same
                // halved score or "-1" as a single place.
                PlacePolygonModel parsed = parsePlacePolygonJson(place.toString());
                AllPolygonModel.PolygonsArray polygon = new AllPolygonModel.PolygonsArray();
                // parsePlacePolygonJson does not read id, state or country, so these come straight
                // from the entry.
                polygon.setId(place.optString("id"));
                polygon.setObject_id(parsed.getObjectId());
                polygon.setAddress_1(parsed.getAddress1());
                polygon.setAddress_2(parsed.getAddress2());
                polygon.setAddress_3(parsed.getAddress3());
                polygon.setAddress_4(parsed.getAddress4());
                polygon.setDistrict(parsed.getDistrict());
                polygon.setState(place.optString("state"));
                polygon.setCountry(place.optString("country"));
                polygon.setSafetyscore(parsed.getSafetyScore());
                List<AllPolygonModel.PolygonsArray.PolygonPoints> points = new ArrayList<>();
                // The one ring that parsePlacePolygonJson built is copied as text coordinates,
                // e.g. 28.5 becomes "28.5".
                for (LatLng latLng : parsed.getListPolygonPoints().get(0))
                {
                    AllPolygonModel.PolygonsArray.PolygonPoints point = new AllPolygonModel.PolygonsArray.PolygonPoints();
                    point.setLat(String.valueOf(latLng.latitude));
                    point.setLng(String.valueOf(latLng.longitude));
                    points.add(point);
                }
                polygon.setPolygon_points(points);
                list.add(polygon);
            }
            // Set only after every entry parsed; a failing entry leaves the model's list unset.
            model.setPolygonsArrays(list);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseAllPolygon", e);
        }
        return model;
    }

    /**
     * The comments of a place (api/getOpinion). Photo names are kept relative to the answer's base URL, as
     * the screens put the two together; the score (0..10 there) becomes the feeling 0..4.
     */
    public static List<UserOpinionModel> getUserOpinion(String json)
    {
        List<UserOpinionModel> list = new ArrayList<>();
        try
        {
            JSONObject object = new JSONObject(json);
            // With no "baseUrl" the base is "", which every URL starts with, so photo names are
            // then kept whole.
            String baseUrl = object.optString("baseUrl");
            JSONArray records = object.optJSONArray("records");
            for (int i = 0; records != null && i < records.length(); i++)
            {
                JSONObject record = records.getJSONObject(i);
                UserOpinionModel opinion = new UserOpinionModel();
                opinion.setId(record.optString("id"));
                opinion.setContent(record.optString("content"));
                opinion.setAddress(record.optString("address"));
                opinion.setCreatedDate(record.optString("createdDate"));
                opinion.setHasImage(record.optBoolean("hasImages"));
                // Halves, rounds, subtracts 1 and clamps to 0..4: 10 gives 4, 7 gives round(3.5) -
                // 1 = 3, 1 gives round(0.5) - 1 = 0, and 0 or a missing score gives -1, clamped to
                // 0.
                int score = (int) Math.round(record.optDouble("score", 0) / 2) - 1;
                opinion.setScore(String.valueOf(Math.max(0, Math.min(4, score))));
                opinion.setBaseURL(baseUrl);
                List<String> images = new ArrayList<>();
                JSONArray urls = record.optJSONArray("commentImages");
                for (int j = 0; urls != null && j < urls.length(); j++)
                {
                    String url = urls.getString(j);
                    // A URL under the base keeps only what follows it, e.g. base "/up/" and
                    // "/up/a.jpg" give "a.jpg"; other URLs stay whole.
                    images.add(url.startsWith(baseUrl) ? url.substring(baseUrl.length()) : url);
                }
                opinion.setCommentImages(images);
                UserOpinionModel.UserDetail user = new UserOpinionModel.UserDetail();
                // Without "createdBy" the opinion still gets a UserDetail, with nothing set on it.
                JSONObject by = record.optJSONObject("createdBy");
                if (by != null)
                {
                    user.setUserName(by.optString("userName"));
                    // isNull is true both for a JSON null and for a missing key, and both give "".
                    user.setPhoto(by.isNull("photo") ? "" : by.optString("photo"));
                }
                opinion.setUserDetail(user);
                list.add(opinion);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "getUserOpinion", e);
        }
        return list;
    }

    public static FetchCitiesModel parseFetchedCities(String json)
    {
        FetchCitiesModel model = new FetchCitiesModel();
        // The list is set on the model after the try, so a failing entry keeps the cities read
        // before it.
        List<FetchCitiesModel.Cities> cities = new ArrayList<>();
        try
        {
            JSONArray array = new JSONObject(json).optJSONArray("cities");
            for (int i = 0; array != null && i < array.length(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                FetchCitiesModel.Cities city = new FetchCitiesModel.Cities();
                city.setName(object.optString("name"));
                // Coordinates are kept as the text optString gives, "" when missing.
                city.setLat(object.optString("lat"));
                city.setLng(object.optString("lng"));
                cities.add(city);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseFetchedCities", e);
        }
        model.setCities(cities);
        return model;
    }

    /** The parts of the first address of a reverse-geocoding answer, by their types. */
    public static AddressModel parseGeoAddress(String json)
    {
        AddressModel address = new AddressModel();
        try
        {
            JSONArray results = new JSONObject(json).optJSONArray("results");
            // Only the first result is read; no results leave every address part unset.
            JSONArray parts = results != null && results.length() > 0 ? results.getJSONObject(0).optJSONArray("address_components") : null;
            for (int i = 0; parts != null && i < parts.length(); i++)
            {
                JSONObject part = parts.getJSONObject(i);
                String name = part.optString("long_name");
                // The types array is turned into its JSON text and searched for the quoted type,
                // so "locality" does not match inside "sublocality_level_1"; a missing array
                // becomes "null" and matches nothing.
                String types = String.valueOf(part.optJSONArray("types"));
                // The first matching branch wins for a part with several types, and a later part
                // of the same type overwrites an earlier one.
                if (types.contains("\"route\"")) address.setRoute(name);
                else if (types.contains("\"sublocality_level_3\"")) address.setSubLocalityLevel_3(name);
                else if (types.contains("\"sublocality_level_2\"")) address.setSubLocalityLevel_2(name);
                else if (types.contains("\"sublocality_level_1\"")) address.setSubLocalityLevel_1(name);
                else if (types.contains("\"locality\"")) address.setLocality(name);
                else if (types.contains("\"administrative_area_level_2\"")) address.setMDSistrativeAreaLevel_2(name);
                else if (types.contains("\"administrative_area_level_1\"")) address.setMDSistrativeAreaLevel_1(name);
                else if (types.contains("\"country\"")) address.setCountry(name);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseGeoAddress", e);
        }
        return address;
    }

    public static SearchAddressModel parseSearchAddresses(String json)
    {
        SearchAddressModel model = new SearchAddressModel();
        try
        {
            // A missing "addresses" array throws before setAddresses, so the model's list stays
            // unset; so does a failing entry.
            JSONArray array = new JSONObject(json).getJSONArray("addresses");
            List<SearchAddressModel.Addresses> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                SearchAddressModel.Addresses address = new SearchAddressModel.Addresses();
                address.setId(object.optString("id"));
                address.setAddress(object.optString("address"));
                list.add(address);
            }
            model.setAddresses(list);
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseSearchAddresses", e);
        }
        return model;
    }

    /** The thresholds of the new-place notification (oldMap/getThreeVariable). */
    public static ThreeVariablesModel parseThreeVariables(String json)
    {
        ThreeVariablesModel model = new ThreeVariablesModel();
        try
        {
            JSONObject object = new JSONObject(json);
            // Each value is required; getInt throws at the first one missing, leaving it and the
            // ones after it unset.
            model.setDaysVar(object.getInt("daysVar"));
            model.setDaysVar1(object.getInt("daysVar1"));
            model.setCountVar(object.getInt("countVar"));
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseThreeVariables", e);
        }
        return model;
    }


    /** A feeling's face 0..4 as the feeling level 0..3 that the pin screens show. */
    private static String feelingLevel(String face)
    {
        // Clamps the face to 0..4 and scales by 3/4 with rounding: 4 gives 3, 3 gives round(2.25)
        // = 2, 2 gives round(1.5) = 2, 1 gives round(0.75) = 1, 0 gives 0.
        return String.valueOf(Math.round(Math.max(0, Math.min(4, Double.parseDouble(face))) * 3 / 4));
    }

    /** The pin icon (an asset name) for an audit's score on 0..10 or a feeling's level 0..3. */
    private static String pinName(boolean audit, String score)
    {
        if (audit)
        {
            float value;
            try
            {
                // Score text that is not a number counts as 0, which gives the red pin.
                value = Float.parseFloat(score);
            }
            catch (NumberFormatException e)
            {
                value = 0;
            }
            // Rounds, then subtracts 1: scores up to 4 are red, 5 to 7 orange and 8 upward green;
            // e.g. 4.6 rounds to 5, gives 4 and is orange.
            int result = Math.round(value) - 1;
            return result <= 3 ? "audit_red" : result <= 6 ? "audit_orange" : "audit_green";
        }
        // In both callers this score is the level text that feelingLevel wrote, so it parses as an
        // integer: 0 is red, 1 and 2 orange, 3 green.
        int level = Integer.parseInt(score);
        return level == 0 ? "feeling_red" : level < 3 ? "feeling_orange" : "feeling_green";
    }

    private static List<String> strings(JSONArray array) throws JSONException
    {
        // A missing array gives an empty list.
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++)
        {
            list.add(array.getString(i));
        }
        return list;
    }

    /** A pin's comments, each with its writer's name and photo. */
    private static List<Comments> comments(JSONArray array) throws JSONException
    {
        List<Comments> comments = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject item = array.getJSONObject(i);
            Comments comment = new Comments();
            // Each field reads as "" when missing.
            comment.setName(item.optString("nickName"));
            comment.setUrl(item.optString("imgPath"));
            comment.setPhotoPath(item.optString("photo"));
            comment.setComment(item.optString("content"));
            comments.add(comment);
        }
        return comments;
    }

    /** One pin (audit/getAuditJSON, feeling/getFeelingJSON or record/getRecordJSON of oldMapApi). */
    public static PinInfo parsePinInfo(String json, String pinType)
    {
        PinInfo info = new PinInfo();
        try
        {
            JSONObject object = new JSONObject(json);
            // Only the pin type "audit" keeps the score on its 0..10 scale; any other type is read
            // as a feeling face and converted.
            boolean audit = "audit".equals(pinType);
            // A non-empty "placeType" takes precedence over "type".
            info.setType(object.optString("placeType").isEmpty() ? object.optString("type") : object.optString("placeType"));
            info.setCategory(object.optString("category"));
            info.setAddress(object.optString("address"));
            info.setUsername(object.optString("username"));
            info.setUrlUserPhoto(object.optString("userPhoto"));
            info.setBeltType(object.optString("beltType"));
            info.setPostedOn(object.optString("postedOn"));
            // A feeling without "score" reads as face "0", level 0.
            info.setScore(audit ? object.optString("score") : feelingLevel(object.optString("score", "0")));
            // The pin icon is chosen from the score just converted, so this must follow setScore.
            info.setImgPinName(pinName(audit, info.getScore()));
            info.setComment(object.optString("comment"));
            info.setNoAgree(object.optString("agree"));
            info.setNoDisagree(object.optString("disagree"));
            info.setSafeCount(object.optString("safe"));
            info.setUnSafeCount(object.optString("unsafe"));
            info.setOpenTime(object.optString("openTime"));
            info.setCloseTime(object.optString("closeTime"));
            info.setTotalComments(object.optString("totalComments"));
            HashMap<String, String> map = new HashMap<>();
            JSONObject options = object.optJSONObject("options");
            // names() is null for an absent or empty options object, which the loop checks before
            // each pass; each option is copied by name with its value as text.
            for (int i = 0; options != null && options.names() != null && i < options.names().length(); i++)
            {
                String name = options.names().getString(i);
                map.put(name, options.getString(name));
            }
            info.setMap(map);
            // Images, harassment entries and comments each give an empty list when their array is
            // missing.
            info.setList_images(strings(object.optJSONArray("images")));
            info.setList_harassment(strings(object.optJSONArray("harassment")));
            info.setList_comments(comments(object.optJSONArray("comments")));
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parsePinInfo", e);
        }
        return info;
    }

    /**
     * The user's own posts (user/getUserPostsNative). Audit options come under the Kotlin program's names and
     * are kept under the audit grid's; a feeling's face 0..4 becomes its level 0..3.
     */
    public static List<MyPostModel> parseMyPost(String json)
    {
        // names and grid run in parallel: the server key at each index is stored under the grid
        // key at the same index, e.g. "openess" as "open" and "people" as "crowd", so both arrays
        // must keep the same length and order.
        String[] names = {"light", "openess", "visible", "people", "security", "walkable", "transport", "usage", "feelings"};
        String[] grid = {"light", "open", "visible", "crowd", "security", "path", "transport", "space", "feeling"};
        List<MyPostModel> list = new ArrayList<>();
        try
        {
            JSONArray records = new JSONObject(json).optJSONArray("auditRecord");
            for (int i = 0; records != null && i < records.length(); i++)
            {
                JSONObject record = records.getJSONObject(i);
                // The record's "type" picks the score scale, while the type shown is the record's
                // "name".
                boolean audit = "audit".equals(record.optString("type"));
                MyPostModel post = new MyPostModel();
                post.setAuditRecordId(record.optString("auditRecordId"));
                post.setType(record.optString("name"));
                post.setPostedOn(record.optString("postedOn"));
                post.setAddress(record.optString("address"));
                String photo = record.optString("userPhoto");
                // An empty photo makes the user choice null, while the pin info keeps the empty
                // text.
                post.setUserChoice(photo.isEmpty() ? null : photo);
                // The pin info fields below are written into the object that the post returns, not
                // into a new PinInfo.
                PinInfo info = post.getPinInfoObject();
                info.setAddress(post.getAddress());
                info.setPostedOn(post.getPostedOn());
                info.setUsername(record.optString("username"));
                info.setUrlUserPhoto(photo);
                info.setBeltType(record.optString("beltType"));
                info.setComment(record.optString("content"));
                info.setScore(audit ? record.optString("score") : feelingLevel(record.optString("score", "0")));
                info.setImgPinName(pinName(audit, info.getScore()));
                // Likes and dislikes are shown as the pin's agree and disagree counts.
                info.setNoAgree(record.optString("likes"));
                info.setNoDisagree(record.optString("dislikes"));
                info.setTotalComments(record.optString("totalComments"));
                info.setList_images(strings(record.optJSONArray("auditCapturedImages")));
                info.setList_comments(comments(record.optJSONArray("comments")));
                HashMap<String, String> map = new HashMap<>();
                for (int k = 0; k < names.length; k++)
                {
                    // An option missing from the record is stored as "0".
                    map.put(grid[k], record.optString(names[k], "0"));
                }
                info.setMap(map);
                list.add(post);
            }
        }
        catch (JSONException e)
        {
            LogUtil.e(TAG, "parseMyPost", e);
        }
        return list;
    }

}
