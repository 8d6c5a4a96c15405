package app.ui;

import android.os.Handler;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingHideTask implements Runnable {
    public final int kind;
    public final PlayingActivity activity;
    public final String text;

    public PlayingHideTask(int kind, PlayingActivity activity, String text) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PlayingActivity activity = this.activity;
        switch (kind) {
            // Kind 0 reposts this task as kind 1 through runOnUiThread, so the view changes run on
            // the UI thread.
            case 0:
                Handler handler = PlayingActivity.handler;
                activity.getClass();
                activity.runOnUiThread(new PlayingHideTask(1, activity, text));
                return;
            default:
                // The flag is cleared first, so a repeated run after the first does nothing.
                if (activity.hasShownIntro) {
                    activity.hasShownIntro = false;
                    activity.bottomCard.setVisibility(0);
                    activity.refreshLayout();
                    // Removes text from handCards before redrawCards.
                    activity.gameState.handCards.remove(text);
                    activity.redrawCards();
                    return;
                }
                return;
        }
    }
}
