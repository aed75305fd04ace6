// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// seeded directories filtered by the request (domestic-violence resources, support directory,
// cities and updates, nearby public places) and the Directions-style route request.
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.ReplacementServer.Handler;
import com.evtenor.mysafetipin.stubs.http.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static com.evtenor.mysafetipin.stubs.Store.o;
import static com.evtenor.mysafetipin.stubs.Store.str;

final class DirectoryApi {
    static final String[] DV_GROUPS = {"police_stations", "women_police_station", "one_stop_centres", "shelter_homes",
            "state_commission", "legal_help", "protection_officers", "ngos"};
    static final String[] DV_FIELDS = {"id", "state", "city", "larger_category", "sub_category", "name", "address",
            "primary_office_address", "name_of_coordinator", "name_of_social_worker_1", "name_of_social_worker_2",
            "contact_no_1", "contact_no_2", "contact_no_3", "contact_no_4", "contact_no_5", "email_address_1",
            "email_address_2", "active_hours", "lat", "lng", "dv_category_id"};
    private final Store st;

    DirectoryApi(Store st) { this.st = st; }

    void register(Map<String, Handler> r) {
        r.put("domesticviolence/index", q -> dv(q, false));
        r.put("domesticviolencev1", q -> dv(q, true));
        r.put("getsupportcategory", this::supportCategories);
        r.put("getsupportsubcategory", this::supportSubCategories);
        r.put("getsupportinfo", this::supportInfo);
        r.put("getcities", this::cities);
        r.put("getupdates", this::updates);
        r.put("getnearbyplacesv1", this::nearby);
        r.put("nearbysearch", this::nearbySearch);
        r.put("directions", this::directions);
    }

    private static List<JsonObject> objects(Iterable<JsonElement> arr) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean same(String a, String b) { return a.trim().equalsIgnoreCase(b.trim()); }

    // ---- domestic-violence resources

    private Object dv(Req r, boolean filtered) {
        double lat = r.d("lat", Double.NaN), lng = r.d("lng", r.d("long", Double.NaN));
        String category = r.s("category"), city = r.s("city"), state = r.s("state");
        double maxKm = st.seed.has("dvRadiusKm") ? st.seed.get("dvRadiusKm").getAsDouble() : 50;
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (String g : DV_GROUPS) groups.put(g, new ArrayList<>());
        List<JsonObject> rows = objects(st.arr("dvResources"));
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonObject row : rows)
            dist.put(row, Double.isNaN(lat) || Double.isNaN(lng) ? 0 : Geo.km(lat, lng, Store.num(row, "lat"), Store.num(row, "lng")));
        rows.sort(Comparator.comparingDouble(dist::get));
        int n = 0;
        for (JsonObject row : rows) {
            String g = str(row, "category");
            if (!groups.containsKey(g) || (filtered && !category.isEmpty() && !same(g, category))) continue;
            boolean placeGiven = filtered && (!city.isEmpty() || !state.isEmpty());
            if (placeGiven ? !(same(str(row, "city"), city) || (city.isEmpty() && same(str(row, "state"), state))) : dist.get(row) > maxKm) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : DV_FIELDS) m.put(f, str(row, f));
            m.put("distance", String.format(Locale.US, "%.1f", dist.get(row))); // km, parsed as a number by the app
            m.put("icon_image", st.url("badge_" + g + ".png"));
            m.put("card_image", st.url("card_" + g + ".png"));
            m.put("highlight_icons_image", st.url("badge_" + g + "_on.png"));
            groups.get(g).add(m);
            n++;
        }
        // none: no status, which FindSupportActivity reads as nothing found
        Map<String, Object> out = o("status", n > 0 ? "success" : null, "footer", st.text("help", "dvFooter"));
        groups.forEach((g, l) -> out.put(g, o("data", l)));
        return out;
    }

    // ---- support directory (categories -> sub-categories -> entries, per city)

    private Object supportCategories(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : objects(st.arr("supportCategories")))
            if (r.s("city").isEmpty() || same(str(c, "city"), r.s("city"))) out.add(o("id", str(c, "id"), "name", str(c, "name")));
        // none: no categoryData, which DelhiSupportCategoryActivity reads as no data found
        return o("success", out.isEmpty() ? "failure" : "success", "message", out.size() + " categories", "categoryData", out.isEmpty() ? null : out);
    }

    private Object supportSubCategories(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : objects(st.arr("supportSubCategories")))
            if (str(c, "categoryId").equals(r.s("category")))
                out.add(o("id", str(c, "id"), "name", str(c, "name"), "categoryId", str(c, "categoryId")));
        return o("success", out.isEmpty() ? "failure" : "success", "message", out.size() + " sub-categories", "subCategoryData", out);
    }

    private Object supportInfo(Req r) {
        String a = r.s("category"), b = r.s("subCategory"), city = r.s("city");
        List<Object> out = new ArrayList<>();
        for (JsonObject e : objects(st.arr("supportInfo"))) {
            String cat = str(e, "categoryId"), sub = str(e, "subCategoryId");
            boolean match = (cat.equals(a) && sub.equals(b)) || (cat.equals(b) && sub.equals(a)); // the app swaps the two
            if (!match || (!city.isEmpty() && !same(str(e, "city"), city))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : new String[]{"id", "title", "address", "city", "state", "contact_number", "alternative_number", "email", "lat", "lng"})
                m.put(f, str(e, f));
            out.add(m);
        }
        return o("success", out.isEmpty() ? "failure" : "success", "message", out.size() + " entries", "subCategoryData", out);
    }

    // ---- cities and updates

    private Object cities(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : objects(st.arr("cities"))) out.add(o("id", c.get("id").getAsInt(), "name", str(c, "name")));
        return o("success", "success", "message", out.size() + " cities", "cities", out);
    }

    private Object updates(Req r) {
        List<JsonObject> rows = objects(st.arr("updates"));
        rows.removeIf(u -> !str(u, "cityId").equals(r.s("cityId")));
        rows.sort((x, y) -> str(y, "timestamp").compareTo(str(x, "timestamp")));
        List<Object> out = new ArrayList<>();
        for (JsonObject u : rows)
            out.add(o("title", str(u, "title"), "description", str(u, "description"), "author", str(u, "author"),
                    "imageOneUrl", st.url(str(u, "imageOneUrl")), "imageTwoUrl", st.url(str(u, "imageTwoUrl")),
                    "shareLink", str(u, "shareLink"), "timestamp", str(u, "timestamp")));
        return o("success", out.isEmpty() ? "failure" : "success", "message", out.size() + " updates", "data", out);
    }

    // ---- nearby public places

    private List<JsonObject> placesNear(String type, double lat, double lng, double km) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objects(st.arr("places")))
            if ((type.isEmpty() || same(str(p, "category"), type)) && Geo.km(lat, lng, Store.num(p, "lat"), Store.num(p, "lng")) <= km) out.add(p);
        out.sort(Comparator.comparingDouble(p -> Geo.km(lat, lng, Store.num(p, "lat"), Store.num(p, "lng"))));
        return out;
    }

    private Object nearby(Req r) {
        String[] loc = r.s("location").split(",");
        double lat = loc.length == 2 ? parse(loc[0]) : Double.NaN, lng = loc.length == 2 ? parse(loc[1]) : Double.NaN;
        if (Double.isNaN(lat) || Double.isNaN(lng)) return o("data", List.of(), "message", "location must be lat,lng");
        List<Object> out = new ArrayList<>();
        for (JsonObject p : placesNear(r.s("type"), lat, lng, 5)) {
            double plat = Store.num(p, "lat"), plng = Store.num(p, "lng");
            String name = str(p, "name");
            Store.Stats s = st.stats(x -> Geo.km(plat, plng, x.lat, x.lng) <= 0.2 || (!x.placeName.isEmpty() && same(x.placeName, name)));
            out.add(o("category", str(p, "category"), "name", name, "address", str(p, "address"), "lat", plat, "lng", plng,
                    "safetyscore", String.valueOf(s.rounded10())));
        }
        return o("data", out, "message", out.isEmpty() ? "No places found nearby" : out.size() + " places");
    }

    private Object nearbySearch(Req r) {
        String[] loc = r.s("location").split(",");
        // A missing location (one empty piece after the split) searches around 0,0, and
        // unparseable numbers give NaN distances that match no place, so both end as ZERO_RESULTS;
        // Google Places Nearby Search instead answers INVALID_REQUEST when the location is missing
        // or invalid.
        double lat = loc.length == 2 ? parse(loc[0]) : 0, lng = loc.length == 2 ? parse(loc[1]) : 0;
        List<Object> out = new ArrayList<>();
        // The radius defaults to 2500 m and has no upper limit here, whereas Google's Nearby
        // Search needs a radius unless results are ranked by distance and caps it at 50000 m;
        // results here also come sorted nearest first rather than by prominence.
        for (JsonObject p : placesNear(r.s("type"), lat, lng, r.d("radius", 2500) / 1000.0))
            out.add(o("name", str(p, "name"), "vicinity", str(p, "address"),
                    "types", p.has("types") ? p.get("types") : List.of(str(p, "category")),
                    "geometry", o("location", o("lat", Store.num(p, "lat"), "lng", Store.num(p, "lng")))));
        return o("status", out.isEmpty() ? "ZERO_RESULTS" : "OK", "results", out);
    }

    private static double parse(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    // ---- Directions-style routes between two points

    private Object directions(Req r) {
        String[] a = r.s("origin").split(","), b = r.s("destination").split(",");
        // Only "lat,lng" pairs are understood; Google's Directions API also geocodes place names
        // and addresses, which end here as INVALID_REQUEST.
        if (a.length != 2 || b.length != 2) return o("status", "INVALID_REQUEST", "routes", List.of());
        double[] from = {parse(a[0]), parse(a[1])}, to = {parse(b[0]), parse(b[1])};
        if (Double.isNaN(from[0] + from[1] + to[0] + to[1])) return o("status", "INVALID_REQUEST", "routes", List.of());
        String mode = r.s("mode").isEmpty() ? "driving" : r.s("mode").toLowerCase(Locale.ROOT);
        // Routes are straight segments through a midpoint, timed at a fixed speed per mode rather
        // than from road data as in Google's answer; e.g. 15 km driving at 30 km/h gives 1800 s,
        // shown as "30 mins".
        double kmh = switch (mode) { case "walking" -> 5; case "bicycling" -> 15; case "transit" -> 20; default -> 30; };
        List<List<double[]>> paths = new ArrayList<>();
        double[] mid = {(from[0] + to[0]) / 2, (from[1] + to[1]) / 2};
        paths.add(List.of(from, mid, to));
        // Google returns alternative routes only when alternatives=true; here two side detours are
        // added unless the parameter is exactly "false", so a request without it gets three
        // routes.
        if (!r.s("alternatives").equals("false"))
            for (int side : new int[]{1, -1}) {
                // a detour through a point beside the midpoint, a fifth of the distance away
                double dLat = to[0] - from[0], dLng = to[1] - from[1];
                paths.add(List.of(from, new double[]{mid[0] - side * dLng * 0.2, mid[1] + side * dLat * 0.2}, to));
            }
        List<Object> routes = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) routes.add(route(paths.get(i), kmh, mode, i));
        // geocoded_waypoints stays empty, while Google gives one entry each for the origin and the
        // destination.
        return o("status", "OK", "geocoded_waypoints", List.of(), "routes", routes);
    }

    private Object route(List<double[]> corners, double kmh, String mode, int index) {
        List<Object> steps = new ArrayList<>();
        List<double[]> all = new ArrayList<>();
        double km = 0;
        for (int i = 1; i < corners.size(); i++) {
            double[] s = corners.get(i - 1), e = corners.get(i);
            List<double[]> pts = new ArrayList<>();
            for (int j = 0; j <= 4; j++) pts.add(new double[]{s[0] + (e[0] - s[0]) * j / 4, s[1] + (e[1] - s[1]) * j / 4});
            double d = Geo.pathKm(pts);
            km += d;
            all.addAll(i == 1 ? pts : pts.subList(1, pts.size()));
            steps.add(o("distance", distance(d), "duration", duration(d, kmh), "start_location", ll(s), "end_location", ll(e),
                    "polyline", o("points", Geo.encode(pts)), "html_instructions", "Continue for " + distance(d).get("text"),
                    "travel_mode", mode.toUpperCase(Locale.ROOT)));
        }
        double[] from = corners.get(0), to = corners.get(corners.size() - 1);
        Map<String, Object> leg = o("distance", distance(km), "duration", duration(km, kmh),
                "start_address", address(from), "end_address", address(to), "start_location", ll(from), "end_location", ll(to),
                "steps", steps, "via_waypoint", List.of());
        return o("summary", index == 0 ? "Direct route" : "Alternative " + index, "legs", List.of(leg),
                "overview_polyline", o("points", Geo.encode(all)), "warnings", List.of(), "waypoint_order", List.of());
    }

    private static Map<String, Object> ll(double[] p) { return o("lat", p[0], "lng", p[1]); }

    private static Map<String, Object> distance(double km) {
        return o("text", km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km), "value", Math.round(km * 1000));
    }

    private static Map<String, Object> duration(double km, double kmh) {
        long secs = Math.round(km / kmh * 3600);
        long mins = Math.max(1, Math.round(secs / 60.0));
        return o("text", mins >= 60 ? mins / 60 + " hours " + mins % 60 + " mins" : mins + " mins", "value", secs);
    }

    /**
     * Start and end addresses are the coordinates to five decimals plus the name of the city
     * Store.city picks, not a geocoded street address as Google gives.
     */
    private String address(double[] p) {
        return String.format(Locale.US, "%.5f, %.5f, %s", p[0], p[1], str(st.city(p[0], p[1]), "name"));
    }
}
