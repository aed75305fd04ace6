// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-base left out): the account's
// e-mail address and names.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String givenName;
    private final String displayName;

    public GoogleSignInAccount(String email, String givenName, String displayName) {
        this.email = email;
        this.givenName = givenName;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
