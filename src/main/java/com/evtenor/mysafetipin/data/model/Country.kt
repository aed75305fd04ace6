package com.evtenor.mysafetipin.data.model

/**
 * The country of a profile; no screen reads its fields.
 */
class Country
