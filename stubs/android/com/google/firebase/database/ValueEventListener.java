// Stand-in for Firebase Realtime Database's ValueEventListener (SDK not served here), for runs and tests on this machine.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
