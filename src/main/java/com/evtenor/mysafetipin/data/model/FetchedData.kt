/*
 * Holds one fetched record as a flat, immutable set of strings: place, category, staff, contacts,
 * hours, coordinates, distance and image fields.
 */
package com.evtenor.mysafetipin.data.model

/**
 * Every property is a non-null String, so lat, lng and distance need parsing before numeric use.
 */
data class FetchedData(
    val id: String,
    val state: String,
    val city: String,
    val larger_category: String,
    val sub_category: String,
    val name: String,
    val address: String,
    val primary_office_address: String,
    val name_of_coordinator: String,
    val name_of_social_worker_1: String,
    val name_of_social_worker_2: String,
    val contact_no_1: String,
    val contact_no_2: String,
    val contact_no_3: String,
    val contact_no_4: String,
    val contact_no_5: String,
    val email_address_1: String,
    val email_address_2: String,
    val active_hours: String,
    val lat: String,
    val lng: String,
    val dv_category_id: String,
    val distance: String,
    val icon_image: String,
    val card_image: String,
    val highlight_icons_image: String
)
