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
    private final Object context;

    /** ValueAnimator for kind 0. */
    private final Object worker;

    /** Item index for kind 0. */
    private final int pos;

    /** Point[] path for kind 0. */
    private final Object extra;

    public AnimationOrSyncRunnable(Object context, Object worker, int pos, Object extra,
                                   int kind) {
        this.kind = kind;
        this.context = context;
        this.worker = worker;
        this.pos = pos;
        this.extra = extra;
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
        MagicBoxCollector bigBox = (MagicBoxCollector) context;
        ValueAnimator anim = (ValueAnimator) worker;
        final Point[] points = (Point[]) extra;

        // 1. Attach update listener that moves the item along the path
        anim.addUpdateListener(new MagicBoxPathUpdateListener(bigBox, pos, points));

        // 2. Start the animation
        anim.start();

        // 3. Handle the animation end
        anim.addListener(new MagicBoxAnimatorListener(bigBox, pos));
    }
}
