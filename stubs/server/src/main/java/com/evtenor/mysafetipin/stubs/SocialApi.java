// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// friends and friend requests, notifications, and live-tracking sessions (which also write the
// sessions/<id>/ nodes of the shared Realtime Database tree).
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.ReplacementServer.Handler;
import com.evtenor.mysafetipin.stubs.Store.Friend;
import com.evtenor.mysafetipin.stubs.Store.Note;
import com.evtenor.mysafetipin.stubs.Store.Session;
import com.evtenor.mysafetipin.stubs.Store.User;
import com.evtenor.mysafetipin.stubs.http.Req;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;

import static com.evtenor.mysafetipin.stubs.AccountApi.fail;
import static com.evtenor.mysafetipin.stubs.Store.o;

final class SocialApi {
    private final Store st;
    private final RtdbTree db = RtdbTree.get();

    SocialApi(Store st) { this.st = st; }

    void register(Map<String, Handler> r) {
        r.put("addfriendscityappv1", this::addFriends);
        r.put("getfriendscityappapi", this::getFriends);
        r.put("acceptfriendrequestv1", q -> answerFriend(q, "1"));
        r.put("ignorefriendrequest", q -> answerFriend(q, "2"));
        r.put("getpushnotificationscityappapi", this::notifications);
        r.put("readpushnotificationcityappapi", this::readNotification);
        r.put("starttrackingme", this::startTracking);
        r.put("stoptrackingme", this::stopTracking);
        r.put("trackmerequestaccepted", q -> answerTracking(q, "accepted"));
        r.put("trackmerequestrejected", q -> answerTracking(q, "rejected"));
        r.put("removefriendfromtracker", this::removeFromTracker);
        r.put("gettrackerdetails", this::trackerDetails);
        r.put("gettimelinemessagelocation", this::timelineDots);
        r.put("getsafestroute", this::getRoute);
        r.put("updatesafestroute", this::updateRoute);
    }

    private Friend link(String id) {
        for (Friend f : st.friends) if (String.valueOf(f.id).equals(id == null ? "" : id.trim())) return f;
        return null;
    }

    // ---- friends

    private Object addFriends(Req r) {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.s("details")).getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                String contact = Store.str(d, "referred_to_contact"), name = Store.str(d, "referred_to_name");
                if (contact.isBlank() || Store.str(d, "selected").equals("false") || Store.sameContact(contact, me.contact)) continue;
                Friend f = st.friends.stream().filter(x -> x.ownerId == me.id && Store.sameContact(x.contact, contact)).findFirst().orElse(null);
                if (f == null) {
                    f = new Friend(); f.id = st.id(); f.ownerId = me.id; f.contact = contact.trim();
                    st.friends.add(f);
                    User other = st.byContact(contact);
                    if (other != null) st.notify(me.id, other.id, "request", "");
                    st.log(me, "friend", "Added " + (name.isBlank() ? contact : name), String.valueOf(f.id));
                }
                f.name = name.isBlank() ? contact : name;
                ids.add(String.valueOf(f.id));
            }
        } catch (RuntimeException e) {
            return fail("13", "details must be a JSON list of contacts");
        }
        return o("status", "success", "message", ids.size() + " friends saved", "friendIds", ids);
    }

    private Object getFriends(Req r) {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        List<Object> out = new ArrayList<>();
        for (Friend f : st.friends) {
            if (f.ownerId != me.id) continue;
            User u = st.byContact(f.contact);
            out.add(o("accepted", f.accepted, "friend_id", String.valueOf(f.id), "friend_name", f.name, "friend_contact", f.contact,
                    "friend_email", u == null ? "" : u.email, "friend_image", u == null ? "" : u.photo,
                    "type", o("stay_with_me", "1")));
        }
        return o("status", "success", "message", out.size() + " friends", "imageBasePath", st.base + "uploads/", "friends", out);
    }

    /** The request's recipient answers the sender's friend request: "1" accepted, "2" ignored. */
    private Object answerFriend(Req r, String answer) {
        User me = st.byHash(r.p("userHash")), sender = st.byId(r.s("senderId"));
        if (me == null || sender == null) return fail("4", "invalid user");
        boolean found = false;
        for (Friend f : st.friends) if (f.ownerId == sender.id && Store.sameContact(f.contact, me.contact)) { f.accepted = answer; found = true; }
        if (!found) return fail("14", "no friend request from this user");
        for (Note n : st.notes) if (n.senderId == sender.id && n.receiverId == me.id && n.type.equals("request")) n.isAccepted = answer;
        if (answer.equals("1")) {
            st.notify(me.id, sender.id, "friend_request_accepted", "");
            if (st.friends.stream().noneMatch(f -> f.ownerId == me.id && Store.sameContact(f.contact, sender.contact))) {
                Friend back = new Friend();
                back.id = st.id(); back.ownerId = me.id; back.contact = sender.contact; back.name = sender.name(); back.accepted = "1";
                st.friends.add(back);
            }
        }
        return o("status", "success", "message", answer.equals("1") ? "Friend request accepted" : "Friend request ignored");
    }

    // ---- notifications

    private Object notifications(Req r) {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        List<Note> mine = new ArrayList<>();
        for (Note n : st.notes) if (n.receiverId == me.id) mine.add(0, n);
        int unread = (int) mine.stream().filter(n -> n.isRead.equals("0")).count();
        List<Object> out = new ArrayList<>();
        for (Note n : Store.page(mine, r.i("limit", 20), r.i("page", 1))) {
            User s = st.users.get(n.senderId);
            out.add(o("id", String.valueOf(n.id), "sender_user_id", String.valueOf(n.senderId), "name", s == null ? "" : s.name(),
                    "contact", s == null ? "" : s.contact, "reciever_user_Id", String.valueOf(n.receiverId), "type", n.type,
                    "tracker_id", n.trackerId, "event", "", "place_name", "", "place_address", "",
                    "is_read", n.isRead, "preset_fire_time", "", "created_time", Store.fmt(n.time), "address", "",
                    "is_accepted", n.isAccepted));
        }
        return o("status", "success", "message", out.isEmpty() ? "No notifications" : "", "count", out.size(),
                "total_unread_count", unread, "data", out);
    }

    private Object readNotification(Req r) {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        for (Note n : st.notes)
            if (String.valueOf(n.id).equals(r.s("id")) && n.receiverId == me.id) { n.isRead = "1"; return o("status", "success", "message", "read"); }
        return o("status", "failure", "message", "no such notification");
    }

    // ---- tracking sessions

    private String node(Session s, String child) { return "sessions/" + s.id + "/" + child; }

    private Session openSessionOf(User u) {
        Session last = null;
        for (Session s : st.sessions.values()) if (s.ownerId == u.id && s.open) last = s;
        return last;
    }

    private Object startTracking(Req r) {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        Session old = openSessionOf(me);
        if (old != null) { old.open = false; db.setValue(node(old, "track_me_status"), "stopped"); }
        Session s = new Session();
        s.id = db.push("sessions"); s.ownerId = me.id; s.lat = r.d("lat", 0); s.lng = r.d("lng", 0); s.route = r.s("safestRoute");
        List<String> failed = new ArrayList<>();
        Map<String, Object> friendsNode = new LinkedHashMap<>();
        for (String id : r.s("friends").split(",")) {
            if (id.isBlank()) continue;
            Friend f = link(id);
            User u = f == null || f.ownerId != me.id ? null : st.byContact(f.contact);
            if (u == null) { failed.add(id.trim()); continue; }
            s.friends.put(f, "pending");
            friendsNode.put(String.valueOf(f.id), o("phone", f.contact, "status", "pending"));
            st.notify(me.id, u.id, "R_stay_with_me", s.id);
        }
        if (s.friends.isEmpty()) return o("status", "failure", "message", "None of the chosen friends can be reached through the app",
                "failedIds", failed, "trackerId", "");
        st.sessions.put(s.id, s);
        db.setValue("sessions/" + s.id, o("track_me_status", "started", "safestRouteUpdated", "False",
                "location", o("currentlat", s.lat, "currentlong", s.lng), "associatedFriends", friendsNode));
        st.log(me, "track", "Shared live location", s.id);
        return o("status", "success", "message", "Tracking started", "failedIds", failed, "trackerId", s.id);
    }

    private Object stopTracking(Req r) {
        User me = st.byHash(r.p("userHash"));
        Session s = st.sessions.get(r.s("trackerId"));
        if (me == null || s == null || s.ownerId != me.id) return o("status", "failure", "message", "no such session", "failedIds", List.of(), "trackerId", "");
        s.open = false;
        db.setValue(node(s, "track_me_status"), "stopped");
        for (Friend f : s.friends.keySet()) {
            User u = st.byContact(f.contact);
            if (u != null) st.notify(me.id, u.id, "disable_location_sharing", s.id);
        }
        return o("status", "success", "message", "Tracking stopped", "failedIds", List.of(), "trackerId", s.id);
    }

    /** The session's friend link that names this user, or null. */
    private Friend memberLink(Session s, User u) {
        for (Friend f : s.friends.keySet()) if (Store.sameContact(f.contact, u.contact)) return f;
        return null;
    }

    private Object answerTracking(Req r, String answer) {
        User me = st.byHash(r.p("userHash"));
        Session s = st.sessions.get(r.s("trackerId"));
        if (me == null) return fail("4", "invalid user");
        Friend f = s == null ? null : memberLink(s, me);
        if (f == null || !s.open) return fail("15", "this tracking session is over or not shared with you");
        s.friends.put(f, answer);
        db.setValue(node(s, "associatedFriends/" + f.id + "/status"), answer);
        for (Note n : st.notes)
            if (n.receiverId == me.id && n.trackerId.equals(s.id) && n.type.equals("R_stay_with_me")) n.isAccepted = answer.equals("accepted") ? "1" : "2";
        if (answer.equals("accepted")) st.notify(me.id, s.ownerId, "A_stay_with_me", s.id);
        return o("status", "success", "id", s.id, "message", "Request " + answer, "error", List.of());
    }

    private Object removeFromTracker(Req r) {
        User me = st.byHash(r.p("userHash"));
        Session s = st.sessions.get(r.s("trackerId"));
        if (me == null || s == null || s.ownerId != me.id) return fail("15", "no such session");
        String fid = r.s("friendId");
        Friend f = null;
        for (Friend x : s.friends.keySet())
            if (String.valueOf(x.id).equals(fid) || Store.sameContact(x.contact, fid)) f = x;
        if (f == null) return fail("16", "friend is not in this session");
        s.friends.remove(f);
        db.setValue(node(s, "friends_remove_from_tracking/" + db.push(node(s, "friends_remove_from_tracking"))), f.contact);
        db.setValue(node(s, "associatedFriends/" + f.id), null);
        return o("status", "success", "id", String.valueOf(f.id), "message", "Friend removed", "error", List.of());
    }

    private Object trackerDetails(Req r) {
        User me = st.byHash(r.p("userHash"));
        if (me == null) return fail("4", "invalid user");
        Session s = st.sessions.get(r.s("trackerId"));
        if (s == null || s.ownerId != me.id || !s.open) s = openSessionOf(me);
        List<Object> trackingMe = new ArrayList<>();
        if (s != null)
            for (Map.Entry<Friend, String> e : s.friends.entrySet()) {
                Friend f = e.getKey();
                User u = st.byContact(f.contact);
                trackingMe.add(o("name", f.name, "contact", f.contact, "photo", u == null ? "" : u.photo, "tracking_status", e.getValue()));
            }
        List<Object> trackedByMe = new ArrayList<>();
        for (Session x : st.sessions.values()) {
            Friend f = x.open && x.ownerId != me.id ? memberLink(x, me) : null;
            if (f == null || x.friends.get(f).equals("rejected")) continue;
            User owner = st.users.get(x.ownerId);
            trackedByMe.add(o("contact", owner.contact, "name", owner.name(), "photo", owner.photo, "tracker_id", x.id,
                    "isCurrentlyTrackedByMe", x.friends.get(f).equals("accepted")));
        }
        return o("status", "success", "message", "", "imageBasePath", st.base + "uploads/", "safestRoute", s == null ? "" : s.route,
                "data", o("tracked_by_me", trackedByMe, "tracking_me", trackingMe),
                "count", o("tracked_by_me_count", trackedByMe.size(), "tracking_me_count", trackingMe.size()));
    }

    /** The session if the user owns it or is one of its friends. */
    private Session visible(Req r, User me) {
        Session s = st.sessions.get(r.s("trackerId"));
        return s != null && me != null && (s.ownerId == me.id || memberLink(s, me) != null) ? s : null;
    }

    @SuppressWarnings("unchecked")
    private Object timelineDots(Req r) {
        Session s = visible(r, st.byHash(r.p("userHash")));
        if (s == null) return o("status", "failure", "message", "no such session", "dotsData", List.of());
        List<Object> dots = new ArrayList<>();
        Object tl = db.getValue(node(s, "timeline"));
        if (tl instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) tl).entrySet()) {
                if (!(e.getValue() instanceof Map)) continue;
                Map<String, Object> m = (Map<String, Object>) e.getValue();
                if (m.get("lat") == null || m.get("lng") == null) continue;
                String time = String.valueOf(m.getOrDefault("timestamp", m.getOrDefault("timeInMilli", e.getKey())));
                dots.add(o("created_time", time, "id", e.getKey(), "lat", String.valueOf(m.get("lat")), "lng", String.valueOf(m.get("lng")),
                        "tracker_id", s.id, "type_of_message", "blue".equals(m.get("type")) ? "1" : "2", "updated_time", time,
                        "user_id", String.valueOf(s.ownerId)));
            }
        return o("status", "success", "message", dots.size() + " messages", "dotsData", dots);
    }

    private Object getRoute(Req r) {
        Session s = visible(r, st.byHash(r.p("userHash")));
        if (s == null) return o("status", "failure", "message", "no such session", "safestRoute", "");
        return o("status", "success", "message", s.route.isEmpty() ? "No route chosen" : "", "safestRoute", s.route);
    }

    private Object updateRoute(Req r) {
        User me = st.byHash(r.p("userHash"));
        Session s = st.sessions.get(r.s("trackerId"));
        if (me == null || s == null || s.ownerId != me.id) return o("status", "failure", "message", "no such session", "safestRoute", "");
        s.route = r.s("safestRoute");
        db.setValue(node(s, "safestRouteUpdated"), "False"); // so that every update is a change the viewers see
        db.setValue(node(s, "safestRouteUpdated"), "True");
        return o("status", "success", "message", "Route updated", "safestRoute", s.route);
    }
}
