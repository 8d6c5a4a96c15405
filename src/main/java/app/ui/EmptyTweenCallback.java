package app.ui;

import app.tween.Tween;
import app.tween.TweenListener;

/**
 * TweenListener whose four callbacks all do nothing, for when a listener is required.
 */
public final class EmptyTweenCallback implements TweenListener {
    @Override
    public final void onAnimationEnd(Tween source) {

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
