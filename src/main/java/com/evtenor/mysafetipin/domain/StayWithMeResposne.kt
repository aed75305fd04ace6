/*
 * A data class holding one private, mutable Boolean flag.
 */
package com.evtenor.mysafetipin.domain

data class StayWithMeResposne(private var stayWithMe:Boolean)
