/*
 * Declares a view model for the safety-score review detail screen; it only holds the injected
 * HomeUseCase on top of BaseViewModel.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore

import com.evtenor.mysafetipin.domain.HomeUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import javax.inject.Inject

class ReviewSafetiScoreDetailViewModel @Inject constructor(
    var homeUseCase: HomeUseCase) : BaseViewModel() {

}
