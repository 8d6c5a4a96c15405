package app.ui;

import android.view.View;

import com.welritia.twentyeightcardgameoffline.PlayingActivity;

/**
 * Shows a bid message such as "Pass" on the name label of each seat field equal to playerIndex.
 */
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
        // The bid animation is hidden and cleared first, so it does not stay running over the
        // label.
        playingActivity.bidAnimation.setVisibility(View.GONE);
        playingActivity.bidAnimation.clearAnimation();
        int p = playerIndex;
        String msg = text;
        // Seats are tested with separate ifs, not else-if. If two seat fields hold the same index,
        // both labels get the text.
        if (p == playingActivity.seatBottom) {
            playingActivity.bottomPlayerName.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.bottomPlayerName.setText("Pass");
            } else {
                playingActivity.bottomPlayerName.setText(msg);
            }
            // Stops any running label animation so the message stays shown.
            playingActivity.bottomPlayerName.clearAnimation();
        }
        // handTypeCode and playerCount3 are compared as seat indices here, just like seatBottom
        // and seatTop.
        if (p == playingActivity.handTypeCode) {
            playingActivity.leftPlayerName.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.leftPlayerName.setText("Pass");
            } else {
                playingActivity.leftPlayerName.setText(msg);
            }
            playingActivity.leftPlayerName.clearAnimation();
        }
        if (p == playingActivity.seatTop) {
            playingActivity.topPlayerName.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.topPlayerName.setText("Pass");
            } else {
                playingActivity.topPlayerName.setText(msg);
            }
            playingActivity.topPlayerName.clearAnimation();
        }
        if (p == playingActivity.playerCount3) {
            playingActivity.rightPlayerName.setVisibility(View.VISIBLE);
            if (msg.equals("Pass")) {
                playingActivity.rightPlayerName.setText("Pass");
            } else {
                playingActivity.rightPlayerName.setText(msg);
            }
            playingActivity.rightPlayerName.clearAnimation();
        }
    }
}
