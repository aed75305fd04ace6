// Stand-in for Firebase Instance ID's InstanceIdResult (SDK not served here), for runs and tests on this machine.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
