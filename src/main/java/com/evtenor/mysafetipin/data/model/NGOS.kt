/*
 * Wraps a list of FetchedData items, empty when none are given.
 */
package com.evtenor.mysafetipin.data.model

data class NGOS(val data: List<FetchedData> = arrayListOf())
