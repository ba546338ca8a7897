/*
 * Dispatches animator events to one of three targets, chosen by kind. Kind 0 clears two fields of
 * an ActionBarOverlayLayout on end or cancel. Kind 1 completes an Operation at the end. Kind 2
 * disables a ControlPanel and its content while the animation runs. Each branch casts without
 * checking, so the target's type must match the kind.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import controls.ControlPanel;
import task.Operation;

public final class AnimationCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimationCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Kind 1 has no case here, so cancelling that animation leaves the Operation untouched in
        // this method.
        switch (kind) {
            case 0:
                ((ActionBarOverlayLayout) target).Q = null;
                ((ActionBarOverlayLayout) target).j = false;
                return;
            case 2:
                ((ControlPanel)target).setEnabled(true);
                ((ControlPanel)target).content.setEnabled(true);
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                ((ActionBarOverlayLayout) target).Q = null;
                ((ActionBarOverlayLayout) target).j = false;
                return;
            case 1:
                ((Operation)target).complete();
                // Removing itself after completing keeps a restarted animator from completing the
                // same Operation again.
                animator.removeListener(this);
                return;
            // Every kind other than 0 and 1 lands here, so kind 2 re-enables the panel and content
            // that onAnimationStart disabled.
            default:
                ((ControlPanel)target).setEnabled(true);
                ((ControlPanel)target).content.setEnabled(true);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 2:
                ((ControlPanel)target).setEnabled(false);
                ((ControlPanel)target).content.setEnabled(false);
                break;
            default:
                super.onAnimationStart(animator);
        }
    }
}
