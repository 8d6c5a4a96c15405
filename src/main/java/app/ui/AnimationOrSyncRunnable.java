package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.welritia.twentyeightcardgameoffline.MagicBoxCollector;

/**
 * Runnable whose role is chosen by kind. Every field is read through a cast, so the constructor
 * arguments must match kind.
 */
public final class AnimationOrSyncRunnable implements Runnable {

    /** 0 runs the magic box animation; any other value does nothing. */
    private final int kind;

    /** MagicBoxCollector for kind 0. */
    private final Object collector;

    /** ValueAnimator for kind 0. */
    private final Object animator;

    /** Item index for kind 0. */
    private final int pos;

    /** Point[] path for kind 0. */
    private final Object path;

    public AnimationOrSyncRunnable(Object collector, Object animator, int pos, Object path,
                                   int kind) {
        this.kind = kind;
        this.collector = collector;
        this.animator = animator;
        this.pos = pos;
        this.path = path;
    }

    @Override
    public void run() {

        switch (kind) {

            case 0:  runAnim();                  break;
        }
    }


    /**
     * Moves the item at pos along points while anim runs, then hands the end to the listener.
     */
    private void runAnim() {
        MagicBoxCollector bigBox = (MagicBoxCollector) collector;
        ValueAnimator anim = (ValueAnimator) animator;
        final Point[] points = (Point[]) path;

        anim.addUpdateListener(new MagicBoxPathUpdateListener(bigBox, pos, points));

        anim.start();

        anim.addListener(new MagicBoxAnimatorListener(bigBox, pos));
    }
}
