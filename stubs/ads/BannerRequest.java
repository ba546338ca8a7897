// Stand-in for the ad SDK's AdRequest.
package ads;

public final class BannerRequest {
    public BannerRequest(BannerRequestBuilder builder) {
    }
}
