/*
 * Describes a nested entry with an integer title and an integer icon that defaults to -1.
 */
package com.evtenor.mysafetipin.data.model

data class DrawerItemChild(val title: Int = 0, val icon: Int = -1)
