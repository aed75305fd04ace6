// Stand-in for the Facebook SDK's ProfileTracker (the SDK is not used here): told of each change of the current
// Profile while it tracks.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!Profile.trackers.contains(this)) Profile.trackers.add(this);
    }

    public void stopTracking() {
        Profile.trackers.remove(this);
    }
}
