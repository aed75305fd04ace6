package com.evtenor.mysafetipin.data.model

import android.content.Context

import com.evtenor.mysafetipin.domain.HomeUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import javax.inject.Inject

/**
 * ViewModel of the support-category screen, which loads its categories itself; it keeps the
 * application context.
 */
class SupportCategoryViewModel @Inject constructor(private val homeUseCase: HomeUseCase) : BaseViewModel() {
    private var context: Context? = null

    fun setContext(c: Context) {
        context = c.applicationContext
    }
}
