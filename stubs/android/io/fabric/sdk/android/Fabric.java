// Stand-in for Fabric (not served here), for runs and tests on this machine: starting kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
