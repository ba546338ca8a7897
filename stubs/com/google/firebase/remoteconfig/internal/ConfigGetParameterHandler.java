// Stand-in for the remote config's ConfigGetParameterHandler.
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

public final class ConfigGetParameterHandler {
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    /** Tells the personalization listeners that an active value was read; this app registers none. */
    public final void callListeners(ConfigContainer container, String key) {
    }

    /** Logs a key that has neither an active nor a default value. */
    public static void logParameterValueDoesNotExist(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
