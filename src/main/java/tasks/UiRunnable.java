/*
 * One Runnable class carries two unrelated main-thread jobs, chosen by the kind field. Because
 * target and value are untyped, each branch casts them, and a target of the wrong type fails with
 * ClassCastException when run.
 */
package tasks;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import ads.BannerRequest;
import ads.BannerRequestBuilder;
import ads.BannerSize;
import ads.BannerView;

import app.widget.clock.AdActivity;

import java.util.ArrayList;

import jp.co.evbelio.android.widget.search.lib.WSLSearchActivity;

import search.ui.SearchTimerTask;

/**
 * Kind 20: sizes an AdActivity's banner to the screen width, loads it and places it. Kind 21: shows
 * the search suggestions in the list.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public UiRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20 -> {
                AdActivity activity = (AdActivity) target;
                BannerView adView = activity.adManager_.adView_;
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                // The width in dp is the pixel width divided by density, truncated. Example: 1080
                // px at density 2.625 gives 411 dp.
                adView.setAdSize(BannerSize.forWidth(activity, (int) (metrics.widthPixels / metrics.density)));
                adView.load(new BannerRequest(new BannerRequestBuilder()));
                // Without a container, the banner still loads but is not placed.
                ViewGroup container = activity.getAdContainer();
                if (container != null) {
                    // Clearing first also detaches the banner if it was already placed here, since
                    // addView rejects a view that already has a parent.
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
            // Every kind other than 20 takes this branch, not only 21.
            default -> {
                WSLSearchActivity activity = ((SearchTimerTask) target).holder.activity;
                activity.searchActive = true;
                // The cast checks only that value is an ArrayList; an element that is not a String
                // fails only when it is read as one.
                activity.showHistory((ArrayList<String>) value);
            }
        }
    }
}
