// Stand-in for the Branch SDK (deep-link attribution; the served library would call its outside servers):
// sends nothing anywhere.
package io.branch.referral;

import android.content.Context;

public class Branch {
    private static Branch instance;

    public static synchronized Branch getInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public void setIdentity(String userId) {
    }
}
