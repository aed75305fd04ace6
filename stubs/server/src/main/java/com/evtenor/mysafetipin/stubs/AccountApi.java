// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// accounts (sign-up, one-time codes, logins, profile, push registration, app version).
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.ReplacementServer.Handler;
import com.evtenor.mysafetipin.stubs.Store.User;
import com.evtenor.mysafetipin.stubs.http.Req;
import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import static com.evtenor.mysafetipin.stubs.Store.o;

/**
 * Answers the account routes. register binds each route name to a handler. Each handler reads
 * request parameters, finds or creates a User in the shared Store, changes its fields in place and
 * returns a map built by Store.o, or a fail map holding status "failure", the message and a
 * one-code error list. Sign-up takes two paths: an e-mail with no contact creates a verified
 * account with a password at once, while a phone number creates or reuses an unverified user and
 * issues a four-digit code from 1000 to 9999, stored on that user. verifyOtp accepts that code
 * once, clearing it and marking the user verified, so an empty stored code always fails.
 * appVersion flags a forced update when cmp finds the client's dotted version below the stored
 * minimum; cmp compares the parts as numbers and counts a missing part as zero, so 1.10 ranks
 * above 1.9.
 */
final class AccountApi {
    private final Store st;
    private final SecureRandom rnd = new SecureRandom();

    AccountApi(Store st) { this.st = st; }

    void register(Map<String, Handler> r) {
        r.put("verifyotp", this::verifyOtp);
        r.put("loginwithotp", this::verifyOtp);
        r.put("generateotp", this::generateOtp);
        r.put("loginnative", this::loginNative);
        r.put("registerusersocial", this::registerSocial);
        r.put("registeruserv1", this::registerUser);
        r.put("forgotpasswordv1", this::forgotPassword);
        r.put("blockedcountry", this::blockedCountry);
        r.put("getuserdetailsv1", this::userDetails);
        r.put("updateprofileapi", this::updateProfile);
        r.put("registerpushnotification", this::registerPush);
        r.put("unregisterpushnotificationapi", this::unregisterPush);
        r.put("getuserstrategyscreensettings", this::strategyScreen);
        r.put("getsenderuserdetails", this::senderDetails);
        r.put("getappversion", this::appVersion);
    }

    static Map<String, Object> fail(String code, String message) {
        return o("status", "failure", "message", message, "error", List.of(code));
    }

    private String newOtp(User u) {
        u.otp = String.valueOf(1000 + rnd.nextInt(9000));
        return u.otp;
    }

    private Object verifyOtp(Req r) {
        User u = st.byContact(r.s("contact1", "contact", "mobile", "phone"));
        if (u == null) u = st.byHash(r.p("userHash"));
        if (u == null) return fail("4", "unknown contact");
        String code = r.s("otp", "OTP", "code", "verificationCode", "verifyCode");
        if (u.otp.isEmpty() || !u.otp.equals(code)) return fail("6", "invalid code");
        u.otp = "";
        u.verified = true;
        return o("status", "success", "id", String.valueOf(u.id), "message", "verified", "error", List.of());
    }

    private Object generateOtp(Req r) {
        if (st.badToken(r.p("token"), "otp")) return fail("7", "invalid token");
        User u = st.byContact(r.s("contact1", "contact"));
        if (u == null) return fail("3", "number does not exist");
        String otp = newOtp(u);
        return o("status", "success", "id", String.valueOf(u.id), "OTP", otp, "otp", otp, "message", "code sent", "error", List.of());
    }

    private Object loginNative(Req r) {
        User u = st.byEmail(r.s("userName", "email"));
        if (u == null) return fail("5", "unknown email");
        if (!u.password.equals(r.s("password"))) return fail("2", "incorrect password");
        return o("status", "success", "userId", String.valueOf(u.id), "userName", u.userName, "nickName", u.nickName,
                "emailId", u.email, "country_code", u.countryCode, "contact", u.contact, "is_verified", u.verified ? "1" : "0",
                "image", st.url(u.photo), "error", List.of());
    }

    private Object registerSocial(Req r) {
        String hash = r.s("userHash");
        User u = st.byHash(hash);
        if (u == null) {
            String email = Store.hashName(hash, java.util.Base64.getDecoder());
            if (email == null || !email.contains("@")) return fail("4", "invalid user");
            u = new User(); u.id = st.id(); u.email = email.toLowerCase(); u.verified = true;
            st.users.put(u.id, u);
        }
        if (!r.s("userName").isEmpty()) u.userName = r.s("userName");
        if (!r.s("nickName").isEmpty()) u.nickName = r.s("nickName");
        return o("status", "success", "id", String.valueOf(u.id), "message", "signed in", "error", List.of());
    }

    private Object registerUser(Req r) {
        if (st.badToken(r.p("token"), "register")) return fail("7", "invalid token");
        String userName = r.s("userName"), email = r.s("email").toLowerCase(), contact = r.s("contact1", "contact");
        if (userName.isEmpty() || !userName.matches("[\\p{L}0-9 ._'-]{2,60}")) return fail("2", "invalid user name");
        User u;
        if (contact.isEmpty() && !email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("5", "invalid email");
            if (st.byEmail(email) != null) return fail("1", "email already registered");
            String pw = r.s("password");
            if (pw.length() < 4 || !pw.equals(r.s("confirm_password"))) return fail("8", "passwords do not match");
            u = new User(); u.id = st.id(); u.email = email; u.password = pw; u.verified = true;
            st.users.put(u.id, u);
            fill(u, r);
            return o("status", "success", "id", String.valueOf(u.id), "message", "Registration successful. Please log in.", "error", List.of());
        }
        if (Store.digits(contact).length() < 6) return fail("9", "invalid contact");
        u = st.byContact(contact);
        if (u != null && u.verified) return fail("3", "contact already exists");
        if (u == null) { u = new User(); u.id = st.id(); u.contact = contact; st.users.put(u.id, u); }
        fill(u, r);
        String otp = newOtp(u);
        return o("status", "success", "id", String.valueOf(u.id), "OTP", otp, "otp", otp, "message", "code sent", "error", List.of());
    }

    private static void fill(User u, Req r) {
        if (!r.s("userName").isEmpty()) u.userName = r.s("userName");
        if (!r.s("nickName").isEmpty()) u.nickName = r.s("nickName");
        if (!r.s("country_code").isEmpty()) u.countryCode = r.s("country_code");
        if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
        if (!r.s("birthYear").isEmpty()) u.birthYear = r.s("birthYear");
    }

    private Object forgotPassword(Req r) {
        User u = st.byEmail(r.s("email", "userName", "emailId"));
        if (u == null) return fail("5", "unknown email");
        u.password = Long.toString(Math.abs(rnd.nextLong()), 36).substring(0, 8);
        // no mail on this machine: the new password travels in the answer
        return o("status", "success", "message", "A new password has been sent to " + u.email, "password", u.password);
    }

    private Object blockedCountry(Req r) {
        String code = r.s("country_code").replace(" ", "");
        for (JsonElement e : st.arr("blockedCountryCodes"))
            if (e.getAsString().equals(code) || e.getAsString().equals("+" + code))
                return fail("10", "The app is not available in your country");
        return o("status", "success", "message", "allowed", "error", List.of());
    }

    private Object userDetails(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return fail("4", "invalid user");
        Store.Post last = null;
        for (Store.Post p : st.posts) if (p.userId != null && p.userId == u.id) last = p;
        com.google.gson.JsonObject c = last == null ? new com.google.gson.JsonObject() : st.city(last.lat, last.lng);
        return o("status", "success",
                "user", o("nickName", u.nickName.isEmpty() ? u.userName : u.nickName, "email", u.email, "birthYear", u.birthYear,
                        "gender", u.gender, "imgPath", st.base + "uploads/", "photo", u.showPhoto ? u.photo : "",
                        "contact1", u.contact, "country_code", u.countryCode),
                "city", o("id", Store.str(c, "id"), "name", Store.str(c, "name")),
                "country", o("id", Store.str(c, "countryId"), "name", Store.str(c, "country")),
                "error", List.of());
    }

    private Object updateProfile(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return fail("4", "invalid user");
        String email = r.s("email").toLowerCase(), contact = r.s("contact1");
        if (!email.isEmpty()) { User o = st.byEmail(email); if (o != null && o != u) return fail("Email already in use", "Email already in use"); }
        if (!contact.isEmpty()) { User o = st.byContact(contact); if (o != null && o != u) return fail("Contact already in use", "Contact already in use"); }
        if (r.p("showProfilePicture") != null) u.showPhoto = Boolean.parseBoolean(r.s("showProfilePicture"));
        if (r.p("nickName") != null && !r.s("nickName").isEmpty()) u.nickName = r.s("nickName");
        if (r.p("birthYear") != null) u.birthYear = r.s("birthYear");
        if (r.p("gender") != null) u.gender = r.s("gender");
        if (r.p("country_code") != null) u.countryCode = r.s("country_code");
        if (!email.isEmpty()) u.email = email;
        if (!contact.isEmpty()) u.contact = contact;
        for (Req.Upload f : r.files) if (f.data.length > 0) u.photo = st.save(f.data, f.filename);
        return o("status", "success", "message", "Profile updated", "error", List.of());
    }

    private Object registerPush(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return fail("4", "invalid user");
        String devId = r.s("deviceId");
        Store.Device d = st.devices.stream().filter(x -> x.deviceId.equals(devId)).findFirst().orElse(null);
        if (d == null) { d = new Store.Device(); d.id = st.id(); d.deviceId = devId; st.devices.add(d); }
        d.userId = u.id; d.key = r.s("uniqueKey");
        return o("status", "success", "id", String.valueOf(d.id), "message", "registered", "error", List.of());
    }

    private Object unregisterPush(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return o("status", "failure", "message", "invalid user", "error", "4");
        boolean removed = st.devices.removeIf(d -> d.userId == u.id
                && (d.deviceId.equals(r.s("deviceId")) || d.key.equals(r.s("uniqueKey"))));
        return removed ? o("status", "success", "message", "unregistered", "error", "")
                : o("status", "failure", "message", "no such device", "error", "11");
    }

    private Object strategyScreen(Req r) {
        User u = st.byHash(r.p("userHash"));
        if (u == null) return o("status", "failure", "screen_number", 0, "message", "invalid user");
        boolean posted = st.posts.stream().anyMatch(p -> p.userId != null && p.userId == u.id);
        boolean friends = st.friends.stream().anyMatch(f -> f.ownerId == u.id);
        return o("status", "success", "screen_number", !posted ? 0 : !friends ? 1 : 2, "message", "");
    }

    private Object senderDetails(Req r) {
        User u = st.byId(r.s("senderId", "userId", "id", "sender_user_id"));
        if (u == null) u = st.byHash(r.p("senderHash", "userHash"));
        if (u == null) return fail("4", "invalid user");
        return o("status", "success", "message", "", "userId", String.valueOf(u.id), "name", u.name(),
                "contact", u.contact, "photo", st.url(u.photo));
    }

    private Object appVersion(Req r) {
        String latest = st.text("appVersion", "latest"), min = st.text("appVersion", "minimum");
        String v = r.s("version");
        return o("status", "success", "version", latest, "is_force_update", cmp(v, min) < 0 ? "1" : "0");
    }

    static int cmp(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; } }
}
