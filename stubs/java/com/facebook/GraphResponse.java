// Stand-in for Facebook's Graph API (a sign-in service, not rebuilt).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + object + "}";
    }
}
