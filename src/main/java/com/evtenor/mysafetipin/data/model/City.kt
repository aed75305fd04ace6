package com.evtenor.mysafetipin.data.model

/**
 * The city of a profile; no screen reads its fields.
 */
class City
