// Stand-in for Firebase Realtime Database's DatabaseReference (SDK not served here), for runs and tests on this
// machine: writes go at once to the replacement server's in-JVM tree (RtdbTree) and return completed Tasks.
package com.google.firebase.database;

import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path);
    }

    private static String trim(String p) {
        return p.replaceAll("^/+|/+$", "");
    }

    public DatabaseReference child(String pathString) {
        String p = trim(pathString);
        return new DatabaseReference(path.isEmpty() ? p : path + "/" + p);
    }

    public String getKey() {
        return key();
    }

    public DatabaseReference push() {
        return child(RtdbTree.get().push(path));
    }

    public Task<Void> setValue(Object value) {
        try {
            RtdbTree.get().setValue(path, Mapper.toTree(value));
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** Each key is a path under this node, whose value is replaced. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        try {
            Map<String, Object> tree = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : update.entrySet()) tree.put(e.getKey(), Mapper.toTree(e.getValue()));
            RtdbTree.get().updateChildren(path, tree);
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Task<Void> task = updateChildren(update);
        DatabaseError error = task.isSuccessful() ? null : new DatabaseError(task.getException());
        post(() -> listener.onComplete(error, this));
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
