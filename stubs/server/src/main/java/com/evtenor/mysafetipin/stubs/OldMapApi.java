// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// the older version's map routes that no route of the Kotlin program covers (places holding a point,
// a place by id, cities with their centres, reverse geocoding, address search, notification thresholds,
// comments on a pin, agree/disagree and safe/unsafe votes), on the same posts and areas.
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.ReplacementServer.Handler;
import com.evtenor.mysafetipin.stubs.Store.Area;
import com.evtenor.mysafetipin.stubs.Store.Post;
import com.evtenor.mysafetipin.stubs.Store.Stats;
import com.evtenor.mysafetipin.stubs.Store.User;
import com.evtenor.mysafetipin.stubs.http.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static com.evtenor.mysafetipin.stubs.Store.PARAMS;
import static com.evtenor.mysafetipin.stubs.Store.o;
import static com.evtenor.mysafetipin.stubs.Store.str;

final class OldMapApi {
    private final Store st;

    OldMapApi(Store st) { this.st = st; }

    void register(Map<String, Handler> r) {
        r.put("getpolygonforgeolocation", this::placesAt);
        r.put("fetchpolygonbyid", q -> { Object p = place(q.s("polygonId")); return p != null ? p : o("status", "failure", "message", "no such place"); });
        r.put("fetchcities", this::cities);
        r.put("geocode", this::geocode);
        r.put("searchaddress", this::searchAddress);
        r.put("getthreevariable", q -> { JsonObject v = st.seed.getAsJsonObject("notificationVariables");
            return o("status", "success", "daysVar", v.get("daysVar").getAsInt(), "daysVar1", v.get("daysVar1").getAsInt(), "countVar", v.get("countVar").getAsInt()); });
        for (String k : new String[]{"saveauditcomment", "savefeelingcomment", "saverecordcomment"}) r.put(k, this::comment);
        for (String k : new String[]{"getauditjson", "getfeelingjson", "getrecordjson"}) r.put(k, this::pinInfo);
        r.put("likedislike", q -> vote(q, "agree", "disagree"));
        r.put("safeunsafe", q -> vote(q, "safe", "unsafe"));
    }

    /** A grid cell ("cell_..") or a captured area ("area_<id>") in the fields of the getPolygon answer, with its id; null when there is none. */
    private Map<String, Object> place(String id) {
        List<double[]> pts;
        Stats s;
        double[] c = Geo.cellOrigin(id);
        if (c != null) {
            double d = Geo.CELL;
            pts = List.of(c, new double[]{c[0] + d, c[1]}, new double[]{c[0] + d, c[1] + d}, new double[]{c[0], c[1] + d});
            s = st.cell(id);
        } else {
            Area a = st.areas.stream().filter(x -> ("area_" + x.id).equals(id)).findFirst().orElse(null);
            if (a == null) return null;
            pts = a.pts;
            s = st.stats(p -> Geo.inside(a.pts, p.lat, p.lng));
        }
        double[] mid = Geo.centroid(pts);
        JsonObject city = st.city(mid[0], mid[1]);
        Map<String, Object> detail = new LinkedHashMap<>();
        for (int k = 0; k < PARAMS.length; k++) detail.put(PARAMS[k], s.p10(k));
        detail.put("feelingPins", String.valueOf(s.feelings));
        List<Object> poly = new ArrayList<>();
        for (double[] p : pts) poly.add(o("lng", p[1], "lat", p[0]));
        return o("status", "success", "message", s.n + " ratings", "id", id, "object_id", Geo.cellId(mid[0], mid[1]),
                "country", str(city, "country"), "state", str(city, "state"), "district", str(city, "name"),
                "address_1", String.format(Locale.US, "%.4f, %.4f", mid[0], mid[1]), "address_2", str(city, "name"),
                "address_3", str(city, "state"), "address_4", str(city, "country"),
                "safety_score", s.score10(), "detailed_score", detail, "polygon_points", poly);
    }

    /** Every place that holds the point: its grid cell and the captured areas around it. */
    private Object placesAt(Req r) {
        double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) return o("status", "failure", "message", "lat and lng required");
        List<Object> out = new ArrayList<>();
        out.add(place(Geo.cellId(lat, lng)));
        for (Area a : st.areas) if (Geo.inside(a.pts, lat, lng)) out.add(place("area_" + a.id));
        return o("status", "success", "message", out.size() + " places", "polygons", out);
    }

    private Object cities(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.arr("cities")) {
            JsonObject c = e.getAsJsonObject();
            out.add(o("id", str(c, "id"), "name", str(c, "name"), "lat", str(c, "lat"), "lng", str(c, "lng")));
        }
        return o("status", "success", "message", out.size() + " cities", "cities", out);
    }

    /** The seeded place nearest to a point within km, or null. */
    private JsonObject placeNear(double lat, double lng, double km) {
        JsonObject best = null;
        for (JsonElement e : st.arr("places")) {
            JsonObject p = e.getAsJsonObject();
            double d = Geo.km(lat, lng, Store.num(p, "lat"), Store.num(p, "lng"));
            if (d <= km) { km = d; best = p; }
        }
        return best;
    }

    /** Reverse geocoding in the geocoder's answer form, from the seeded places and cities. */
    private Object geocode(Req r) {
        String[] ll = r.s("latlng").split(",");
        double lat = ll.length == 2 ? num(ll[0]) : Double.NaN, lng = ll.length == 2 ? num(ll[1]) : Double.NaN;
        if (Double.isNaN(lat) || Double.isNaN(lng)) return o("status", "INVALID_REQUEST", "results", List.of());
        JsonObject city = st.city(lat, lng), place = placeNear(lat, lng, 1);
        List<Object> parts = new ArrayList<>();
        if (place != null) parts.add(o("long_name", str(place, "name"), "short_name", str(place, "name"), "types", List.of("sublocality_level_1", "sublocality")));
        parts.add(o("long_name", str(city, "name"), "short_name", str(city, "name"), "types", List.of("locality", "political")));
        parts.add(o("long_name", str(city, "state"), "short_name", str(city, "state"), "types", List.of("administrative_area_level_1", "political")));
        parts.add(o("long_name", str(city, "country"), "short_name", str(city, "country"), "types", List.of("country", "political")));
        StringJoiner text = new StringJoiner(", ");
        for (Object p : parts) text.add(String.valueOf(((Map<?, ?>) p).get("long_name")));
        return o("status", "OK", "results", List.of(o("formatted_address", text.toString(), "address_components", parts,
                "geometry", o("location", o("lat", lat, "lng", lng)))));
    }

    private static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    /** Seeded places and cities whose name or address holds the text, each with the id of the grid cell it lies in. */
    private Object searchAddress(Req r) {
        String q = r.s("address").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (String kind : new String[]{"places", "cities"})
            for (JsonElement e : st.arr(kind)) {
                JsonObject p = e.getAsJsonObject();
                String text = kind.equals("places") ? str(p, "name") + ", " + str(p, "address") : str(p, "name") + ", " + str(p, "state") + ", " + str(p, "country");
                if (!q.isEmpty() && text.toLowerCase(Locale.ROOT).contains(q))
                    out.add(o("id", Geo.cellId(Store.num(p, "lat"), Store.num(p, "lng")), "address", text));
            }
        return o("status", "success", "message", out.size() + " addresses", "addresses", out);
    }

    private Post post(String id) {
        for (Post p : st.posts) if (String.valueOf(p.id).equals(id == null ? "" : id.trim())) return p;
        return null;
    }

    /** A comment on a pin: a post with the text at the pin's place, so that it is among that place's comments. */
    private Object comment(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return AccountApi.fail("4", "invalid user");
        Post pin = post(r.s("id"));
        String text = r.s("comment");
        if (pin == null || text.isEmpty()) return o("status", "failure", "message", pin == null ? "no such pin" : "empty comment");
        Post p = new Post();
        p.id = st.id(); p.kind = "comment"; p.userId = u.id; p.lat = pin.lat; p.lng = pin.lng; p.content = text; p.replyTo = pin.id;
        st.posts.add(p);
        st.log(u, "comment", "Commented on a pin", String.valueOf(pin.id));
        return o("status", "success", "message", "Comment saved", "id", p.id,
                "latestComment", List.of(o("nickName", u.name(), "imgPath", st.base + "uploads/", "content", text)));
    }

    /** The user's vote on a post (one per user, the last one counts) and the post's counts under the two names. */
    private Object vote(Req r, String yes, String no) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return AccountApi.fail("4", "invalid user");
        Post pin = post(r.s("id"));
        if (pin == null) return o("status", "failure", "message", "no such pin");
        Map<Integer, Boolean> votes = st.votes.computeIfAbsent(pin.id, k -> new HashMap<>());
        votes.put(u.id, Boolean.parseBoolean(r.s("isLiked")));
        int n = (int) votes.values().stream().filter(v -> v).count();
        return o("status", "success", yes, n, no, String.valueOf(votes.size() - n));
    }

    /**
     * One pin (post) with its writer, score (an audit's on 0..10, a feeling's face 0..4), audit options,
     * photos, votes and the comments that answer it.
     */
    private Object pinInfo(Req r) {
        Post p = post(r.s("id"));
        if (p == null) return o("status", "failure", "message", "no such pin");
        User u = p.userId == null ? null : st.users.get(p.userId);
        Map<String, Object> options = new LinkedHashMap<>();
        for (int k = 0; k < PARAMS.length; k++) options.put(PARAMS[k], String.valueOf(Math.max(0, p.opts[k])));
        List<Object> images = new ArrayList<>(), comments = st.replies(p);
        for (String n : p.images) images.add(st.url(n));
        Map<Integer, Boolean> votes = st.votes.getOrDefault(p.id, Map.of());
        int yes = (int) votes.values().stream().filter(v -> v).count();
        JsonObject city = st.city(p.lat, p.lng);
        return o("status", "success", "type", p.kind, "category", p.kind.equals("audit") || p.kind.equals("feeling") ? "" : "PLACE",
                "placeType", p.placeName, "address", String.format(Locale.US, "%.5f, %.5f, %s", p.lat, p.lng, str(city, "name")),
                "username", u == null ? "Guest" : u.name(), "userPhoto", u == null || !u.showPhoto ? "" : st.url(u.photo),
                "beltType", u == null ? "" : GameApi.levelTitle(st, GameApi.points(st, u)), "postedOn", Store.fmt(p.time),
                "score", p.kind.equals("audit") ? String.valueOf(Double.isNaN(p.score5) ? 0 : Store.r2(p.score5 * 2)) : String.valueOf(Math.max(0, p.smiley)),
                "comment", p.content, "agree", yes, "disagree", votes.size() - yes, "safe", yes, "unsafe", votes.size() - yes,
                "totalComments", comments.size(), "options", options, "images", images, "comments", comments);
    }
}
