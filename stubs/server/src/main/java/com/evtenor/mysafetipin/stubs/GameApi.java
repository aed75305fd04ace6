// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// points, levels and contributions computed from the activity log (home cards, profile, events).
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.ReplacementServer.Handler;
import com.evtenor.mysafetipin.stubs.Store.Event;
import com.evtenor.mysafetipin.stubs.Store.User;
import com.evtenor.mysafetipin.stubs.http.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static com.evtenor.mysafetipin.stubs.Store.o;
import static com.evtenor.mysafetipin.stubs.Store.str;

/**
 * Derives points, levels and contributions from the Store's event log and serves them to the home,
 * profile and event routes. points sums the user's events. level counts the entries of the stored
 * levels array whose threshold those points reach, never going below 1, and levelTitle and profile
 * index the array with that level. eventsOf lists events newest first, which sets the order of the
 * profile timeline. home offers the user's newest unconfirmed quick audit; an event named QA, in
 * any case, whose timelineId is that post's id marks it confirmed, so home stops offering it. With
 * thresholds 0, 100 and 250, 160 points give level 2 and a profile percentage of (160 - 100) * 100
 * / 150 = 40.
 */
final class GameApi {
    /** Activity kinds and how the profile names them. */
    private static final String[][] KINDS = {{"audit", "Safety audits"}, {"quick", "Quick audits"}, {"feeling", "Ratings"},
            {"place", "Places rated"}, {"area", "Areas captured"}, {"friend", "Friends added"}, {"track", "Location shares"},
            {"confirm", "Audits confirmed"}, {"share", "Shares"}};
    private final Store st;

    GameApi(Store st) { this.st = st; }

    void register(Map<String, Handler> r) {
        r.put("homepagedata", this::home);
        r.put("getmyprofile", this::profile);
        r.put("eventtracking", this::event);
    }

    static int points(Store st, User u) {
        int p = 0;
        if (u != null) for (Event e : st.events) if (e.userId == u.id) p += e.points;
        return p;
    }

    /** 1-based level reached with these points. */
    static int level(Store st, int points) {
        int lvl = 0;
        for (JsonElement e : st.arr("levels")) if (points >= e.getAsJsonObject().get("points").getAsInt()) lvl++;
        return Math.max(1, lvl);
    }

    static String levelTitle(Store st, int points) {
        JsonArray l = st.arr("levels");
        return l.size() == 0 ? "" : str(l.get(level(st, points) - 1).getAsJsonObject(), "title");
    }

    private List<Event> eventsOf(User u) {
        List<Event> out = new ArrayList<>();
        if (u != null) for (Event e : st.events) if (e.userId == u.id) out.add(0, e);
        return out;
    }

    /** The dialog layout the app picks by notificationType ("", "LEVELUP", "DSA", "QA", "WELCOME"/"Welcome") for an event kind;
     *  no level-reached or first-login events are stored, so LEVELUP and WELCOME are never sent. */
    static String noteType(String kind) {
        return switch (kind) { case "quick", "confirm" -> "QA"; case "audit" -> "DSA"; default -> ""; };
    }

    private Object home(Req r) {
        User u = st.byHash(r.s("userHash"));
        int pts = points(st, u), lvl = level(st, pts), max = Math.max(1, st.arr("levels").size());
        List<Event> ev = eventsOf(u);
        // the dashboard pager shows "Count" (the user's counters), "IMG" (banner at url) and "VID" (title, url opened) pages
        List<Object> carousel = new ArrayList<>();
        carousel.add(o("title", "Your contribution", "type", "Count", "points", pts, "contributions", ev.size(), "levels", lvl,
                "bgImgUrl", st.url("card_contribution.png"), "url", ""));
        for (JsonElement e : st.arr("carousel")) {
            JsonObject c = e.getAsJsonObject();
            carousel.add(o("title", str(c, "title"), "type", str(c, "type"), "url", st.url(str(c, "url"))));
        }
        List<Object> third = new ArrayList<>();
        for (String[] t : new String[][]{{"Quick audit", "quick"}, {"Do safety audit", "audit"}, {"Share app", "share"}, {"Add new place", "place"}})
            third.add(o("title", t[0], "points", st.pointsFor(t[1]), "imageUrl", ""));
        List<Object> bottom = new ArrayList<>();
        for (JsonElement e : st.arr("homeCards")) {
            JsonObject c = e.getAsJsonObject();
            bottom.add(o("title", str(c, "title"), "subTitle", str(c, "subTitle"), "imageUrl", ""));
        }
        // the newest quick audit not yet confirmed is offered for confirmation
        Store.Post pending = null;
        if (u != null) for (Store.Post p : st.posts) if (Objects.equals(p.userId, u.id) && p.kind.equals("quick") && !p.confirmed) pending = p;
        String name = u == null ? "Guest" : u.name();
        return o("Status", "success", "Message", "", "userId", u == null ? "" : String.valueOf(u.id),
                "topCard", o("name", name, "title", levelTitle(st, pts), "level", lvl, "maxLevel", max),
                "secondCard", o("title", "Your contribution", "contributionCardData", o("bgImgUrl", st.url("card_contribution.png"),
                        "contributions", ev.size(), "levels", lvl, "points", pts), "corousalData", carousel),
                "thirdCard", o("thirdCardData", third),
                "bottomCard", o("title", st.text("help", "bottomCardTitle"), "bottomCardData", bottom),
                "eventName", pending == null ? "" : "QA", "timelineId", pending == null ? "" : String.valueOf(pending.id),
                "notificationTitle", pending == null ? "" : "Confirm your quick audit",
                "notificationSubTitle", pending == null ? "" : Store.fmt(pending.time),
                "notificationDesc", pending == null ? "" : "Is the score " + Math.round(pending.score5 * 2) + "/10 still right?",
                "notificationImage", pending == null || pending.images.isEmpty() ? "" : st.url(pending.images.get(0)),
                "notificationShareTxt", "", "notificationType", pending == null ? "" : noteType(pending.kind),
                "shareDesc", st.text("help", "shareText"), "shareImage", st.url("card_share.png"));
    }

    private Object profile(Req r) {
        User u = st.byHash(r.s("userHash"));
        if (u == null) return o("success", "failure", "message", "invalid user");
        int pts = points(st, u), lvl = level(st, pts);
        JsonArray levels = st.arr("levels");
        int here = levels.get(lvl - 1).getAsJsonObject().get("points").getAsInt();
        int next = lvl < levels.size() ? levels.get(lvl).getAsJsonObject().get("points").getAsInt() : here;
        int pct = next == here ? 100 : (pts - here) * 100 / (next - here);
        List<Object> levelData = new ArrayList<>();
        for (int i = 0; i < levels.size(); i++) {
            JsonObject l = levels.get(i).getAsJsonObject();
            levelData.add(o("img", st.url("badge_" + (i + 1) + ".png"), "title", str(l, "title"),
                    "subTitle", i < lvl ? "Reached" : l.get("points").getAsInt() + " points", "blur", i >= lvl));
        }
        List<Event> ev = eventsOf(u);
        List<Object> contrib = new ArrayList<>();
        for (String[] k : KINDS) {
            int n = 0, p = 0;
            for (Event e : ev) if (e.kind.equals(k[0])) { n++; p += e.points; }
            if (n > 0) contrib.add(o("title", k[1], "number", String.valueOf(n), "points", String.valueOf(p)));
        }
        List<Object> timeline = new ArrayList<>();
        for (Event e : ev)
            timeline.add(o("date", Store.fmt(e.time), "notificationImage", "", "notificationShareTxt", "", "notificationTitle", e.title,
                    "notificationDesc", "", "notificationSubTitle", "", "notificationType", noteType(e.kind), "points", String.valueOf(e.points),
                    "title", e.title, "subTitle", "+" + e.points + " points", "image", "", "shareImage", "", "shareDesc", "", "bg_img", ""));
        return o("success", "success", "message", "", "name", u.name(), "profileImage", u.showPhoto ? st.url(u.photo) : "",
                "totalPoints", String.valueOf(pts), "title", levelTitle(st, pts), "level", String.valueOf(lvl),
                "levelPercentage", pct, "totalContribution", String.valueOf(ev.size()), "maxLevel", levels.size(),
                "levelData", levelData, "contributionData", contrib,
                "contributionHeader", o("title", "Contribution", "number", "Number", "points", "Points"), "timelineData", timeline);
    }

    private Object event(Req r) {
        User u = st.byHash(r.s("userHash"));
        if (u == null) return o("status", "failure", "message", "invalid user");
        String ev = r.s("event");
        String kind = ev.toLowerCase(Locale.ROOT).contains("share") ? "share" : "event";
        st.log(u, kind, ev.isEmpty() ? "Event" : ev, r.s("timelineId"));
        if (ev.equalsIgnoreCase("QA"))
            for (Store.Post p : st.posts) if (String.valueOf(p.id).equals(r.s("timelineId")) && Objects.equals(p.userId, u.id)) p.confirmed = true;
        return o("status", "success", "message", "Event recorded");
    }
}
