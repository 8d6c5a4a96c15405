package app.ui;

import app.tween.Tween;
import app.tween.TweenListener;
import app.tween.TweenSet;

/**
 * TweenListener that only acts when a tween ends; the start, repeat and cancel callbacks do
 * nothing.
 */
public final class TweenCallback implements TweenListener {
    public final int type;
    public final TweenSet completion;
    public final Object target;

    public TweenCallback(Object target, TweenSet completion, int type) {
        this.type = type;
        this.target = target;
        this.completion = completion;
    }

    // Restarts the whole set when the tween ends, so the pulse keeps looping.
    @Override
    public final void onAnimationEnd(Tween source) {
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
    public final void onAnimationRepeat() {

    }

    @Override
    public final void onAnimationCancel() {

    }

    @Override
    public final void onAnimationStart(Tween source) {

    }

}
