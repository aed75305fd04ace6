/*
 * Declares a class with no constructor parameters, members or behaviour.
 */
package com.evtenor.mysafetipin.presentation.delhisupport.dto

class SupportSubCatViewModel
