// Stand-in for Firebase Auth's FirebaseUser (SDK not served here), for runs and tests on this machine.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getDisplayName();
}
