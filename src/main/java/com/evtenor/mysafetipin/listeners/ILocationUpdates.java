package com.evtenor.mysafetipin.listeners;

import android.location.Location;

/**
 * This interface represent listener for location updated.
 * 
 */
public interface ILocationUpdates {
	/**
	 * This method is invoked when any location is updated.
	 * 
	 * @param location
	 */
	public void onLocationChanged(Location location);
}
