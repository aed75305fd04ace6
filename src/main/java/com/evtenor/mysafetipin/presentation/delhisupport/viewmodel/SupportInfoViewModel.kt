/*
 * Injectable view model built on BaseViewModel that keeps a SubCatUseCase privately and adds no
 * members of its own.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.viewmodel

import com.evtenor.mysafetipin.domain.SubCatUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import javax.inject.Inject

class SupportInfoViewModel @Inject constructor(
    private val subCatUseCase: SubCatUseCase
) : BaseViewModel() {



}
