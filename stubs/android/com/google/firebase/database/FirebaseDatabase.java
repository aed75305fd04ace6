// Stand-in for Firebase Realtime Database's entry point (SDK not served here), for runs and tests on this machine:
// every reference reads and writes the replacement server's in-JVM tree (RtdbTree).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
