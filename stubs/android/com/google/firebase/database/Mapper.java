// Part of the stand-in for Firebase Realtime Database (SDK not served here), for runs and tests on this machine:
// maps app objects to the plain tree the replacement server keeps (Map, List, String, Long, Double, Boolean) through
// their getters, and back through a no-arg constructor (or an allocated instance) and setters or fields; @Exclude
// getters and setters are skipped. Also orders a node's children as Firebase does (integer keys first).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Converts app objects to the plain tree the in-JVM database keeps and back again by reflection,
 * and orders a node's children the way Firebase does.
 */
final class Mapper {
    private static final Pattern INTEGER_KEY = Pattern.compile("-?(0|[1-9]\\d{0,17})");

    private Mapper() {
    }

    /** A normalised deep copy of a tree value, or the tree made from an app object. */
    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Iterable) {
            List<Object> list = new ArrayList<>();
            for (Object x : (Iterable<?>) o) list.add(toTree(x));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) put(map, String.valueOf(e.getKey()), e.getValue());
            return map;
        }
        // Only getters are read here, whereas Firebase's own mapper also writes an object's public
        // fields, so a value held only in a public field is dropped from the tree.
        for (Method g : o.getClass().getMethods()) {
            String n = g.getName();
            int p = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
            if (p == 0 || n.length() == p || g.getParameterCount() != 0 || g.getReturnType() == void.class
                    || Modifier.isStatic(g.getModifiers()) || g.getDeclaringClass() == Object.class
                    || g.isBridge() || g.isAnnotationPresent(Exclude.class)) continue;
            try {
                put(map, Character.toLowerCase(n.charAt(p)) + n.substring(p + 1), g.invoke(o));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not read " + n + " of " + o.getClass().getName(), e);
            }
        }
        return map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, toTree(value));
    }

    /** The children of a node, keyed and ordered as Firebase orders them; null children are absent. */
    static Map<String, Object> children(Object v) {
        Map<String, Object> map = new TreeMap<>(Mapper::compareKeys);
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() != null) map.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) if (list.get(i) != null) map.put(String.valueOf(i), list.get(i));
        }
        return map;
    }

    private static int compareKeys(String a, String b) {
        boolean x = INTEGER_KEY.matcher(a).matches(), y = INTEGER_KEY.matcher(b).matches();
        if (x && y) return Long.compare(Long.parseLong(a), Long.parseLong(b));
        return x == y ? a.compareTo(b) : x ? -1 : 1;
    }

    static Object fromTree(Object v, Type type) {
        Class<?> c = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (v == null) return c == boolean.class ? Boolean.FALSE : c.isPrimitive() ? fromTree(0L, c) : null;
        if (c == Object.class || c.isInstance(v) && !(v instanceof Map || v instanceof List)) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
        }
        if (v instanceof Boolean && c == boolean.class) return v;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (c.isAssignableFrom(ArrayList.class) && (v instanceof List || v instanceof Map)) {
            List<Object> list = new ArrayList<>();
            for (Object x : children(v).values()) list.add(fromTree(x, args == null ? Object.class : args[0]));
            return list;
        }
        if (!(v instanceof Map)) {
            throw new DatabaseException("Failed to convert a value of type " + v.getClass().getName() + " to " + c.getName(), null);
        }
        if (c.isAssignableFrom(LinkedHashMap.class)) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                map.put(String.valueOf(e.getKey()), fromTree(e.getValue(), args == null ? Object.class : args[1]));
            }
            return map;
        }
        try {
            Object bean = create(c);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) set(bean, String.valueOf(e.getKey()), e.getValue());
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not build " + c.getName(), e);
        }
    }

    private static Object create(Class<?> c) throws ReflectiveOperationException {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (NoSuchMethodException none) {
            Class<?> unsafe = Class.forName("sun.misc.Unsafe");
            Field f = unsafe.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            return unsafe.getMethod("allocateInstance", Class.class).invoke(f.get(null), c);
        }
    }

    /** Sets one property through its setter, else its field; a property the class lacks is skipped. */
    private static void set(Object bean, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                if (!m.isAnnotationPresent(Exclude.class)) m.invoke(bean, fromTree(value, m.getGenericParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> k = bean.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(bean, fromTree(value, f.getGenericType()));
                    return;
                }
            }
        }
    }
}
