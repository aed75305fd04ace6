// Stand-in for the Facebook SDK's FacebookSdk (the SDK signs in and shares through Facebook's servers and app, which
// a run here lacks): the stand-ins need no set-up, so initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
