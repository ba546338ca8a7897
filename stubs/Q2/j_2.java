// Stand-in for the RemoteConfigComponent (scrambled name Q2.j_2): keeps the app's remote config.
package Q2;

import android.content.Context;

public final class j_2 {
    private final b_2 remoteConfig;

    public j_2(Context context) {
        remoteConfig = new b_2(context);
    }

    /** The default remote config. */
    public final b_2 c() {
        return remoteConfig;
    }
}
