// Stand-in for Google Play services' GoogleApiClient (play-services-base left out: the real client connects through
// Google Play services, which a Robolectric run lacks). The stand-in APIs (LocationServices) need no service, so
// connect() succeeds at once: onConnected is called on the main looper, once per connection. A client that adds the
// Google+ API (Plus.API) connects only while the device has a Google account (see the Plus stand-in); without one it
// fails with SIGN_IN_REQUIRED, its resolution being the system's account chooser.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;
import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final boolean plus;
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
        plus = builder.plus;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            if (plus && com.google.android.gms.plus.Account.googleAccount(this) == null) {
                PendingIntent chooser = PendingIntent.getActivity(context, 0,
                        AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null,
                                null, null), PendingIntent.FLAG_IMMUTABLE);
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, chooser);
                for (OnConnectionFailedListener listener : failedListeners) listener.onConnectionFailed(result);
                return;
            }
            connected = true;
            for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Called only for a Google+ client on a device without a Google account. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
        private boolean plus;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            plus |= api == Plus.API;
            return this;
        }

        public Builder addApi(Api api, Object options) {
            return addApi(api);
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
