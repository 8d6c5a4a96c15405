package app.ui;

import android.animation.Animator;

/**
 * AnimatorListener whose four callbacks all do nothing, for when a listener is required.
 */
public final class EmptyTweenCallback implements Animator.AnimatorListener {
    @Override
    public final void onAnimationEnd(Animator source) {

    }

    @Override
    public final void onAnimationRepeat(Animator source) {

    }

    @Override
    public final void onAnimationCancel(Animator source) {

    }

    @Override
    public final void onAnimationStart(Animator source) {

    }
}
