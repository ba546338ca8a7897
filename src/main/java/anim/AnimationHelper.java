package anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import search.ui.FadeListener;

public final class AnimationHelper {
    /**
     * Shows the view and runs the animation on it; afterwards the view is hidden unless visibleAfter.
     * A negative startOffset starts at once.
     */
    public static void animateView(View view, int animRes, boolean visibleAfter, long duration, long startOffset) {
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setDuration(duration);
        if (startOffset >= 0) {
            animation.setStartOffset(startOffset);
        }
        animation.setAnimationListener(new FadeListener(view, visibleAfter));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
