/*
 * Callback for a long click on an adapter item, passing position and view.
 */
package com.evtenor.mysafetipin.listeners;

import android.view.View;

public interface IAdapterItemLongClick {
	public void onItemLongClick(int position, View view);

}
