// Stand-in for FirebaseApp (scrambled name p2.g_2): one app per application context, holding the
// remote-config component. Firebase is a service; nothing here reaches a server.
package p2;

import android.content.Context;

public final class g_2 {
    private static g_2 instance;

    public final Context context;
    private Q2.j_2 remoteConfigComponent;

    private g_2(Context context) {
        this.context = context;
    }

    /** initializeApp: a new application context gets a new app. */
    public static synchronized void f(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new g_2(appContext);
        }
    }

    /** getInstance. */
    public static synchronized g_2 c() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** get(component): the remote-config component is the one this app has. */
    public final synchronized <T> T b(Class<T> component) {
        if (component != Q2.j_2.class) {
            throw new IllegalArgumentException("No component " + component.getName());
        }
        if (remoteConfigComponent == null) {
            remoteConfigComponent = new Q2.j_2(context);
        }
        return component.cast(remoteConfigComponent);
    }
}
