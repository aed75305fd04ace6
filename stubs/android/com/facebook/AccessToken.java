// Stand-in for the Facebook SDK's AccessToken (the SDK is not used here): stands for the signed-in user whose fields
// (id, name, email, ...) the log-in result handed back; GraphRequest's "me" request answers with them.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private final JSONObject user;

    public AccessToken(JSONObject user) {
        this.user = user;
    }

    JSONObject getUser() {
        return user;
    }
}
