/*
 * Pairs an Int image value with a text string as one immutable item.
 */
package com.evtenor.mysafetipin.presentation.nearby_module.dto

data class ItemsViewModel(val image: Int, val text: String)
