// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// audits, ratings and quick audits with photos, and everything scored from them (scores, pins,
// areas and comments of a grid cell, captured areas, route scores, the user's own posts).
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.ReplacementServer.Handler;
import com.evtenor.mysafetipin.stubs.ReplacementServer.HttpError;
import com.evtenor.mysafetipin.stubs.Store.Post;
import com.evtenor.mysafetipin.stubs.Store.Stats;
import com.evtenor.mysafetipin.stubs.Store.User;
import com.evtenor.mysafetipin.stubs.http.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;

import static com.evtenor.mysafetipin.stubs.Store.PARAMS;
import static com.evtenor.mysafetipin.stubs.Store.o;
import static com.evtenor.mysafetipin.stubs.Store.r2;

/**
 * Serves the routes for posting and scoring by putting one handler per route name into the given
 * map, and all of them share one Store whose posts, areas, users and votes they read and change.
 * Writing handlers look up the user by userHash and append a Post, saving its non-empty uploads
 * through the store; a feeling update instead changes a post the same user owns. Scores come from
 * Store's Stats over the stored posts, taken for a grid cell, a radius or a predicate. Route
 * scoring samples each step about every 100 m, counts posts within 0.2 km and returns the leg with
 * a length-weighted score halved to 0..5.
 */
final class PostApi {
    /** Radius of a point score (GetScore, ratings' answers), km. */
    static final double SCORE_KM = 0.5;
    private final Store st;

    PostApi(Store st) { this.st = st; }

    void register(Map<String, Handler> r) {
        r.put("createauditapi", this::saveAudit);
        r.put("savefeelingapi", this::saveFeeling);
        r.put("updatefeelingapi", this::saveFeeling);
        r.put("quickaudit", this::quickAudit);
        r.put("quickauditwithguest", this::quickAudit);
        r.put("placesfeeling", this::placeFeeling);
        r.put("updatequickaudit", this::confirmQuickAudit);
        r.put("getscore", this::score);
        r.put("getauditscore", this::score);
        r.put("getroutescore", this::routeScore);
        r.put("fetchpinswithinthreekms", this::pins);
        r.put("getpolygon", this::polygon);
        r.put("getopinion", this::opinions);
        r.put("getcommentcount", this::commentCount);
        r.put("getuserpostsnative", this::myPosts);
        r.put("deleteuserposts", this::deletePost);
        r.put("locationdata", this::locationData);
        r.put("capturearea", this::captureArea);
        r.put("updatecapturearea", this::updateCaptureArea);
        r.put("getcapturearea", this::getCaptureArea);
    }

    // ---- writing posts

    private Post post(String kind, User u, Req r, String lngKey) {
        Post p = new Post();
        p.id = st.id(); p.kind = kind; p.userId = u == null ? null : u.id;
        p.lat = r.d("lat", 0); p.lng = r.d(lngKey, r.d("lng", 0));
        for (Req.Upload f : r.files) if (f.data.length > 0) p.images.add(st.save(f.data, f.filename));
        st.posts.add(p);
        return p;
    }

    private List<String> urls(Post p) {
        List<String> l = new ArrayList<>();
        for (String n : p.images) l.add(st.url(n));
        return l;
    }

    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }

    private Object saveAudit(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return AccountApi.fail("4", "invalid user");
        Post p = post("audit", u, r, "lon");
        p.content = r.s("auditContent", "content");
        double sum = 0; int n = 0;
        for (int k = 0; k < PARAMS.length; k++) {
            int v = r.i(PARAMS[k], -1);
            p.opts[k] = v < 0 ? -1 : clamp(v, 0, 3);
            if (p.opts[k] >= 0) { sum += p.value(k); n++; }
        }
        p.score5 = n == 0 ? Double.NaN : sum / n;
        st.log(u, "audit", "Safety audit", String.valueOf(p.id));
        Stats cell = st.cell(Geo.cellId(p.lat, p.lng));
        return o("status", "success", "id", p.id, "avgScore", n == 0 ? 0 : r2(p.score5), "totalScore", r2(cell.score5),
                "uploaded_images", urls(p));
    }

    /** Per-parameter lines (RatingResponse.auditData) for the averages of a cell. */
    private List<Object> explain(Stats s) {
        List<Object> out = new ArrayList<>();
        for (int k = 0; k < PARAMS.length; k++) {
            if (s.avg[k] == 0) continue;
            out.add(o("title", PARAMS[k], "subTitle", s.p10(k) + "/10", "desc", "Average of " + s.n + " ratings nearby",
                    "imgUrl", st.emojiUrl(s.p10(k))));
        }
        return out;
    }

    private Object saveFeeling(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return AccountApi.fail("4", "invalid user");
        Post p = null;
        String id = r.s("id");
        for (Post x : st.posts) if (String.valueOf(x.id).equals(id) && Objects.equals(x.userId, u.id)) p = x;
        if (p == null) { p = post("feeling", u, r, "lon"); st.log(u, "feeling", "Rated a place", String.valueOf(p.id)); }
        else if (!r.files.isEmpty()) for (Req.Upload f : r.files) p.images.add(st.save(f.data, f.filename));
        p.setSmiley(r.i("score", -1));
        p.content = r.s("content");
        Stats cell = st.cell(Geo.cellId(p.lat, p.lng));
        return o("status", "success", "id", p.id, "score", String.valueOf(cell.score10()), "maxScore", "10",
                "emojiUrl", st.emojiUrl(cell.score10()), "uploaded_images", urls(p), "auditData", explain(cell));
    }

    private Object quickAudit(Req r) {
        String hash = r.s("userHash");
        User u = st.byHash(hash);
        if (u == null && !hash.isEmpty() && !hash.equals("na")) return o("status", false, "error", "invalid user");
        String content = r.s("content");
        for (JsonElement w : st.arr("blockedWords"))
            if (content.toLowerCase(Locale.ROOT).contains(w.getAsString()))
                return o("status", false, "message", "Inappropriate content Detected");
        Post p = post("quick", u, r, "lon");
        p.setSmiley(r.i("curr_loc_feeling", r.i("score", -1)));
        p.content = content;
        if (u != null) st.log(u, "quick", "Quick audit", String.valueOf(p.id));
        Stats cell = st.cell(Geo.cellId(p.lat, p.lng));
        Map<String, Object> data = new LinkedHashMap<>();
        // each parameter as its average option, 1..4 (ReviewSafetyAuditDetailAdapter's scale), 0 when none
        for (int k = 0; k < PARAMS.length - 1; k++) data.put(PARAMS[k], (double) Math.round(cell.avg[k] * 4 / 5));
        data.put("score", cell.score10());
        return o("status", true, "message", "Quick audit saved", "id", p.id, "maxScore", 10,
                "auditData", List.of(data), "emojiUrl", st.emojiUrl(cell.score10()));
    }

    private Object placeFeeling(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return o("status", "failure", "message", "Please log in to rate places");
        Post p = post("place", u, r, "lng");
        p.placeName = r.s("place_name");
        p.setSmiley(r.i("feeling_score", -1));
        p.content = r.s("comment");
        st.log(u, "place", "Rated " + p.placeName, String.valueOf(p.id));
        Stats near = st.near(p.lat, p.lng, 0.1);
        return o("status", "success", "id", String.valueOf(p.id), "message", "Thanks for rating " + p.placeName + ": now " + near.score10() + "/10");
    }

    private Object confirmQuickAudit(Req r) {
        User u = st.byHash(r.p("userHash"));
        Post p = st.posts.stream().filter(x -> String.valueOf(x.id).equals(r.s("id"))).findFirst().orElse(null);
        if (u == null || p == null || !Objects.equals(p.userId, u.id)) return o("success", false, "message", "no such audit", "score", "0");
        boolean first = !p.confirmed;
        p.confirmed = Boolean.parseBoolean(r.s("confirm")) || r.s("confirm").equals("1");
        if (first && p.confirmed) st.log(u, "confirm", "Confirmed quick audit", String.valueOf(p.id));
        return o("success", true, "message", p.confirmed ? "Audit confirmed" : "Audit not confirmed",
                "score", String.valueOf(Double.isNaN(p.score5) ? 0 : r2(p.score5 * 2)));
    }

    // ---- scores

    private void checkToken(Req r) {
        String t = r.header("X-TOKEN");
        if (t == null) return;
        for (JsonElement e : st.arr("scoreTokens")) if (e.getAsString().equals(t)) return;
        throw new HttpError(401, "invalid X-TOKEN");
    }

    private Map<String, Object> avgScores(Stats s) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < PARAMS.length; k++) m.put(PARAMS[k], r2(s.avg[k]));
        return m;
    }

    private Object score(Req r) {
        checkToken(r);
        double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
        String auditId = r.s("auditid");
        for (Post p : st.posts) if (String.valueOf(p.id).equals(auditId)) { lat = p.lat; lng = p.lng; }
        if (Double.isNaN(lat) || Double.isNaN(lng)) return o("success", false, "message", "lat and lng required", "score", 0, "avgScores", avgScores(new Stats()));
        Stats s = st.near(lat, lng, SCORE_KM);
        return o("success", true, "message", s.n == 0 ? "No ratings here yet" : "Score from " + s.n + " ratings",
                "score", r2(s.score5), "avgScores", avgScores(s));
    }

    private Object routeScore(Req r) {
        checkToken(r);
        JsonObject leg = findLeg(r.json);
        for (String v : r.params.values()) if (leg == null && v.trim().startsWith("{")) {
            try { leg = findLeg(new JsonParser().parse(v)); } catch (RuntimeException ignored) { }
        }
        if (leg == null || !leg.has("steps")) return o("success", false, "message", "no route leg in the request", "data", null);
        double total = 0, weighted = 0;
        for (JsonElement e : leg.getAsJsonArray("steps")) {
            JsonObject step = e.getAsJsonObject();
            List<double[]> pts = new ArrayList<>();
            if (step.has("polyline")) pts.addAll(Geo.decode(Store.str(step.getAsJsonObject("polyline"), "points")));
            if (pts.isEmpty() && step.has("start_location") && step.has("end_location")) {
                pts.add(latLng(step.getAsJsonObject("start_location"))); pts.add(latLng(step.getAsJsonObject("end_location")));
            }
            List<double[]> samples = sample(pts);
            Stats s = st.stats(p -> samples.stream().anyMatch(q -> Geo.km(q[0], q[1], p.lat, p.lng) <= 0.2));
            int score = s.rounded10();
            step.addProperty("score", String.valueOf(score));
            double len = Math.max(Geo.pathKm(pts), 1e-6);
            total += len; weighted += len * score;
        }
        leg.addProperty("score", (int) Math.round(total == 0 ? 0 : weighted / total / 2)); // on 0..5: the app shows it doubled, "n/10"
        return o("success", true, "message", "route scored", "data", o("leg", leg));
    }

    private static double[] latLng(JsonObject o) { return new double[]{Store.num(o, "lat"), Store.num(o, "lng")}; }

    /** Points every 100 m or so along a path. */
    private static List<double[]> sample(List<double[]> pts) {
        List<double[]> out = new ArrayList<>(pts);
        for (int i = 1; i < pts.size(); i++) {
            double[] a = pts.get(i - 1), b = pts.get(i);
            int n = (int) (Geo.km(a[0], a[1], b[0], b[1]) / 0.1);
            for (int j = 1; j < n && j < 200; j++) out.add(new double[]{a[0] + (b[0] - a[0]) * j / n, a[1] + (b[1] - a[1]) * j / n});
        }
        return out;
    }

    /** The leg inside a request: {"leg":..}, {"data":{"leg":..}}, {"legs":[..]}, or a bare leg with steps. */
    private static JsonObject findLeg(JsonElement e) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        if (o.has("steps")) return o;
        if (o.has("legs") && o.get("legs").isJsonArray() && o.getAsJsonArray("legs").size() > 0) return findLeg(o.getAsJsonArray("legs").get(0));
        for (String k : new String[]{"leg", "data"}) {
            if (!o.has(k)) continue;
            JsonElement v = o.get(k);
            if (v.isJsonPrimitive()) { try { v = new JsonParser().parse(v.getAsString()); } catch (RuntimeException x) { continue; } }
            JsonObject found = findLeg(v);
            if (found != null) return found;
        }
        return null;
    }

    private Object pins(Req r) {
        if (st.badToken(r.p("token"), "pins"))
            return o("success", "false", "message", "invalid token", "count", 0, "d", o("Points", List.of()));
        double lat = r.d("lat", 0), lng = r.d("lng", 0), km = r.d("radius", 2);
        List<Object> pts = new ArrayList<>();
        Map<String, Stats> cells = new HashMap<>();
        for (Post p : st.posts) {
            if (Double.isNaN(p.score5) || Geo.km(lat, lng, p.lat, p.lng) > km) continue;
            Stats cell = cells.computeIfAbsent(Geo.cellId(p.lat, p.lng), st::cell);
            pts.add(o("AS", String.valueOf(Math.round(p.score5 * 2)), "C", cell.n, "I", String.valueOf(p.id), "PT", p.kind,
                    "SC", String.valueOf(r2(p.score5 * 2)), "T", "0", "WAS", String.valueOf(cell.score10()),
                    "X", String.valueOf(p.lng), "Y", String.valueOf(p.lat)));
        }
        return o("success", "true", "message", pts.size() + " pins", "count", pts.size(), "d", o("Points", pts));
    }

    // ---- grid cells, comments

    private Object polygon(Req r) {
        double lat = r.d("lat", Double.NaN), lng = r.d("long", r.d("lng", Double.NaN));
        if (Double.isNaN(lat) || Double.isNaN(lng)) return AccountApi.fail("12", "lat and long required");
        String id = Geo.cellId(lat, lng);
        double[] c = Geo.cellOrigin(id);
        Stats s = st.cell(id);
        JsonObject city = st.city(lat, lng);
        Map<String, Object> detail = new LinkedHashMap<>();
        for (int k = 0; k < PARAMS.length; k++) detail.put(PARAMS[k], s.p10(k));
        detail.put("feelingPins", String.valueOf(s.feelings));
        double d = Geo.CELL;
        List<Object> poly = List.of(o("lng", c[1], "lat", c[0]), o("lng", c[1] + d, "lat", c[0]),
                o("lng", c[1] + d, "lat", c[0] + d), o("lng", c[1], "lat", c[0] + d));
        return o("status", "success", "message", s.n + " ratings", "object_id", id,
                "country", Store.str(city, "country"), "state", Store.str(city, "state"), "district", Store.str(city, "name"),
                "address_1", String.format(Locale.US, "%.4f, %.4f", lat, lng), "address_2", Store.str(city, "name"),
                "address_3", Store.str(city, "state"), "address_4", Store.str(city, "country"),
                "admin_1", Store.str(city, "state"), "admin_2", Store.str(city, "name"),
                "safety_score", s.score10(), "detailed_score", detail, "polygon_points", poly);
    }

    private List<Post> commentsOf(String objectId) {
        List<Post> out = new ArrayList<>();
        for (Post p : st.posts) if (!p.content.isBlank() && Geo.cellId(p.lat, p.lng).equals(objectId)) out.add(p);
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    private Object opinions(Req r) {
        List<Object> recs = new ArrayList<>();
        for (Post p : Store.page(commentsOf(r.s("object_id")), r.i("limit", 20), r.i("page", 1))) {
            User u = p.userId == null ? null : st.users.get(p.userId);
            JsonObject city = st.city(p.lat, p.lng);
            recs.add(o("id", String.valueOf(p.id), "lat", String.valueOf(p.lat), "lon", String.valueOf(p.lng),
                    "address", Store.str(city, "name"), "score", Double.isNaN(p.score5) ? 0 : (int) Math.round(p.score5 * 2),
                    "content", p.content, "createdDate", Store.fmt(p.time), "hasImages", !p.images.isEmpty(),
                    "commentImages", urls(p),
                    "createdBy", o("userName", u == null ? "Guest" : u.name(), "email", u == null ? "" : u.email,
                            "photo", u == null || u.photo.isEmpty() || !u.showPhoto ? null : u.photo)));
        }
        return o("success", true, "message", recs.size() + " comments", "baseUrl", st.base + "uploads/", "records", recs);
    }

    private Object commentCount(Req r) {
        int n = st.cell(r.s("object_id")).comments;
        return o("success", true, "message", n + " comments", "totalComments", n);
    }

    // ---- own posts

    private Object myPosts(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return AccountApi.fail("4", "invalid user");
        List<Post> mine = new ArrayList<>();
        for (Post p : st.posts) if (Objects.equals(p.userId, u.id) && !p.kind.equals("comment")) mine.add(0, p); // a comment on a pin is no post of its own
        String belt = GameApi.levelTitle(st, GameApi.points(st, u));
        List<Object> recs = new ArrayList<>();
        for (Post p : Store.page(mine, r.i("limit", 10), r.i("page", 1))) {
            JsonObject city = st.city(p.lat, p.lng);
            Stats cell = st.cell(Geo.cellId(p.lat, p.lng));
            List<Object> replies = st.replies(p);
            Map<String, Object> m = o("auditRecordId", String.valueOf(p.id),
                    "name", p.kind.equals("audit") ? "Audit" : "Feeling", "type", p.kind.equals("audit") ? "audit" : "feeling",
                    "address", String.format(Locale.US, "%.5f, %.5f, %s", p.lat, p.lng, Store.str(city, "name")),
                    "postedOn", Store.fmt(p.time), "likes", likes(p, true), "dislikes", likes(p, false), // smiley: a Feeling's score is its 0..4 index, an Audit's average is on 0..5
                    "score", !p.kind.equals("audit") ? Math.max(0, p.smiley) : Double.isNaN(p.score5) ? 0.0 : r2(p.score5 * 2),
                    "weightedAverageScore", String.valueOf(r2(cell.score5)));
            String[] names = {"light", "openess", "visible", "people", "security", "walkable", "transport", "usage"};
            for (int k = 0; k < names.length; k++) m.put(names[k], Math.max(0, p.opts[k]));
            m.put("feelings", p.opts[8] >= 0 ? p.opts[8] : Math.max(0, p.smiley));
            m.putAll(o("userPhoto", u.showPhoto ? st.url(u.photo) : "", "beltType", belt, "username", u.name(), "content", p.content,
                    "totalComments", replies.size(), "comments", replies, "commentsArray", List.of(),
                    "auditCapturedImages", urls(p), "lat", String.valueOf(p.lat), "lng", String.valueOf(p.lng)));
            recs.add(m);
        }
        return o("status", "success", "totalCount", mine.size(), "count", recs.size(), "auditRecord", recs);
    }

    /** The older version's agree (or disagree) votes on the post. */
    private int likes(Post p, boolean agree) {
        return (int) st.votes.getOrDefault(p.id, Map.of()).values().stream().filter(v -> v == agree).count();
    }

    private Object deletePost(Req r) {
        User u = st.byHash(r.p("userHash"));
        String id = r.s("auditRecordId");
        boolean gone = u != null && st.posts.removeIf(p -> String.valueOf(p.id).equals(id) && Objects.equals(p.userId, u.id));
        return o("status", gone ? "success" : "failure");
    }

    // ---- map home card, captured areas

    private Object locationData(Req r) {
        double lat = r.d("lat", 0), lng = r.d("lng", 0), radius = r.d("radius", 500);
        Stats s = st.near(lat, lng, Math.max(radius, 100) / 1000.0);
        JsonObject city = st.city(lat, lng);
        String name = Store.str(city, "name");
        boolean support = false;
        for (JsonElement e : st.arr("supportCategories")) support |= Store.str(e.getAsJsonObject(), "city").equalsIgnoreCase(name);
        return o("card_title", "Safety score near you", "city", name, "comments", st.cell(Geo.cellId(lat, lng)).comments,
                "country", Store.str(city, "country"), "emojiUrl", st.emojiUrl(s.score10()),
                "locationAddress", String.format(Locale.US, "%.4f, %.4f", lat, lng), "maxScrore", 10, // the city comes apart
                "Message", s.n == 0 ? "No ratings here yet" : "Score from " + s.n + " ratings", "safetyScore", s.score10(),
                "state", Store.str(city, "state"), "Status", "success", "visibleSupport", support);
    }

    private Object captureArea(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return o("success", false, "message", "invalid user", "score", "0");
        List<double[]> pts = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.s("coordinates")).getAsJsonArray()) pts.add(latLng(e.getAsJsonObject()));
        } catch (RuntimeException e) { pts.clear(); }
        pts.removeIf(p -> Double.isNaN(p[0]) || Double.isNaN(p[1]));
        if (pts.size() < 3) return o("success", false, "message", "an area needs at least three points", "score", "0");
        Stats s = st.stats(p -> Geo.inside(pts, p.lat, p.lng));
        Store.Area a = new Store.Area();
        a.id = st.id(); a.userId = u.id; a.pts = pts; a.score10 = s.score10();
        st.areas.add(a);
        st.log(u, "area", "Captured an area", String.valueOf(a.id));
        return o("success", true, "message", s.n + " ratings inside the area", "score", String.valueOf(a.score10));
    }

    private Object updateCaptureArea(Req r) {
        User u = st.byHash(r.p("userHash"));
        Store.Area last = null;
        if (u != null) for (Store.Area a : st.areas) if (a.userId == u.id) last = a;
        if (last == null) return o("success", false, "message", "no captured area", "score", "0");
        try {
            String b64 = r.s("image").replaceAll("\\s", "");
            last.image = st.save(Base64.getDecoder().decode(b64.substring(b64.indexOf(',') + 1)), r.s("imagename"));
        } catch (IllegalArgumentException e) {
            return o("success", false, "message", "image is not base64", "score", String.valueOf(last.score10));
        }
        return o("success", true, "message", "Area saved", "score", String.valueOf(last.score10));
    }

    private Object getCaptureArea(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return o("success", false, "message", "invalid user", "data", List.of());
        List<Object> out = new ArrayList<>();
        for (Store.Area a : st.areas) {
            if (a.userId != u.id) continue;
            List<Object> pts = new ArrayList<>();
            for (double[] p : a.pts) pts.add(o("lat", String.valueOf(p[0]), "lng", String.valueOf(p[1])));
            double[] c = Geo.centroid(a.pts);
            out.add(o("id", String.valueOf(a.id), "score", String.valueOf(a.score10), "image", st.url(a.image),
                    "lat", String.valueOf(c[0]), "lng", String.valueOf(c[1]), "coordinates", pts, "createdDate", Store.fmt(a.time)));
        }
        return o("success", true, "message", out.size() + " areas", "data", out);
    }
}
