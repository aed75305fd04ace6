// Stand-in for Crashlytics (not served here), for runs and tests on this machine: nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
    public static void setUserName(String name) {
    }
}
