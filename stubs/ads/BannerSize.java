// Stand-in for the ad SDK's AdSize: an adaptive banner as wide as asked, 50 dp high.
package ads;

import android.content.Context;

public final class BannerSize {
    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerSize forWidth(Context context, int widthDp) {
        return new BannerSize(widthDp, 50);
    }
}
