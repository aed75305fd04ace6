/*
 * Holds an injected ApiInterface and declares no methods of its own.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin.data.api.ApiInterface
import javax.inject.Inject

class NearbyRepository @Inject constructor(private val apiInterface: ApiInterface) {

}
