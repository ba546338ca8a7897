package search.ui;

import android.view.View;
import android.view.animation.Animation;

public final class FadeListener implements Animation.AnimationListener {
    public final boolean visibleAfter;
    public final View view;

    public FadeListener(View view, boolean doVisibleAfter) {
        this.visibleAfter = doVisibleAfter;
        this.view = view;
    }

    /**
     * The view is gone only when it should not stay visible. The animation is detached so the view
     * does not hold the finished one.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!this.visibleAfter) {
            this.view.setVisibility(View.GONE);
        }
        this.view.clearAnimation();
        this.view.setAnimation(null);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
