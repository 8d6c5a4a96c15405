/*
 * Runnable that finishes a pending card play at the bottom seat. Kind 0 reposts itself as kind 1
 * on the UI thread. Any other kind acts only when bottomPlayPending is set. It then clears the
 * flag, shows bottomCard, refreshes the layout, removes the card from the hand and redraws the
 * cards.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayingHideTask implements Runnable {
    public final int kind;
    public final PlayingActivity activity;
    public final String card;

    public PlayingHideTask(int kind, PlayingActivity activity, String card) {
        this.kind = kind;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void run() {
        PlayingActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.runOnUiThread(new PlayingHideTask(1, activity, card));
                return;
            default:
                // Clearing the flag first turns a repeated run into a no-op, so the card is
                // removed only once.
                if (activity.bottomPlayPending) {
                    activity.bottomPlayPending = false;
                    activity.bottomCard.setVisibility(View.VISIBLE);
                    activity.refreshLayout();
                    // Removes card from handCards before redrawCards.
                    activity.gameState.handCards.remove(card);
                    activity.redrawCards();
                    return;
                }
                return;
        }
    }
}
