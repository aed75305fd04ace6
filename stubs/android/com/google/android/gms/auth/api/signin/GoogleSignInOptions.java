// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-base left out): records only
// whether the e-mail address is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean requestsEmail;

    private GoogleSignInOptions(boolean requestsEmail) {
        this.requestsEmail = requestsEmail;
    }

    public static final class Builder {
        private boolean requestsEmail;

        public Builder(GoogleSignInOptions options) {
            this.requestsEmail = options.requestsEmail;
        }

        public Builder requestEmail() {
            requestsEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestsEmail);
        }
    }
}
