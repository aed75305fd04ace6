/*
 * Injects an UpdatesRepository into a public mutable property and offers no operations.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.repository.UpdatesRepository
import javax.inject.Inject

class UpdatesUseCase @Inject constructor(
        var updateRepository: UpdatesRepository
){
}
