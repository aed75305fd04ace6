/*
 * An empty view model whose injectable constructor lets the factory create it.
 */
package com.evtenor.mysafetipin.presentation.language

import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import javax.inject.Inject

class LanguageViewModel @Inject constructor() : BaseViewModel()
