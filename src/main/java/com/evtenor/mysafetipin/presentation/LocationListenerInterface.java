package com.evtenor.mysafetipin.presentation;

/**
 * Callback for listeners that must react when the GPS state changes.
 */
public interface LocationListenerInterface {


    /**
     * Use when gps status changes
     */
    void onGpSstateChanged();

}
