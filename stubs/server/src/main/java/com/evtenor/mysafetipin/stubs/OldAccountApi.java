// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// the older version's routes (its CloudService) for accounts, friends and stay-with-me where no route of the
// Kotlin program answers the old screens' job or shape. Most hand the request on to the Kotlin program's route,
// so both versions keep the same users, friends, notifications and tracking sessions.
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.ReplacementServer.Handler;
import com.evtenor.mysafetipin.stubs.Store.Friend;
import com.evtenor.mysafetipin.stubs.Store.Session;
import com.evtenor.mysafetipin.stubs.Store.User;
import com.evtenor.mysafetipin.stubs.http.Req;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.*;

import static com.evtenor.mysafetipin.stubs.AccountApi.fail;
import static com.evtenor.mysafetipin.stubs.Store.o;

final class OldAccountApi {
    private final Store st;
    private final RtdbTree db = RtdbTree.get();
    private Map<String, Handler> routes;
    /** Per user id, the friend links picked for stay-with-me at the last save of the friends list. */
    private final Map<Integer, Set<String>> stayWithMe = new HashMap<>();
    private List<Object> countries;

    OldAccountApi(Store st) { this.st = st; }

    void register(Map<String, Handler> r) {
        routes = r;
        r.put("oldapi/loginviafb", this::loginViaFb);
        r.put("oldapi/registeruser", this::registerUser);
        r.put("oldapi/forgotpassword", this::forgotPassword);
        r.put("oldapi/getcountryphonecodes", q -> o("status", "success", "countries", countries()));
        r.put("oldapi/updatephone", this::updatePhone);
        r.put("oldapi/savefriends", this::saveFriends);
        r.put("oldapi/deletefriend", this::deleteFriend);
        r.put("oldapi/sendfriendrequest", this::sendFriendRequest);
        r.put("oldapi/sendacceptance", this::sendAcceptance);
        r.put("oldapi/activatestaywithme", this::activateStayWithMe);
        r.put("oldapi/sendstaywithmelocation", this::sendLocation);
        r.put("oldapi/disablelocationsharing", this::disableLocationSharing);
    }

    /** The answer of the Kotlin program's route to this request. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String route, Req r) throws Exception {
        return (Map<String, Object>) routes.get(route).handle(r);
    }

    private static boolean ok(Map<String, Object> answer) { return "success".equals(answer.get("status")); }

    /** The user's open tracking session (the last one started), or null. */
    private Session openSession(User u) {
        Session last = null;
        for (Session s : st.sessions.values()) if (s.ownerId == u.id && s.open) last = s;
        return last;
    }

    // ---- accounts

    /** A social log-in (registerUserSocial) answered as a log-in, with the user's contact and names. */
    private Object loginViaFb(Req r) throws Exception {
        Map<String, Object> out = call("registerusersocial", r);
        User u = ok(out) ? st.byHash(r.p("userHash")) : null;
        if (u == null) return out;
        if (u.gender.isEmpty()) u.gender = r.s("gender");
        if (u.birthYear.isEmpty()) u.birthYear = r.s("birthYear");
        return o("status", "success", "userId", String.valueOf(u.id), "userName", u.userName, "nickName", u.nickName,
                "emailId", u.email, "contact", u.contact, "image", st.url(u.photo), "error", List.of());
    }

    /** Sign-up with e-mail, password and phone at once: registerUserV1's e-mail sign-up, then the phone is kept. */
    private Object registerUser(Req r) throws Exception {
        String contact = r.s("contact1");
        if (st.byContact(contact) != null) return fail("3", "contact already exists");
        r.params.remove("contact1");
        r.params.put("confirm_password", r.s("password"));
        Map<String, Object> out = call("registeruserv1", r);
        if (ok(out)) st.byId(String.valueOf(out.get("id"))).contact = contact;
        return out;
    }

    /** forgotPasswordV1 for the e-mail given, or for the e-mail of the user with the user name given. */
    private Object forgotPassword(Req r) throws Exception {
        if (r.s("email").isEmpty())
            for (User u : st.users.values())
                if (!u.userName.isEmpty() && u.userName.equalsIgnoreCase(r.s("userName"))) r.params.put("email", u.email);
        return call("forgotpasswordv1", r);
    }

    /** Every region's phone code, e.g. {"name":"India","code":"+91"}, by country name. */
    private List<Object> countries() {
        if (countries == null) {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Map<String, Object> byName = new TreeMap<>(Collator.getInstance(Locale.ENGLISH));
            for (String region : util.getSupportedRegions()) {
                String name = new Locale("", region).getDisplayCountry(Locale.ENGLISH);
                byName.put(name, o("name", name, "code", "+" + util.getCountryCodeForRegion(region)));
            }
            countries = new ArrayList<>(byName.values());
        }
        return countries;
    }

    /** updateProfileApi with the phone number, answered with the user's id; a number someone else has is refused. */
    private Object updatePhone(Req r) throws Exception {
        User u = st.byHash(r.p("userHash")), other = st.byContact(r.s("contact1"));
        if (u != null && other != null && other != u) return fail("This contact already exists.", "This contact already exists.");
        Map<String, Object> out = call("updateprofileapi", r);
        if (ok(out)) out.put("id", String.valueOf(u.id));
        return out;
    }

    // ---- friends

    /** AddFriendsCityAppV1 (which keeps the selected contacts), remembering them as the stay-with-me choice. */
    @SuppressWarnings("unchecked")
    private Object saveFriends(Req r) throws Exception {
        Map<String, Object> out = call("addfriendscityappv1", r);
        if (ok(out)) stayWithMe.put(st.byHash(r.p("userHash")).id, new HashSet<>((List<String>) out.get("friendIds")));
        return out;
    }

    private Object deleteFriend(Req r) {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        if (!st.friends.removeIf(f -> f.ownerId == me.id && String.valueOf(f.id).equals(r.s("friendId"))))
            return fail("16", "no such friend");
        return o("status", "success", "message", "Friend deleted");
    }

    /** A friend request to the users with these e-mails ([{"email":...}]), through AddFriendsCityAppV1. */
    private Object sendFriendRequest(Req r) throws Exception {
        JsonArray details = new JsonArray();
        for (JsonElement e : new JsonParser().parse(r.s("emails")).getAsJsonArray()) {
            User u = st.byEmail(Store.str(e.getAsJsonObject(), "email"));
            if (u == null || u.contact.isEmpty()) continue;
            JsonObject d = new JsonObject();
            d.addProperty("referred_to_contact", u.contact);
            d.addProperty("referred_to_name", u.name());
            details.add(d);
        }
        if (details.size() == 0) return fail("17", "no user of the app has this e-mail");
        r.params.put("details", details.toString());
        return call("addfriendscityappv1", r);
    }

    // ---- stay-with-me (tracking sessions)

    /** TrackMeRequestAccepted for the sender's open session that is shared with this user. */
    private Object sendAcceptance(Req r) throws Exception {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        r.params.put("trackerId", "");
        for (Session s : st.sessions.values())
            if (s.open && String.valueOf(s.ownerId).equals(r.s("senderId"))
                    && s.friends.keySet().stream().anyMatch(f -> Store.sameContact(f.contact, me.contact)))
                r.params.put("trackerId", s.id);
        return call("trackmerequestaccepted", r);
    }

    /** StartTrackingMe with the friends picked at the last save of the friends list. */
    private Object activateStayWithMe(Req r) throws Exception {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        StringJoiner ids = new StringJoiner(",");
        for (Friend f : st.friends)
            if (f.ownerId == me.id && stayWithMe.getOrDefault(me.id, Set.of()).contains(String.valueOf(f.id))) ids.add(String.valueOf(f.id));
        r.params.put("friends", ids.toString());
        return call("starttrackingme", r);
    }

    /** The position of the user's open session, where the tracking screens listen (sessions/<id>/location). */
    private Object sendLocation(Req r) {
        User me = st.byHash(r.p("userHash"));
        Session s = me == null ? null : openSession(me);
        if (s == null) return fail("15", "no open tracking session");
        s.lat = r.d("lat", s.lat);
        s.lng = r.d("lng", s.lng);
        db.setValue("sessions/" + s.id + "/location", o("currentlat", s.lat, "currentlong", s.lng));
        return o("status", "success", "message", "Location saved", "trackerId", s.id);
    }

    /** StopTrackingMe for the user's open session. */
    private Object disableLocationSharing(Req r) throws Exception {
        User me = st.byHash(r.p("userHash"));
        Session s = me == null ? null : openSession(me);
        r.params.put("trackerId", s == null ? "" : s.id);
        return call("stoptrackingme", r);
    }
}
