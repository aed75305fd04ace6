/*
 * Declares an empty use case with no members or dependencies.
 */
package com.evtenor.mysafetipin.domain

class MyPostDetailsUseCase{}
