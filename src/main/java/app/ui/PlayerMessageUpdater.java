/*
 * Shows one player's bid text on the table. It hides and clears the shared bid animation, then
 * shows the bid label of whichever seat field equals playerIndex, sets that label's text and
 * clears its animation. The four seat checks are separate if statements, not else-if, so every
 * seat field that matches gets the text. A playerIndex that matches no seat only hides the
 * animation.
 */
package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

public final class PlayerMessageUpdater implements Runnable {
    public final PlayingActivity activity;
    public final int playerIndex;
    public final String text;

    public PlayerMessageUpdater(int playerIndex, PlayingActivity activity, String text) {
        this.activity = activity;
        this.playerIndex = playerIndex;
        this.text = text;
    }

    @Override
    public final void run() {
        PlayingActivity playingActivity = activity;
        playingActivity.bidAnimation.setVisibility(View.GONE);
        playingActivity.bidAnimation.clearAnimation();
        int p = playerIndex;
        // text must be non-null, because msg.equals is called on it for each matching seat.
        String msg = text;
        // For example, with seatBottom 0 and playerIndex 0, only bottomBidLabel changes, provided
        // no other seat field is also 0.
        if (p == playingActivity.seatBottom) {
            playingActivity.bottomBidLabel.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.bottomBidLabel.setText("Pass");
            } else {
                playingActivity.bottomBidLabel.setText(msg);
            }
            playingActivity.bottomBidLabel.clearAnimation();
        }
        // seatLeft and seatRight are compared as seat indices here, just like seatBottom
        // and seatTop.
        if (p == playingActivity.seatLeft) {
            playingActivity.leftBidLabel.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.leftBidLabel.setText("Pass");
            } else {
                playingActivity.leftBidLabel.setText(msg);
            }
            playingActivity.leftBidLabel.clearAnimation();
        }
        if (p == playingActivity.seatTop) {
            playingActivity.topBidLabel.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.topBidLabel.setText("Pass");
            } else {
                playingActivity.topBidLabel.setText(msg);
            }
            playingActivity.topBidLabel.clearAnimation();
        }
        if (p == playingActivity.seatRight) {
            playingActivity.rightBidLabel.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.rightBidLabel.setText("Pass");
            } else {
                playingActivity.rightBidLabel.setText(msg);
            }
            playingActivity.rightBidLabel.clearAnimation();
        }
    }
}
