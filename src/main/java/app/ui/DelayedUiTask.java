/*
 * Runs one of several deferred UI steps on a PlayingActivity, chosen by the action code fixed at
 * construction. Action 0, and any unlisted code, shows the redistribution dialog and enables
 * sorting. Action 1 sends a play turn for the game state's winner seat unless the activity is
 * finishing. Action 2 hides the deck views, scales the hukam middle frame into view, and schedules
 * two PlayingTaskRunnable follow-ups on the activity's shared static handler.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.game.model.GameState;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;
import com.welritia.twentyeightcardgameoffline.R;

public final class DelayedUiTask implements Runnable {
    public final PlayingActivity activity;
    // Selects which of the UI steps below run() performs.
    public final int action;

    public DelayedUiTask(PlayingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.showRedistributionDialog();
                this.activity.isSortEnabled = true;
                return;
            case 1:
                // Any exception from sending the turn is printed and swallowed, so this posted
                // task cannot crash the thread it runs on.
                try {
                    if (!this.activity.isFinishing()) {
                        this.activity.sendPlayTurn(this.activity.gameState.winnerSeat);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                this.activity.deckFlipImage.setVisibility(View.GONE);
                this.activity.deckImage.setVisibility(View.GONE);
                this.activity.deckImage.setImageResource(R.drawable.back_card);
                // Grows the view from zero to full size on both axes, pivoting on its own centre
                // (0.5 of its width and height).
                Animation hukamScaleAnim = new ScaleAnimation(
                        0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                hukamScaleAnim.setDuration(500L);
                hukamScaleAnim.setFillAfter(false);

                this.activity.hukamMiddleFrame.setVisibility(View.VISIBLE);
                this.activity.hukamSuitPreview.setVisibility(View.VISIBLE);
                this.activity.hukamMiddleFrame.startAnimation(hukamScaleAnim);

                // Clears the animation after 500 ms, the same as its duration, so none stays
                // attached to the frame.
                new Handler().postDelayed(() -> this.activity.hukamMiddleFrame.clearAnimation(), 500L);

                // The static handler is created lazily here if no earlier code has set it.
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }

                // Follow-up 0 runs after 1000 ms, while follow-up 1, posted below after 200 ms,
                // runs first despite being posted later.
                PlayingActivity.handler.postDelayed(new PlayingTaskRunnable(this, 0), 1000L);

                GameState.hukamShown = true;
                if (PlayingActivity.handler == null) {
                    PlayingActivity.handler = new Handler();
                }

                PlayingActivity.handler.postDelayed(new PlayingTaskRunnable(this, 1), 200L);
                this.activity.updateCardBackgrounds();
                this.activity.redrawCards();
                // Card images are refreshed only when the player can currently play a card; the
                // backgrounds and redraw above always run.
                if (this.activity.canPlayCard) {
                    this.activity.updateCardImages();
                    return;
                }
                return;
            default:
                this.activity.showRedistributionDialog();
                this.activity.isSortEnabled = true;
        }
    }
}
