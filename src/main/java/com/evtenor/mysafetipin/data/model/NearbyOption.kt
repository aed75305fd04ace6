/*
 * Pairs an Int title with type strings; isChecked starts true.
 */
package com.evtenor.mysafetipin.data.model

data class NearbyOption(val title: Int, val type: List<String> = arrayListOf(), var isChecked:Boolean = true)
