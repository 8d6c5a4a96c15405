/*
 * Drives two steps of the playing screen from one Runnable type, picked by mode. The non-zero step
 * starts the deck-flip image animation and attaches PlayingAnimationListener3 with argument 12. It
 * also refreshes card backgrounds and queues DelayedUiTask with argument 2 on the static
 * PlayingActivity.handler.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * Mode 0 reveals winnerFrame and redraws the table. Any other mode hides the deck, plays the
 * deck-flip animation for hukamSeat, and schedules DelayedUiTask after 400 ms.
 */
public final class PlayingAnimationRunnable implements Runnable {
    public final int mode;
    public final PlayingActivity activity;

    public PlayingAnimationRunnable(PlayingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.winnerFrame.setVisibility(View.VISIBLE);
                // invalidate() asks the table layout to redraw, so the newly visible winnerFrame
                // is drawn.
                activity.tableLayout.invalidate();
                return;
            default:
                PlayingActivity activity = this.activity;
                float flyDistance = 0;
                // With flyDistance 0, the x target is 0 + 0 - 0 = 0, so this animation and those
                // below translate from (0,0) to (0,0).
                Animation deckFlyAnim = new TranslateAnimation(0.0f, flyDistance + 0.0f - flyDistance, 0.0f,
                        flyDistance);
                deckFlyAnim.setDuration(400L);
                deckFlyAnim.setFillAfter(false);
                activity.deckImage.setVisibility(View.GONE);
                Animation initialDeckAnim = null;
                // hukamSeat is compared with the four seat fields in turn. The first match builds
                // the 400 ms non-filling animation, and initialDeckAnim is non-null only when one
                // of them matches.
                int hukamSeat = activity.hukamSeat;
                if (hukamSeat == activity.seatBottom) {
                    initialDeckAnim = new TranslateAnimation(0.0f, flyDistance, 0.0f, flyDistance);
                    initialDeckAnim.setDuration(400L);
                    initialDeckAnim.setFillAfter(false);
                } else if (hukamSeat == activity.seatLeft) {
                    initialDeckAnim = new TranslateAnimation(0.0f, flyDistance, 0.0f, flyDistance);
                    initialDeckAnim.setDuration(400L);
                    initialDeckAnim.setFillAfter(false);
                } else if (hukamSeat == activity.seatTop) {
                    initialDeckAnim = new TranslateAnimation(0.0f, flyDistance, 0.0f, flyDistance);
                    initialDeckAnim.setDuration(400L);
                    initialDeckAnim.setFillAfter(false);
                } else if (hukamSeat == activity.seatRight) {
                    initialDeckAnim = new TranslateAnimation(0.0f, flyDistance, 0.0f, flyDistance);
                    initialDeckAnim.setDuration(400L);
                    initialDeckAnim.setFillAfter(false);
                }
                activity.deckFlipImage.startAnimation(initialDeckAnim);
                activity.updateCardBackgrounds();
                initialDeckAnim.setAnimationListener(new PlayingAnimationListener3(activity, 12));
                Handler h = PlayingActivity.handler;
                // The static handler is created lazily. new Handler() binds to the calling
                // thread's Looper, so that thread must have one.
                if (h == null) {
                    PlayingActivity.handler = new Handler();
                }
                // The 400 ms delay equals the animation duration, so DelayedUiTask runs as the
                // flip ends.
                PlayingActivity.handler.postDelayed(new DelayedUiTask(activity, 2), 400L);
                return;
        }
    }
}
