/*
 * This is the Dagger-built view model for the help screen, which receives a MyPostUseCase through
 * its constructor.
 */
package com.evtenor.mysafetipin.presentation.help

import com.evtenor.mysafetipin.domain.MyPostUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import javax.inject.Inject

class HelpViewModel @Inject constructor(private val helpUseCase: MyPostUseCase) : BaseViewModel() {


}
