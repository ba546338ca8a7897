// Stand-in for the remote config's ConfigGetParameterHandler (scrambled name R2.h_2).
package R2;

import android.util.Log;

public final class h_2 {
    /** Active values. */
    public final c_2 c;
    /** Default values. */
    public final c_2 d;

    public h_2(c_2 activeCache, c_2 defaultsCache) {
        this.c = activeCache;
        this.d = defaultsCache;
    }

    /** Tells the personalization listeners that an active value was read; this app registers none. */
    public final void b(d_2 container, String key) {
    }

    /** Logs a key that has neither an active nor a default value. */
    public static void c(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
