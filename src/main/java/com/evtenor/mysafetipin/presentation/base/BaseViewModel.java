package com.evtenor.mysafetipin.presentation.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the subscriptions of a ViewModel; they are disposed of when the ViewModel is cleared.
 */
public abstract class BaseViewModel extends ViewModel {
    private final CompositeDisposable disposable = new CompositeDisposable();

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    @Override
    protected void onCleared() {
        disposable.dispose();
        super.onCleared();
    }
}
