// Stand-in for FirebaseRemoteConfig: defaults, fetched and active values in memory caches; the
// fetch reaches no server.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class FirebaseRemoteConfig {
    public final Context context;
    /** The executor of the remote config's own work: it runs each task on the calling thread. */
    public final Executor executor = Runnable::run;
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public final ConfigFetchHandler fetchHandler;
    /** Reads the active values, then the defaults. */
    public final ConfigGetParameterHandler getHandler;

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        ConfigMetadataClient metadata = new ConfigMetadataClient(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        this.fetchHandler = new ConfigFetchHandler(executor, new ConfigCacheClient(), metadata, new HashMap<String, String>());
        this.getHandler = new ConfigGetParameterHandler(new ConfigCacheClient(), defaultConfigsCache);
    }
}
