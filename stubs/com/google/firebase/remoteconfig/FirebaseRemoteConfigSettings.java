// Stand-in for FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

/**
 * Public fields that start at zero, where the library builds these settings with a builder and
 * exposes getters.
 */
public final class FirebaseRemoteConfigSettings {
    public long fetchTimeoutInSeconds;
    public long minimumFetchIntervalInSeconds;
}
