// Stand-in for Google Play services' PendingResult (play-services-base left out: its GoogleApiClient connects
// through Google Play services, which a Robolectric run lacks): a result known at once, handed to the callback on
// the main looper as the SDK hands it on the client's looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
