// Stand-in for the ad SDK's initializer: an ad service, so it only records that it started.
package init;

import android.content.Context;
import android.util.Log;

public final class Initializer {
    public static volatile boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
        Log.i("Ads", "Ad SDK initialized");
    }
}
