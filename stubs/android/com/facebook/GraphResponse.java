// Stand-in for the Facebook SDK's GraphResponse (the SDK is not used here): the answer of a GraphRequest.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
