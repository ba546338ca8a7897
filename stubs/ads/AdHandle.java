// Stand-in for the ad SDK's interstitial ad: an ad service, so a load hands a blank ad to the
// callback on the main thread, and showing it shows nothing real.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdHandle {
    public final String adUnitId;
    public boolean shown;

    private AdHandle(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Activity activity, String adUnitId, BannerRequest request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AdHandle(adUnitId)));
    }

    public final void show(Activity activity) {
        shown = true;
        Log.i("Ads", "Interstitial " + adUnitId + " shown blank");
    }
}
