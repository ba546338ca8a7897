// Stand-in for the ad SDK's banner view: an ad service, so a loaded banner is a blank view of the
// banner's size.
package ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class BaseBannerView extends FrameLayout {
    private String adUnitId;
    private BannerSize adSize;
    public boolean loaded;

    public BaseBannerView(Context context) {
        super(context);
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public final BannerSize getAdSize() {
        return adSize;
    }

    public final void load(BannerRequest request) {
        if (adSize != null) {
            setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        }
        loaded = true;
        Log.i("Ads", "Banner " + adUnitId + " loaded blank");
    }

    public final void pause() {
    }

    public final void resume() {
    }

    public final void destroy() {
        removeAllViews();
    }
}
