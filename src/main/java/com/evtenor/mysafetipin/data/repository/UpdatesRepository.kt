/*
 * Receives an ApiInterface through javax.inject constructor injection and keeps it as a private
 * property.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin.data.api.ApiInterface
import javax.inject.Inject

class UpdatesRepository @Inject constructor(private val apiInterface:ApiInterface)
