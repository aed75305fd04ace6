/*
 * Holds a DomesticResourcesRepository for the resources screen and offers no operations of its
 * own.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.repository.DomesticResourcesRepository

import javax.inject.Inject

class DomesticResourcesUseCase @Inject constructor(val domesticResourcesRepository: DomesticResourcesRepository)
