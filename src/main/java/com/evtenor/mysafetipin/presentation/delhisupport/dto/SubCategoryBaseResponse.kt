package com.evtenor.mysafetipin.presentation.delhisupport.dto

/**
 * The same GetSupportSubCategory reply, under the name ApiInterface uses.
 */
typealias SubCategoryBaseResponse = SupportSubCategoryBaseResponse
