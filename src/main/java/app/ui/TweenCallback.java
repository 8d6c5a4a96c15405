package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * AnimatorListener that only acts when a tween ends; the start, repeat and cancel callbacks do
 * nothing.
 */
public final class TweenCallback implements Animator.AnimatorListener {
    public final int type;
    public final AnimatorSet completion;
    public final Object target;

    public TweenCallback(Object target, AnimatorSet completion, int type) {
        this.type = type;
        this.target = target;
        this.completion = completion;
    }

    // Restarts the whole set when the tween ends, so the pulse keeps looping.
    @Override
    public final void onAnimationEnd(Animator source) {
        // Both branches call start(), so the type value does not change the result, and target is
        // stored but never read here.
        switch (type) {
            case 0:
                completion.start();
                break;

            default:
                completion.start();
                break;
        }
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
