/*
 * Wraps one leg as a raw Gson JsonObject and leaves its fields unparsed.
 */
package com.evtenor.mysafetipin.data.model

import com.google.gson.JsonObject

data class Leg(
    val leg: JsonObject
)
