/*
 * Bundles an activity, a kind number and its BannerView; UiRunnable reaches adView_ through an
 * AdActivity's adManager_ field to size, load and place it.
 */
package ads;

import android.app.Activity;

/**
 * Kind 19: holds an activity's banner.
 */
public final class AdManager {
    public final Activity activity;
    public final int kind;
    public final BannerView adView_;

    public AdManager(Activity activity, int kind, BannerView adView) {
        this.activity = activity;
        this.kind = kind;
        this.adView_ = adView;
    }
}
