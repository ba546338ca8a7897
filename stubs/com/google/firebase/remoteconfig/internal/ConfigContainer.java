// Stand-in for the remote config's ConfigContainer: the values as JSON.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainer {
    public final JSONObject configsJson;

    public ConfigContainer(JSONObject configs) {
        this.configsJson = configs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public JSONObject builderConfigsJson = new JSONObject();

        /** The container gets its own copy of the values. */
        public final ConfigContainer build() throws JSONException {
            return new ConfigContainer(new JSONObject(builderConfigsJson.toString()));
        }
    }
}
