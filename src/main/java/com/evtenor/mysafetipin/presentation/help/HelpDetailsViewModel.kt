/*
 * Dagger builds this view model for the help detail screen and passes in a MyPostUseCase.
 */
package com.evtenor.mysafetipin.presentation.help

import com.evtenor.mysafetipin.domain.MyPostUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import javax.inject.Inject

class HelpDetailsViewModel @Inject constructor(private val helpUseCase: MyPostUseCase) :
    BaseViewModel() {
}
