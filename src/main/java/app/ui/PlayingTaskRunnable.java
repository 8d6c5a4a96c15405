package app.ui;

import android.view.View;

/**
 * Steps 0 and 1 may run on any thread and only repost themselves as steps 2 and 3. Those steps
 * touch views and must run on the UI thread.
 */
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
        DelayedUiTask variableName = owner;
        if (step == 0) {
            Runnable MyTimerTask = new PlayingTaskRunnable(owner, 2);
            variableName.activity.runOnUiThread(MyTimerTask);
        } else if (step == 1) {
            Runnable MyTimerTask = new PlayingTaskRunnable(owner, 3);
            variableName.activity.runOnUiThread(MyTimerTask);
        } else if (step == 2) {
            variableName.activity.hukamRotateAnimator.start();

            variableName.activity.dealerMarker.setVisibility(View.VISIBLE);
            variableName.activity.buttonTop.setVisibility(View.VISIBLE);

            // Any running animation is cleared before hiding, so it does not keep drawing the
            // frame.
            if (variableName.activity.hukamMiddleFrame.getAnimation() != null) {
                variableName.activity.hukamMiddleFrame.clearAnimation();
            }

            variableName.activity.hukamMiddleFrame.setVisibility(View.INVISIBLE);
        } else {
            try {
                variableName.activity.hukamRotateAnimator.start();

                variableName.activity.dealerMarker.setVisibility(View.VISIBLE);
                // Cards are sent only when the current seat is not the bottom seat.
                int seat = variableName.activity.currentSeat;
                if (seat != variableName.activity.seatBottom)
                    variableName.activity.sendTableOfCards(seat);
            } catch (Exception e) {

            }
        }
    }
}
