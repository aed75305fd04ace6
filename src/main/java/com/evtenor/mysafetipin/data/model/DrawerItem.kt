/*
 * Describes one entry, marked as a header or not, with a title, icon, image path, badge, nested
 * child entries, name and locality.
 */
package com.evtenor.mysafetipin.data.model

/**
 * Every parameter has a default, so an item can be built by naming only the fields needed; icon,
 * imagePath, name and locality can be changed later.
 */
data class DrawerItem(val isHeader: Boolean = false, val title: Int = 0, var icon: String = "", var imagePath: String = "", val badge: Int = 0, val childList: ArrayList<DrawerItemChild> = ArrayList(), var name: String = "", var locality:String = "")
