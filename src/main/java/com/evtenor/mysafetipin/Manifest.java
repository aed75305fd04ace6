/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class.
 */
package com.evtenor.mysafetipin;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.evtenor.mysafetipin.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.evtenor.mysafetipin.permission.MAPS_RECEIVE";
	}
}
