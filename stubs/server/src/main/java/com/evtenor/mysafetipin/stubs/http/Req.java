// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// one parsed request (query, form, multipart or JSON body) with liberal parameter lookup.
package com.evtenor.mysafetipin.stubs.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class Req {
    public static final class Upload {
        public final String filename;
        public final byte[] data;
        Upload(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    public JsonElement json;
    private final HttpExchange ex;

    public Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        else if (ct.contains("json") || (!ct.contains("urlencoded") && text.trim().startsWith("{"))) parseJson(text);
        else if (body.length > 0) parseUrlEncoded(text);
    }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    /** First of the names present: exact key, then any bracket form ending in "[name]" (e.g. User[contact1]). */
    public String p(String... names) {
        for (String n : names) if (params.containsKey(n)) return params.get(n);
        for (String n : names)
            for (Map.Entry<String, String> e : params.entrySet())
                if (e.getKey().endsWith("[" + n + "]")) return e.getValue();
        return null;
    }

    public String s(String... names) { String v = p(names); return v == null ? "" : v.trim(); }

    public double d(String name, double def) {
        try { return Double.parseDouble(s(name)); } catch (NumberFormatException e) { return def; }
    }

    public int i(String name, int def) {
        try { return (int) Double.parseDouble(s(name)); } catch (NumberFormatException e) { return def; }
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            params.put(k.trim(), v);
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private void parseJson(String text) {
        try { json = new JsonParser().parse(text); } catch (RuntimeException e) { return; }
        if (json != null && json.isJsonObject()) flatten("", json.getAsJsonObject());
    }

    private void flatten(String prefix, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = prefix.isEmpty() ? e.getKey() : prefix + "[" + e.getKey() + "]";
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) params.put(k, v.getAsString());
            else if (v.isJsonNull()) params.put(k, "");
            else {
                params.put(k, v.toString());
                if (v.isJsonObject() && prefix.isEmpty()) flatten(k, v.getAsJsonObject());
            }
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) { pos = next; continue; }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = null, filename = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) { name = attr(line, "name"); filename = attr(line, "filename"); }
            if (name != null) {
                if (filename != null) files.add(new Upload(filename, data));
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String part : line.split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
