/*
 * Callback for a click on an adapter item, passing its position and view.
 */
package com.evtenor.mysafetipin.listeners;

import android.view.View;

public interface IAdapterItemClick {
	public void onItemClick(int position, View view);
}
