// Stand-in for the ad SDK's initializer: an ad service, so it only logs that it started.
package init;

import android.content.Context;
import android.util.Log;

public final class Initializer {
    public static void initialize(Context context) {
        Log.i("Ads", "Ad SDK initialized");
    }
}
