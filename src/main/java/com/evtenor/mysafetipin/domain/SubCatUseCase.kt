/*
 * An injectable class that only holds a SubCatRepository and declares no methods.
 */
package com.evtenor.mysafetipin.domain

import javax.inject.Inject

class SubCatUseCase @Inject constructor(
    private val mSubCatRepository: SubCatRepository
)
