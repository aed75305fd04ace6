/*
 * An injectable class that keeps an ApiInterface and declares no members of its own.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.api.ApiInterface

import javax.inject.Inject

class SubCatRepository @Inject constructor(
    private val apiInterface: ApiInterface
)
