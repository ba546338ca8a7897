// Stand-in for the ad SDK's interstitial load callback.
package ads;

import adbase.AdError;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
