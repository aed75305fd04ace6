// Stand-in for Firebase Realtime Database's DataSnapshot (SDK not served here), for runs and tests on this machine:
// a copy of one node of the tree, its children in Firebase's key order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) Mapper.fromTree(value, type);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : Mapper.children(value).entrySet()) {
            list.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return list;
    }
}
