/*
 * Injectable class exposing a HomeRepository through a public mutable property.
 */
package com.evtenor.mysafetipin.presentation.edit_map

import com.evtenor.mysafetipin.data.repository.HomeRepository

import javax.inject.Inject

class EditMapUseCase @Inject constructor(var editMapRepository: HomeRepository) {



}
