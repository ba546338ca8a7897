// Stand-in for the ad SDK's AdView (see BaseBannerView).
package ads;

import android.content.Context;

public final class BannerView extends BaseBannerView {
    public BannerView(Context context) {
        super(context);
    }
}
