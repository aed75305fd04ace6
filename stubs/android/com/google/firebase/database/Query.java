// Stand-in for Firebase Realtime Database's Query (SDK not served here), for runs and tests on this machine:
// listeners hang on the replacement server's in-JVM tree (RtdbTree) and, as with Firebase, are called back on the
// main looper: first with the current value (or onChildAdded for each existing child), then on every change.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Query {
    private static final Map<Object, List<Query.Registration>> REGISTRATIONS = new IdentityHashMap<>();
    final String path;

    Query(String path) {
        this.path = path;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        attach(listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        attach(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Registration(listener).accept(RtdbTree.get().getValue(path));
    }

    public void removeEventListener(ValueEventListener listener) {
        detach(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        detach(listener);
    }

    private void attach(Object listener) {
        Registration r = new Registration(listener);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.computeIfAbsent(listener, k -> new ArrayList<>()).add(r);
        }
        RtdbTree.get().addListener(path, r);
        r.accept(RtdbTree.get().getValue(path));
    }

    private void detach(Object listener) {
        synchronized (REGISTRATIONS) {
            List<Registration> list = REGISTRATIONS.getOrDefault(listener, new ArrayList<>());
            for (Iterator<Registration> it = list.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.path().equals(path)) {
                    r.on = false;
                    RtdbTree.get().removeListener(path, r);
                    it.remove();
                }
            }
            if (list.isEmpty()) REGISTRATIONS.remove(listener);
        }
    }

    /** One attached listener; runs on the writing thread and posts the callbacks to the main looper. */
    private final class Registration implements Consumer<Object> {
        final Object listener;
        volatile boolean on = true;
        Map<String, Object> last;

        Registration(Object listener) {
            this.listener = listener;
        }

        String path() {
            return path;
        }

        private void post(Runnable r) {
            Query.post(() -> {
                if (on) r.run();
            });
        }

        @Override
        public synchronized void accept(Object value) {
            if (listener instanceof ValueEventListener) {
                DataSnapshot snapshot = new DataSnapshot(key(), value);
                // Nothing here ever calls onCancelled, whereas Firebase calls it when the server
                // refuses or cancels the listener, for example on a permission denial.
                post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
                return;
            }
            ChildEventListener l = (ChildEventListener) listener;
            Map<String, Object> now = Mapper.children(value);
            if (last != null) {
                for (Map.Entry<String, Object> e : last.entrySet()) {
                    DataSnapshot gone = new DataSnapshot(e.getKey(), e.getValue());
                    if (!now.containsKey(e.getKey())) post(() -> l.onChildRemoved(gone));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                DataSnapshot child = new DataSnapshot(e.getKey(), e.getValue());
                String before = previous;
                if (last == null || !last.containsKey(e.getKey())) post(() -> l.onChildAdded(child, before));
                else if (!e.getValue().equals(last.get(e.getKey()))) post(() -> l.onChildChanged(child, before));
                previous = e.getKey();
            }
            last = now;
        }
    }
}
