/*
 * Bundles the state for one track toggle: whether tracking is shown, a list of FriendMapped
 * entries, a count and a stay-with-me flag, all readable and writable through plain accessors.
 */
package com.evtenor.mysafetipin.data.event;

import com.evtenor.mysafetipin.data.model.FriendMapped;

import java.util.List;

public class TrackToggleEvent {
    private boolean trackVisible;
    private int count;
    private List<FriendMapped> friendMappeds;
    private boolean stayWithMe;

    public boolean isStayWithMe() {
        return stayWithMe;
    }

    public void setStayWithMe(boolean stayWithMe) {
        this.stayWithMe = stayWithMe;
    }

    /**
     * Sets only the visibility flag and the list, which is held by reference; count stays 0 and
     * stayWithMe stays false until their setters are called.
     */
    public TrackToggleEvent(boolean trackVisible, List<FriendMapped> friendMappeds) {
        this.trackVisible = trackVisible;
        this.friendMappeds = friendMappeds;
    }

    public boolean isTrackVisible() {
        return trackVisible;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FriendMapped> getFriendMappeds() {
        return friendMappeds;
    }

    public void setFriendMappeds(List<FriendMapped> friendMappeds) {
        this.friendMappeds = friendMappeds;
    }

    public void setTrackVisible(boolean trackVisible) {
        this.trackVisible = trackVisible;
    }
}
