package com.evtenor.mysafetipin._core._vo

/**
 * State of a request as the screens observe it: loading, its data, or the error it ended with.
 */
sealed class Resource<T> {
    class Loading<T> : Resource<T>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Failure<T>(val throwable: Throwable) : Resource<T>()
}
