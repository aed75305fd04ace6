// Stand-in for Firebase Realtime Database's DatabaseException (SDK not served here), for runs and tests on this machine.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
