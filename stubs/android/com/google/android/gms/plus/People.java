// Stand-in for Google+'s People API (play-services-plus is not served; see Plus): the signed-in person, from the
// device's Google account; the visible circles load as an empty, successful result.
package com.google.android.gms.plus;

import android.accounts.AccountManager;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

/**
 * Builds the signed-in person from the device account's user data, and answers loadVisible with an
 * empty success without using its arguments, where Google+ loaded people from its servers.
 */
public final class People {
    People() {
    }

    public Person getCurrentPerson(GoogleApiClient client) {
        android.accounts.Account account = Account.googleAccount(client);
        if (account == null || !client.isConnected()) return null;
        AccountManager manager = AccountManager.get(client.getContext());
        String name = manager.getUserData(account, "displayName");
        String gender = manager.getUserData(account, "gender");
        return new Person(name == null ? account.name : name, manager.getUserData(account, "birthday"),
                gender == null ? 0 : Integer.parseInt(gender));
    }

    public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
        return new PendingResult<>(new LoadPeopleResult());
    }

    public static final class LoadPeopleResult implements Result, Releasable {
        @Override
        public Status getStatus() {
            return new Status(CommonStatusCodes.SUCCESS);
        }

        @Override
        public void release() {
        }
    }
}
