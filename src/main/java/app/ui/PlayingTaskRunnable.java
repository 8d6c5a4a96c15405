/*
 * Runs one step of showing the hukam on owner.activity. Step 2 starts the rotate animator, shows
 * both hukam icons and hides the middle frame after clearing its animation. Any step other than 0,
 * 1 or 2 starts the animator, shows the back icon and calls sendTableOfCards when the current seat
 * is not the bottom seat. Any exception from that step is caught and ignored.
 */
package app.ui;

import android.view.View;

public final class PlayingTaskRunnable implements Runnable {
    private final DelayedUiTask owner;
    private final int step;

    /** Steps 0 and 1 post steps 2 and 3 to the UI thread; steps 2 and 3 update the playing screen. */
    public PlayingTaskRunnable(DelayedUiTask owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (step == 0) {
            owner.activity.runOnUiThread(new PlayingTaskRunnable(owner, 2));
        } else if (step == 1) {
            owner.activity.runOnUiThread(new PlayingTaskRunnable(owner, 3));
        } else if (step == 2) {
            owner.activity.hukamRotateAnimator.start();

            owner.activity.hukumIconBack.setVisibility(View.VISIBLE);
            owner.activity.hukumIcon.setVisibility(View.VISIBLE);

            // The running animation is cleared first so it does not keep drawing the frame after
            // it is made invisible.
            if (owner.activity.hukamMiddleFrame.getAnimation() != null) {
                owner.activity.hukamMiddleFrame.clearAnimation();
            }

            owner.activity.hukamMiddleFrame.setVisibility(View.INVISIBLE);
        } else {
            try {
                owner.activity.hukamRotateAnimator.start();

                owner.activity.hukumIconBack.setVisibility(View.VISIBLE);
                int seat = owner.activity.currentSeat;
                if (seat != owner.activity.seatBottom)
                    owner.activity.sendTableOfCards(seat);
            } catch (Exception e) {

            }
        }
    }
}
