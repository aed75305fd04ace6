/*
 * Groups a response's status and footer text with one list object per resource kind.
 */
package com.evtenor.mysafetipin.data.model

/**
 * police_stations, legal_help, protection_officers and ngos share the NGOS type; the other four
 * kinds each use their own type.
 */
data class DVDetailsResponse (
    val status: String,
    val footer: String,
    val police_stations: NGOS,
    val women_police_station: PoliceStationsWithWomenOnlyFacilities,
    val one_stop_centres: OneStopCrisisCentre,
    val shelter_homes: Shelters,
    val state_commission: StateCommissions,
    val legal_help: NGOS,
    val protection_officers: NGOS,
    val ngos: NGOS
)
