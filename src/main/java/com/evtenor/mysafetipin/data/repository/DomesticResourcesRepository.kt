package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin.data.api.ApiInterface

import javax.inject.Inject

/**
 * The domestic-violence resources screen makes no request of its own yet.
 */
class DomesticResourcesRepository @Inject constructor(private val apiInterface: ApiInterface)
