// Stand-in for the ad SDK's AdRequest.Builder.
package ads;

public final class BannerRequestBuilder {
}
