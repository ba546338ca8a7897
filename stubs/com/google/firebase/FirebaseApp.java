// Stand-in for FirebaseApp: one app per application context, holding the remote-config component.
// Firebase is a service; nothing here reaches a server.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context context;
    private RemoteConfigComponent remoteConfigComponent;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** A new application context gets a new app. */
    public static synchronized void initializeApp(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new FirebaseApp(appContext);
        }
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** The remote-config component is the one this app has. */
    public final synchronized <T> T get(Class<T> component) {
        if (component != RemoteConfigComponent.class) {
            throw new IllegalArgumentException("No component " + component.getName());
        }
        if (remoteConfigComponent == null) {
            remoteConfigComponent = new RemoteConfigComponent(context);
        }
        return component.cast(remoteConfigComponent);
    }
}
