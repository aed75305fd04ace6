// Stand-in for the Facebook SDK's Profile (the SDK is not used here): the signed-in user's public profile, set when a
// log-in succeeds; a change is told to the started ProfileTrackers.
package com.facebook;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class Profile {
    private static Profile currentProfile;
    static final List<ProfileTracker> trackers = new ArrayList<>();

    private final Uri picture;

    public Profile(Uri picture) {
        this.picture = picture;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = currentProfile;
        currentProfile = profile;
        if (old == profile) return;
        for (ProfileTracker tracker : new ArrayList<>(trackers)) tracker.onCurrentProfileChanged(old, profile);
    }

    /** The picture the log-in handed back; its size is left to the image's server. */
    public Uri getProfilePictureUri(int width, int height) {
        return picture;
    }
}
