// Stand-in for the RemoteConfigComponent: keeps the app's remote config.
package com.google.firebase.remoteconfig;

import android.content.Context;

public final class RemoteConfigComponent {
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigComponent(Context context) {
        remoteConfig = new FirebaseRemoteConfig(context);
    }

    public final FirebaseRemoteConfig getDefault() {
        return remoteConfig;
    }
}
