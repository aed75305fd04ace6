package com.evtenor.mysafetipin._core._schedulers

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the request on the io scheduler and delivers its result on the main thread, where the
 * ViewModels set their LiveData values.
 */
fun <T> Single<T>.applyIoScheduler(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyIoScheduler(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
