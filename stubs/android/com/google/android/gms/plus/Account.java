// Stand-in for Google+'s Account API (play-services-plus is not served; see Plus): the name of the device's Google
// account that the client signed in with.
package com.google.android.gms.plus;

import android.accounts.AccountManager;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Account {
    Account() {
    }

    public String getAccountName(GoogleApiClient client) {
        android.accounts.Account account = googleAccount(client);
        return account == null ? null : account.name;
    }

    /** The device's first Google account, or null. */
    public static android.accounts.Account googleAccount(GoogleApiClient client) {
        android.accounts.Account[] accounts = AccountManager.get(client.getContext()).getAccountsByType("com.google");
        return accounts.length == 0 ? null : accounts[0];
    }
}
