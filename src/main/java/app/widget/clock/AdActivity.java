/*
 * Creates a banner ad view when the activity is created and ties it to the activity lifecycle: it
 * is paused in onPause, resumed and re-attached to the subclass's container in onResume, and
 * destroyed in onDestroy. Every callback reaches the view through adManager_, so onCreate must run
 * before any of the others.
 */
package app.widget.clock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ads.AdManager;

import ads.BannerView;

import compat.CompatActivity;

import jp.co.evbelio.android.widget.dressup.clock.R;

import tasks.UiRunnable;

/**
 * 広告ビュー組み込みActivity 基底クラス
 * <p>
 * {@link #onCreate(Bundle)} で広告ビューを生成し、{@link #onResume()} で
 * {@link #getAdContainer()} が返すビューへ配置する。
 * </p>
 */
public abstract class AdActivity extends CompatActivity
{
    /** 広告ビュー マネージャ */
    public AdManager adManager_;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 広告ビューを生成しセットする。
        final BannerView adView = new BannerView(this);
        this.adManager_ = new AdManager(this, 19, adView);
        this.adManager_.adView_.setAdUnitId(this.getString(R.string.admob));

        final Handler handler = new Handler(Looper.getMainLooper());
        // Posting to a main-looper Handler runs the runnable only after onCreate has returned; the
        // same handler is also handed to the runnable.
        handler.post(new UiRunnable(this, 20, handler));
    }

    /**
     * 広告ビューを配置するビューを取得
     * @return 広告ビューを配置するビュー
     */
    public abstract ViewGroup getAdContainer();

    @Override
    public void onPause()
    {
        if (this.adManager_.adView_ != null)
        {
            this.adManager_.adView_.pause();
        }
        super.onPause();
    }

    @Override
    public final void onPostResume()
    {
        super.onPostResume();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (this.adManager_.adView_ != null)
        {
            this.adManager_.adView_.resume();
        }

        // 広告サイズが決まっていて配置先がある場合のみ、広告ビューを配置し直す
        if (this.adManager_.adView_.getAdSize() != null && this.getAdContainer() != null)
        {
            final ViewGroup container = this.getAdContainer();
            // Removing all children first detaches the ad view if an earlier resume added it here,
            // since addView fails for a view that already has a parent.
            container.removeAllViews();
            container.addView(this.adManager_.adView_);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (this.adManager_.adView_ != null)
        {
            // Destruction happens after super.onDestroy, whereas onPause pauses the view before
            // calling super.
            this.adManager_.adView_.destroy();
        }
    }
}
