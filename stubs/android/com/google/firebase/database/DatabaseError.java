// Stand-in for Firebase Realtime Database's DatabaseError (SDK not served here), for runs and tests on this machine:
// the in-JVM tree never refuses a read, so only failed writes produce one.
package com.google.firebase.database;

public class DatabaseError {
    private final Throwable cause;

    DatabaseError(Throwable cause) {
        this.cause = cause;
    }

    public String getMessage() {
        return String.valueOf(cause.getMessage());
    }

    public DatabaseException toException() {
        return new DatabaseException(getMessage(), cause);
    }
}
