// Stand-in for Google+ (play-services-plus: not served, and the Google+ API was shut down in 2019). Google+ sign-in
// signs in with a Google account of the device: a GoogleApiClient that adds Plus.API connects only while
// android.accounts.AccountManager holds an account of type "com.google" (a test adds one), else it fails with
// SIGN_IN_REQUIRED and an account-chooser intent as resolution. The person's name, birthday and gender are that
// account's user data "displayName", "birthday" and "gender" (0 male, 1 female).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api API = new Api("Plus");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    private Plus() {
    }

    public static final class PlusOptions {
        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }
}
