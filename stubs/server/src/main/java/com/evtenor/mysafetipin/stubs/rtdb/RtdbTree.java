// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// the in-memory Realtime Database tree that the server's tracking endpoints write and the app-side
// com.google.firebase.database stand-in reads and listens to (one tree per JVM).
package com.evtenor.mysafetipin.stubs.rtdb;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * A tree of nested Maps. Stored values are String, Long, Double, Boolean or Map; Lists are stored as
 * maps keyed "0".."n-1" and read back as Lists, integral numbers as Long. Null or empty values remove
 * the node. Paths are "/"-separated; empty segments are ignored ("/a//b/" = "a/b").
 */
public final class RtdbTree {
    private static final RtdbTree INSTANCE = new RtdbTree();
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<Consumer<Object>>> listeners = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();

    public static RtdbTree get() { return INSTANCE; }

    public synchronized Object getValue(String path) { return read(copy(node(split(path)))); }

    public void setValue(String path, Object value) { write(Map.of(String.join("/", split(path)), Optional.ofNullable(value))); }

    /** Each key may itself be a path (multi-path update), relative to {@code path}. */
    public void updateChildren(String path, Map<String, Object> values) {
        String base = String.join("/", split(path));
        Map<String, Optional<Object>> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            String k = String.join("/", split(e.getKey()));
            writes.put(base.isEmpty() ? k : k.isEmpty() ? base : base + "/" + k, Optional.ofNullable(e.getValue()));
        }
        write(writes);
    }

    /** A new, time-ordered child key under path (nothing is written). */
    public String push(String path) {
        return String.format("-%013d%05d", System.currentTimeMillis(), seq.incrementAndGet() % 100000);
    }

    public synchronized void addListener(String path, Consumer<Object> onChange) {
        listeners.computeIfAbsent(String.join("/", split(path)), k -> new ArrayList<>()).add(onChange);
    }

    public synchronized void removeListener(String path, Consumer<Object> onChange) {
        List<Consumer<Object>> l = listeners.get(String.join("/", split(path)));
        if (l != null) l.remove(onChange);
    }

    private void write(Map<String, Optional<Object>> writes) {
        List<Runnable> fire = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> before = new HashMap<>();
            for (String lp : listeners.keySet())
                for (String wp : writes.keySet())
                    if (related(lp, wp)) { before.put(lp, copy(node(split(lp)))); break; }
            for (Map.Entry<String, Optional<Object>> w : writes.entrySet()) put(split(w.getKey()), norm(w.getValue().orElse(null)));
            for (Map.Entry<String, Object> b : before.entrySet()) {
                Object now = copy(node(split(b.getKey())));
                if (Objects.equals(now, b.getValue())) continue;
                for (Consumer<Object> c : new ArrayList<>(listeners.get(b.getKey()))) fire.add(() -> c.accept(read(copy(now))));
            }
        }
        fire.forEach(Runnable::run);
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : (path == null ? "" : path).split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object node(List<String> keys) {
        Object cur = root;
        for (String k : keys) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(k);
        }
        return cur;
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> keys, Object value) {
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        Map<String, Object> cur = root;
        List<Map<String, Object>> trail = new ArrayList<>();
        for (String k : keys.subList(0, keys.size() - 1)) {
            trail.add(cur);
            Object next = cur.get(k);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                cur.put(k, next);
            }
            cur = (Map<String, Object>) next;
        }
        String last = keys.get(keys.size() - 1);
        if (value == null) cur.remove(last); else cur.put(last, value);
        // prune maps left empty by a removal
        for (int i = trail.size() - 1; i >= 0 && cur.isEmpty(); i--) {
            trail.get(i).remove(keys.get(i));
            cur = trail.get(i);
        }
    }

    /** Turns a written value into tree form; null for nothing to store. */
    @SuppressWarnings("unchecked")
    private static Object norm(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<Object, Object>) v).forEach((k, x) -> { Object n = norm(x); if (n != null) m.put(String.valueOf(k), n); });
            return m.isEmpty() ? null : m;
        }
        if (v instanceof List) {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) { Object n = norm(l.get(i)); if (n != null) m.put(String.valueOf(i), n); }
            return m.isEmpty() ? null : m;
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Character) return v.toString();
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new LinkedHashMap<>();
        ((Map<String, Object>) v).forEach((k, x) -> m.put(k, copy(x)));
        return m;
    }

    /** Maps whose keys are exactly "0".."n-1" come back as Lists, as Firebase returns arrays. */
    @SuppressWarnings("unchecked")
    private static Object read(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = (Map<String, Object>) v;
        boolean array = !m.isEmpty();
        for (int i = 0; i < m.size() && array; i++) array = m.containsKey(String.valueOf(i));
        if (array) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < m.size(); i++) l.add(read(m.get(String.valueOf(i))));
            return l;
        }
        m.replaceAll((k, x) -> read(x));
        return m;
    }
}
